/*
 * MyBatis mapper for ProPredictSumEntity that adds bulk insert and update, a map-driven delete and
 * lookups, and four queries with no parameters. findListNew returns ProPredictSumV objects rather
 * than entities.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProPredictSumEntity;
import cc.mirifen.pro.entity.vo.ProPredictSumV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProPredictSumMapper extends BaseDao<ProPredictSumEntity, String>{
    /**
     * The list is bound as addProPredictSum, not the addObjects name the other mappers use. The
     * update below binds its list as updateProPredictSum.
     */
    int addRecordsBatch(@Param("addProPredictSum") List<ProPredictSumEntity> ProPredictSumEntity);

    int updateBatch(@Param("updateProPredictSum") List<ProPredictSumEntity> ProPredictSumEntity);


    int deleteByParam(Map<String, Object> map);

    List<ProPredictSumEntity> findList(Map<String, Object> map);
    List<ProPredictSumV> findListNew(Map<String, Object> map);

    /**
     * This query and the three below take no arguments, so their results depend only on the mapped
     * SQL.
     */
    List<ProPredictSumEntity> findListToMaterialPlan();

    List<ProPredictSumEntity> findListToMaterial();

    List<ProPredictSumEntity> findGroupByStorePickupdateSkuSum();

    List<ProPredictSumEntity> findGroupByMaterial();

}
