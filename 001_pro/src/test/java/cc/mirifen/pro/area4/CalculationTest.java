/*
 * Drives the requirement-sum, production-calculation, capacity/MOQ and gross-requirement endpoints
 * through MockMvc against the seeded area4 data. Setup reseeds master data, signs in, clears the
 * two Redis lock keys, removes T4 rows from the plan, forecast, order, stock and allot-calendar
 * tables, then inserts five forecasts and one order. The tests chain the endpoints: sum fills
 * t_production_plan_sum, and calculate reads those rows together with stock to fill
 * t_production_plan and its occupy rows. Setting a lock key to "false" makes the matching endpoint
 * refuse with a busy message.
 */
package cc.mirifen.pro.area4;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import java.math.BigDecimal;

import static cc.mirifen.pro.area4.Area4Data.*;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Requirement sum (/requirement/*), production calculation and capacity check (/production/*), gross requirement (/requirement/getDetail). */
public class CalculationTest extends ProTestBase {
    private String token;

    @Before
    public void data() {
        master(jdbc);
        token = signIn();
        // Deleting both keys keeps a lock left by an earlier failed run from blocking sum or
        // calculate; the tests below show that the value "false" makes each endpoint answer busy.
        redis.delete("RequirementSumController.sum");
        redis.delete("ProductionCalculationController.calculate");
        for (String t : new String[]{"t_production_plan", "t_production_plan_sum", "t_production_plan_detail", "t_production_plan_occupy"}) {
            jdbc.update("DELETE FROM " + t + " WHERE factoryId LIKE 'T4%'");
        }
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T4%'");
        jdbc.update("DELETE FROM t_sa_dispatch_order_detail WHERE cguid LIKE 'T4%'");
        jdbc.update("DELETE FROM t_account_excel WHERE cwarehouseid LIKE 'T4%'");
        jdbc.update("DELETE FROM t_pro_factory_allot_calendar WHERE id LIKE 'T4%'");
        // These five forecasts become the five sum rows asserted later; under the calendar from
        // master, pickups on days 1–2 fall in the production day d+1 batch and pickups on days 3–4
        // fall in the d+2 batch.
        predict(jdbc, "T4D0", "T4B1", "T4M1", 1, 10, 2);
        predict(jdbc, "T4D1", "T4B1", "T4M1", 2, 15, 2);
        predict(jdbc, "T4D2", "T4K1", "T4M1", 2, 20, 2);
        predict(jdbc, "T4D3", "T4K1", "T4M1", 3, 70, 2);
        predict(jdbc, "T4D4", "T4B1", "T4M1", 4, 10, 1);
        // The order of 4 for T4B1 on day 1 is taken off that day's forecast of 10, leaving the 6
        // asserted below.
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, ccustomerid, storeid, matid, pickupdate, iqty, freshness, istatus) VALUES ('T4O1','T4B1','T4S1','T4M1',?,4,2,1)", ymd(1));
    }

    private ResultActions sum() throws Exception {
        // Every sum call is limited to factory T4F1 and passes both noPredict flags as 1.
        return mvc.perform(get("/requirement/sum").header("token", token).param("sumFactory", "T4F1").param("noPredict2b", "1").param("noPredict2c", "1"));
    }

    /**
     * The column name is concatenated into the SQL, so only fixed column names may be passed;
     * queryForObject throws unless exactly one sum row matches the customer and day.
     */
    private BigDecimal req(String cust, int pickup, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM t_production_plan_sum WHERE factoryId = 'T4F1' AND customerId = ? AND DATE(pickupDate) = ?", BigDecimal.class, cust, day(pickup));
    }

    private String reqId(String cust, int pickup) {
        return jdbc.queryForObject("SELECT cguid FROM t_production_plan_sum WHERE factoryId = 'T4F1' AND customerId = ? AND DATE(pickupDate) = ?", String.class, cust, day(pickup));
    }

    /**
     * The fully qualified builder is needed because this helper's name shadows the static import
     * post; calling post(url) here would recurse.
     */
    private ResultActions post(String url, String json) throws Exception {
        return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(url).header("token", token).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    public void requirementSumRatesAndEdits() throws Exception {
        // No calendar row covers pickup day 9, because the calendar only reaches d+4, so this row
        // produces the calendar error once freshness is found.
        predict(jdbc, "T4D9", "T4K1", "T4M1", 9, 1, 2);
        // freshness is the customer's setting for the store and the material's shelf-life class
        jdbc.update("DELETE FROM t_cust_freshess WHERE cguid = 'T4FK1'");
        sum().andExpect(jsonPath("$.message").value(containsString("客户：T4散客，仓库：T4仓一，物品：T4吐司，保质期分类：T4短保获取不到新鲜度")));
        // Only freshnessEnd is set here; the assertion below shows that 4 becomes the freshness of
        // T4K1's day-3 row.
        jdbc.update("REPLACE INTO t_cust_freshess (cguid, customerId, storeId, className, freshnessEnd) VALUES ('T4FK1','T4K1','T4S1','T4短保',4)");
        sum().andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("找不到排产日历")));
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid = 'T4D9'");
        sum().andExpect(jsonPath("$.status").value(200));
        // Five rows remain because T4D9 was removed: one per remaining forecast.
        assertEquals(5, jdbc.queryForObject("SELECT COUNT(*) FROM t_production_plan_sum WHERE factoryId = 'T4F1'", Integer.class).intValue());
        assertEquals("tob预测", jdbc.queryForObject("SELECT dataType FROM t_production_plan_sum WHERE cguid = ?", String.class, reqId("T4B1", 1)));
        assertEquals(0, new BigDecimal(6).compareTo(req("T4B1", 1, "quantity")));   // 10 less the 4 ordered
        assertEquals(4, req("T4K1", 3, "freshness").intValue());
        // T4K1's day-3 pickup lands on production day d+2, the calendar row that covers days 3 and
        // 4.
        assertEquals(day(2), jdbc.queryForObject("SELECT DATE_FORMAT(productDay,'%Y-%m-%d') FROM t_production_plan_sum WHERE cguid = ?", String.class, reqId("T4K1", 3)));

        // The rates act on the forecast: 70 × 0.5 = 35, and for T4B1 on day 1, 1.5 × 10 − 1.5 × 4
        // = 9.
        post("/requirement/batchUpdateByRate", "[{\"cguid\":\"" + reqId("T4K1", 3) + "\",\"rate\":0.5},{\"cguid\":\"" + reqId("T4B1", 1) + "\",\"rate\":1.5}]")
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(0, new BigDecimal(35).compareTo(req("T4K1", 3, "quantity")));
        assertEquals(0, new BigDecimal(9).compareTo(req("T4B1", 1, "quantity")));
        // a new sum keeps the rates, and the order takes 1.5 x 4 off 1.5 x 10, as the rate edit did
        sum().andExpect(jsonPath("$.status").value(200));
        assertEquals(0, new BigDecimal(35).compareTo(req("T4K1", 3, "quantity")));
        assertEquals(0, new BigDecimal(9).compareTo(req("T4B1", 1, "quantity")));

        // Rate 2 on T4B1's day-2 forecast of 15 puts 30 on material T4M2.
        post("/requirement/batchReplaceMats", "[{\"cguid\":\"" + reqId("T4B1", 2) + "\",\"materialId\":\"T4M2\",\"rate\":2}]");
        assertEquals(0, new BigDecimal(30).compareTo(req("T4B1", 2, "qty")));
        mvc.perform(get("/requirement/show").param("factory", "T4F1").param("operateDate", day(0)).param("productBeginDate", day(1)).param("productEndDate", day(1)))
                .andExpect(jsonPath("$.rows[?(@.materialId == 'T4M1')].qty").value(30.0));
        // Deleting T4K1's day-2 row leaves only its day-3 row in the detail listing below.
        post("/requirement/deletesByIds", "[\"" + reqId("T4K1", 2) + "\"]");
        mvc.perform(get("/requirement/detail/show").param("factory", "T4F1").param("customerIds", "T4K1"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].customerName").value("T4散客"));
        // A stored "false" stands for a sum already running; the key is deleted afterwards so the
        // lock does not leak into other tests.
        redis.opsForValue().set("RequirementSumController.sum", "false");
        sum().andExpect(jsonPath("$.message").value(containsString("需求汇总中")));
        redis.delete("RequirementSumController.sum");
    }

    @Test
    public void productionCalculationCoversFromStockAndPlansTheRest() throws Exception {
        // The result is not checked; the call only fills the sum table that calculate reads.
        sum();
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, canUseQty, iqty) VALUES ('T4M1','T4S1',?,?,30,30)", ymd(0), day(0));
        String calc = "/production/calculate?beginDate=" + day(0) + "&endDate=" + day(6);
        // Without an allot calendar for T4S1, calculate stops with a message naming that
        // warehouse.
        post(calc, "[\"T4F1\"]").andExpect(jsonPath("$.message").value(containsString("仓库T4仓一没有读取到调拨日历")));
        jdbc.update("INSERT INTO t_pro_factory_allot_calendar (id, factoryid, storeinid, storeoutid, matclassid, arrivetime) VALUES ('T4AC1','T4F1','T4S1','T4MAIN','T4C1',?)", day(1));
        post(calc, "[\"T4F1\"]").andExpect(jsonPath("$.status").value(200));
        // day 1 batch: 6 + 15 + 20 needed, today's 30 in stock, 11 to produce; day 2 batch: 70 + 10 to produce
        assertEquals(0, new BigDecimal(11).compareTo(jdbc.queryForObject("SELECT demandQty FROM t_production_plan WHERE factoryId = 'T4F1' AND DATE(productDay) = ?", BigDecimal.class, day(1))));
        assertEquals(0, new BigDecimal(30).compareTo(jdbc.queryForObject("SELECT accountQty FROM t_production_plan WHERE factoryId = 'T4F1' AND DATE(productDay) = ?", BigDecimal.class, day(1))));
        assertEquals(0, new BigDecimal(80).compareTo(jdbc.queryForObject("SELECT planQty FROM t_production_plan WHERE factoryId = 'T4F1' AND DATE(productDay) = ?", BigDecimal.class, day(2))));
        // The stock rows taken by the calculation are spread over three distinct sequence values.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(DISTINCT sequence) FROM t_production_plan_occupy WHERE factoryId = 'T4F1' AND type = '台账'", Integer.class).intValue());
        // The same "false" lock check guards calculate.
        redis.opsForValue().set("ProductionCalculationController.calculate", "false");
        post(calc, "[\"T4F1\"]").andExpect(jsonPath("$.message").value("排产计划计算中，请稍后重试。"));
        redis.delete("ProductionCalculationController.calculate");

        // 11 x 400 g below the class MOQ 5000, 80 x 400 g above the class capacity 10000
        jdbc.update("REPLACE INTO t_pro_factory_config_capacity_moq (cguid, parentid, matclassid, capacity, moq) VALUES ('T4CM1','T4F1','T4C1',10000,5000)");
        // Class totals: 11 × 400 g = 4400 g is 600 short of the MOQ of 5000, and 80 × 400 g =
        // 32000 g exceeds the capacity of 10000 by 22000; the per-plan diff is 0.
        post("/production/calculateCapacityMoq", "{\"factoryId\":\"T4F1\",\"startDate\":\"" + day(0) + "\"}")
                .andExpect(jsonPath("$.factoryName").value("T4一厂")).andExpect(jsonPath("$.planDiffs[0].diff").value(0.0))
                .andExpect(jsonPath("$.classDiffs[0].diff").value(600.0)).andExpect(jsonPath("$.classDiffs[1].diff").value(-22000.0));
    }

    @Test
    public void batchCountIsCountedAnewFromEachStartBatch() throws Exception {
        // Only T4K1's forecast of 70 on day 3 is kept, so a single requirement drives the batch
        // choice.
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T4%' AND guid <> 'T4D3'");
        // The batch config for T4K1 and class T4C1 exists only while the sum runs and is deleted
        // before calculate.
        jdbc.update("REPLACE INTO t_cust_batch_config (cguid, custId, podMatClassId, batchNum) VALUES ('T4BC1','T4K1','T4C1',1)");
        sum().andExpect(jsonPath("$.status").value(200));
        jdbc.update("DELETE FROM t_cust_batch_config WHERE cguid = 'T4BC1'");
        // 70 wanted on day 3; the older batch of 10 cannot cover it alone, the batch of 100 can
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, canUseQty, iqty) VALUES ('T4M1','T4S1',?,?,10,10),('T4M1','T4S1',?,?,100,100)",
                ymd(1), day(1), ymd(2), day(2));
        jdbc.update("INSERT INTO t_pro_factory_allot_calendar (id, factoryid, storeinid, storeoutid, matclassid, arrivetime) VALUES ('T4AC1','T4F1','T4S1','T4MAIN','T4C1',?)", day(1));
        post("/production/calculate?beginDate=" + day(0) + "&endDate=" + day(6), "[\"T4F1\"]").andExpect(jsonPath("$.status").value(200));
        // All 70 are taken from the batch of 100 named ymd(2), and nothing is left to produce on
        // day 2.
        assertEquals(0, new BigDecimal(70).compareTo(jdbc.queryForObject("SELECT COALESCE(SUM(occupyNum), 0) FROM t_production_plan_occupy WHERE factoryId = 'T4F1' AND batchName = ?", BigDecimal.class, ymd(2))));
        assertEquals(0, BigDecimal.ZERO.compareTo(jdbc.queryForObject("SELECT planQty FROM t_production_plan WHERE factoryId = 'T4F1' AND DATE(productDay) = ?", BigDecimal.class, day(2))));
    }

    @Test
    public void grossRequirementPerCustomer() throws Exception {
        // For T4K1 with pickups on days 2–3, two rows come back in pickup order, 20 then 70, each
        // carrying the customer and factory names.
        mvc.perform(get("/requirement/getDetail").param("storeId", "T4S1").param("productLine", "T4F1").param("customerIds", "T4K1")
                .param("pickupDateBegin", day(2)).param("pickupDateEnd", day(3)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].predictNum").value(20.0))
                .andExpect(jsonPath("$[1].predictNum").value(70.0)).andExpect(jsonPath("$[0].customerName").value("T4散客"))
                .andExpect(jsonPath("$[0].factoryName").value("T4一厂"));
    }
}
