/*
 * MyBatis mapper for ProMaterialPlanStockoutEntity offering map-filtered and parameterless VO
 * queries, a calendar query bound by named parameters, and a no-argument bulk delete.
 */
package cc.mirifen.pro.dao.product;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.product.ProMaterialPlanStockoutEntity;
import cc.mirifen.pro.entity.product.vo.CalendarBuild;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanStockoutVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProMaterialPlanStockoutMapper extends BaseDao<ProMaterialPlanStockoutEntity, String> {

    List<ProMaterialPlanStockoutVO> findList(Map<String, Object> param);

    List<ProMaterialPlanStockoutVO> getProPlanIssuedDatas();

    List<ProMaterialPlanStockoutVO> predictsAll(Map<String, Object> param);

    List<CalendarBuild> proplanCalendar(@Param("factoryId") String factoryId, @Param("matproclassId") String matproclassId,
                                        @Param("batchName") String batchName);

    List<String> checkFreshness();

    List<String> getCustTobIds();

    /**
     * Takes no arguments, so nothing passed in limits its scope.
     */
    void delteAll();
}
