package cc.mirifen.pro.apiinvoke.wms;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.apiinvoke.wms.back.WmsClientFallback;
import cc.mirifen.wms.entity.account.vo.AccountExcel;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;
import cc.mirifen.wms.entity.ic.vo.AllotOrderVO;
import cc.mirifen.wms.entity.vo.OrderMatchTheBatch.OrderMatchTheBatch;
import cc.mirifen.wms.entity.vo.OrderMatchTheBatch.OrderReturnProduct;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * wms 服务的外部调用
 */
@FeignClient(name = "mirifen-wms", fallbackFactory = WmsClientFallback.class)
public interface WmsClient {

    /**
     * 获取包材计算的值
     *
     * @param storeId 门店id
     * @param date    日期 yyy-mm-dd
     * @return
     */
    @RequestMapping(value = "/batch/tobmatchingPacking", method = RequestMethod.GET)
    public BaseJsonVo<Integer> getmatchingPacking(@RequestParam("matId") String storeId , @RequestParam("date") String date);


    /**
     * 查询批次信息
     * 每日预估的数据
     *
     * @param orderMatchTheBatch
     * @return
     */
    @RequestMapping(value = "/batch/orderMatchTheBatch" , method = RequestMethod.POST)
    public OrderMatchTheBatch orderMatchTheBatch(@RequestBody OrderMatchTheBatch orderMatchTheBatch);


    /**
     * 查询批次信息
     * 每日预估的数据
     *
     * @param getReturnProducts
     * @return
     */
    @RequestMapping(value = "/batch/returnStoreNum" , method = RequestMethod.POST)
    public OrderMatchTheBatch returnStoreNum(@RequestBody List<OrderReturnProduct> getReturnProducts);

    //=========================调拨组相关接口=====================================================================================

    /**
     * 保存（插入）调拨单
     *
     * @param allotOrderVO
     * @return
     */
    @RequestMapping(value = "/allotOrder/save", method = RequestMethod.POST)
    BaseJsonVo save(@RequestHeader("id") String userId, @RequestBody AllotOrderVO allotOrderVO);

    /**
     * 获取调拨单台账信息
     *
     * @param params
     * return
     */
    @RequestMapping(value = "/accountDetail/getAccountByAllot",method = RequestMethod.POST)
    List<AccountExcel> getAccountByAllot(@RequestHeader("id") String userId, @RequestBody Map params);

    /**
     * 撤销调拨单并生成对应退货单
     *
     * @param params
     * return
     */
    @RequestMapping(value = "/allotOrder/backoutAllocationOrders",method = RequestMethod.POST)
    BaseJsonVo backoutAllocationOrders(@RequestHeader("id") String userId, @RequestBody Map params);

    /**
     * 获取可用库存
     *
     * @param materialId
     * return
     */
    @RequestMapping("/accountDetail/getAvailableStockBatch")
    List<AccountExcel> getAvailableStockBatch(@RequestParam(value = "storeId", required = false) String storeId, @RequestParam(value = "materialId", required = false) String materialId);

    /**
     * 获取在途
     *
     * @param storeId 仓ID
     * @param matId   物料Id
     * @return
     */
    @RequestMapping(value = "/accountDetail/getInTransitByAllot", method = RequestMethod.POST)
    List<AccountExcel> getInTransitByAllot(@RequestParam("storeId") String storeId, @RequestParam("matId") String matId);


    /**
     * 获取安全库存
     *
     * @return
     */
    @RequestMapping(value = "/stockSafety/findStockSafety", method = RequestMethod.GET)
    public StockSafetyEntity findStockSafety(@RequestParam("storeId") String storeId , @RequestParam("matId")String matId);
}
