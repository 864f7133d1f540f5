/*
 * A MyBatis mapper for customer entities with String keys. It adds a query returning the records
 * that match a parameter map.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.CustomerEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerMapper extends BaseDao<CustomerEntity,String>{
    List<CustomerEntity> getRecordsByParam(Map<String, Object> params);
}
