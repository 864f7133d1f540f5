/*
 * MyBatis mapper for CustFreshessEntity that adds entity-driven update, insert and single-value
 * lookups to a Map-filtered list.
 */
package cc.mirifen.pro.dao.allot;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.allot.CustFreshessEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustFreshessMapper extends BaseDao<CustFreshessEntity, String> {
	
	/** 匹配客户保质期唯一索引逻辑 修改保质期 */
	int updateByCguids(CustFreshessEntity entity);

	List<CustFreshessEntity> findList(Map<String, Object> p);

	/**
	 * Each getData method returns one String from an entity-driven query, so no match gives null
	 * and several matches make MyBatis throw.
	 */
	String getDataCguid(CustFreshessEntity vo);
	
	/** 新增客户保质期 */
	void insertVo(CustFreshessEntity vo);
	
	String getDataCustId(CustFreshessEntity vo);
	
	String getDataStoreId(CustFreshessEntity vo);
	
}
