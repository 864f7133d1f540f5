/*
 * MyBatis mapper for CanSupportRecordEntity that adds one map-filtered query on top of the BaseDao
 * operations, with its results returned as entity objects.
 */
package cc.mirifen.pro.dao.order;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.order.CanSupportRecordEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CanSupportRecordMapper extends BaseDao<CanSupportRecordEntity, String> {

    List<CanSupportRecordEntity> findSumByGroup(Map<String, Object> param);

}
