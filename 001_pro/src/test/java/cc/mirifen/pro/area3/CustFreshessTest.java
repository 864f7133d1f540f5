/*
 * Tests the customer pickup freshness endpoints: JSON save and update, search by store and
 * customer lists, spreadsheet import checked against master data, and export. Setup reloads the
 * master rows and clears the freshness rows of T3 customers. The sheet helper builds an xlsx file
 * in memory, so imports need no file on disk.
 */
package cc.mirifen.pro.area3;

import cc.mirifen.pro.ProTestBase;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import static cc.mirifen.pro.area3.Area3Data.*;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Customer pickup freshness: /custFreshess/findpage, saveOrupdate, improtExcel, exportExcel. */
public class CustFreshessTest extends ProTestBase {
    @Before
    public void data() {
        master(jdbc);
        jdbc.update("DELETE FROM t_cust_freshess WHERE customerId LIKE 'T3%'");
    }

    /**
     * queryForMap needs exactly one row for the store and customer pair.
     */
    private Map<String, Object> row(String store, String cust) {
        return jdbc.queryForMap("SELECT * FROM t_cust_freshess WHERE storeId = ? AND customerId = ?", store, cust);
    }

    /**
     * Each string array becomes one sheet row, starting at row 0, so callers pass the header
     * first. Every cell is text, including the freshness bounds. "file" is the multipart part
     * name.
     */
    private static MockMultipartFile sheet(String[]... rows) throws Exception {
        Workbook wb = new XSSFWorkbook();
        Sheet sh = wb.createSheet();
        for (int r = 0; r < rows.length; r++) {
            Row row = sh.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                row.createCell(c).setCellValue(rows[r][c]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return new MockMultipartFile("file", "freshness.xlsx", "application/octet-stream", out.toByteArray());
    }

    @Test
    public void saveListImportAndExport() throws Exception {
        String token = signIn();
        // Rows without a cguid are added.
        mvc.perform(post("/custFreshess/saveOrupdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"storeId\":\"T3S2\",\"customerId\":\"T3K1\",\"className\":\"T3短保\",\"freshnessStart\":1,\"freshnessEnd\":3},"
                        + "{\"storeId\":\"T3S3\",\"customerId\":\"T3K2\",\"className\":\"T3短保\",\"freshnessStart\":0,\"freshnessEnd\":2}]"))
                .andExpect(jsonPath("$.status").value(200));
        String cguid = (String) row("T3S3", "T3K2").get("cguid");
        // With the existing cguid the row is updated in place: freshnessEnd goes from 2 to 5, and
        // updateName becomes the signed-in user.
        mvc.perform(post("/custFreshess/saveOrupdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"cguid\":\"" + cguid + "\",\"storeId\":\"T3S3\",\"customerId\":\"T3K2\",\"className\":\"T3短保\",\"freshnessStart\":2,\"freshnessEnd\":5}]"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(5, row("T3S3", "T3K2").get("freshnessEnd"));
        assertEquals("Tester", row("T3S3", "T3K2").get("updateName"));

        mvc.perform(get("/custFreshess/findpage").param("page", "1").param("rows", "20").param("custIds", "T3K1,T3K2"))
                .andExpect(jsonPath("$.records").value(2));
        // Adding storeIds narrows the two customers' rows to the one at T3S2.
        mvc.perform(get("/custFreshess/findpage").param("page", "1").param("rows", "20").param("storeIds", "T3S2").param("custIds", "T3K1,T3K2"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].storeName").value("T3入仓甲"))
                .andExpect(jsonPath("$.rows[0].customerName").value("T3客户甲"));

        // the import updates the row of the same store, customer and class, and adds the new one
        String[] head = {"仓库", "客户编码", "客户名称", "保质期分类", "新鲜度开始", "新鲜度结束"};
        // Worked: the first sheet row matches T3S2, T3K1 and T3短保, so its end changes from 3 to 4;
        // the second is a new pair at T3S2, so the T3 rows go from 2 to 3.
        mvc.perform(fileUpload("/custFreshess/improtExcel").file(sheet(head,
                new String[]{"T3入仓甲", "T3C001", "T3客户甲", "T3短保", "1", "4"},
                new String[]{"T3入仓甲", "T3C002", "T3客户乙", "T3短保", "2", "6"})).header("token", signIn()))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(4, row("T3S2", "T3K1").get("freshnessEnd"));
        assertEquals(6, row("T3S2", "T3K2").get("freshnessEnd"));
        assertEquals("Tester", row("T3S2", "T3K2").get("updateName"));
        assertEquals(3, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_cust_freshess WHERE customerId LIKE 'T3%'", Integer.class));

        // getLastRowNum is zero-based, so 3 means four rows: with three records, that leaves one
        // for the header.
        byte[] xlsx = mvc.perform(get("/custFreshess/exportExcel").param("custIds", "T3K1,T3K2")).andReturn().getResponse().getContentAsByteArray();
        Sheet exported = new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
        assertEquals(3, exported.getLastRowNum());
    }

    @Test
    public void importRejectsUnknownCustomerAndClass() throws Exception {
        String[] head = {"仓库", "客户编码", "客户名称", "保质期分类", "新鲜度开始", "新鲜度结束"};
        // The second data row has an unknown customer code and class; its message cites sheet row
        // 3, counting the header as row 1. The count of 0 shows that the valid first row was not
        // saved either.
        mvc.perform(fileUpload("/custFreshess/improtExcel").file(sheet(head,
                new String[]{"T3入仓甲", "T3C001", "T3客户甲", "T3短保", "1", "4"},
                new String[]{"T3入仓甲", "X", "T3无此客户", "无此分类", "1", "4"})).header("token", signIn()))
                .andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("第（3）行错误：客户不存在。保质期分类不存在。")));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_cust_freshess WHERE customerId LIKE 'T3%'", Integer.class));
    }
}
