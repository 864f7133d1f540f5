/*
 * MyBatis mapper that deletes allot config rows by a parent id and reads them either by a main id
 * bound as mainId or by a filter map.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryConfigAllotEntity;
import cc.mirifen.pro.entity.vo.ProFactoryConfigAllotV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryConfigAllotMapper extends BaseDao<ProFactoryConfigAllotEntity, String> {

	/**
	 * A single unannotated argument, which MyBatis binds whatever name the statement uses.
	 */
	int deleteByParentId(String parentId);

	List<ProFactoryConfigAllotV> findByMainId(@Param(value = "mainId")String id);
	
	List<ProFactoryConfigAllotV> getAll(Map<String,Object> params);

}
