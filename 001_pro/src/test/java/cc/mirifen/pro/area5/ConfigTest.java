/*
 * Integration tests for customer batch config, store material BOM and mail BOM endpoints. data()
 * recreates one parent material and two child materials with T5C-prefixed ids and clears every
 * config row linked to them. Each test saves through JSON, checks that a duplicate is refused and
 * that an edit by cguid is allowed, then pages the list and deletes, confirming counts through
 * JDBC. The mail BOM test also sends Excel files built with Apache POI by xlsx() and reads back
 * the exported workbook.
 */
package cc.mirifen.pro.area5;

import cc.mirifen.pro.ProTestBase;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Customer batch config, mail BOM and store material BOM.
 */
public class ConfigTest extends ProTestBase {

    @Before
    public void data() {
        // Delete then insert lets the test rerun without duplicate keys. T5CP is the parent and
        // T5CM1 and T5CM2 are the children; the codes T5P1, T5M1 and T5M2 are what the Excel
        // import resolves.
        jdbc.update("DELETE FROM t_material WHERE cguid LIKE 'T5C%'");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname) VALUES ('T5CP','T5P1','礼盒'),('T5CM1','T5M1','酸奶'),('T5CM2','T5M2','牛奶')");
        jdbc.update("DELETE FROM t_cust_batch_config WHERE custId LIKE 'T5C%'");
        jdbc.update("DELETE FROM t_pro_mail_bom WHERE matParentId = 'T5CP'");
        jdbc.update("DELETE FROM t_store_mat_bom WHERE matIdParent = 'T5CP'");
    }

    /**
     * Posts JSON with a fresh sign-in token on every call and returns the raw body without
     * checking the status. Callers that expect a failure inspect the string or the database
     * themselves.
     */
    private String json(String url, String body) throws Exception {
        return mvc.perform(post(url).header("token", signIn()).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    public void custBatchConfigSavesChecksPagesAndDeletes() throws Exception {
        // Both rows must be stamped with the signed-in user, Tester, in operationName.
        json("/CustBatchConfig/saveOrUpdate", "[{\"custId\":\"T5C1\",\"podMatClassId\":\"P1\",\"batchNum\":2},{\"custId\":\"T5C2\",\"podMatClassId\":\"P1\",\"batchNum\":1}]");
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_cust_batch_config WHERE custId LIKE 'T5C%' AND operationName = 'Tester'", Integer.class));
        // the same customer and class again is refused; the row's own edit is not
        mvc.perform(post("/CustBatchConfig/saveOrUpdate").contentType(MediaType.APPLICATION_JSON).content("[{\"custId\":\"T5C1\",\"podMatClassId\":\"P1\",\"batchNum\":3}]"))
                .andExpect(jsonPath("$.status").value(500));
        // Sending the stored cguid makes the next save an edit of that row, which the duplicate
        // check lets through; batchNum goes from 2 to 3.
        String id = jdbc.queryForObject("SELECT cguid FROM t_cust_batch_config WHERE custId = 'T5C1'", String.class);
        json("/CustBatchConfig/saveOrUpdate", "[{\"cguid\":\"" + id + "\",\"custId\":\"T5C1\",\"podMatClassId\":\"P1\",\"batchNum\":3}]");
        assertEquals(3, (int) jdbc.queryForObject("SELECT batchNum FROM t_cust_batch_config WHERE cguid = ?", Integer.class, id));
        // page and rows page the list
        mvc.perform(get("/CustBatchConfig/findList?page=1&rows=1&custIds=T5C1,T5C2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows.length()").value(1));
        // Two customers times two classes gives four pairs. The count of 3 after one delete shows
        // the call leaves exactly one row per pair, without doubling the two P1 rows that already
        // exist.
        json("/CustBatchConfig/saveByCustIdsAndProClassIds", "{\"custIds\":[\"T5C1\",\"T5C2\"],\"podMatClassIds\":[\"P1\",\"P2\"]}");
        // Without page and rows, findList answers with a plain array (checked by $.length() and
        // $[0]) instead of the paged object with records and rows.
        json("/CustBatchConfig/updatebatchNum?batchNum=7", "[\"" + id + "\"]");
        mvc.perform(get("/CustBatchConfig/findList?custIds=T5C1,T5C2&batchNums=7"))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].cguid").value(id));
        json("/CustBatchConfig/deletes", "[\"" + id + "\"]");
        assertEquals(3, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_cust_batch_config WHERE custId LIKE 'T5C%'", Integer.class));
    }

    @Test
    public void storeMatBomSavesChecksPagesAndDeletes() throws Exception {
        // Two child rows under T5CP with freshness ranges 0 to 5 and 0 to 3.
        json("/StoreMatBom/saveOrUpdate", "[{\"matId\":\"T5CM1\",\"matIdParent\":\"T5CP\",\"num\":2,\"freshStart\":0,\"freshEnd\":5},{\"matId\":\"T5CM2\",\"matIdParent\":\"T5CP\",\"num\":1,\"freshStart\":0,\"freshEnd\":3}]");
        String id = jdbc.queryForObject("SELECT cguid FROM t_store_mat_bom WHERE matId = 'T5CM1'", String.class);
        // Same child and parent with no cguid counts as a duplicate and returns 500.
        mvc.perform(post("/StoreMatBom/saveOrUpdate").header("token", signIn()).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"matId\":\"T5CM1\",\"matIdParent\":\"T5CP\",\"num\":4}]")).andExpect(jsonPath("$.status").value(500));
        // Including the cguid turns the save into an edit: num becomes 4 and freshEnd becomes 6.
        json("/StoreMatBom/saveOrUpdate", "[{\"cguid\":\"" + id + "\",\"matId\":\"T5CM1\",\"matIdParent\":\"T5CP\",\"num\":4,\"freshStart\":0,\"freshEnd\":6}]");
        // Page 1 with one row still reports both records; the row shows the edited num and names
        // looked up from t_material.
        mvc.perform(get("/StoreMatBom/findList?page=1&rows=1&matIdsParent=T5CP"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].num").value(4))
                .andExpect(jsonPath("$.rows[0].matName").value("酸奶")).andExpect(jsonPath("$.rows[0].matParentName").value("礼盒"));
        json("/StoreMatBom/deletes", "[\"" + id + "\"]");
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_store_mat_bom WHERE matIdParent = 'T5CP'", Integer.class));
    }

    @Test
    public void mailBomSavesImportsExportsAndDeletes() throws Exception {
        // The second row lists the parent as its own child. The whole batch fails with 500 and
        // nothing is saved, not even the valid first row.
        String r = json("/matBom/saveOrUpdates", "[{\"matParentId\":\"T5CP\",\"matId\":\"T5CM1\",\"num\":2},{\"matParentId\":\"T5CP\",\"matId\":\"T5CP\",\"num\":1}]");
        assertEquals(true, r.contains("\"status\":500"));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_mail_bom WHERE matParentId = 'T5CP'", Integer.class));
        // Rows give codes rather than ids; the import must map T5P1, T5M1 and T5M2 onto the
        // materials inserted in data().
        mvc.perform(fileUpload("/matBom/importExcle").file(new MockMultipartFile("file", "bom.xlsx", null,
                xlsx(new String[]{"T5P1", "T5M1", "5"}, new String[]{"T5P1", "T5M2", "3"}))).header("token", signIn()))
                .andExpect(jsonPath("$.status").value(200));
        // An unknown child code rejects the file. The message names row 2 because the header is
        // counted as row 1.
        mvc.perform(fileUpload("/matBom/importExcle").file(new MockMultipartFile("file", "bom.xlsx", null,
                xlsx(new String[]{"T5P1", "T5NONE", "5"}))).header("token", signIn()))
                .andExpect(jsonPath("$.message").value("第2行数据错误:子件编码未在物品档案找到对应信息/。<br>"));
        // Two records come only from the first import; the rejected file added nothing.
        mvc.perform(get("/matBom/findpage?page=1&rows=10&matParentIds=T5CP"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].num").value(5))
                .andExpect(jsonPath("$.rows[0].operator").value("Tester"));
        // In the exported sheet, row 0 holds headers starting with the import's first title. The
        // child code of the second data row sits in row 2, column index 2, not column 1 as in the
        // import.
        byte[] out = mvc.perform(get("/matBom/export?matParentIds=T5CP")).andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = WorkbookFactory.create(new ByteArrayInputStream(out)).getSheetAt(0);
        assertEquals("父件编码", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("T5M2", sheet.getRow(2).getCell(2).getStringCellValue());
        // Deleting the T5CM2 line leaves only the T5CM1 line under the parent.
        String id = jdbc.queryForObject("SELECT cguid FROM t_pro_mail_bom WHERE matId = 'T5CM2'", String.class);
        json("/matBom/deleteByIds", "[\"" + id + "\"]");
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_mail_bom WHERE matParentId = 'T5CP'", Integer.class));
    }

    /** 父件编码 | 子件编码 | 单位用量 rows under a header row */
    private static byte[] xlsx(String[]... rows) throws Exception {
        // Row 0 holds the three titles and each rows[r] goes into sheet row r + 1. The third value
        // is parsed to a double so the quantity cell is numeric, so each array needs three entries
        // and a numeric third one.
        Workbook wb = new XSSFWorkbook();
        Sheet s = wb.createSheet();
        String[] head = {"父件编码", "子件编码", "单位用量"};
        Row h = s.createRow(0);
        for (int i = 0; i < 3; i++) h.createCell(i).setCellValue(head[i]);
        for (int r = 0; r < rows.length; r++) {
            Row row = s.createRow(r + 1);
            row.createCell(0).setCellValue(rows[r][0]);
            row.createCell(1).setCellValue(rows[r][1]);
            row.createCell(2).setCellValue(Double.parseDouble(rows[r][2]));
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        wb.write(o);
        return o.toByteArray();
    }
}
