/*
 * Runs the inventory-balancing endpoints under /balanc against two stores with fixed ids, a main
 * store and a branch. It checks the match rows written to t_pro_balanc_einventory_relation, the
 * occupy numbers on stock rows, the Redis lock key and the freshness and support reports. Setup
 * clears the key _BalancStoreDatas and earlier T3 rows, then seeds stock at both stores, sales
 * lines, a forecast, calendar slots from main to branch and one allot bill line. The expected
 * quantities are traced from these seeds.
 */
package cc.mirifen.pro.area3;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static cc.mirifen.pro.area3.Area3Data.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Inventory balancing and freshness statistics: /balanc/*. The code keys its branches on these two store ids. */
public class BalancEinventoryTest extends ProTestBase {
    private static final String MAIN = "1562654189860032512";
    private static final String SH = "1572149560217702400";

    @Before
    public void data() {
        master(jdbc);
        // A leftover lock key would make einventory fail; the first test shows that a set key
        // gives status 500.
        redis.delete("_BalancStoreDatas");
        jdbc.update("REPLACE INTO t_warehouse (cguid, ccode, cname) VALUES (?,'T3JD1','T3京东北京仓'),(?,'T3JD2','T3京东上海仓')", MAIN, SH);
        jdbc.update("DELETE FROM t_pro_store_material");
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE freshness IS NULL OR guid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_sa_dispatch_order_detail WHERE cguid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_ic_allot_detail WHERE cguid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_ic_allot WHERE cguid LIKE 'T3%'");
        // The main store holds 100 of M1 from yesterday's batch; the branch holds 50 from a batch
        // two days old.
        stock(jdbc, "T3H1", MAIN, "T3M1", -1, 100);
        stock(jdbc, "T3H2", SH, "T3M1", -2, 50);
        // Every stock row starts with 77. The expected 50 and 30 after the run show that the value
        // is replaced, not added to.
        jdbc.update("UPDATE t_pro_store_material SET matchingoccupynum = 77");
        // Both sales lines are at the branch for pickup tomorrow: T3K1 at shop 00001 for 20, and
        // T3K2 at shop 99999 for 7. Only the first is expected to be matched.
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, cbillcode, ccustomerid, cshopcode, storeid, matid, pickupdate, iqty, freshness) VALUES "
                + "('T3SO1','T3XS1','T3K1','00001',?,'T3M1',?,20,5),('T3SO2','T3XS2','T3K2','99999',?,'T3M1',?,7,5)", SH, ymd(1), SH, ymd(1));
        // The forecast is 40 for T3K2 at the branch, with pickup in two days.
        predict(jdbc, "T3HP1", SH, "T3M1", "T3K2", 2, 40, 5);
        calendar(jdbc, "T3HC1", MAIN, SH, 0);
        calendar(jdbc, "T3HC2", MAIN, SH, 2);
        // The bill runs from main to branch with today's logistics date. Its line of 30 carries
        // yesterday's batch name, the same as the main store's stock row.
        jdbc.update("INSERT INTO t_ic_allot (cguid, storeoutid, storeinid, logisticsdate) VALUES ('T3HA1',?,?,?)", MAIN, SH, ymd(0));
        jdbc.update("INSERT INTO t_ic_allot_detail (cguid, callotid, cmatid, iqty, ireceivedqty, cbatchname) VALUES ('T3HAD1','T3HA1','T3M1',30,0,?)", ymd(-1));
    }

    /**
     * queryForObject needs exactly one row, so a foreign key matched twice or not at all fails
     * here.
     */
    private int relation(String foreignkey) {
        return jdbc.queryForObject("SELECT occupynum FROM t_pro_balanc_einventory_relation WHERE foreignkey = ?", Integer.class, foreignkey);
    }

    @Test
    public void balancingMatchesAllotSaleAndForecastThenLists() throws Exception {
        mvc.perform(get("/balanc/einventory").param("flag", "toMatDatasNew")).andExpect(jsonPath("$.status").value(200));
        // main store: today's allot bill line; branch store: own-shop sale first, then 30 of the 40 forecast
        assertEquals(30, relation("T3HAD1"));
        assertEquals(20, relation("T3SO1"));
        assertEquals(30, relation("T3HP1"));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_balanc_einventory_relation WHERE foreignkey = 'T3SO2'", Integer.class));
        Map<String, Object> branch = jdbc.queryForMap("SELECT * FROM t_pro_store_material WHERE tpsmid = 'T3H2'");
        // The branch's 50 is fully occupied (20 for the sale plus 30 for the forecast); the main
        // store has 30 of its 100 occupied, for the allot line.
        assertEquals(50, branch.get("matchingoccupynum"));
        assertEquals(30, (int) jdbc.queryForObject("SELECT matchingoccupynum FROM t_pro_store_material WHERE tpsmid = 'T3H1'", Integer.class));

        // Types 1 and 2 on the branch give its two matches, the sale and the forecast.
        mvc.perform(get("/balanc/findRelationData").param("page", "1").param("rows", "50").param("storeids", SH).param("types", "1,2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].storename").value("T3京东上海仓"))
                .andExpect(jsonPath("$.rows[0].balancTypeName").value("按品"));

        // The lock is stored as a JSON string "false", and with it present einventory is expected
        // to refuse the run.
        redis.opsForValue().set("_BalancStoreDatas", "\"false\"");
        mvc.perform(get("/balanc/einventory")).andExpect(jsonPath("$.status").value(500));
        mvc.perform(get("/balanc/removeBalancStoreDatasReidsLock")).andExpect(jsonPath("$.status").value(200));
        assertFalse(redis.hasKey("_BalancStoreDatas"));
    }

    @Test
    public void aNewerBatchTakesWhatTheOlderLeftOfTheForecast() throws Exception {
        // Adds a newer branch batch of 10 from yesterday, and a T3K2 order of 7 at shop 00001 for
        // pickup in two days.
        stock(jdbc, "T3H3", SH, "T3M1", -1, 10);
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, cbillcode, ccustomerid, cshopcode, storeid, matid, pickupdate, iqty, freshness) VALUES "
                + "('T3SO3','T3XS3','T3K2','00001',?,'T3M1',?,7,5)", SH, ymd(2));
        mvc.perform(get("/balanc/einventory").param("flag", "toMatDatasNew")).andExpect(jsonPath("$.status").value(200));
        // forecast 40 less the customer's 7 ordered is 33: 23 from the older batch after the orders, 10 from the newer one
        assertEquals(33, (int) jdbc.queryForObject("SELECT SUM(occupynum) FROM t_pro_balanc_einventory_relation WHERE foreignkey = 'T3HP1'", Integer.class));
    }

    @Test
    public void overdueReportLeavesWhatIsNotMatched() throws Exception {
        // Each store's leftover is picked out with a filter on storeId, so the order of the list
        // does not matter. The main store's 70 equals its 100 less the 30 of the allot line.
        mvc.perform(get("/balanc/balancEinventoryStoreOverdueGoods")).andExpect(jsonPath("$.status").value(200))
                .andExpect(jsonPath("$.value[?(@.storeId == '" + SH + "')].matNum").value(10))
                .andExpect(jsonPath("$.value[?(@.storeId == '" + MAIN + "')].matNum").value(70))
                .andExpect(jsonPath("$.value[0].goodsType").value(1));
    }

    @Test
    public void freshnessStatisticsRewritesSupportTables() throws Exception {
        // einventory without the flag runs before the statistics are read.
        mvc.perform(get("/balanc/einventory")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/balanc/freshnessStatisticsDomain2").param("page", "1").param("rows", "20").param("storeid", SH))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].freshess").value(5))
                .andExpect(jsonPath("$.rows[0].inStoreNum").value(50.0));
        // the batch support rows are written on a thread of their own
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_store_batch_support", Integer.class) == 0; i++) {
            Thread.sleep(100);
        }
        mvc.perform(get("/balanc/findStoreBatchSupport").param("page", "1").param("rows", "20").param("storeName", "T3京东上海"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].storeNum").value(50));
        // The matName filter is expected to return three rows, and the one flagged red shows 10 as
        // its forecast surplus.
        mvc.perform(get("/balanc/findSupportTheAmount").param("page", "1").param("rows", "20").param("matName", "T3鸡腿"))
                .andExpect(jsonPath("$.records").value(3))
                .andExpect(jsonPath("$.rows[?(@.columnRed == 'true')].predictSurplusNum").value(10));
        // no paging: the whole list as one page
        mvc.perform(get("/balanc/freshnessStatisticsDomain2").param("storeid", SH)).andExpect(jsonPath("$.records").value(1));
        // no store given: an empty grid
        mvc.perform(get("/balanc/freshnessStatisticsDomain2").param("page", "1").param("rows", "20")).andExpect(jsonPath("$.records").value(0));
    }
}
