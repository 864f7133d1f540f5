/*
 * Integration tests for the normal plan: Excel import and the switch page, the stock snapshot, the
 * weekly edit that yields production plans, and the per-factory calculation. data() inserts two
 * warehouses, one material, factory T5F with originType 2 and three cycle rows, then clears the
 * plan, production and snapshot tables. plan() writes t_normal_plan rows directly and xlsx()
 * builds upload files. All dates come from the mondays list, formatted by day(week).
 */
package cc.mirifen.pro.area5;

import cc.mirifen.pro.ProTestBase;
import cc.mirifen.pro.util.date.MyDateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Normal plan: import, switch page, store snapshot, week edit and the per-factory calculation.
 */
public class NormalPlanTest extends ProTestBase {
    /**
     * Dates indexed by week number. The tests use indexes 0 to 12, and derive a production day by
     * subtracting 14 days from index 3.
     */
    private final List<Date> mondays = MyDateUtil.getDates(1, 13L);

    /**
     * Formats mondays.get(week) as yyyy-MM-dd; an index past the list's end throws
     * IndexOutOfBoundsException.
     */
    private String day(int week) {
        return new SimpleDateFormat("yyyy-MM-dd").format(mondays.get(week));
    }

    @Before
    public void data() {
        jdbc.update("DELETE FROM t_warehouse WHERE cguid LIKE 'T5S%'");
        jdbc.update("INSERT INTO t_warehouse (cguid, ccode, cname) VALUES ('T5S1','T5S1','T5北京仓'),('T5S2','T5S2','T5上海仓')");
        jdbc.update("DELETE FROM t_material WHERE cguid = 'T5M'");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname) VALUES ('T5M','T5M','T5酸奶')");
        jdbc.update("DELETE FROM t_pro_factory WHERE id = 'T5F'");
        jdbc.update("INSERT INTO t_pro_factory (id, code, name, originType) VALUES ('T5F','T5F','T5一厂',2)");
        jdbc.update("DELETE FROM t_pro_factory_config_cycle WHERE parentid = 'T5F'");
        // T5S2 is delivered through T5S1; a cycle without a target store must not break the calculation
        jdbc.update("INSERT INTO t_pro_factory_config_cycle (id, parentid, storeid, toStoreId) VALUES ('T5Y1','T5F','T5S1','T5S1'),('T5Y2','T5F','T5S2','T5S1'),('T5Y3','T5F','T5S3',NULL)");
        jdbc.update("DELETE FROM t_normal_plan WHERE factoryId = 'T5F'");
        jdbc.update("DELETE FROM t_production_plan WHERE factoryId = 'T5F'");
        jdbc.update("DELETE FROM t_production_plan_sum WHERE factoryId = 'T5F'");
        // The whole snapshot table is cleared, since the snapshot test expects exactly the rows
        // rebuilt for T5M and the edit tests insert their own.
        jdbc.update("DELETE FROM t_normal_store");
        jdbc.update("DELETE FROM t_stock_safety WHERE matId = 'T5M'");
    }

    /**
     * The cguid joins factory, store, material, freshness end and the week date without dashes.
     * For store T5S1 with end 30, it reads T5F|T5S1|T5M|30| followed by the yyyyMMdd date.
     */
    private void plan(String store, int start, int end, int week, int allot) {
        jdbc.update("INSERT INTO t_normal_plan (cguid, factoryId, storeId, matId, freshnessStart, freshnessEnd, weekDate, allotNum) VALUES (?,?,?,?,?,?,?,?)",
                "T5F|" + store + "|T5M|" + end + "|" + day(week).replace("-", ""), "T5F", store, "T5M", start, end, day(week), allot);
    }

    @Test
    public void importedPlanShowsOnTheSwitchPage() throws Exception {
        // Two rows for the same day, factory, store and material split by freshness, 0 to 5 with
        // 100 and 6 to 10 with 50; together they make the 150 checked below.
        mvc.perform(fileUpload("/NormalPlan/importArrivalPlanExcel").file(xlsx(
                day(0) + "|T5一厂|T5北京仓|T5酸奶|0|5|100", day(0) + "|T5一厂|T5北京仓|T5酸奶|6|10|50")).header("token", signIn()))
                .andExpect(jsonPath("$.status").value(200));
        // Sent without a token. The single data row names an unknown factory and is reported as
        // row 2 because the header is row 1; the sum of 150 confirms nothing from this file was
        // saved.
        mvc.perform(fileUpload("/NormalPlan/importArrivalPlanExcel").file(xlsx(day(0) + "|T5二厂|T5北京仓|T5酸奶|0|5|100")))
                .andExpect(jsonPath("$.message").value("第2行数据错误：未找到生产厂（T5二厂）配置。\n"));
        assertEquals(150, jdbc.queryForObject("SELECT SUM(allotNum) FROM t_normal_plan WHERE factoryId = 'T5F'", BigDecimal.class).intValue());
        // A production sum row for the week 1 date with quantity 70 must appear under that date's
        // column in predictNums.
        jdbc.update("INSERT INTO t_production_plan_sum (cguid, factoryId, predictStoreId, inStoreId, materialId, freshness, pickupDate, quantity, operateDate) VALUES ('T5PS1','T5F','T5S1','T5S1','T5M',5,?,70,NOW())", day(1));
        // Switch page columns are named day plus the date without dashes.
        String col = "day" + day(0).replace("-", "");
        mvc.perform(post("/NormalPlan/findSwichHtml").contentType(MediaType.APPLICATION_JSON).content("{\"factoryId\":\"T5F\"}"))
                .andExpect(jsonPath("$.value.allotNums[0]." + col).value(100)).andExpect(jsonPath("$.value.allotNums[1]." + col).value(50))
                .andExpect(jsonPath("$.value.allotNums[0].storeName").value("T5北京仓"))
                .andExpect(jsonPath("$.value.predictNums[0].day" + day(1).replace("-", "")).value(70));
        // A body without factoryId is refused with the expected prompt message.
        mvc.perform(post("/NormalPlan/findSwichHtml").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.message").value("请选择厂"));
    }

    @Test
    public void storeSnapshotIsRebuiltFromStock() throws Exception {
        // T5S1 has 30 and 20 on the same product date, and T5S2 has 7. The rebuilt snapshot has
        // one row per store, with 30 + 20 = 50 for T5S1.
        jdbc.update("DELETE FROM t_account_excel WHERE cmatid = 'T5M'");
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, dproductdate, iqty) VALUES ('T5M','T5S1','2024-06-01',30),('T5M','T5S1','2024-06-01',20),('T5M','T5S2','2024-06-02',7)");
        mvc.perform(get("/NormalStore/createStoreDatas").header("token", signIn())).andExpect(jsonPath("$.status").value(200));
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT storeId, qtity, creater FROM t_normal_store WHERE matId = 'T5M' ORDER BY storeId");
        assertEquals(2, rows.size());
        assertEquals(50, ((BigDecimal) rows.get(0).get("qtity")).intValue());
        // With ORDER BY storeId, index 1 is T5S2; its creater is the signed-in user.
        assertEquals("Tester", rows.get(1).get("creater"));
    }

    /**
     * Week 3 edit for T5S1 with 40 and T5S2 with 80, both freshness 0 to 30, matching the rows the
     * edit tests insert through plan().
     */
    private String weekEdit() {
        return "{\"weekDate\":\"" + day(3) + "\",\"datas\":[{\"factoryId\":\"T5F\",\"storeId\":\"T5S1\",\"matId\":\"T5M\",\"freshnessStart\":0,\"freshnessEnd\":30,\"weekDate\":\"" + day(3)
                + "\",\"allotNum\":40},{\"factoryId\":\"T5F\",\"storeId\":\"T5S2\",\"matId\":\"T5M\",\"freshnessStart\":0,\"freshnessEnd\":30,\"weekDate\":\"" + day(3) + "\",\"allotNum\":80}]}";
    }

    @Test
    public void weekEditCoversABranchStoreFromItsMainStore() throws Exception {
        // Snapshot stock from two days ago: 500 at T5S1 and 5 at T5S2.
        jdbc.update("INSERT INTO t_normal_store (cguid, storeId, matId, proDate, qtity) VALUES ('T5N1','T5S1','T5M',CURDATE() - INTERVAL 2 DAY,500),('T5N2','T5S2','T5M',CURDATE() - INTERVAL 2 DAY,5)");
        plan("T5S1", 0, 30, 3, 40);
        plan("T5S2", 0, 30, 3, 80);
        String body = weekEdit();
        // Two identical runs must still leave a single production plan, so a rerun replaces rather
        // than adds.
        for (int run = 0; run < 2; run++) {
            mvc.perform(post("/NormalPlan/selectWeekDateSum").header("token", signIn()).contentType(MediaType.APPLICATION_JSON).content(body))
                    .andExpect(jsonPath("$.status").value(200));
        }
        // both stores' demand lands on the main store's plan: 40 + 5 from own stock, 75 from the main store
        List<Map<String, Object>> plans = jdbc.queryForList("SELECT * FROM t_production_plan WHERE factoryId = 'T5F' AND DATE(productDay) = ?",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(mondays.get(3).getTime() - 14 * 86400000L)));
        // quantity 120 is 40 + 80 for both stores together; 75 is T5S2's 80 less its own 5.
        assertEquals(1, plans.size());
        assertEquals("T5S1", plans.get(0).get("inStoreId"));
        assertEquals(120, ((BigDecimal) plans.get(0).get("quantity")).intValue());
        assertEquals(45, ((BigDecimal) plans.get(0).get("accountQty")).intValue());
        assertEquals(75, ((BigDecimal) plans.get(0).get("mainAccountQty")).intValue());
        assertNull(plans.get(0).get("planQty"));
        // An empty datas list is refused with the expected message; no token is sent.
        mvc.perform(post("/NormalPlan/selectWeekDateSum").contentType(MediaType.APPLICATION_JSON).content("{\"weekDate\":\"" + day(3) + "\",\"datas\":[]}"))
                .andExpect(jsonPath("$.message").value("要修改的数据不能为空"));
    }

    @Test
    public void weekEditCoversABranchStoreWithoutStockFromItsMainStore() throws Exception {
        // Only T5S1 has stock here, so all of T5S2's 80 must come from the main store.
        jdbc.update("INSERT INTO t_normal_store (cguid, storeId, matId, proDate, qtity) VALUES ('T5N1','T5S1','T5M',CURDATE() - INTERVAL 2 DAY,500)");
        plan("T5S1", 0, 30, 3, 40);
        plan("T5S2", 0, 30, 3, 80);
        mvc.perform(post("/NormalPlan/selectWeekDateSum").header("token", signIn()).contentType(MediaType.APPLICATION_JSON).content(weekEdit()))
                .andExpect(jsonPath("$.status").value(200));
        // queryForMap requires exactly one plan row on the day 14 days before week 3.
        Map<String, Object> plan = jdbc.queryForMap("SELECT * FROM t_production_plan WHERE factoryId = 'T5F' AND DATE(productDay) = ?",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(mondays.get(3).getTime() - 14 * 86400000L)));
        assertEquals(40, ((BigDecimal) plan.get("accountQty")).intValue());
        assertEquals(80, ((BigDecimal) plan.get("mainAccountQty")).intValue());
    }

    @Test
    public void calculationBuildsTheWeeksOfAnOriginType2Factory() throws Exception {
        // Week 0 allots 100 for freshness 0 to 5, and a production sum row puts a demand of 70 on
        // the week 1 date.
        plan("T5S1", 0, 5, 0, 100);
        jdbc.update("INSERT INTO t_production_plan_sum (cguid, factoryId, predictStoreId, inStoreId, materialId, freshness, pickupDate, quantity, operateDate) VALUES ('T5PS2','T5F','T5S1','T5S1','T5M',5,?,70,NOW())", day(1));
        // Calculates weeks 0 to 12 for the factory ids given in the JSON array body.
        mvc.perform(post("/production/calculate?beginDate=" + day(0) + "&endDate=" + day(12)).header("token", signIn())
                .contentType(MediaType.APPLICATION_JSON).content("[\"T5F\"]")).andExpect(jsonPath("$.status").value(200));
        // Week 1 shows depNum 70 from the sum row and allotNum 0. Its storeNum of 30 equals week
        // 0's 100 less the 70 demanded.
        Map<String, Object> week2 = jdbc.queryForMap("SELECT depNum, allotNum, storeNum FROM t_normal_plan WHERE factoryId = 'T5F' AND DATE(weekDate) = ?", day(1));
        assertEquals(70, ((BigDecimal) week2.get("depNum")).intValue());
        assertEquals(0, ((BigDecimal) week2.get("allotNum")).intValue());
        assertEquals(30, ((BigDecimal) week2.get("storeNum")).intValue());
    }

    /** 日期|生产厂|仓库|物品名称|新鲜度开始|新鲜度结束|调拨量 rows under the header; the pickup day is the 日期 */
    private static MockMultipartFile xlsx(String... rows) throws Exception {
        // Eight header titles are written. Each row string is split on the pipe: field 0 is the
        // date as text, fields 1 to 3 are text, fields 4 to 6 are parsed to doubles, and the last
        // column repeats the date. Each row therefore needs seven fields.
        Workbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet();
        String[] head = {"日期", "生产厂", "仓库", "物品名称", "新鲜度开始", "新鲜度结束", "调拨量", "提货日期"};
        Row h = s.createRow(0);
        for (int i = 0; i < head.length; i++) h.createCell(i).setCellValue(head[i]);
        for (int r = 0; r < rows.length; r++) {
            String[] v = rows[r].split("\\|");
            Row row = s.createRow(r + 1);
            row.createCell(0).setCellValue(v[0]);
            for (int i = 1; i < 4; i++) row.createCell(i).setCellValue(v[i]);
            for (int i = 4; i < 7; i++) row.createCell(i).setCellValue(Double.parseDouble(v[i]));
            row.createCell(7).setCellValue(v[0]);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        wb.write(o);
        return new MockMultipartFile("file", "plan.xlsx", null, o.toByteArray());
    }
}
