/*
 * MyBatis mapper for ProAllocationPredictStoreMaterialEntity with String keys that adds a bulk
 * insert and a delete-all. Its query returns ProAllocationOccupyRelationEntity rows rather than
 * its own entity type.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProAllocationOccupyRelationEntity;
import cc.mirifen.pro.entity.ProAllocationPredictStoreMaterialEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProAllocationPredictStoreMaterialMapper extends BaseDao<ProAllocationPredictStoreMaterialEntity,String>
{
    int addRecordsBatch(@Param("addObjects") List<ProAllocationPredictStoreMaterialEntity> addObjects);

    int deleteAll();

    /**
     * The map's entries act as named parameters for the mapped query.
     */
    List<ProAllocationOccupyRelationEntity> findList(Map<String, Object> map);

}
