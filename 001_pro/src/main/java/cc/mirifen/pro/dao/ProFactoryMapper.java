/*
 * MyBatis mapper for factory rows: filtered factory queries, lookup by id, a void delete, and
 * name-to-id lookups for material class, store and parent.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryEntity;
import cc.mirifen.pro.entity.vo.ProFactoryV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryMapper extends BaseDao<ProFactoryEntity, String> {


    List<ProFactoryV> findfacory(Map<String,Object> params);

    List<ProFactoryV> findfacoryAndSuns(Map<String,Object> params);

    ProFactoryV findfacoryById(@Param("id") String id);

    void deleteById(String id);

	String getClassId(@Param("matclassName") String matclassName);

	/**
	 * Each name lookup returns null when nothing matches and fails when the name matches several
	 * rows.
	 */
	public String getStroreId(@Param("storeName") String storeName);

	public String getFactoryId(@Param("parentName") String parentName);
}
