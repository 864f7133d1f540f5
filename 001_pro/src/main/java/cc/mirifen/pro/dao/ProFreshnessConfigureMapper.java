/*
 * MyBatis mapper for ProFreshnessConfigureEntity that inserts and updates in bulk and deletes all
 * rows. Its query returns ProFreshnessConfigureV view objects rather than entities.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFreshnessConfigureEntity;
import cc.mirifen.pro.entity.vo.ProFreshnessConfigureV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFreshnessConfigureMapper extends BaseDao<ProFreshnessConfigureEntity,String>
{
    int addRecordsBatch(@Param("addObjects") List<ProFreshnessConfigureEntity> addObjects);

    /**
     * The list is bound as updateObjects, a different name from the insert's addObjects.
     */
    int updateBatch(@Param("updateObjects") List<ProFreshnessConfigureEntity> updateObjects);

    int deleteAll();

    /**
     * The map's entries serve as named query parameters.
     */
    List<ProFreshnessConfigureV> findList(Map<String, Object> map);

}
