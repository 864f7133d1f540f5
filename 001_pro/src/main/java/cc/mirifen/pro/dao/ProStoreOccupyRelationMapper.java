/*
 * MyBatis mapper for occupy-relation records, with a list-bound batch insert, a Map-filtered
 * delete and plan-sum queries returning ProMaterialPlanV.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProStoreOccupyRelationEntity;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProStoreOccupyRelationMapper extends BaseDao<ProStoreOccupyRelationEntity, String> {
    int batchInsertL(@Param("addObjects") List<ProStoreOccupyRelationV> objects);
    /**
     * Takes a Map, unlike the parameterless deleteAll methods of other mappers, so its statement
     * can read keys from it.
     */
    int deleteAll(Map<String,Object> param);
    List<ProMaterialPlanV> tofindSumPlan(Map<String,Object>map);
    List<ProStoreOccupyRelationV> findAll(Map<String,Object> param);
    List<ProMaterialPlanV> findSumPlanToOccupy();
}
