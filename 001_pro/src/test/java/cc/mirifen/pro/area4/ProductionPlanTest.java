/*
 * Covers the production plan endpoints on t_production_plan: saving and updating rows, duplicate
 * checks, listing, confirming with a log, tonnage comparison, mail package counts, stock-in
 * ratios, cancelling and deleting, plus the detail and occupy listings. Setup reseeds master data,
 * signs in and clears the T4 rows of the plan, log, detail, occupy and stock tables. Saved rows
 * start at status 0; confirm sets 1 and writes a log row per plan; cancel sets a plan back to 0.
 * Tonnage and package figures come from the plan quantity times proWeight in grams, or divided by
 * packingNum.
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

/** Production plan (/ProductionPlan/*), its details and occupy rows. */
public class ProductionPlanTest extends ProTestBase {
    private String token;

    @Before
    public void data() {
        master(jdbc);
        token = signIn();
        for (String t : new String[]{"t_production_plan", "t_production_plan_log", "t_production_plan_detail", "t_production_plan_occupy"}) {
            jdbc.update("DELETE FROM " + t + " WHERE factoryId LIKE 'T4%'");
        }
        jdbc.update("DELETE FROM t_account_excel WHERE cwarehouseid LIKE 'T4%'");
    }

    /**
     * Expects one plan per material for T4F1; queryForObject throws otherwise.
     */
    private String cguid(String mat) {
        return jdbc.queryForObject("SELECT cguid FROM t_production_plan WHERE factoryId = 'T4F1' AND materialId = ?", String.class, mat);
    }

    private int status(String mat) {
        return jdbc.queryForObject("SELECT status FROM t_production_plan WHERE cguid = ?", Integer.class, cguid(mat));
    }

