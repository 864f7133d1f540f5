/*
 * Supplies the fallback that Feign with Hystrix uses when calls through LogisticsClient fail or
 * are short-circuited. Spring registers it as a component. create builds an anonymous
 * LogisticsClient whose four methods each log their arguments at error level and return null, so
 * callers of any of these lookups must expect null whenever the remote service cannot answer.
 */
package cc.mirifen.pro.apiinvoke.backService;

import cc.mirifen.bd.entity.LogisticsCompanyEntity;
import cc.mirifen.bd.entity.LogisticsCompanyShopEntity;
import cc.mirifen.bd.entity.bo.LogisticsCompanyEntityBO;
import cc.mirifen.pro.apiinvoke.LogisticsClient;

import com.alibaba.fastjson.JSONObject;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LogisticsClientFallback implements FallbackFactory<LogisticsClient> {

    Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public LogisticsClient create(Throwable throwable) {


        // The cause passed to create is not used, and each call to create yields a new client that
        // shares only this factory's logger.
        return new LogisticsClient() {
            @Override
            public LogisticsCompanyEntityBO getLogisticsByCode(String code) {
                log.error("调用物流公司服务熔断，编码：" + JSONObject.toJSONString(code));
                return null;
            }

            @Override
            public LogisticsCompanyEntity getByCode(String code) {
                log.error("调用物流公司服务熔断，id：" + JSONObject.toJSONString(code));
                return null;
            }

            @Override
            public LogisticsCompanyEntity getById(String id) {
                log.error("调用物流公司服务熔断，id：" + JSONObject.toJSONString(id));
                return null;
            }

            @Override
            public LogisticsCompanyShopEntity getShopInfo(String logisticsCompanyId, String shopId) {
                log.error("获取物流公司外部编码熔断:" + logisticsCompanyId + shopId);
                return null;
            }
        };
    }
}
