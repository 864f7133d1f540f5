/*
 * MyBatis mapper for ProStoreBatchSupportEntity that adds a parameterless void statement and a
 * Map-filtered list query to BaseDao.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProStoreBatchSupportEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProStoreBatchSupportMapper extends BaseDao<ProStoreBatchSupportEntity, String> {
    void deleteAll();

    List<ProStoreBatchSupportEntity> findStoreBatchSupport(Map<String, Object> param);
}
