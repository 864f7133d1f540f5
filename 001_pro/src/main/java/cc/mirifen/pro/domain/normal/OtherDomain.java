/*
 * Query helpers for stock planning. Each method puts its arguments into a fresh HashMap under
 * fixed keys and passes it to a mapper looked up through SpringGetBeanUtil on every call. The
 * mapper's result is returned unchanged. Forecast sums come from the production plan mapper, store
 * stock from the normal store mapper, and safety stock from the common mapper.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.dao.CommonMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanSumMapper;
import cc.mirifen.pro.dao.normal.NormalStoreMapper;
import cc.mirifen.pro.entity.normal.vo.NormalSPredictVO;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class OtherDomain {




    public List<NormalSPredictVO> getPropredictPlans(String factoryId, List<Date> days) {
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("factoryId",factoryId);
        // The date list goes in under pickupDates, so the query selects one factory's predictions
        // for those pick-up days.
        paramMap.put("pickupDates",days);
        return SpringGetBeanUtil.getBean(ProductionPlanSumMapper.class).getNormalSPredict(paramMap);
    }

    /**
     * Only the factory filter is set here; the five-argument overload below runs the same findList
     * query with extra keys.
     */
    public List<NormalStoreVO> getNormalStores(String factoryId) {
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("factoryId",factoryId);
        return SpringGetBeanUtil.getBean(NormalStoreMapper.class).findList(paramMap);
    }

    public List<NormalStoreVO> productStores(String factoryId, Date today, List<String> matIds) {
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("factoryId",factoryId);
        paramMap.put("proDay",today);
        paramMap.put("matIds",matIds);
        return SpringGetBeanUtil.getBean(NormalStoreMapper.class).productStores(paramMap);
    }


    public List<NormalStoreVO> getNormalStores(String factoryId, Date selectDate,
                                               String storeId,String matId,Integer freshnessEnd) {
        // Null arguments are still put into the map, so whether a null storeId or matId widens the
        // search depends on the findList mapping.
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("factoryId",factoryId);
        paramMap.put("selectDate",selectDate);
        paramMap.put("storeId",storeId);
        paramMap.put("matId",matId);
        paramMap.put("freshnessEnd",freshnessEnd);
        return SpringGetBeanUtil.getBean(NormalStoreMapper.class).findList(paramMap);
    }

    public List<StockSafetyEntity> getSafetyStocks(String factoryId) {
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("factoryId",factoryId);
        return SpringGetBeanUtil.getBean(CommonMapper.class).getSafetyStocks(paramMap);
    }

    /**
     * Uses the same factory filter as getSafetyStocks plus store and material, and expects a
     * single safety-stock row back.
     */
    public StockSafetyEntity getSafetyStocksOne(String factoryId,String storeId,
                                                String matId) {
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("factoryId",factoryId);
        paramMap.put("storeId",storeId);
        paramMap.put("matId",matId);
        return SpringGetBeanUtil.getBean(CommonMapper.class).getSafetyStocksOne(paramMap);
    }
}
