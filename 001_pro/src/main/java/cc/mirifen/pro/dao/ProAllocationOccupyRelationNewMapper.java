/*
 * MyBatis mapper that deletes and adds allocation occupy relation rows and reads allocation sums
 * and relation views, each through its own named statement.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProAllocationOccupyRelationNewEntity;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.vo.ProAllocationOccupyRelationV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProAllocationOccupyRelationNewMapper extends BaseDao<ProAllocationOccupyRelationNewEntity, String>{

	/**
	 * Deletes by the filter map's keys and returns the affected row count, zero when nothing
	 * matched.
	 */
	int deleteAllotRelation(Map<String,Object> params);

	int addAllotRelation(ProAllocationOccupyRelationV record);
	
	List<ProAllocationSumEntity> findproAllocationSums();

	List<ProAllocationOccupyRelationV> findProAllocationOccupyRelations(Map<String, Object> params);
	
}
