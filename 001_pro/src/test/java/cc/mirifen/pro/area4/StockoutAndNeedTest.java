/*
 * Integration tests for the stockout estimate and purchase need endpoints, run through MockMvc
 * against the database set up by ProTestBase. Before each test, data() loads master data, signs
 * in, deletes rows keyed with a T4 prefix and inserts four forecast rows for material T4M1. Each
 * test then adds plans or dispatch orders and calls a sum endpoint to rebuild the aggregates. It
 * checks the result either in the JSON of a list endpoint or by reading the aggregate columns back
 * through JDBC.
 */
package cc.mirifen.pro.area4;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import static cc.mirifen.pro.area4.Area4Data.*;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Stockout estimate (/PlanStockout/*) and purchase need (/PlanNeed/*). */
public class StockoutAndNeedTest extends ProTestBase {
    /**
     * Token from signIn(), sent as the token header on the sum and update calls; the findList
     * calls here are sent without it.
     */
    private String token;

    @Before
    public void data() {
        master(jdbc);
        token = signIn();
        jdbc.update("DELETE FROM t_pro_material_plan WHERE factoryid LIKE 'T4%'");
        // Forecast rows with a null freshness are deleted as well, because the stockout test
        // inserts one to force a failure and it must not carry into the next test.
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T4%' OR freshness IS NULL");
        jdbc.update("DELETE FROM t_sa_dispatch_order_detail WHERE cguid LIKE 'T4%'");
        jdbc.update("DELETE FROM t_pro_predict_sum WHERE storeid LIKE 'T4%'");
        // The quantities 15, 20, 70 and 10 are what the assertions add up; for example, the two
        // day-2 rows give the day-2 need sum of 15 + 20 = 35.
        predict(jdbc, "T4D1", "T4B1", "T4M1", 2, 15, 2);
        predict(jdbc, "T4D2", "T4K1", "T4M1", 2, 20, 2);
        predict(jdbc, "T4D3", "T4K1", "T4M1", 3, 70, 2);
        predict(jdbc, "T4D4", "T4B1", "T4M1", 4, 10, 1);
    }

    /**
     * Reads one aggregate column for store T4S1, material and day offset. The column name is
     * joined into the SQL, so only fixed names from the tests are passed. Spring's queryForObject
     * throws unless exactly one row matches.
     */
    private int need(String mat, int day, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM t_pro_predict_sum WHERE storeid = 'T4S1' AND matid = ? AND pickupdate = ?", Integer.class, mat, ymd(day));
    }

    @Test
    public void stockoutTakesToBThenToCForecastsOfEachBatchWindow() throws Exception {
        // Plan quantities 25 and 60 are the stock of the two batches: 15 + 20 − 25 gives the first
        // stockout of −10, and 10 + 70 − 60 gives −20.
        plan(jdbc, "T4P1", "T4M1", 1, 25, 2, "system");
        plan(jdbc, "T4P2", "T4M1", 2, 60, 2, "system");
        mvc.perform(get("/PlanStockout/sum").header("token", token)).andExpect(jsonPath("$.status").value(200));
        // batch d+1 (pickups d+1..d+2): ToB 15, ToC 20 of which 10 beyond the stock; batch d+2 (d+3..d+4): ToB 10, ToC 70
        mvc.perform(get("/PlanStockout/findList").param("page", "1").param("rows", "10").param("factoryIds", "T4F1"))
                .andExpect(jsonPath("$.rows[0].tobNum").value(15.0)).andExpect(jsonPath("$.rows[0].tocNum").value(20.0))
                .andExpect(jsonPath("$.rows[0].stockout").value(-10.0)).andExpect(jsonPath("$.rows[1].tobNum").value(10.0))
                .andExpect(jsonPath("$.rows[1].stockout").value(-20.0)).andExpect(jsonPath("$.rows[1].creater").value("Tester"));
        // A forecast for a second material with a null last argument makes the next sum fail with
        // status 500 and a message containing the expected text.
        predict(jdbc, "T4D5", "T4K1", "T4M2", 2, 1, null);
        mvc.perform(get("/PlanStockout/sum").header("token", token)).andExpect(jsonPath("$.status").value(500))
                .andExpect(jsonPath("$.message").value(containsString("T4蛋糕")));
    }

    @Test
    public void needSumsForecastsAndOrdersWithTheirWeights() throws Exception {
        // Three orders. One is day 2, 8 units, status 0. One is day 3, 4 units, status 1, no batch
        // name. One is day 3, 6 units, status 1, batch B. Only the first counts as unaudited (8),
        // and only the second as unoccupied (4).
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, ccustomerid, storeid, matid, pickupdate, iqty, freshness, istatus, cbatchname) VALUES "
                + "('T4O1','T4K1','T4S1','T4M1',?,8,2,0,NULL),('T4O2','T4B1','T4S1','T4M1',?,4,2,1,NULL),('T4O3','T4B1','T4S1','T4M1',?,6,2,1,'B')", ymd(2), ymd(3), ymd(3));
        mvc.perform(get("/PlanNeed/sum").header("token", token)).andExpect(jsonPath("$.status").value(200));
        // 35 is the two day-2 forecasts, 15 + 20; the unaudited 8 units are held apart in
        // noAuditNum until weights are applied.
        assertEquals(35, need("T4M1", 2, "needsum"));
        assertEquals(8, need("T4M1", 2, "noAuditNum"));
        assertEquals(4, need("T4M1", 3, "noOccupyNum"));
        // This lookup has no store filter, so it relies on there being exactly one day-2 sum row
        // for T4M1.
        String guid = jdbc.queryForObject("SELECT guid FROM t_pro_predict_sum WHERE matid = 'T4M1' AND pickupdate = ?", String.class, ymd(2));
        mvc.perform(post("/PlanNeed/updateNoAuditNum").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"cguids\":[\"" + guid + "\"],\"predictAdd\":1.1,\"noAuditAdd\":1}")).andExpect(jsonPath("$.status").value(200));
        // 35 x 1.1 + 8 x 1 = 46.5, kept whole; the weights survive a rebuild
        assertEquals(46, need("T4M1", 2, "needsum"));
        mvc.perform(get("/PlanNeed/sum").header("token", token));
        assertEquals(46, need("T4M1", 2, "needsum"));
        // The purchaser is changed on the material itself, so findList must show the value from
        // t_material at read time.
        jdbc.update("UPDATE t_material SET ipurchasename = 'T4P2' WHERE cguid = 'T4M1'");
        // The store filter and a one-day range (day 2 to day 2) must narrow the list to the single
        // day-2 row.
        mvc.perform(get("/PlanNeed/findList").param("page", "1").param("rows", "10").param("storeIds", "T4S1").param("startDate", day(2)).param("endDate", day(2)))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].matName").value("T4吐司"))
                .andExpect(jsonPath("$.rows[0].ipurchasename").value("T4P2")).andExpect(jsonPath("$.rows[0].planningtypename").value("P1"))
                .andExpect(jsonPath("$.rows[0].needsum").value(46));
    }
}
