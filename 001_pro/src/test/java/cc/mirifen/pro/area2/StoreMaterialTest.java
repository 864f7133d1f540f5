/*
 * Exercises the stock query, export, edit and delete pages under /store, the gross-requirement
 * sum, and the Excel stock import under /excel, all against t_pro_store_material. data empties
 * that table and seeds store T2SW1, two materials (iexpirydays 30 and 10, maxlongsalecycle 20 and
 * 5) and three stock rows produced 40, 25 and 3 days ago. The import test fills the downloaded
 * template with Apache POI and uploads it, and the export test parses the response with
 * WorkbookFactory.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Stock: /store/* and the Excel stock import /excel/*. */
public class StoreMaterialTest extends ProTestBase {

    @Before
    public void data() {
        // The whole table is emptied because the query, delete and import assertions count every
        // stock row, not only T2S ones.
        jdbc.update("DELETE FROM t_pro_store_material");
        jdbc.update("DELETE FROM t_material WHERE cguid LIKE 'T2S%'");
        jdbc.update("DELETE FROM t_warehouse WHERE cguid LIKE 'T2S%'");
        jdbc.update("DELETE FROM t_material_prod WHERE matid LIKE 'T2S%'");
        jdbc.update("INSERT INTO t_warehouse (cguid, ccode, cname) VALUES ('T2SW1','T2SW1','T2S store')");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname, iexpirydays) VALUES ('T2SM1','T2SM1','beef',30),('T2SM2','T2SM2','wing',10)");
        jdbc.update("INSERT INTO t_material_prod (cguid, matid, maxlongsalecycle) VALUES ('T2SM1','T2SM1',20),('T2SM2','T2SM2',5)");
        // T2ST1 is beef aged 40 days, older than its iexpirydays of 30. T2ST2 is beef aged 25
        // days. T2ST3 is wing aged 3 days. Only T2ST3 has datatpye 0; the other two have 2.
        jdbc.update("INSERT INTO t_pro_store_material (id, tpsmid, storeid, matid, matcode, matname, prodtime, datatpye, initialnum) VALUES "
                + "('T2ST1','T2ST1','T2SW1','T2SM1','T2SM1','beef',DATE_SUB(CURDATE(), INTERVAL 40 DAY),2,10),"
                + "('T2ST2','T2ST2','T2SW1','T2SM1','T2SM1','beef',DATE_SUB(CURDATE(), INTERVAL 25 DAY),2,7),"
                + "('T2ST3','T2ST3','T2SW1','T2SM2','T2SM2','wing',DATE_SUB(CURDATE(), INTERVAL 3 DAY),0,5)");
    }

    @Test
    public void queryClassifiesGoodsByShelfLife() throws Exception {
        // Rows come back in the order T2ST1, T2ST2, T2ST3, each with a different goodsType label.
        // The wing row has diffDays 3, the same number as its age.
        mvc.perform(get("/store/findStoreSurplusNum?storeId=T2SW1"))
                .andExpect(jsonPath("$.length()").value(3))
                .andExpect(jsonPath("$[0].goodsType").value("过期"))
                .andExpect(jsonPath("$[1].goodsType").value("濒货"))
                .andExpect(jsonPath("$[2].goodsType").value("潜在濒货"))
                .andExpect(jsonPath("$[2].diffDays").value(3));
        // Without storeId, combining goodsType with the partial material name "bee" leaves only
        // T2ST2.
        mvc.perform(get("/store/findStoreSurplusNum").param("goodsType", "濒货").param("matSarch", "bee"))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].tpsmid").value("T2ST2"));
        // The dataType 0 filter puts T2ST3 first.
        mvc.perform(get("/store/findStoreSurplusNum?dataType=0")).andExpect(jsonPath("$[0].tpsmid").value("T2ST3"));
    }

    @Test
    public void exportWritesTheQueriedRows() throws Exception {
        // The dataType 0 filter leaves one data row under the header, so the last row index is 1
        // and cell 3 holds the material name.
        byte[] xlsx = mvc.perform(get("/store/exportExcel?storeId=T2SW1&dataType=0")).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = WorkbookFactory.create(new ByteArrayInputStream(xlsx)).getSheetAt(0);
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("wing", sheet.getRow(1).getCell(3).getStringCellValue());
    }

    @Test
    public void editAndDelete() throws Exception {
        // Updating by tpsmid sets surplusnum and leaves initialnum at its seeded 10.
        mvc.perform(post("/store/updateOrSave").contentType(MediaType.APPLICATION_JSON).content("{\"tpsmid\":\"T2ST1\",\"surplusnum\":4}"))
                .andExpect(jsonPath("$.status").value(200));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_pro_store_material WHERE tpsmid='T2ST1'");
        assertEquals(4, row.get("surplusnum"));
        assertEquals(10, row.get("initialnum"));
        // The unknown id T2SX makes the delete answer 500, yet T2ST1 and T2ST2 are gone
        // afterwards, leaving only T2ST3.
        mvc.perform(get("/store/delete?ids=T2ST1,T2ST2,T2SX")).andExpect(jsonPath("$.status").value(500));
        assertEquals("T2ST3", jdbc.queryForObject("SELECT tpsmid FROM t_pro_store_material", String.class));
        mvc.perform(get("/store/delete?ids=T2ST3")).andExpect(jsonPath("$.status").value(200));
    }

    @Test
    public void grossRequirementSumsForecastsInThePlanCalendarWindows() throws Exception {
        jdbc.update("DELETE FROM t_pro_material_plan WHERE planid LIKE 'T2S%'");
        jdbc.update("DELETE FROM t_pro_factory_calendar_build WHERE id LIKE 'T2S%'");
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE guid LIKE 'T2S%'");
        // Links T2SM1 to product class T2SP1, the class used by the calendar rows. T2SM2 gets no
        // class.
        jdbc.update("UPDATE t_material_prod SET matpodclassid = 'T2SP1' WHERE matid = 'T2SM1'");
        jdbc.update("INSERT INTO t_pro_material_plan (id, planid, factoryid, matid, pantime) VALUES ('T2SL1','T2SL1','T2SF1','T2SM1','20990518'),('T2SL2','T2SL2','T2SF1','T2SM2','20990518')");
        // Factory T2SF1 on production day 20990518 serves store T2SW1 for 20990519 to 20990521 and
        // store T2SW2 on 20990520 only.
        jdbc.update("INSERT INTO t_pro_factory_calendar_build (id, deptid, proDay, podMatClassId, storeid, startdate, enddate) VALUES "
                + "('T2SC1','T2SF1','20990518','T2SP1','T2SW1','20990519','20990521'),('T2SC2','T2SF1','20990518','T2SP1','T2SW2','20990520','20990520')");
        // For T2SM1, only T2SD1 (4) and T2SD2 (3) fall inside their store's window, so the total
        // is 7. T2SD3 is outside T2SW2's single day. T2SD4 belongs to T2SM2, which has no class,
        // so plan T2SL2 stays null.
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, storeid, matid, pickupdate, shipments) VALUES ('T2SD1','T2SW1','T2SM1','20990521',4),"
                + "('T2SD2','T2SW2','T2SM1','20990520',3),('T2SD3','T2SW2','T2SM1','20990521',9),('T2SD4','T2SW1','T2SM2','20990520',5)");
        // The response is not checked; only the written plan column is.
        mvc.perform(post("/store/sumGrossrequirementNew").contentType(MediaType.APPLICATION_JSON).content("[\"T2SL1\",\"T2SL2\"]"));
        assertEquals(7, (int) jdbc.queryForObject("SELECT grossrequirementNew FROM t_pro_material_plan WHERE planid='T2SL1'", Integer.class));
        assertEquals(null, jdbc.queryForObject("SELECT grossrequirementNew FROM t_pro_material_plan WHERE planid='T2SL2'", Integer.class));
    }

    @Test
    public void importReplacesStockFromTheTemplateSheet() throws Exception {
        // The downloaded template serves as the base workbook, and data rows are written from row
        // 1 under its header.
        byte[] template = mvc.perform(get("/excel/downloadTemplate")).andReturn().getResponse().getContentAsByteArray();
        HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(template));
        // Columns are store name, stock type, material code, material name, production date and
        // quantity. The import resolves "T2S store" to warehouse T2SW1 through its name.
        String[][] rows = {{"T2S store", "库存", "T2SM1", "beef", "2024-05-01", "8"}, {"T2S store", "在途", "T2SM2", "wing", "2024-05-02", "4"}};
        for (int i = 0; i < rows.length; i++) {
            HSSFRow r = wb.getSheetAt(0).createRow(i + 1);
            for (int j = 0; j < rows[i].length; j++) r.createCell(j).setCellValue(rows[i][j]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        mvc.perform(fileUpload("/excel/importFile").file(new MockMultipartFile("file", "stock.xls", "application/vnd.ms-excel", out.toByteArray())))
                .andExpect(jsonPath("$.status").value(200));
        // The import replaces the three seeded rows with the two imported ones.
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_store_material", Integer.class));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_pro_store_material WHERE matcode='T2SM2'");
        assertEquals("T2SW1", row.get("storeid"));
        assertEquals("T2SM2", row.get("matid"));
        // The second row's stock type is stored as datatpye 0.
        assertEquals(0, row.get("datatpye"));
        assertEquals(4, row.get("edbinitialnum"));
        // A one-byte upload named stock.csv is refused with 500.
        mvc.perform(fileUpload("/excel/importFile").file(new MockMultipartFile("file", "stock.csv", "text/csv", new byte[]{1})))
                .andExpect(jsonPath("$.status").value(500));
        // a row that cannot be stored fails the import and leaves the stock as it was
        wb.getSheetAt(0).getRow(2).getCell(3).setCellValue(new String(new char[300]).replace('\0', 'w'));
        out.reset();
        wb.write(out);
        mvc.perform(fileUpload("/excel/importFile").file(new MockMultipartFile("file", "stock.xls", "application/vnd.ms-excel", out.toByteArray())))
                .andExpect(jsonPath("$.status").value(500));
        // The quantities 8 and 4 from the accepted import are both still present.
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_store_material WHERE edbinitialnum IN (8, 4)", Integer.class));
    }
}
