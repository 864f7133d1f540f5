/*
 * Integration tests for the support calculation, run through /Support/sumSupport, and the
 * endpoints that read its results. data() empties the calendar, forecast, order, stock, relation,
 * allot and support record tables. It then inserts a branch warehouse, the MAIN warehouse, one
 * material, a customer and its class. The helpers predict(), stock() and calendar() add rows keyed
 * by day offsets from today. Each test then runs the sum, or a store list, and checks counts and
 * numbers in the support tables or the JSON.
 */
package cc.mirifen.pro.area5;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Support tables (sum, reads, ratio) and the store-level support lists.
 */
public class SupportTest extends ProTestBase {
    /**
     * Warehouse id used for the second warehouse inserted in data(); tests store and query by this
     * exact value.
     */
    private static final String MAIN = "1562654189860032512";

    /**
     * Today plus the given days as yyyyMMdd; the product is computed as a long.
     */
    private static String ymd(int days) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Before
    public void data() {
        // Whole tables are emptied because the tests count every row of the support result tables.
        for (String t : new String[]{"t_pro_factory_calendar_build", "t_pro_factory_allot_calendar", "t_pro_predict_detail", "t_sa_dispatch_order_detail",
                "t_account_excel", "t_pro_material_plan", "t_pro_balanc_einventory_relation", "t_allot_order", "t_ic_allot", "t_can_support_record"}) {
            jdbc.update("DELETE FROM " + t);
        }
        jdbc.update("DELETE FROM t_warehouse WHERE cguid IN ('T5W', ?)", MAIN);
        jdbc.update("INSERT INTO t_warehouse (cguid, ccode, cname) VALUES ('T5W','T5W','T5分仓'),(?,'T5J','T5主仓')", MAIN);
        jdbc.update("DELETE FROM t_material WHERE cguid = 'T5M'");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname, shelfLifeClass) VALUES ('T5M','T5M','T5酸奶','T5A')");
        jdbc.update("DELETE FROM t_material_prod WHERE matid = 'T5M'");
        jdbc.update("INSERT INTO t_material_prod (cguid, matid, matpodclassid) VALUES ('T5MP','T5M','T5P')");
        jdbc.update("DELETE FROM t_customer WHERE cguid = 'T5C'");
        jdbc.update("INSERT INTO t_customer (cguid, cname, cclassid) VALUES ('T5C','T5客户','T5CC')");
        jdbc.update("DELETE FROM t_system_dic_data WHERE dicId = 'T5CC'");
        jdbc.update("INSERT INTO t_system_dic_data (dicId, dicName, dicTypeNo) VALUES ('T5CC','ToB','TOB_CUST_CLASS')");
    }

    /**
     * preordercode is set to the id, so findSupportPredict reports the id as predictCode.
     */
    private void predict(String id, String store, int pickup, int qty, int freshness) {
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, bctid, storeid, matid, pickupdate, shipments, freshness, preordercode) VALUES (?,'T5C',?,'T5M',?,?,?,?)",
                id, store, ymd(pickup), qty, freshness, id);
    }

    /**
     * Both the batch name and the product date are the yyyyMMdd of the given offset.
     */
    private void stock(String store, int produced, int qty) {
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, iqty) VALUES ('T5M',?,?,?,?)", store, ymd(produced), ymd(produced), qty);
    }

    /**
     * Calendar row for factory T5F and class T5P, with the same store as source and target.
     */
    private void calendar(String id, String store, int proDay, int start, int end) {
        jdbc.update("INSERT INTO t_pro_factory_calendar_build (id, deptid, storeid, toStoreId, podMatClassId, proDay, startdate, enddate) VALUES (?,'T5F',?,?,'T5P',?,?,?)",
                id, store, store, ymd(proDay), ymd(start), ymd(end));
    }

    @Test
    public void sumSupportRunsWithoutCalendars() throws Exception {
        // With no calendar rows, the sum still succeeds and the whole 40 in stock counts as store
        // support.
        stock(MAIN, -1, 40);
        mvc.perform(get("/Support/sumSupport")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/Support/findSupportBatch?page=1&rows=10&storeId=" + MAIN + "&startProdtime=" + ymd(-1) + "&endProdtime=" + ymd(0)))
                .andExpect(jsonPath("$.rows[0].storeSupportNum").value(40));
    }

    @Test
    public void sumSupportFillsTheThreeTablesAndTheReadsShowThem() throws Exception {
        // Calendar produced 3 days ago with a window from 2 days ago to 2 days ahead, covering the
        // stock from yesterday and the forecast for tomorrow.
        calendar("T5B1", MAIN, -3, -2, 2);
        stock(MAIN, -1, 40);
        predict("T5G1", MAIN, 1, 15, 3);
        mvc.perform(get("/Support/sumSupport")).andExpect(jsonPath("$.status").value(200));
        // Support 25 is stock 40 less the forecast 15.
        mvc.perform(get("/support/getSupport?matId=T5M&storeId=" + MAIN + "&freshness=3"))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].supportNum").value(25));
        mvc.perform(get("/Support/findSupportBatch?page=1&rows=10&storeId=" + MAIN + "&startProdtime=" + ymd(-1) + "&endProdtime=" + ymd(0)))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].storeNum").value(40))
                .andExpect(jsonPath("$.rows[0].storeSupportNum").value(25)).andExpect(jsonPath("$.rows[0].matName").value("T5酸奶"));
        mvc.perform(get("/Support/findSupportPredict?matId=T5M"))
                .andExpect(jsonPath("$.rows[0].predictNum").value(15)).andExpect(jsonPath("$.rows[0].predictCode").value("T5G1"));
        String id = jdbc.queryForObject("SELECT cguid FROM t_pro_support WHERE matId = 'T5M'", String.class);
        // Only deliveryStoreIds is checked afterwards; the ratio is sent but not asserted.
        mvc.perform(post("/Support/updateRatioByIds").contentType(MediaType.APPLICATION_JSON).content("{\"ids\":[\"" + id + "\"],\"ratio\":0.5,\"deliveryStoreIds\":\"T5W\"}"));
        assertEquals("T5W", jdbc.queryForObject("SELECT deliveryStoreIds FROM t_pro_support WHERE cguid = ?", String.class, id));
        // a second run replaces the results; a run while one is going is refused
        mvc.perform(get("/Support/sumSupport"));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_support_predict", Integer.class));
        // Setting this key makes the next run refused with 500. The finally block deletes the key
        // so later tests can run the sum.
        redis.opsForValue().set("_Supports", "false");
        try {
            mvc.perform(get("/Support/sumSupport")).andExpect(jsonPath("$.status").value(500));
        } finally {
            redis.delete("_Supports");
        }
    }

    @Test
    public void demandCoveredByALaterBatchIsNotCountedAgainAsNegativeSupport() throws Exception {
        // the branch store's allot slot shipped yesterday; yesterday's forecast is met by today's batch
        jdbc.update("INSERT INTO t_pro_factory_allot_calendar (id, factoryid, storeoutid, storeinid, matclassid, logisticsdate, planstarttime, planendtime) "
                + "VALUES ('T5A1','T5F',?,'T5W','T5P',CURDATE() - INTERVAL 1 DAY,CURDATE() - INTERVAL 2 DAY,CURDATE() + INTERVAL 1 DAY)", MAIN);
        // Forecast of 8 for yesterday at the branch store, plus 30 in stock produced today.
        predict("T5G2", "T5W", -1, 8, 3);
        stock("T5W", 0, 30);
        mvc.perform(get("/Support/sumSupport")).andExpect(jsonPath("$.status").value(200));
        List<Map<String, Object>> batches = jdbc.queryForList("SELECT batch, storeSupportNum FROM t_pro_support_batch");
        assertEquals(1, batches.size());
        // One batch row with 22 = 30 − 8, so yesterday's demand is taken from today's batch once.
        assertEquals(22, ((Number) batches.get(0).get("storeSupportNum")).intValue());
    }

    @Test
    public void storeListAddsLeftOverForecastToTheStockRowOfItsBatch() throws Exception {
        jdbc.update("DELETE FROM t_cust_freshess WHERE cguid = 'T5CF'");
        // Freshness range 1 to 1 for the customer at T5W.
        jdbc.update("INSERT INTO t_cust_freshess (cguid, storeId, customerId, className, freshnessStart, freshnessEnd) VALUES ('T5CF','T5W','T5C','T5A',1,1)");
        // Three calendars for T5W: produced 3 days ago for today, 2 days ago for tomorrow, and
        // tomorrow for days 2 to 5.
        calendar("T5B2", "T5W", -3, 0, 0);
        calendar("T5B3", "T5W", -2, 1, 1);
        calendar("T5B4", "T5W", 1, 2, 5);
        // One unit each in batches produced 3 and 2 days ago, then forecasts of 7 for today and 9
        // for tomorrow.
        stock("T5W", -3, 1);
        stock("T5W", -2, 1);
        predict("T5G3", "T5W", 0, 7, 1);
        predict("T5G4", "T5W", 1, 9, 1);
        // Both list endpoints must return the same two rows. Each forecast attaches to the stock
        // batch whose window holds its pickup day, so 7 goes to the batch from 3 days ago and 9 to
        // the one from 2 days ago. diffNum −8 is 1 − 9.
        for (String url : new String[]{"/Support/Store/findList", "/Support/StoreNum/findList"}) {
            mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{\"matIds\":[\"T5M\"],\"storeIds\":[\"T5W\"],\"cunt_plan_num\":1}"))
                    .andExpect(jsonPath("$.length()").value(2))
                    .andExpect(jsonPath("$[0].batch").value(Integer.valueOf(ymd(-3)))).andExpect(jsonPath("$[0].tobYuCeNum").value(7))
                    .andExpect(jsonPath("$[1].batch").value(Integer.valueOf(ymd(-2)))).andExpect(jsonPath("$[1].tobYuCeNum").value(9))
                    .andExpect(jsonPath("$[1].storeName").value("T5分仓")).andExpect(jsonPath("$[1].diffNum").value(-8));
        }
    }
}
