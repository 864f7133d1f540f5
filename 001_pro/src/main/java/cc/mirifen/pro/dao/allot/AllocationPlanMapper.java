/*
 * MyBatis mapper for allocation plans, with Map-driven queries, updates and deletes plus an
 * entity-driven batch delete.
 */
package cc.mirifen.pro.dao.allot;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.allot.AllocationPlanEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AllocationPlanMapper extends BaseDao<AllocationPlanEntity, String> {

    List<AllocationPlanVO> findList(Map<String, Object> map);

    List<AllocationPlanVO> getNormalAllots(Map<String, Object> map);

    void deleteNormalAllots(Map<String, Object> map);

    /**
     * Shares its Map shape with updateIfBuildAllotIsTrue, and returns the row count MyBatis
     * reports.
     */
    int updateIfBuildAllotIsFalse(Map<String, Object> map);

    int updateIfBuildAllotIsTrue(Map<String, Object> map);

    int deletePlanBatch(AllocationPlanEntity entity);

}
