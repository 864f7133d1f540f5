/*
 * Feign client that turns each method into an HTTP GET against mirifen-bd, passing arguments as
 * query parameters named in @RequestParam and decoding the JSON reply into bd entity types. Two
 * lookups by code hit different paths and return different types.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.bd.entity.LogisticsCompanyEntity;
import cc.mirifen.bd.entity.LogisticsCompanyShopEntity;
import cc.mirifen.bd.entity.bo.LogisticsCompanyEntityBO;
import cc.mirifen.pro.apiinvoke.backService.LogisticsClientFallback;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Calls the mirifen-bd service found through service discovery. LogisticsClientFallback is declared
 * to supply the substitute when a call fails.
 */
@FeignClient(name = "mirifen-bd", fallbackFactory = LogisticsClientFallback.class)
public interface LogisticsClient {
    @RequestMapping(value = "/logisticsCompany/getLogisticsByCode", method = RequestMethod.GET)
    LogisticsCompanyEntityBO getLogisticsByCode(@RequestParam("code")  String code);

    /**
     * Unlike getLogisticsByCode, this path sits under /logistics and the reply is decoded as a
     * plain LogisticsCompanyEntity rather than the BO type.
     */
    @RequestMapping(value = "/logistics/getByCode", method = RequestMethod.GET)
    LogisticsCompanyEntity getByCode(@RequestParam("code") String code);

    @RequestMapping(value = "/logisticsCompany/getById", method = RequestMethod.GET)
    LogisticsCompanyEntity getById(@RequestParam("id") String id);
    
    /**
     * Both ids go in the query string together, as logisticsCompanyId and shopId.
     */
    @RequestMapping(value = "/logisticsCompany/getShopInfo", method = RequestMethod.GET)
    LogisticsCompanyShopEntity getShopInfo(@RequestParam("logisticsCompanyId") String logisticsCompanyId, @RequestParam("shopId") String shopId);
}
