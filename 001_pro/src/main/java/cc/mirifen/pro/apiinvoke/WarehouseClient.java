/*
 * Feign client reading a single warehouse from mirifen-bd, either by a free-form criteria map or
 * by id.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.bd.entity.Warehouse;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Same mirifen-bd service as LogisticsClient, but with no fallback declared, so failures reach the
 * caller as exceptions.
 */
@Component
@FeignClient(name = "mirifen-bd")
public interface WarehouseClient {

    /**
     * The map is serialized as the JSON body of a POST, with its keys and values sent as they
     * stand, and one Warehouse is decoded from the reply.
     */
    @RequestMapping(value = "/warehouse/getWarehouseByParam", method = RequestMethod.POST)
    public Warehouse getWarehouseByParam(@RequestBody Map<String, Object> map);

    /**
     * The id is sent as the query parameter cguid.
     */
    @RequestMapping(value = "/warehouse/getWarehouseById", method = RequestMethod.GET)
    public Warehouse getWarehouseById(@RequestParam("cguid") String cguid);

}
