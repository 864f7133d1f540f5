/*
 * MyBatis mapper over ProBalancEinventoryRelationEntity: a batch insert, a parameterless delete,
 * four parameterless update statements and two filtered view queries.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProBalancEinventoryRelationEntity;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProBalancEinventoryRelationMapper extends BaseDao<ProBalancEinventoryRelationEntity, String> {

    int addRecordsBatch(@Param("addObjects")List<ProBalancEinventoryRelationEntity> addObjects);

    /**
     * Takes no filter, so the statement alone fixes which rows go; the result is the deleted row
     * count.
     */
    int deleteAll();

    List<EinventoryRelationV> findRelationData(Map<String, Object> map);

    List<EinventoryRelationV> toRelationData(Map<String, Object> map);

    int updatedispatch();

    int updateallot();

    int updatePredict();

    int updateBctNameByBctIds();
}
