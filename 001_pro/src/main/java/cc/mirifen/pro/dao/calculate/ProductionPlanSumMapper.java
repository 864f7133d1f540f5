/*
 * MyBatis mapper for production plan sum rows keyed by String ids. It offers a maximum-date lookup
 * per factory, a parameter-driven delete, summary and detail views returned as raw maps, dispatch
 * information, stock in production and predicted output.
 */
package cc.mirifen.pro.dao.calculate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calculate.ProductionPlanSumEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanSumVO;
import cc.mirifen.pro.entity.normal.vo.NormalSPredictVO;
import cc.mirifen.wms.entity.account.vo.AccountExcel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductionPlanSumMapper extends BaseDao<ProductionPlanSumEntity,String> {

    String getMaxDate(@Param("factoryId")String id);

    int deleteByParam(Map map);

    List<Map> show(Map map);

    List<Map> showDetail(Map map);

    List<Map> getDispatchInfo(Map map);

    /**
     * getListByParam  粮食力度
     * @param parMap
     * @return
     */
    List<ProductionPlanSumVO> getListByParam(Map parMap);

    /**
     * 获得在产库存粮食力度
     * @param parMap
     * @return
     */
    List<AccountExcel> getOnProductStock(Map parMap);

    /**
     * 活力力度获取预计生产量
     * @param parMap 查询条件
     * @return NormalSPredictVO
     */
    List<NormalSPredictVO> getNormalSPredict(Map parMap);
}
