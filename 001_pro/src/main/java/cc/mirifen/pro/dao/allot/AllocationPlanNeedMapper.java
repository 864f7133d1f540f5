/*
 * MyBatis mapper for allocation-plan need rows, with a list query, an entity-driven delete and a
 * name lookup.
 */
package cc.mirifen.pro.dao.allot;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.allot.AllocationPlanNeedEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanNeedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AllocationPlanNeedMapper extends BaseDao<AllocationPlanNeedEntity, String> {
    List<AllocationPlanNeedVO> findList(Map<String, Object> map);
    void deleteBatch(AllocationPlanNeedEntity entity);
    /**
     * Bound as cguid; MyBatis returns null when no row matches and throws when several do.
     */
    String getStoreName(@Param("cguid") String cguid );

}
