package cc.mirifen.stub;

import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.wms.entity.OutPutDetailEntity;
import cc.mirifen.wms.entity.IcAllotDetailEntity;
import cc.mirifen.wms.entity.account.vo.AccountExcel;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;
import cc.mirifen.wms.entity.ic.vo.AllotOrderDetailVO;
import cc.mirifen.wms.entity.ic.vo.AllotOrderVO;
import cc.mirifen.wms.entity.vo.IcAllotVO;
import cc.mirifen.wms.entity.vo.OutPutVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for mirifen-wms: the stock ledger (t_account_excel), safety stock (t_stock_safety), pack
 * sizes (t_material.packingNum), allot bills sent by the service (t_ic_allot, t_ic_allot_detail; a
 * detail is in transit to the bill's in-store until ireceivedqty reaches iqty) and allot orders
 * (t_allot_order, t_allot_order_detail), and stock-in bills of finished production (t_output, t_output_detail).
 */
@RestController
public class WmsStubController {

    private static final BeanPropertyRowMapper<AccountExcel> ACCOUNT = new BeanPropertyRowMapper<>(AccountExcel.class);

    private final NamedParameterJdbcTemplate jdbc;

    private final TransactionTemplate tx;

    private final Rows rows;

    public WmsStubController(NamedParameterJdbcTemplate jdbc, TransactionTemplate tx, Rows rows) {
        this.jdbc = jdbc;
        this.tx = tx;
        this.rows = rows;
    }

    /** Usable batches (canUseQty above 0) of a material at a store, oldest production date first. */
    @RequestMapping("/accountDetail/getAvailableStockBatch")
    public List<AccountExcel> getAvailableStockBatch(@RequestParam(value = "storeId", required = false) String storeId, @RequestParam(value = "materialId", required = false) String materialId) {
        Map<String, Object> p = new HashMap<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM t_account_excel WHERE canUseQty > 0");
        if (storeId != null) {
            sql.append(" AND cwarehouseid = :storeId");
            p.put("storeId", storeId);
        }
        if (materialId != null) {
            sql.append(" AND cmatid = :materialId");
            p.put("materialId", materialId);
        }
        return jdbc.query(sql.append(" ORDER BY dproductdate, cbatchname").toString(), p, ACCOUNT);
    }

    /** Batches on their way to a store: the not yet received part of the allot bill details; the batch name is the production date (yyyyMMdd). */
    @RequestMapping(value = "/accountDetail/getInTransitByAllot", method = RequestMethod.POST)
    public List<AccountExcel> getInTransitByAllot(@RequestParam("storeId") String storeId, @RequestParam("matId") String matId) {
        Map<String, Object> p = new HashMap<>();
        p.put("storeId", storeId);
        p.put("matId", matId);
        return jdbc.query("SELECT d.cmatid, a.storeinid AS cwarehouseid, d.cbatchname, STR_TO_DATE(d.cbatchname, '%Y%m%d') AS dproductdate,"
                + " d.iqty - IFNULL(d.ireceivedqty, 0) AS canUseQty, d.iqty - IFNULL(d.ireceivedqty, 0) AS iqty"
                + " FROM t_ic_allot a JOIN t_ic_allot_detail d ON d.callotid = a.cguid"
                + " WHERE a.storeinid = :storeId AND d.cmatid = :matId AND d.iqty - IFNULL(d.ireceivedqty, 0) > 0"
                + " ORDER BY dproductdate, d.cbatchname", p, ACCOUNT);
    }

    /** Ledger batches of the body's stores (storeIds) and materials (matIds). */
    @RequestMapping(value = "/accountDetail/getAccountByAllot", method = RequestMethod.POST)
    public List<AccountExcel> getAccountByAllot(@RequestHeader("id") String userId, @RequestBody Map<String, Object> params) {
        Collection<?> storeIds = (Collection<?>) params.get("storeIds");
        Collection<?> matIds = (Collection<?>) params.get("matIds");
        if (storeIds == null || storeIds.isEmpty() || matIds == null || matIds.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, Object> p = new HashMap<>();
        p.put("storeIds", storeIds);
        p.put("matIds", matIds);
        return jdbc.query("SELECT * FROM t_account_excel WHERE cwarehouseid IN (:storeIds) AND cmatid IN (:matIds) ORDER BY cmatid, dproductdate, cbatchname", p, ACCOUNT);
    }

    /** The safety stock of a material at a store, or an empty body when there is none. */
    @RequestMapping(value = "/stockSafety/findStockSafety", method = RequestMethod.GET)
    public StockSafetyEntity findStockSafety(@RequestParam("storeId") String storeId, @RequestParam("matId") String matId) {
        Map<String, Object> p = new HashMap<>();
        p.put("storeId", storeId);
        p.put("matId", matId);
        List<StockSafetyEntity> list = jdbc.query("SELECT * FROM t_stock_safety WHERE storeId = :storeId AND matId = :matId", p,
                new BeanPropertyRowMapper<>(StockSafetyEntity.class));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The pack size of a material; 500 when the material has none. */
    @RequestMapping(value = "/batch/tobmatchingPacking", method = RequestMethod.GET)
    public BaseJsonVo<Integer> getmatchingPacking(@RequestParam("matId") String matId, @RequestParam("date") String date) {
        List<Integer> sizes = jdbc.queryForList("SELECT packingNum FROM t_material WHERE cguid = :matId AND packingNum IS NOT NULL",
                Collections.singletonMap("matId", matId), Integer.class);
        if (sizes.isEmpty()) {
            return BaseJsonVo.error("物品(" + matId + ")未找到合适包材");
        }
        return new BaseJsonVo<>(200, null, sizes.get(0));
    }

    /** Stores one allot order with its lines; the value is the new order's id. */
    @RequestMapping(value = "/allotOrder/save", method = RequestMethod.POST)
    public BaseJsonVo save(@RequestHeader("id") String userId, @RequestBody AllotOrderVO allotOrderVO) {
        String cguid = Rows.newId();
        tx.execute(status -> {
            Map<String, Object> head = new HashMap<>();
            head.put("cguid", cguid);
            head.put("userId", userId);
            rows.insert("t_allot_order", allotOrderVO, head);
            for (AllotOrderDetailVO detail : allotOrderVO.getList()) {
                Map<String, Object> line = new HashMap<>();
                line.put("cguid", Rows.newId());
                line.put("allotOrderId", cguid);
                rows.insert("t_allot_order_detail", detail, line);
            }
            return null;
        });
        return new BaseJsonVo(200, "调拨单已保存", cguid);
    }

    /** Removes the allot orders of that allot date (yyyy-MM-dd), out-store, in-stores and create type, with their lines. */
    @RequestMapping(value = "/allotOrder/backoutAllocationOrders", method = RequestMethod.POST)
    public BaseJsonVo backoutAllocationOrders(@RequestHeader("id") String userId, @RequestBody Map<String, Object> params) {
        List<String> ids = jdbc.queryForList("SELECT cguid FROM t_allot_order WHERE DATE(allotDate) = :allotDate AND storeIdOut = :storeIdOut"
                + " AND storeIdIn IN (:storeInIds) AND createType = :createType", params, String.class);
        if (!ids.isEmpty()) {
            Map<String, Object> p = new HashMap<>();
            p.put("ids", ids);
            tx.execute(status -> {
                jdbc.update("DELETE FROM t_allot_order_detail WHERE allotOrderId IN (:ids)", p);
                return jdbc.update("DELETE FROM t_allot_order WHERE cguid IN (:ids)", p);
            });
        }
        return BaseJsonVo.success("已撤销调拨单" + ids.size() + "张");
    }

    /** Stores the allot bills the service sends, each with its details; nothing of them is received yet. */
    @RequestMapping(value = "/icAllot/saveOrUpdateFromPro", method = RequestMethod.POST)
    public BaseJsonVo<IcAllotVO> saveOrUpdateFromPro(@RequestHeader("id") String id, @RequestBody List<IcAllotVO> lstData) {
        tx.execute(status -> {
            for (IcAllotVO vo : lstData) {
                String cguid = Rows.newId();
                Map<String, Object> head = new HashMap<>();
                head.put("cguid", cguid);
                head.put("userId", id);
                rows.insert("t_ic_allot", vo.getIcAllot(), head);
                for (IcAllotDetailEntity detail : vo.getAdd()) {
                    Map<String, Object> line = new HashMap<>();
                    line.put("cguid", Rows.newId());
                    line.put("callotid", cguid);
                    line.put("ireceivedqty", BigDecimal.ZERO);
                    rows.insert("t_ic_allot_detail", detail, line);
                }
            }
            return null;
        });
        return new BaseJsonVo<>(200, "已保存调拨单" + lstData.size() + "张");
    }

    /** Stores a stock-in bill of finished production with its details. */
    @RequestMapping("/outPut/saveOrUpdateFormMaterialPlan")
    public Message saveOrUpdateFormMaterialPlan(@RequestHeader("id") String id, @RequestBody OutPutVO vo) {
        tx.execute(status -> {
            String cguid = Rows.newId();
            Map<String, Object> head = new HashMap<>();
            head.put("cguid", cguid);
            head.put("userId", id);
            rows.insert("t_output", vo.getOutPut(), head);
            for (OutPutDetailEntity detail : vo.getAdd()) {
                Map<String, Object> line = new HashMap<>();
                line.put("cguid", Rows.newId());
                line.put("coutputid", cguid);
                rows.insert("t_output_detail", detail, line);
            }
            return null;
        });
        return new Message(true, "已保存入库单");
    }
}
