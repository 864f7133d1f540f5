/*
 * Stand-alone MyBatis mapper returning AllocationPlanVO rows for a raw, untyped parameter map.
 */
package cc.mirifen.pro.dao.statistics;

import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface GrossRequirementMapper {

    List<AllocationPlanVO> getGrossRequirement(Map param);

}
