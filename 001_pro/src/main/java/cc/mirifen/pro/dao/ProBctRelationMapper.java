/*
 * MyBatis mapper that adds one filtered query over ProBctRelationV rows to the BaseDao operations;
 * the map keys are the statement's named parameters.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProBctRelationEntity;
import cc.mirifen.pro.entity.vo.ProBctRelationV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProBctRelationMapper extends BaseDao<ProBctRelationEntity, String> {

    List<ProBctRelationV> findList(Map<String,Object> mapValue);
}
