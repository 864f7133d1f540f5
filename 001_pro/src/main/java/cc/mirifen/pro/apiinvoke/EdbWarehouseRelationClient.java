/*
 * Feign client to mirifen-bd for the mapping between warehouses and EDB store codes: the full
 * relation list, the EDB code for a store and shop pair, and the warehouse for an EDB code. No
 * fallback is set, so errors propagate.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.bd.entity.vo.EdbWarehouseRelationEntityV;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name = "mirifen-bd")
public interface EdbWarehouseRelationClient {

    /**
     * Fetches every warehouse relation in one call, with no paging or filter.
     */
    @RequestMapping(value = "/edb/warehouseRelation/findAll",method = RequestMethod.GET)
    BaseJsonVo<List<EdbWarehouseRelationEntityV>> findAll();

    /**
     * The EDB code is looked up from two values, storeid and cshopid, both sent as query
     * parameters.
     */
    @RequestMapping(value = "/edb/getEdbWarehouseCode",method = RequestMethod.GET)
    BaseJsonVo<String> getEdbWarehouseCode(@RequestParam("storeid") String storeid,@RequestParam("cshopid") String cshopid);

    /**
     * 根据EDB仓库编码返回仓库信息
     */
    @RequestMapping(value = "/edb/getWarehouse",method = RequestMethod.GET)
    BaseJsonVo<Warehouse> getWarehouseByEdbCode(@RequestParam("edbStoreCode") String storeCode);

}
