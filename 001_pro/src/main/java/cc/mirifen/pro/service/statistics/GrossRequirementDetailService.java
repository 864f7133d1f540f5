/*
 * Declares one query that returns gross requirement detail rows as allocation plan views, chosen
 * by a raw parameter map.
 */
package cc.mirifen.pro.service.statistics;

import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;

import java.util.List;
import java.util.Map;

/**
 * @Description : 毛需求明细统计接口
 */
public interface GrossRequirementDetailService {
    List<AllocationPlanVO> getGrossRequirementDetail(Map params);
}
