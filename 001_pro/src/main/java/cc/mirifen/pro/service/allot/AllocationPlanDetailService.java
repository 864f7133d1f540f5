/*
 * Declares a paged lookup that returns allocation plan detail view objects filtered by a parameter
 * map.
 */
package cc.mirifen.pro.service.allot;

import cc.mirifen.pro.entity.allot.vo.AllocationPlanDetailVO;

import java.util.List;
import java.util.Map;

public interface AllocationPlanDetailService {
    List<AllocationPlanDetailVO> findList(int pageNo, int pageSize, Map<String, Object> params);
}
