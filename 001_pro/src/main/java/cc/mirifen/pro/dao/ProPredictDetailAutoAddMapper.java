/*
 * MyBatis mapper that adds one filtered query returning ProPredictDetailAutoAddV view rows to the
 * BaseDao operations; the map keys are the statement's named parameters.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProPredictDetailAutoAddEntity;
import cc.mirifen.pro.entity.vo.ProPredictDetailAutoAddV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProPredictDetailAutoAddMapper extends BaseDao<ProPredictDetailAutoAddEntity, String>  {


    List<ProPredictDetailAutoAddV> findList(Map<String,Object> paraMap);
}
