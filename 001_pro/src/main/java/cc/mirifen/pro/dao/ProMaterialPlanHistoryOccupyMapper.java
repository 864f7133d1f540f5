/*
 * MyBatis mapper for ProMaterialPlanHistoryOccupyEntity that deletes rows by a day string or by
 * map criteria, and looks up rows through findTosupportAmount.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProMaterialPlanHistoryOccupyMapper extends BaseDao<ProMaterialPlanHistoryOccupyEntity,String>
{
    /**
     * Despite its name, this takes a string bound as today, so the delete can depend on that
     * value.
     */
    int deleteAll(@Param("today") String today);

    int deleteFromChangePlan(Map<String, Object> map);

    List<ProMaterialPlanHistoryOccupyEntity> findTosupportAmount(Map<String, Object> map);



}
