package cc.mirifen.stub;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for mirifen-oms: quantity changes of sales order lines (t_sa_dispatch_order_detail).
 */
@RestController
public class OmsStubController {

    private final JdbcTemplate jdbc;

    public OmsStubController(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** Sets the quantity of the order lines of that pickup date, store, customer and material: 200, or 500 when none matches. */
    @RequestMapping(value = "/sa/order/updateByProPredict", method = RequestMethod.GET)
    public BaseJsonVo updateByProPredict(@RequestParam(value = "pickupdate") String pickupDate, @RequestParam(value = "storeid") String storeId,
                                         @RequestParam(value = "ccustomerid") String customerId, @RequestParam(value = "matId") String matId,
                                         @RequestParam(value = "iqty") Integer qty, @RequestParam(value = "cremark") String remark) {
        int n = jdbc.update("UPDATE t_sa_dispatch_order_detail SET iqty = ?, cremark = ? WHERE pickupdate = ? AND storeid = ? AND ccustomerid = ? AND matid = ?",
                qty, remark, pickupDate, storeId, customerId, matId);
        if (n == 0) {
            return BaseJsonVo.error("未找到对应的订单明细(提货日期:" + pickupDate + ",仓库:" + storeId + ",客户:" + customerId + ",物品:" + matId + ")");
        }
        return BaseJsonVo.success("已更新订单明细" + n + "条");
    }
}
