/*
 * MyBatis mapper for ProAllocationPredictEntity with String keys that adds a bulk insert and a
 * delete-all to the BaseDao operations.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProAllocationPredictEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProAllocationPredictMapper extends BaseDao<ProAllocationPredictEntity,String>
{
    int addRecordsBatch(@Param("addObjects") List<ProAllocationPredictEntity> addObjects);

    int deleteAll();


}
