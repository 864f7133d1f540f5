/*
 * Covers the flexible material plan on t_pro_material_plan: saving, modifying and deleting rows,
 * issuing and cancelling, finishing into store with a stock-in bill, building plans from summed
 * need and stock, mail contents and the change log. Setup reseeds master data, signs in and clears
 * the T4 rows of the plan, log, occupy, store-stock, mail-BOM and output tables. The tests expect
 * panstatus to go 1 when saved, 2 when issued, and 3 when finished; cancelling an issue brings it
 * back to 1. planSum reads t_pro_predict_sum and t_pro_store_material, takes stock first, adds
 * safety stock and rounds up to the material's round quantity.
 */
package cc.mirifen.pro.area4;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.Map;

import static cc.mirifen.pro.area4.Area4Data.*;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Flexible production plan: /ProPlan/* and /plan/crateProPlanMailContent. */
public class FlexiblePlanTest extends ProTestBase {
    private String token;

    @Before
    public void data() {
        master(jdbc);
        token = signIn();
        for (String t : new String[]{"t_pro_material_plan", "t_pro_material_plan_log", "t_pro_store_occupy_relation"}) {
            jdbc.update("DELETE FROM " + t + " WHERE factoryid LIKE 'T4%'");
        }
        jdbc.update("DELETE FROM t_pro_store_material WHERE storeid LIKE 'T4%'");
        jdbc.update("DELETE FROM t_pro_mail_bom WHERE cguid LIKE 'T4%'");
        // Output headers are found through their detail rows, so this delete must run before the
        // detail rows are removed; in the other order the headers could no longer be found.
        jdbc.update("DELETE FROM t_output WHERE cguid IN (SELECT coutputid FROM t_output_detail WHERE mat_id LIKE 'T4%')");
        jdbc.update("DELETE FROM t_output_detail WHERE mat_id LIKE 'T4%'");
    }

    /**
     * Expects exactly one plan per material and day for T4F1; queryForMap throws on none or
     * several.
     */
    private Map<String, Object> row(String matid, int day) {
        return jdbc.queryForMap("SELECT * FROM t_pro_material_plan WHERE factoryid = 'T4F1' AND matid = ? AND pantime = ?", matid, ymd(day));
    }

    /**
     * Lets the JSON be written with single quotes inside Java strings; a value containing an
     * apostrophe would be turned into a quote as well.
     */
    private String body(String json) {
        return json.replace('\'', '"');
    }

