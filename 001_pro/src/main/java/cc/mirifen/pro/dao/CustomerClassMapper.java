/*
 * A MyBatis mapper for customer class entities with String keys. It adds a query returning the
 * records that match a parameter map.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.CustomerClassEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerClassMapper extends BaseDao<CustomerClassEntity,String>{
    List<CustomerClassEntity> getRecordsByParam(Map<String, Object> params);
}
