/*
 * MyBatis mapper that deletes capacity and MOQ config rows by a parent id, reads them by a main id
 * bound as mainId, and maps filtered rows into PlanCapacityMoq objects.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryConfigCapacityMoqEntity;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCapacityMoqV;
import cc.mirifen.pro.service.calculate.entity.PlanCapacityMoq;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryConfigCapacityMoqMapper extends BaseDao<ProFactoryConfigCapacityMoqEntity, String> {

	int deleteByParentId(String parentId);

	List<ProFactoryConfigCapacityMoqV> findByMainId(@Param(value = "mainId")String id);

    /**
     * The filter map's keys are the statement's named parameters, and no match yields an empty
     * list.
     */
    List<PlanCapacityMoq> getPlans(Map<String,Object> params);
}
