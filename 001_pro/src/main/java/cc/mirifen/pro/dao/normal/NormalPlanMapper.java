/*
 * MyBatis data-access interface for NormalPlanEntity rows. MyBatis supplies the implementation by
 * binding each method to a mapped statement of the same name. The inherited BaseDao operations are
 * typed to this entity and String.
 */
package cc.mirifen.pro.dao.normal;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NormalPlanMapper extends BaseDao<NormalPlanEntity, String> {

    List<NormalPlanEntity> getTempData(@Param("factoryId") String factoryId, @Param("startDate") String startDate,
                                       @Param("endDate") String endDate);

    List<NormalPlanEntity> getTempDataByHtml(Map<String,Object> map);

    List<NormalPlanEntity> getNormalPlan(Map<String,Object> map);

    void deleteNormalPlan(@Param("factoryId") String factoryId, @Param("startDate") String startDate);

    List<NormalPlanEntity> getBaseSumDatas(@Param("minDate") String minDate,@Param("factoryId") String factoryId,
                                           @Param("storeId") String storeId,@Param("matId") String matId,@Param("freshnessEnd") String freshnessEnd);

    /**
     * Returns the affected-row count MyBatis reports, unlike deleteNormalPlan, which gives the
     * caller nothing back.
     */
    int deleteByEntity(NormalPlanEntity entity);

}
