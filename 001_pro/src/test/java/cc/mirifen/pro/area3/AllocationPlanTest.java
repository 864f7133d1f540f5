/*
 * Walks the allocation flow through MockMvc. Needs are calculated from forecasts, open orders and
 * freshness settings, then scaled by a ratio and edited. The allocation calculation turns needs
 * into plan and detail rows drawn from stock and in-transit allotments. Plans are then saved, made
 * into allot orders, backed out, edited, deleted and imported from Excel. data loads master data
 * and a calendar slot from T3S1 into T3S2 through Area3Data, signs in for the token header, clears
 * the Redis keys named after the jobs and removes T3-prefixed rows.
 */
package cc.mirifen.pro.area3;

import cc.mirifen.pro.ProTestBase;
import org.apache.poi.ss.usermodel.CellStyle;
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
import java.sql.Date;
import java.time.LocalDate;

import static cc.mirifen.pro.area3.Area3Data.*;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Allocation needs (/allocationneed/*), the calculation (/allocation/calculate), plans (/allocation/*) and details (/allocationDetail/findpage). */
public class AllocationPlanTest extends ProTestBase {
    /**
     * Filled by signIn before every test and sent as the token header on the writing calls.
     */
    private String token;

    @Before
    public void data() {
        master(jdbc);
        token = signIn();
        // These keys are named after the order and calculation jobs and are removed so that every
        // test starts without a value under them.
        for (String key : new String[]{"AllocationPlanBuildAllocationOrder", "AllocationPlanBuildAllocationOrdercompute", "AllocationCalculationController.calculate"}) {
            redis.delete(key);
        }
        for (String t : new String[]{"t_allocation_plan", "t_allocation_plan_need", "t_allocation_plan_detail", "t_stock_safety"}) {
            jdbc.update("DELETE FROM " + t + " WHERE storeId LIKE 'T3%'");
        }
        jdbc.update("DELETE FROM t_account_excel WHERE cwarehouseid LIKE 'T3%'");
        // Detail rows are deleted before their heads because the subquery finds them through the
        // heads.
        jdbc.update("DELETE FROM t_ic_allot_detail WHERE callotid IN (SELECT cguid FROM t_ic_allot WHERE storeinid LIKE 'T3%')");
        jdbc.update("DELETE FROM t_ic_allot WHERE storeinid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_allot_order_detail WHERE allotOrderId IN (SELECT cguid FROM t_allot_order WHERE storeIdOut LIKE 'T3%')");
        jdbc.update("DELETE FROM t_allot_order WHERE storeIdOut LIKE 'T3%'");
        calendar(jdbc, "T3AC1", "T3S1", "T3S2", 0);
    }

    private BigDecimal need(String mat, String column) {
        // Reads one need of store T3S2 for a material. The column name is concatenated into the
        // SQL, and queryForObject fails unless exactly one row matches.
        return jdbc.queryForObject("SELECT " + column + " FROM t_allocation_plan_need WHERE storeId = 'T3S2' AND matId = ?", BigDecimal.class, mat);
    }

    private void account(String store, String mat, int prodDay, int qty) {
        // Writes a ledger row whose batch is ymd(prodDay) and production date is day(prodDay),
        // with qty as both the usable and the total quantity.
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, canUseQty, iqty) VALUES (?,?,?,?,?,?)",
                mat, store, ymd(prodDay), day(prodDay), qty, qty);
    }

    @Test
    public void needsCalculateListRatioAndEdit() throws Exception {
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T3%'");
        // T3K1 forecasts 100 of T3M1 and 10 of T3M2 at T3S2. Together they give the 110 that
        // getSumResult returns.
        predict(jdbc, "T3P1", "T3S2", "T3M1", "T3K1", 2, 100, 3);
        predict(jdbc, "T3P2", "T3S2", "T3M2", "T3K1", 2, 10, 3);
        // The customer freshness setting of 1 to 4 is copied into the need, where freshnessEnd
        // reads 4.
        jdbc.update("REPLACE INTO t_cust_freshess (cguid, storeId, customerId, className, freshnessStart, freshnessEnd) VALUES ('T3CF','T3S2','T3K1','T3短保',1,4)");
        mvc.perform(post("/allocationneed/calculate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T3S2\"]"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(0, new BigDecimal(100).compareTo(need("T3M1", "predictNum")));
        assertEquals(4, need("T3M1", "freshnessEnd").intValue());
        // no calendar slot into T3S3
        mvc.perform(post("/allocationneed/calculate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T3S3\"]"))
                .andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("T3入仓乙")));

        mvc.perform(get("/allocationneed/findpage").param("page", "1").param("rows", "20").param("storeIds", "T3S2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].className").value("T3冻品线"));
        mvc.perform(get("/allocationneed/getSumResult").param("storeIds", "T3S2")).andExpect(jsonPath("$.predictNum").value(110.0));

        // 10 x 1.15 = 11.5 rounds half up to 12
        mvc.perform(get("/allocationneed/batchUpdate").header("token", token).param("allocateDate", day(0)).param("ratio", "1.15")
                .param("needType", "1").param("storeIds", "T3S2")).andExpect(jsonPath("$.status").value(200));
        // diffNum is 12 - 10 = 2, and T3M1 becomes 100 x 1.15 = 115.
        assertEquals(12, need("T3M2", "finishDemandNum").intValue());
        assertEquals(2, need("T3M2", "diffNum").intValue());
        assertEquals(115, need("T3M1", "finishDemandNum").intValue());

        String id = jdbc.queryForObject("SELECT id FROM t_allocation_plan_need WHERE storeId = 'T3S2' AND matId = 'T3M1'", String.class);
        // Both values are stored as sent: 40, and -60, which is 40 - 100.
        mvc.perform(post("/allocationneed/updates").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + id + "\",\"finishDemandNum\":40,\"diffNum\":-60}]")).andExpect(jsonPath("$.status").value(200));
        assertEquals(40, need("T3M1", "finishDemandNum").intValue());
    }

    @Test
    public void needWithoutForecastIsTheCustomersOpenOrders() throws Exception {
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_sa_dispatch_order_detail WHERE cguid LIKE 'T3%'");
        // The forecast quantity is 0, so the need comes from open orders alone.
        predict(jdbc, "T3P1", "T3S2", "T3M1", "T3K1", 2, 0, 3);
        jdbc.update("REPLACE INTO t_cust_freshess (cguid, storeId, customerId, className, freshnessStart, freshnessEnd) VALUES ('T3CF','T3S2','T3K1','T3短保',1,4)");
        // unaudited, audited not passed on, passed on, another customer's: only the first two count
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, ccustomerid, storeid, matid, pickupdate, iqty, istatus, cbatchname) VALUES "
                + "('T3SO7','T3K1','T3S2','T3M1',?,7,0,NULL),('T3SO8','T3K1','T3S2','T3M1',?,5,1,NULL),('T3SO9','T3K1','T3S2','T3M1',?,3,1,'B'),"
                + "('T3SO6','T3K2','T3S2','T3M1',?,2,0,NULL)", ymd(2), ymd(2), ymd(2), ymd(2));
        mvc.perform(post("/allocationneed/calculate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T3S2\"]"))
                .andExpect(jsonPath("$.status").value(200));
        // Seven unaudited plus 5 audited but not passed on gives a demand of 12. The batched line
        // of 3 and the T3K2 line of 2 are left out.
        assertEquals(7, need("T3M1", "noAuditNum").intValue());
        assertEquals(5, need("T3M1", "noTransferNum").intValue());
        assertEquals(12, need("T3M1", "demandNum").intValue());
    }

    @Test
    public void needsOfADayWithoutShipmentTakeTheRatioToo() throws Exception {
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T3%'");
        // T3K2 forecasts 10 at T3S3, so ratio 2 must give 20.
        predict(jdbc, "T3P5", "T3S3", "T3M1", "T3K2", 2, 10, 3);
        jdbc.update("REPLACE INTO t_cust_freshess (cguid, storeId, customerId, className, freshnessStart, freshnessEnd) VALUES ('T3CF2','T3S3','T3K2','T3短保',1,4)");
        // the last slot into T3S3 shipped yesterday; its plan window still reaches tomorrow
        calendar(jdbc, "T3AC3", "T3S1", "T3S3", -1);
        mvc.perform(post("/allocationneed/calculate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T3S3\"]"))
                .andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/allocationneed/batchUpdate").header("token", token).param("allocateDate", day(0)).param("ratio", "2")
                .param("needType", "1").param("storeIds", "T3S3")).andExpect(jsonPath("$.status").value(200));
        assertEquals(20, jdbc.queryForObject("SELECT finishDemandNum FROM t_allocation_plan_need WHERE storeId = 'T3S3'", BigDecimal.class).intValue());
    }

    /**
     * Inserts a need of T3S2 dated today with freshness 1 to 4, where predictNum, finishDemandNum
     * and demandNum all equal demand and both open-order counts are 0.
     */
    private void needRow(String id, String mat, int pickupDay, int demand) {
        jdbc.update("INSERT INTO t_allocation_plan_need (id, allotDate, storeId, matId, pickupDate, freshnessStart, freshnessEnd, predictNum, "
                + "finishDemandNum, demandNum, noAuditNum, noTransferNum) VALUES (?,?,'T3S2',?,?,1,4,?,?,?,0,0)", id, day(0), mat, day(pickupDay), demand, demand, demand);
    }

    @Test
    public void calculationThenOrdersBackoutAndEdits() throws Exception {
        jdbc.update("UPDATE t_material SET iguarantee = 0 WHERE cguid = 'T3M2'");
        // The needs are T3M1 40 on day 2, and T3M2 30 on day 1 plus 40 on day 2, 70 in all.
        needRow("T3N1", "T3M1", 2, 40);
        needRow("T3N2", "T3M2", 1, 30);
        needRow("T3N3", "T3M2", 2, 40);
        // T3S2 holds 25 of T3M1, plus 50 of T3M2 from three days ago and 100 from yesterday.
        account("T3S2", "T3M1", -1, 25);
        account("T3S2", "T3M2", -3, 50);
        account("T3S2", "T3M2", -1, 100);
        // An allotment from T3S1 into T3S2 carries 40 of T3M1 with nothing received yet.
        jdbc.update("INSERT INTO t_ic_allot (cguid, storeoutid, storeinid, logisticsdate) VALUES ('T3IA1','T3S1','T3S2',?)", ymd(-1));
        jdbc.update("INSERT INTO t_ic_allot_detail (cguid, callotid, cmatid, iqty, ireceivedqty, cbatchname) VALUES ('T3IAD1','T3IA1','T3M1',40,0,?)", ymd(-2));
        // Safety stock of 10 for T3M1 becomes its own plan row.
        jdbc.update("INSERT INTO t_stock_safety (storeId, matId, quantity) VALUES ('T3S2','T3M1',10)");

        mvc.perform(post("/allocation/calculate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[\"T3S2\"]"))
                .andExpect(jsonPath("$.status").value(200));
        // T3M1: 25 in stock, 15 in transit; T3M2 (no shelf-life check): 30, then 20 + 20 from the two batches
        assertEquals(0, (int) jdbc.queryForObject("SELECT SUM(allotNum) FROM t_allocation_plan WHERE storeId = 'T3S2' AND stockSafetyNum = 0", Integer.class));
        // The need rows allot 0 because 40 = 25 + 15 for T3M1 and 70 = 30 + 20 + 20 for T3M2,
        // leaving only the safety row's 10.
        assertEquals(10, (int) jdbc.queryForObject("SELECT allotNum FROM t_allocation_plan WHERE storeId = 'T3S2' AND stockSafetyNum = 10", Integer.class));
        // There is one T3M2 detail row for each part of the 30, 20 and 20 split.
        assertEquals(3, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_allocation_plan_detail WHERE storeId = 'T3S2' AND matId = 'T3M2'", Integer.class));
        // occupyNum 15 is the part of the 40 in transit that T3M1 uses after its 25 in stock.
        mvc.perform(get("/allocationDetail/findpage").param("page", "1").param("rows", "20").param("storeIds", "T3S2").param("type", "在途"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].occupyNum").value(15.0))
                .andExpect(jsonPath("$.rows[0].storeName").value("T3入仓甲"));
        // Three need plans plus the safety plan make four plans for today.
        mvc.perform(get("/allocation/findpage").param("page", "1").param("rows", "20").param("storeIds", "T3S2").param("allotDateStart", day(0)))
                .andExpect(jsonPath("$.records").value(4));

        // A manually saved plan of 23 T3M1 brings today's plans to five.
        mvc.perform(post("/allocation/saves").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"allotDate\":\"" + day(0) + "\",\"storeId\":\"T3S2\",\"matId\":\"T3M1\",\"pickupDate\":\"" + day(1)
                        + "\",\"freshnessStart\":1,\"freshnessEnd\":3,\"allotNum\":23}]")).andExpect(jsonPath("$.status").value(200));
        // Gives out-store T3S1 100 of T3M1 in batch ymd(-2) to allot from.
        account("T3S1", "T3M1", -2, 100);
        mvc.perform(get("/allocation/createAllocationOrders").header("token", token).param("allotDate", day(0)).param("storeOutId", "T3S1")
                .param("storeInIds", "T3S2").param("ifYuLiu", "0").param("ifZaiTu", "0")).andExpect(jsonPath("$.status").value(200));
        // packs of 10: the batch line 23 keeps 20 and passes 3 on to the safety stock line (10, no batch made today), which rounds 13 up to 20
        assertEquals(20, (int) jdbc.queryForObject("SELECT d.qty FROM t_allot_order_detail d JOIN t_allot_order o ON o.cguid = d.allotOrderId "
                + "WHERE o.storeIdOut = 'T3S1' AND d.cbatchname = ?", Integer.class, ymd(-2)));
        assertEquals(20, (int) jdbc.queryForObject("SELECT d.qty FROM t_allot_order_detail d JOIN t_allot_order o ON o.cguid = d.allotOrderId "
                + "WHERE o.storeIdOut = 'T3S1' AND d.cbatchname IS NULL", Integer.class));
        // All five plans are marked ifBuildAllot 1 once the orders exist.
        assertEquals(5, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_allocation_plan WHERE storeId = 'T3S2' AND ifBuildAllot = 1", Integer.class));

        String planId = jdbc.queryForObject("SELECT id FROM t_allocation_plan WHERE storeId = 'T3S2' AND allotNum = 23", String.class);
        // Deleting a plan that already has orders is refused. After the backout, the same delete
        // passes.
        mvc.perform(post("/allocation/deletes").contentType(MediaType.APPLICATION_JSON).content("[\"" + planId + "\"]"))
                .andExpect(jsonPath("$.status").value(500));
        mvc.perform(get("/allocation/backoutAllocationOrders").header("token", token).param("allotDate", day(0)).param("storeOutId", "T3S1").param("storeInIds", "T3S2"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_allot_order WHERE storeIdOut = 'T3S1'", Integer.class));
        // After the backout, the plan can be edited to 5 and then deleted.
        mvc.perform(post("/allocation/updates").header("token", token).contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + planId + "\",\"allotNum\":5}]"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(5, (int) jdbc.queryForObject("SELECT allotNum FROM t_allocation_plan WHERE id = ?", Integer.class, planId));
        mvc.perform(post("/allocation/deletes").contentType(MediaType.APPLICATION_JSON).content("[\"" + planId + "\"]"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_allocation_plan WHERE id = ?", Integer.class, planId));
    }

    @Test
    public void createOrdersTakesOnlyTheOutStoresInTransit() throws Exception {
        // An unbuilt plan for 25 of T3M2 into T3S2. T3S1 is given no stock of T3M2.
        jdbc.update("INSERT INTO t_allocation_plan (id, allotDate, storeId, matId, pickupDate, freshnessStart, freshnessEnd, allotNum, ifBuildAllot) "
                + "VALUES ('T3PL1',?,'T3S2','T3M2',?,1,3,25,0)", day(0), day(1));
        // in transit into the in-store, not into the out-store: nothing to allot from
        jdbc.update("INSERT INTO t_ic_allot (cguid, storeoutid, storeinid, logisticsdate) VALUES ('T3IA2','T3S1','T3S2',?)", ymd(-1));
        jdbc.update("INSERT INTO t_ic_allot_detail (cguid, callotid, cmatid, iqty, ireceivedqty, cbatchname) VALUES ('T3IAD2','T3IA2','T3M2',50,0,?)", ymd(-2));
        mvc.perform(get("/allocation/createAllocationOrders").header("token", token).param("allotDate", day(0)).param("storeOutId", "T3S1")
                .param("storeInIds", "T3S2").param("ifYuLiu", "0").param("ifZaiTu", "1")).andExpect(jsonPath("$.status").value(200));
        // The unmet 25 is written to erroMessage in the column's four-decimal form, and no batched
        // order line is created.
        assertEquals("25.0000", jdbc.queryForObject("SELECT erroMessage FROM t_allocation_plan WHERE id = 'T3PL1'", String.class));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_allot_order_detail d JOIN t_allot_order o ON o.cguid = d.allotOrderId "
                + "WHERE o.storeIdOut = 'T3S1' AND d.cbatchname IS NOT NULL", Integer.class));
    }

    @Test
    public void importPlansStopsAtAnUnknownStoreThenSaves() throws Exception {
        Workbook wb = new XSSFWorkbook();
        // Built-in data format 14 styles the date columns so that the cells hold dates.
        CellStyle date = wb.createCellStyle();
        date.setDataFormat((short) 14);
        Sheet sh = wb.createSheet();
        String[] head = {"调拨日", "仓库", "物品编码", "提货日期", "调拨新鲜度开始", "调拨新鲜度结束", "调拨量"};
        // Each row holds the allot day offset, store name, material code, pickup day offset,
        // freshness 1 to 3 and quantity. The third row's store is not in the master data.
        Object[][] rows = {{0, "T3入仓乙", "T3MAT1", 1, 1, 3, 20}, {0, "T3入仓乙", "T3MAT2", 1, 1, 3, 15}, {0, "无此仓", "T3MAT2", 1, 1, 3, 15}};
        Row h = sh.createRow(0);
        for (int c = 0; c < head.length; c++) {
            h.createCell(c).setCellValue(head[c]);
        }
        for (int r = 0; r < rows.length; r++) {
            Row row = sh.createRow(r + 1);
            for (int c = 0; c < head.length; c++) {
                // Columns 0 and 3 turn day offsets into dates counted from today.
                if (c == 0 || c == 3) {
                    row.createCell(c).setCellValue(Date.valueOf(LocalDate.now().plusDays((Integer) rows[r][c])));
                    row.getCell(c).setCellStyle(date);
                } else if (rows[r][c] instanceof Integer) {
                    row.createCell(c).setCellValue((Integer) rows[r][c]);
                } else {
                    row.createCell(c).setCellValue((String) rows[r][c]);
                }
            }
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        wb.write(all);
        mvc.perform(fileUpload("/allocation/importAllocationPlanExcel").file(new MockMultipartFile("file", "plan.xlsx", "application/octet-stream", all.toByteArray()))
                .header("token", token)).andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("无此仓")));
        // No T3S3 plan is saved, so the two valid rows are not kept when another row fails.
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_allocation_plan WHERE storeId = 'T3S3'", Integer.class));

        // With the unknown store's row removed, the import should save 20 + 15 = 35.
        sh.removeRow(sh.getRow(3));
        ByteArrayOutputStream two = new ByteArrayOutputStream();
        wb.write(two);
        mvc.perform(fileUpload("/allocation/importAllocationPlanExcel").file(new MockMultipartFile("file", "plan.xlsx", "application/octet-stream", two.toByteArray()))
                .header("token", token)).andExpect(jsonPath("$.status").value(200));
        assertEquals(35, (int) jdbc.queryForObject("SELECT SUM(allotNum) FROM t_allocation_plan WHERE storeId = 'T3S3' AND ifBuildAllot = 0 AND DATE(allotDate) = CURDATE()", Integer.class));
    }
}
