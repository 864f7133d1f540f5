/*
 * MyBatis mapper that deletes cycle config rows by a parent id and reads them as view rows by a
 * main id bound as mainId.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryConfigCycleEntity;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCycleV;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryConfigCycleMapper extends BaseDao<ProFactoryConfigCycleEntity, String> {

	int deleteByParentId(String parentId);

	List<ProFactoryConfigCycleV> findByMainId(@Param(value = "mainId")String id);

}
