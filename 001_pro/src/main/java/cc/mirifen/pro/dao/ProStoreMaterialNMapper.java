/*
 * MyBatis mapper for ProStoreMaterialNEntity that adds a Map-filtered list, a parameterless delete
 * and a batch insert.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProStoreMaterialNEntity;
import cc.mirifen.pro.entity.vo.ProStoreMaterialNV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProStoreMaterialNMapper extends BaseDao<ProStoreMaterialNEntity, String> {
   List<ProStoreMaterialNV> findList(Map<String, Object> param);
   int deleteAll();
   /**
    * The list is bound as addObjects, the name its statement iterates.
    */
   int addRecordsBatch(@Param("addObjects") List<ProStoreMaterialNV> objects);
}
