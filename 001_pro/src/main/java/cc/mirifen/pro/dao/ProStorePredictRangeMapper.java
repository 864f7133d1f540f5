/*
 * A MyBatis mapper for store predict range entities with String keys. It adds batch insert and
 * update, deletion by parameter map, and a list query. The batch lists are bound under the names
 * addObjects and updateObjects.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProStorePredictRangeEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProStorePredictRangeMapper extends BaseDao<ProStorePredictRangeEntity,String> {

	 public int addRecordsBatch(@Param("addObjects") List<ProStorePredictRangeEntity> objects);

	public int updateBatch(@Param("updateObjects")List<ProStorePredictRangeEntity> objects);

	/**
	 * 按条件删除
	 * @param params
	 * @return
	 */
	public int deleteByParam(Map<String,Object> params);
	
	public List<ProStorePredictRangeEntity> loadList(Map<String,Object> params);
	

}
