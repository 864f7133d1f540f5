/*
 * Covers the /GetEdbData jobs that rebuild t_pro_store_material. getEdbData builds stock from the
 * ledger t_account_excel minus dispatched quantities, converts through the BOM and archives past
 * forecasts. getAllMatnAndProMat and getAllMatnAndProMatNew add stock from in-transit allotments,
 * allot orders and production plans. data clears the Redis keys named after these jobs and seeds a
 * ledger for store T2RS1: 15 units of T2RM1 batch B1 produced three days ago and 6 of T2RM2 batch
 * B2 produced twenty days ago. stock fetches one store row by material and batch.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Stock rebuild from the ledger and in-transit / in-production sync: /GetEdbData/*. */
public class StockRebuildTest extends ProTestBase {
    /**
     * Dispatch pickup dates and plan-date batch names use this compact form, while ledger
     * production dates use the ISO form from LocalDate.toString.
     */
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private final LocalDate today = LocalDate.now();

    @Before
    public void data() {
        // A leftover _getEdbDatas value makes getEdbData answer 500, as
        // runLockRefusesASecondRunUntilCleared shows, so the keys are cleared before every test.
        redis.delete("_getEdbDatas");
        redis.delete("_getEdbDatasgetAllMatnAndProMat");
        redis.delete("_getEdbDatasgetAllMatnAndProMatNew");
        jdbc.update("DELETE FROM t_account_excel WHERE cwarehouseid LIKE 'T2R%'");
        // This removes every audited dispatch line that carries a batch, not only T2R ones, so no
        // other dispatch line is deducted from this ledger.
        jdbc.update("DELETE FROM t_sa_dispatch_order_detail WHERE istatus = 1 AND cbatchname IS NOT NULL");
        jdbc.update("DELETE FROM t_store_mat_bom WHERE cguid LIKE 'T2R%'");
        // The two B1 rows add up to 10 + 5 = 15, which the no-dispatch test expects unchanged.
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, iqty) VALUES "
                + "('T2RM1','T2RS1','B1',?,10),('T2RM1','T2RS1','B1',?,5),('T2RM2','T2RS1','B2',?,6)",
                today.minusDays(3).toString(), today.minusDays(3).toString(), today.minusDays(20).toString());
    }

    private Map<String, Object> stock(String mat, String batch) {
        // queryForMap throws unless exactly one row matches, so each assertion also proves that
        // the row is not duplicated.
        return jdbc.queryForMap("SELECT * FROM t_pro_store_material WHERE storeid='T2RS1' AND matid=? AND cbatchname=?", mat, batch);
    }

    @Test
    public void rebuildDeductsDispatchConvertsByBomAndArchivesOldForecasts() throws Exception {
        // Today's audited dispatch of 4 from B1 should leave 15 - 4 = 11.
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, storeid, matid, pickupdate, iqty, istatus, cbatchname, dproductdate) VALUES "
                + "('T2RD1','T2RS1','T2RM1',?,4,1,'B1',?)", today.format(YMD), today.minusDays(3).toString());
        // T2RM1 is made from parent T2RM2 at 2 per unit with fresh bounds 10 and 30. The
        // 20-day-old B2 batch lies between those bounds, and the test expects its 6 to appear as
        // 12 of T2RM1 under B2 with datatpye 2 and no T2RM2 row left.
        jdbc.update("INSERT INTO t_store_mat_bom (cguid, matIdParent, matId, num, freshStart, freshEnd) VALUES ('T2RB1','T2RM2','T2RM1',2,10,30)");
        // Any earlier history row is removed so that the later count of 1 comes from this run
        // alone.
        jdbc.update("DELETE FROM t_pro_predict_detail_history WHERE guid = 'T2RP1'");
        // This forecast has a pickup date in the past, so the rebuild should move it to history.
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, bctid, storeid, matid, pickupdate, shipments) VALUES ('T2RP1','T2RC1','T2RS1','T2RM1','20200101',3)");

        mvc.perform(get("/GetEdbData/getEdbData")).andExpect(jsonPath("$.status").value(200));

        assertEquals(11, stock("T2RM1", "B1").get("edbinitialnum"));
        assertEquals(11, stock("T2RM1", "B1").get("initialnum"));
        Map<String, Object> converted = stock("T2RM1", "B2");
        assertEquals(12, converted.get("edbinitialnum"));
        assertEquals(12, converted.get("transformNum"));
        assertEquals(2, converted.get("datatpye"));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_store_material WHERE matid='T2RM2'", Integer.class));
        // the archive runs on its own thread: wait until it has nothing left to move
        String left = "SELECT (SELECT COUNT(*) FROM t_pro_predict_detail WHERE pickupdate < DATE_FORMAT(CURDATE(), '%Y%m%d'))"
                + " + (SELECT COUNT(*) FROM t_pro_predict_sum WHERE pickupdate < DATE_FORMAT(CURDATE(), '%Y%m%d'))";
        // Polls at most 100 times at 100 ms, roughly 10 seconds, until no detail or sum row with a
        // past pickup date remains. The assertions after the loop still fail if the archive has
        // not finished by then.
        for (int i = 0; i < 100 && jdbc.queryForObject(left, Integer.class) > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_predict_detail WHERE guid='T2RP1'", Integer.class));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_predict_detail_history WHERE guid='T2RP1'", Integer.class));
    }

    @Test
    public void rebuildWithoutAnyDispatchKeepsTheLedgerStock() throws Exception {
        mvc.perform(get("/GetEdbData/getEdbData")).andExpect(jsonPath("$.status").value(200));
        // Without any dispatch, the merged ledger amount of 10 + 5 stays 15.
        assertEquals(15, stock("T2RM1", "B1").get("edbinitialnum"));
    }

    @Test
    public void syncAddsInTransitAndInProduction() throws Exception {
        // Every stock row is deleted, so the final count for T2RS1 covers only rows written by the
        // two sync calls.
        jdbc.update("DELETE FROM t_pro_store_material");
        jdbc.update("DELETE FROM t_ic_allot WHERE cguid LIKE 'T2R%'");
        jdbc.update("DELETE FROM t_ic_allot_detail WHERE cguid LIKE 'T2R%'");
        jdbc.update("DELETE FROM t_allot_order WHERE cguid LIKE 'T2R%'");
        jdbc.update("DELETE FROM t_allot_order_detail WHERE cguid LIKE 'T2R%'");
        jdbc.update("DELETE FROM t_pro_material_plan WHERE storeid = 'T2RS1'");
        String batch = today.format(YMD);
        jdbc.update("INSERT INTO t_ic_allot (cguid, storeinid) VALUES ('T2RA1','T2RS1')");
        // In transit, T2RM1 has 10 sent and 3 received, leaving 7 open. T2RM2 has all 5 received,
        // so it adds nothing under today's batch.
        jdbc.update("INSERT INTO t_ic_allot_detail (cguid, callotid, cmatid, iqty, ireceivedqty, cbatchname) VALUES "
                + "('T2RA1','T2RA1','T2RM1',10,3,?),('T2RA2','T2RA1','T2RM2',5,5,?)", batch, batch);
        // An allot order dated tomorrow brings 6 of T2RM2 batch B9 into T2RS1. Only
        // getAllMatnAndProMatNew is expected to pick it up.
        jdbc.update("INSERT INTO t_allot_order (cguid, allotDate, storeIdIn) VALUES ('T2RO1',?,'T2RS1')", today.plusDays(1).toString());
        jdbc.update("INSERT INTO t_allot_order_detail (cguid, allotOrderId, matId, qty, cbatchname, productTime) VALUES ('T2RO1','T2RO1','T2RM2',6,'B9',?)", today.toString());
        // The production plan has 10 planned and 2 finished, so 8 is expected under the plan date
        // as batch name, with datatpye 1.
        jdbc.update("INSERT INTO t_pro_material_plan (id, planid, actuallyfinishnum, storeid, matid, pantime, panstatus, plannum) VALUES ('T2RL1','T2RL1',2,'T2RS1','T2RM1',?,2,10)",
                today.plusDays(2).format(YMD));

        mvc.perform(get("/GetEdbData/getAllMatnAndProMat")).andExpect(jsonPath("$.status").value(200));
        assertEquals(7, stock("T2RM1", batch).get("edbinitialnum"));
        assertEquals(0, stock("T2RM1", batch).get("datatpye"));
        assertEquals(8, stock("T2RM1", today.plusDays(2).format(YMD)).get("edbinitialnum"));
        assertEquals(1, stock("T2RM1", today.plusDays(2).format(YMD)).get("datatpye"));

        mvc.perform(get("/GetEdbData/getAllMatnAndProMatNew")).andExpect(jsonPath("$.status").value(200));
        assertEquals(6, stock("T2RM2", "B9").get("edbinitialnum"));
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_store_material WHERE storeid='T2RS1'", Integer.class));
    }

    @Test
    public void runLockRefusesASecondRunUntilCleared() throws Exception {
        // Presetting the key to "false" makes getEdbData refuse with 500 until
        // removeEdbDataReidsLock clears it.
        redis.opsForValue().set("_getEdbDatas", "false");
        mvc.perform(get("/GetEdbData/getEdbData")).andExpect(jsonPath("$.status").value(500));
        mvc.perform(get("/GetEdbData/removeEdbDataReidsLock")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/GetEdbData/getEdbData")).andExpect(jsonPath("$.status").value(200));
    }
}
