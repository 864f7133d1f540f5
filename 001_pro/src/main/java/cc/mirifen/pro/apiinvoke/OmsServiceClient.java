/*
 * Feign client for mirifen-oms, resolved by service name, with a single GET call that sends all
 * six arguments as query parameters.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name = "mirifen-oms")
public interface OmsServiceClient{
    /**
     * @param pickupDate  pickupDate
     * @param storeId   storeId
     * @param customerId   customerId
     * @param matId   matId
     * @param qty   qty
     * @param remark   remark
     * @return BaseJsonVo
     */
    @RequestMapping(value = "/sa/order/updateByProPredict", method = RequestMethod.GET)
    BaseJsonVo updateByProPredict(@RequestParam(value = "pickupdate") String pickupDate, @RequestParam(value = "storeid") String storeId,
                                  @RequestParam(value = "ccustomerid") String customerId, @RequestParam(value = "matId") String matId, @RequestParam(value = "iqty") Integer qty,
                                  @RequestParam(value = "cremark") String remark);
}
