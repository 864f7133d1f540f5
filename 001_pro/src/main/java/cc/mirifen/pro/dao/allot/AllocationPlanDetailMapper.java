/*
 * MyBatis mapper for allocation-plan detail rows, with a Map-filtered view query and an
 * entity-driven batch delete.
 */
package cc.mirifen.pro.dao.allot;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.allot.AllocationPlanDetailEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanDetailVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AllocationPlanDetailMapper extends BaseDao<AllocationPlanDetailEntity, String> {

    List<AllocationPlanDetailVO> findList(Map<String, Object> map);

    /**
     * Takes an entity, so its statement reads parameters from the entity's properties.
     */
    int deletePlanBatch(AllocationPlanDetailEntity entity);

}
