/*
 * MyBatis mapper over ProAllocationSumHistoryOccupyEntity that adds an entity-based delete and a
 * filtered query returning view rows.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProAllocationSumHistoryOccupyEntity;
import cc.mirifen.pro.entity.vo.ProAllocationSumHistoryOccupyV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProAllocationSumHistoryOccupyMapper extends BaseDao<ProAllocationSumHistoryOccupyEntity, String> {
	
	/**
	 * 删除该记录数据和其依赖项的数据
	 * @param proAllocationSumHistoryOccupyEntity
	 */
	int deleteEntity(ProAllocationSumHistoryOccupyEntity proAllocationSumHistoryOccupyEntity);
	
	/**
	 * The map keys are the statement's named parameters, and no match yields an empty list.
	 */
	List<ProAllocationSumHistoryOccupyV> findTosupportAmount(Map<String,Object> params);
}
