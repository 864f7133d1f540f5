/*
 * Builds the substitute WmsClient that Feign with Hystrix calls when a request to the mirifen-wms
 * service fails. Its nine methods answer in three ways. Five result-carrying calls return a new
 * object built with 500 and a message. getAvailableStockBatch returns an empty list. The remaining
 * list and entity lookups return null. Every method logs at error level first, and the throwable
 * passed to create is not used.
 */
package cc.mirifen.pro.apiinvoke.wms.back;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.apiinvoke.wms.WmsClient;
import cc.mirifen.wms.entity.account.vo.AccountExcel;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;
import cc.mirifen.wms.entity.ic.vo.AllotOrderVO;
import cc.mirifen.wms.entity.vo.OrderMatchTheBatch.OrderMatchTheBatch;
import cc.mirifen.wms.entity.vo.OrderMatchTheBatch.OrderReturnProduct;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 熔断
 */
@Component
public class WmsClientFallback implements FallbackFactory<WmsClient> {

    Logger log = LoggerFactory.getLogger(this.getClass());
    @Override
    public WmsClient create(Throwable throwable) {
        return new WmsClient() {
            @Override
            public BaseJsonVo<Integer> getmatchingPacking(String matId, String date) {
                log.error("获取包材计算熔断 ==================== 获取包材计算整数异常");
                return new BaseJsonVo<>(500 , "获取包材计算整数异常");
            }

            @Override
            public OrderMatchTheBatch orderMatchTheBatch(OrderMatchTheBatch orderMatchTheBatch) {

                log.error("调用批次匹配熔断:{}" + JSONObject.toJSONString(orderMatchTheBatch));
                // Returns a batch object rather than null, so callers get a non-null result whose
                // code 500 marks the failure.
                return new OrderMatchTheBatch(500 , "调用批次匹配熔断");
            }

            @Override
            public OrderMatchTheBatch returnStoreNum(List<OrderReturnProduct> getReturnProducts) {
                log.error("调用偿还批次匹配熔断:{}" + JSONObject.toJSONString(getReturnProducts));
                return new OrderMatchTheBatch(500 , "调用偿还批次匹配熔断");
            }

            @Override
            public BaseJsonVo save(String userId, AllotOrderVO obj) {
                log.error("调用偿还批次匹配熔断:{}" + JSONObject.toJSONString(obj));
                return new BaseJsonVo(500 , "调用偿还批次匹配熔断");
            }
            @Override
            public List<AccountExcel> getAvailableStockBatch(String storeId, String materialId) {
                // storeId and materialId are concatenated before serialization, so the log shows
                // them as one string, and a null id appears as the text null.
                log.error("获取台账熔断:{}" + JSONObject.toJSONString(storeId + materialId));
                // Empty rather than null, so callers can iterate this result without a null check,
                // unlike getAccountByAllot and getInTransitByAllot.
                return Lists.newArrayList();
            }

            @Override
            public List<AccountExcel> getAccountByAllot(String userId, Map params) {
                log.error("获取台账信息熔断:{}" + JSONObject.toJSONString(params));
                // Null here, so callers of getAccountByAllot must test for null before using the
                // list.
                return null;
            }

            @Override
            public BaseJsonVo backoutAllocationOrders(String userId, Map params) {
                log.error("撤销调拨单信息熔断:{}" + JSONObject.toJSONString(params));
                return  new BaseJsonVo<>(500 , "撤销调拨单信息熔断");
            }

            @Override
            public List<AccountExcel> getInTransitByAllot(String storeId, String matId) {
                log.error("获取在途库存熔断:{}-{}" , storeId , matId);
                return null;
            }

            @Override
            public StockSafetyEntity findStockSafety(String storeId, String matId) {
                log.error("获取安全库存失败。{}-{}" , storeId , matId);
                return null;
            }
        };
    }
}