    @Test
    public void saveListIssueAndCancel() throws Exception {
        // Both rows are saved with panstatus 1 and the signed-in user as creator, as the next
        // assertions check.
        mvc.perform(post("/ProPlan/upDateList").header("token", token).contentType(MediaType.APPLICATION_JSON).content(body(
                "{'add':[{'matid':'T4M1','factoryid':'T4F1','storeid':'T4S1','pantime':'" + day(1) + "','plannum':100,'source':'user'},"
                        + "{'matid':'T4M2','factoryid':'T4F1','storeid':'T4S1','pantime':'" + day(2) + "','plannum':60,'source':'user'}]}")))
                .andExpect(jsonPath("$.status").value(200));
        Map<String, Object> m1 = row("T4M1", 1);
        assertEquals(1, m1.get("panstatus"));
        assertEquals("Tester", m1.get("creator"));
        String m2 = (String) row("T4M2", 2).get("planid");
        // One call can both modify a row found by planid and delete another by planid; afterwards
        // one row with plannum 120 remains.
        mvc.perform(post("/ProPlan/upDateList").header("token", token).contentType(MediaType.APPLICATION_JSON).content(body(
                "{'modify':[{'planid':'" + m1.get("planid") + "','matid':'T4M1','factoryid':'T4F1','pantime':'" + day(1) + "','plannum':120,'source':'user'}],'del':['" + m2 + "']}")))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(120, row("T4M1", 1).get("plannum"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_material_plan WHERE factoryid = 'T4F1'", Integer.class).intValue());
        mvc.perform(get("/ProPlan/findPage").param("page", "1").param("rows", "10").param("factoryid", "T4F1"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].matname").value("T4吐司"))
                .andExpect(jsonPath("$.rows[0].matpodclassName").value("T4面包")).andExpect(jsonPath("$.rows[0].factoryname").value("T4一厂"));

        // Without a factoryid, issuing is refused with a message asking for a factory.
        mvc.perform(get("/ProPlan/issuedUpdateList").header("token", token)).andExpect(jsonPath("$.message").value("请选择要下达的厂"));
        // Issuing moves the row to panstatus 2 and copies its plannum of 120 into the log table.
        mvc.perform(get("/ProPlan/issuedUpdateList").header("token", token).param("factoryid", "T4F1")).andExpect(jsonPath("$.status").value(200));
        assertEquals(2, row("T4M1", 1).get("panstatus"));
        assertEquals(120, jdbc.queryForObject("SELECT plannum FROM t_pro_material_plan_log WHERE factoryid = 'T4F1'", Integer.class).intValue());
        mvc.perform(get("/ProPlan/checkPlanSum")).andExpect(jsonPath("$.status").value(500));
        // Cancelling the issue sets the row back to panstatus 1.
        mvc.perform(get("/ProPlan/cancelIssuedUpdateList").header("token", token).param("factoryid", "T4F1")).andExpect(jsonPath("$.status").value(200));
        assertEquals(1, row("T4M1", 1).get("panstatus"));
    }

    @Test
    public void finishIntoStoreSendsTheStockInBill() throws Exception {
        // Both plans start as issued (status 2), which is the state this test finishes from.
        plan(jdbc, "T4P1", "T4M1", 1, 100, 2, "user");
        plan(jdbc, "T4P2", "T4M2", 1, 30, 2, "user");
        String json = body("{'modify':[{'planid':'T4P1','matid':'T4M1','storeid':'T4S1','actuallyfinishnum':90},{'planid':'T4P2','matid':'T4M2','storeid':'T4S1','actuallyfinishnum':30}]}");
        // Finishing sets panstatus 3, stores the actual quantity and writes a stock-in bill whose
        // detail carries 90 in the material's unit BOX.
        mvc.perform(post("/ProPlan/finishInToStoreUpdateList").header("token", token).contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(3, row("T4M1", 1).get("panstatus"));
        assertEquals(90, row("T4M1", 1).get("actuallyfinishnum"));
        Map<String, Object> bill = jdbc.queryForMap("SELECT o.cBillCode, d.iQty, d.unit_id FROM t_output_detail d JOIN t_output o ON o.cguid = d.coutputid "
                + "WHERE d.mat_id = 'T4M1' ORDER BY o.dDate DESC LIMIT 1");
        assertEquals(90, ((Number) bill.get("iQty")).intValue());
        assertEquals("BOX", bill.get("unit_id"));
        // Sending the same finish again writes another bill, so T4M2 ends up with two distinct
        // bill codes.
        mvc.perform(post("/ProPlan/finishInToStoreUpdateList").header("token", token).contentType(MediaType.APPLICATION_JSON).content(json));
        // the code spent on the first bill is used up, so the second bill gets the next one
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(DISTINCT o.cBillCode) FROM t_output o JOIN t_output_detail d ON o.cguid = d.coutputid WHERE d.mat_id = 'T4M2'", Integer.class).intValue());

        // the warehouse cannot store the bill: the plan is not finished either
        plan(jdbc, "T4P3", "T4M1", 2, 50, 2, "user");
        // Moving the detail table away makes writing the bill fail; the finally block restores it
        // so later tests still have the table even when the assertion fails.
        jdbc.execute("RENAME TABLE t_output_detail TO t_output_detail_away");
        try {
            mvc.perform(post("/ProPlan/finishInToStoreUpdateList").header("token", token).contentType(MediaType.APPLICATION_JSON)
                    .content(body("{'modify':[{'planid':'T4P3','matid':'T4M1','storeid':'T4S1','actuallyfinishnum':50}]}")))
                    .andExpect(jsonPath("$.status").value(500));
        } finally {
            jdbc.execute("RENAME TABLE t_output_detail_away TO t_output_detail");
        }
        // The plan stays at status 2, so a failed bill does not leave the plan marked finished.
        assertEquals(2, row("T4M1", 2).get("panstatus"));
    }

    @Test
    public void planSumBuildsPlansFromNeedAndStock() throws Exception {
        // Clears every row of t_pro_predict_sum, not just T4 rows, so only the needs inserted next
        // are summed.
        jdbc.update("DELETE FROM t_pro_predict_sum");
        // Needs of 50 on day 2, 30 on day 3 and 20 on day 4 for T4M1.
        jdbc.update("INSERT INTO t_pro_predict_sum (guid, storeid, matid, pickupdate, freshness, needsum) VALUES "
                + "('T4G1','T4S1','T4M1',?,2,50),('T4G2','T4S1','T4M1',?,2,30),('T4G3','T4S1','T4M1',?,1,20)", ymd(2), ymd(3), ymd(4));
        // 40 units of T4M1 in stock, which planSum should use up entirely.
        jdbc.update("INSERT INTO t_pro_store_material (id, tpsmid, storeid, matid, prodtime, initialnum, surplusnum, datatpye) VALUES ('T4SM1','T4SM1','T4S1','T4M1',?,40,0,1)", day(0));
        // T4F2 has no calendar rows, so planSum answers that the production calendar is empty.
        mvc.perform(post("/ProPlan/planSum").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T4F2\"]"))
                .andExpect(jsonPath("$.message").value("排产日历为空"));
        mvc.perform(post("/ProPlan/planSum").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T4F1\"]"))
                .andExpect(jsonPath("$.status").value(200));
        // day 1: need 50, 40 from stock, net 10 + safety 5 rounded up to the round quantity 10
        Map<String, Object> p1 = row("T4M1", 1);
        assertEquals(50, p1.get("grossrequirement"));
        assertEquals(10, p1.get("netrequirement"));
        assertEquals(20, p1.get("plannum"));
        assertEquals("system", p1.get("source"));
        // Day 2 covers pickups on days 3–4: 30 + 20 = 50, with no stock left, plus the safety
        // stock of 5 gives 55, rounded up to 60.
        assertEquals(60, row("T4M1", 2).get("plannum"));
        // The stock row's surplus drops to 0 once its 40 are taken for day 1.
        assertEquals(0, jdbc.queryForObject("SELECT surplusnum FROM t_pro_store_material WHERE id = 'T4SM1'", Integer.class).intValue());
        // The occupy listing pairs the 40 taken from stock with 10 still needed.
        mvc.perform(get("/ProPlan/findStoreOccupyNum").param("storeid", "T4S1").param("proDateTime", day(1)))
                .andExpect(jsonPath("$.rows[?(@.occupynum == 40)].surplusneedsumAll").value(10));
    }

    @Test
    public void planSumRoundsUpOnlyWhatIsShort() throws Exception {
        jdbc.update("DELETE FROM t_pro_predict_sum");
        // Safety stock 0 for T4M1 and round quantity 0 for T4M2 isolate the rounding rule checked
        // below.
        jdbc.update("UPDATE t_material_prod SET isafetystock = 0 WHERE cguid = 'T4M1'");
        jdbc.update("UPDATE t_material SET numround = '0' WHERE cguid = 'T4M2'");
        jdbc.update("INSERT INTO t_pro_predict_sum (guid, storeid, matid, pickupdate, freshness, needsum) VALUES "
                + "('T4G1','T4S1','T4M1',?,2,50),('T4G2','T4S1','T4M2',?,2,7)", ymd(2), ymd(2));
        jdbc.update("INSERT INTO t_pro_store_material (id, tpsmid, storeid, matid, prodtime, initialnum, surplusnum, datatpye) VALUES ('T4SM1','T4SM1','T4S1','T4M1',?,40,0,1)", day(0));
        mvc.perform(post("/ProPlan/planSum").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T4F1\"]"))
                .andExpect(jsonPath("$.status").value(200));
        // 50 less 40 in stock is already a multiple of the round quantity 10; a round quantity of 0 leaves 7 as it is
        assertEquals(10, row("T4M1", 1).get("plannum"));
        assertEquals(7, row("T4M2", 1).get("plannum"));
    }

    @Test
    public void mailsAndChangeLog() throws Exception {
        plan(jdbc, "T4P1", "T4M1", 1, 30, 2, "user");
        // The BOM gives T4M1 two children: T4M2 at 2 per unit and T4NONE, which has no material
        // row.
        jdbc.update("INSERT INTO t_pro_mail_bom (cguid, matParentId, matId, num) VALUES ('T4MB1','T4M1','T4M2',2),('T4MB2','T4M1','T4NONE',1)");
        // a single item with no material row is named 未知 instead of failing the mail
        mvc.perform(get("/ProPlan/crateProPlanMailContent")).andExpect(jsonPath("$.value").value(containsString("T4吐司 [30]")))
                .andExpect(jsonPath("$.value").value(containsString("T4蛋糕 [60]"))).andExpect(jsonPath("$.value").value(containsString("未知 [30]")));
        // 30 planned over a packing number of 10 gives 3 packages in the column named after the
        // day.
        mvc.perform(get("/plan/crateProPlanMailContent").param("factoryId", "T4F1").param("day", day(1)))
                .andExpect(jsonPath("$[0].matCode").value("T4MAT1")).andExpect(jsonPath("$[0]." + ymd(1) + "package").value(3));

        // Two log rows for the same plan: 200 yesterday and 500 today, compared by findLogCount.
        jdbc.update("INSERT INTO t_pro_material_plan_log (cguid, factoryid, matid, pantime, plannum, createtime) VALUES "
                + "('T4L1','T4F1','T4M1',?,200,NOW() - INTERVAL 1 DAY),('T4L2','T4F1','T4M1',?,500,NOW())", ymd(1), ymd(1));
        // 500 x 400 g this time against 200 x 400 g last time: 0.12 t more, 120000/135 boxes rounded up
        mvc.perform(post("/ProPlan/findLogCount").contentType(MediaType.APPLICATION_JSON).content("[\"T4F1\"]"))
                .andExpect(jsonPath("$.value.main[0].thisTunnage").value(0.2)).andExpect(jsonPath("$.value.main[0].lastTunnage").value(0.08))
                .andExpect(jsonPath("$.value.main[0].diffBox").value(889));
        // Without a weight, the tonnage cannot be computed, and the call returns 500 with a
        // message naming the material.
        jdbc.update("UPDATE t_material_prod SET proWeight = NULL WHERE cguid = 'T4M1'");
        mvc.perform(post("/ProPlan/findLogCount").contentType(MediaType.APPLICATION_JSON).content("[\"T4F1\"]"))
                .andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("T4吐司")));
    }
}