    @Test
    public void saveConfirmCancelAndReport() throws Exception {
        String rows = "[{'factoryId':'T4F1','materialId':'T4M1','inStoreId':'T4MAIN','productDay':'" + day(1) + "','planQty':100,'realityPlanQty':100},"
                + "{'factoryId':'T4F1','materialId':'T4M2','inStoreId':'T4MAIN','productDay':'" + day(2) + "','planQty':50,'realityPlanQty':40}]";
        mvc.perform(post("/ProductionPlan/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON).content(rows.replace('\'', '"')))
                .andExpect(jsonPath("$.status").value(200));
        // A row without a cguid for an existing factory, material and day is rejected as a
        // duplicate instead of being added.
        mvc.perform(post("/ProductionPlan/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content(("[{'factoryId':'T4F1','materialId':'T4M1','productDay':'" + day(1) + "','realityPlanQty':7}]").replace('\'', '"')))
                .andExpect(jsonPath("$.message").value(containsString("数据存在重复")));
        // With the row's cguid, the same key updates realityPlanQty to 120.
        mvc.perform(post("/ProductionPlan/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content(("[{'cguid':'" + cguid("T4M1") + "','factoryId':'T4F1','materialId':'T4M1','productDay':'" + day(1) + "','realityPlanQty':120}]").replace('\'', '"')))
                .andExpect(jsonPath("$.status").value(200));
        // Status 0 lists the unconfirmed plans, with T4M1 first and T4M2 second.
        mvc.perform(get("/ProductionPlan/findList").param("page", "1").param("rows", "10").param("factoryIds", "T4F1").param("statuss", "0"))
                .andExpect(jsonPath("$.rows[0].realityPlanQty").value(120.0)).andExpect(jsonPath("$.rows[0].matName").value("T4吐司"))
                .andExpect(jsonPath("$.rows[1].productMatClassName").value("T4面包"));

        // Yesterday's log row of 100 is the earlier value that findLogCount compares against.
        jdbc.update("INSERT INTO t_production_plan_log (cguid, factoryId, materialId, productDay, planQty, createTime) VALUES ('T4LOG0','T4F1','T4M1',?,100,NOW() - INTERVAL 1 DAY)", day(1));
        mvc.perform(post("/ProductionPlan/confirm").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"factoryId\":\"T4F1\"}"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(1, status("T4M1"));
        // Confirm wrote one log row per plan today, two in all.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM t_production_plan_log WHERE factoryId = 'T4F1' AND createTime >= CURDATE()", Integer.class).intValue());
        // 120 x 400 g now against 100 x 400 g before
        mvc.perform(post("/ProductionPlan/findLogCount").contentType(MediaType.APPLICATION_JSON).content("[\"T4F1\"]"))
                .andExpect(jsonPath("$.value.main[0].thisTunnage").value(0.048)).andExpect(jsonPath("$.value.main[0].lastTunnage").value(0.04))
                .andExpect(jsonPath("$.value.main[1].thisTunnage").value(0.04));

        // 120 planned over a packing number of 10 gives 12 packages.
        mvc.perform(get("/ProductionPlan/crateProPlanMailContent").param("factoryId", "T4F1").param("day", day(1)))
                .andExpect(jsonPath("$[0].matCode").value("T4MAT1")).andExpect(jsonPath("$[0]." + day(1) + "package").value(12));
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, canUseQty, iqty) VALUES ('T4M1','T4MAIN',?,?,90,90)", ymd(1), day(1));
        // 90 in T4MAIN against 120 planned gives 75.00 %, and 120 × 400 g gives the 48000 plan
        // amount in the fourth row.
        mvc.perform(post("/ProductionPlan/buildPlanInstoreCount").contentType(MediaType.APPLICATION_JSON).content("{\"startDay\":\"" + day(1) + "\",\"days\":1,\"factoryIds\":[\"T4F1\"]}"))
                .andExpect(jsonPath("$.datas[0]." + day(1) + "Ratio").value("75.00 %")).andExpect(jsonPath("$.datas[2].factoryName").value("包装汇总"))
                .andExpect(jsonPath("$.datas[3]." + day(1) + "PlanNum").value(48000.0));

        // Only the listed id is cancelled: T4M2 goes back to 0 while T4M1 stays confirmed.
        mvc.perform(post("/ProductionPlan/cancel").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"ids\":[\"" + cguid("T4M2") + "\"]}"));
        assertEquals(0, status("T4M2"));
        assertEquals(1, status("T4M1"));
        mvc.perform(post("/ProductionPlan/deleteByIds").contentType(MediaType.APPLICATION_JSON).content("[\"" + cguid("T4M2") + "\"]"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM t_production_plan WHERE factoryId = 'T4F1'", Integer.class).intValue());
    }

    @Test
    public void detailAndOccupyLists() throws Exception {
        // T4PD2 has a quantity of 0, which the listing below filters out.
        jdbc.update("INSERT INTO t_production_plan_detail (cguid, factoryId, materialId, customerId, predictStoreId, inStoreId, dataType, pickupDate, productDay, productQty) VALUES "
                + "('T4PD1','T4F1','T4M1','T4B1','T4S1','T4MAIN','tob预测',?,?,10),('T4PD2','T4F1','T4M2','T4K1','T4S1','T4MAIN','toc预测',?,?,0)", day(2), day(1), day(2), day(1));
        // With biZero 0, only the row with quantity 10 is returned, with the customer and store
        // names joined in.
        mvc.perform(get("/ProductionPlanDetail/findList").param("factoryIds", "T4F1").param("pickupDateStart", day(2)).param("biZero", "0"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].custName").value("T4大客户"))
                .andExpect(jsonPath("$.rows[0].inStoreName").value("T4主仓"));
        // The rate travels in the parameter named status, and both listed ids get 0.5.
        mvc.perform(get("/ProductionPlanDetail/updateRate").param("ids", "T4PD1,T4PD2").param("status", "0.5")).andExpect(jsonPath("$.status").value(200));
        assertEquals(0.5, jdbc.queryForObject("SELECT rate FROM t_production_plan_detail WHERE cguid = 'T4PD2'", Double.class), 0.001);
        jdbc.update("INSERT INTO t_production_plan_occupy (cguid, factoryId, matId, custId, predictStoreId, storeId, type, sequence, occupyNum, freshnessEnd, productDate) VALUES "
                + "('T4OC1','T4F1','T4M1','T4B1','T4S1','T4S1','台账',1,5,2,?),('T4OC2','T4F1','T4M1','T4K1','T4S1','T4MAIN','在产',2,4,2,?)", day(1), day(1));
        // Filtering on T4K1 keeps only T4OC2, and its freshness comes from freshnessEnd 2.
        mvc.perform(get("/ProductionPlanOccupy/findList").param("factoryIds", "T4F1").param("custIds", "T4K1"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].type").value("在产"))
                .andExpect(jsonPath("$.rows[0].freshness").value(2)).andExpect(jsonPath("$.rows[0].matName").value("T4吐司"));
    }
}
