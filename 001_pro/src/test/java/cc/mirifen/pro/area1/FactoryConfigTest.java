/*
 * Integration tests that drive four configuration endpoints through MockMvc and then check the
 * rows they leave through JdbcTemplate. The four areas are freshness configs, BCT relations, store
 * predict ranges and allocation history occupancy. Setup loads the shared Area1Data master rows,
 * clears every T1-prefixed row from the four tables under test, and upserts the dictionary and
 * customer rows that the lookups join against, so each test starts from the same state in any
 * order. postJson and count are helpers for posting a body and reading one integer. Tests that
 * call signIn first let the server stamp the signed-in user name on the rows it writes.
 */
package cc.mirifen.pro.area1;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Freshness configuration, BCT relation, store predict range and allocation history occupancy. */
public class FactoryConfigTest extends ProTestBase {

    @Before
    public void data() {
        // The store name that findPage is expected to return is not inserted in this file, so it
        // has to come from this shared master data.
        Area1Data.master(jdbc);
        // Deleting by prefix before any insert keeps a rerun from failing on rows left over from
        // an earlier run.
        jdbc.update("DELETE FROM t_pro_freshness_configure WHERE storeid LIKE 'T1%'");
        jdbc.update("DELETE FROM t_pro_bct_relation WHERE predictBctId LIKE 'T1%'");
        jdbc.update("DELETE FROM t_pro_store_predict_range WHERE storeid LIKE 'T1%'");
        jdbc.update("DELETE FROM t_pro_allocation_sum_history_occupy WHERE storeOutId LIKE 'T1%'");
        // REPLACE rather than INSERT lets setup run again without duplicate-key errors; T1P1 and
        // T1D1 supply the class and mode names that findPage resolves.
        jdbc.update("REPLACE INTO t_system_dic_data (dicId, dicName, dicTypeNo) VALUES ('T1P1','T1常温','T1_PLAN'),('T1D1','T1直送','T1_CTYPE')");
        // T1K1 has ctype T1D1, which matches the saved mode, while T1K2 has T1D2, which no saved
        // row uses, so getConfig below succeeds for the first customer and fails for the second.
        jdbc.update("REPLACE INTO t_customer (cguid, cname, ctype) VALUES ('T1K1','T1客户一','T1D1'),('T1K2','T1客户二','T1D2')");
    }

    /**
     * queryForObject needs exactly one row, and a COUNT(*) query always yields one.
     */
    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    /**
     * The status is read from the status field of the JSON reply, not from the HTTP code, and the
     * token header is sent even when it is empty.
     */
    private void postJson(String url, String body, String token) throws Exception {
        mvc.perform(post(url).header("token", token).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.status").value(200));
    }

    @Test
    public void freshnessSaveListConfigAndDelete() throws Exception {
        // Two rows for the same store and mode that differ only in class are saved with an empty
        // token.
        postJson("/proFreshnessConfigure/saveOrUpDate", "[{\"storeid\":\"T1S1\",\"matclasscode\":\"T1P1\",\"bctclasscode\":\"T1D1\"},"
                + "{\"storeid\":\"T1S1\",\"matclasscode\":\"T1P2\",\"bctclasscode\":\"T1D1\"}]", "");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_pro_freshness_configure WHERE matclasscode = 'T1P1'");
        // The guid must equal Java's String.hashCode of store, class and mode joined by pipes,
        // written as a decimal string, so saving the same triple twice yields the same key.
        assertEquals(String.valueOf("T1S1|T1P1|T1D1".hashCode()), row.get("guid"));
        assertNotNull(row.get("createTime"));
        // the same store/class/mode again gets the same key: refused
        mvc.perform(post("/proFreshnessConfigure/saveOrUpDate").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"storeid\":\"T1S1\",\"matclasscode\":\"T1P1\",\"bctclasscode\":\"T1D1\"}]")).andExpect(jsonPath("$.status").value(500));

        // Filtering by store and class returns the single row, with the store, class and mode
        // codes all resolved to names.
        mvc.perform(get("/proFreshnessConfigure/findPage").param("storeid", "T1S1").param("matclasscode", "T1P1"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].storeName").value("T1北京仓"))
                .andExpect(jsonPath("$.rows[0].matClassName").value("T1常温")).andExpect(jsonPath("$.rows[0].bctClassName").value("T1直送"));
        // getConfig finds the row through the customer's ctype T1D1, echoes the customer id and
        // returns the guid read above.
        mvc.perform(get("/proFreshnessConfigure/getConfig").param("planningType", "T1P1").param("customerid", "T1K1").param("storeid", "T1S1"))
                .andExpect(jsonPath("$.status").value(200)).andExpect(jsonPath("$.result.customerid").value("T1K1"))
                .andExpect(jsonPath("$.result.guid").value(row.get("guid")));
        // T1K2's type T1D2 has no configured row, so the lookup answers with status 500.
        mvc.perform(get("/proFreshnessConfigure/getConfig").param("planningType", "T1P1").param("customerid", "T1K2").param("storeid", "T1S1"))
                .andExpect(jsonPath("$.status").value(500));

        // Deleting by guid removes only the T1P1 row; the T1P2 row for the same store stays, which
        // gives the count of 1.
        mvc.perform(get("/proFreshnessConfigure/delete").param("guid", (String) row.get("guid"))).andExpect(jsonPath("$.status").value(200));
        assertEquals(1, count("SELECT COUNT(*) FROM t_pro_freshness_configure WHERE storeid = 'T1S1'"));
    }

    @Test
    public void bctRelationSaveListDelete() throws Exception {
        // With this token the server writes the user name Tester on the saved rows, as the next
        // assertion checks.
        String token = signIn();
        mvc.perform(post("/ProBctRelation/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"predictBctId\":\"T1B1\",\"sendBctId\":\"T1B1\"},{\"predictBctId\":\"T1B1\",\"sendBctId\":\"T1B2\"}]"))
                .andExpect(jsonPath("$.message").value("保存成功"));
        assertEquals("Tester", jdbc.queryForObject("SELECT userName FROM t_pro_bct_relation WHERE sendBctId = 'T1B2'", String.class));
        // The id is generated by the server, so it is read back to drive the update and the
        // delete.
        String id = jdbc.queryForObject("SELECT id FROM t_pro_bct_relation WHERE sendBctId = 'T1B2'", String.class);
        // Sending an existing id turns the save into an update of that row, and no token is needed
        // for it.
        mvc.perform(post("/ProBctRelation/saveOrUpdate").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"" + id + "\",\"predictBctId\":\"T1B1\",\"sendBctId\":\"T1B3\"}]")).andExpect(jsonPath("$.message").value("保存成功"));
        assertEquals("T1B3", jdbc.queryForObject("SELECT sendBctId FROM t_pro_bct_relation WHERE id = ?", String.class, id));

        // pageSize 1 caps the page at one of the two relation rows.
        mvc.perform(get("/ProBctRelation/findList").param("pageNo", "1").param("pageSize", "1")).andExpect(jsonPath("$.rows.length()").value(1));
        // The id list carries an empty string next to the real id; the call still succeeds and
        // removes just that row, leaving one relation for T1B1.
        mvc.perform(post("/ProBctRelation/delteByIds").contentType(MediaType.APPLICATION_JSON).content("[\"" + id + "\",\"\"]"))
                .andExpect(jsonPath("$.message").value("删除成功"));
        assertEquals(1, count("SELECT COUNT(*) FROM t_pro_bct_relation WHERE predictBctId = 'T1B1'"));
    }

    @Test
    public void storeRangeAddThenModifyDeleteAndAddInOneCall() throws Exception {
        String token = signIn();
        // This payload has only an add list; the start dates are sent with dashes.
        postJson("/storerange/saveOrUpdate", "{\"add\":[{\"storeid\":\"T1S1\",\"startdate\":\"2024-06-01\"},{\"storeid\":\"T1S2\",\"startdate\":\"2024-06-02\"}]}", token);
        // The dashed start date is stored as eight digits with the dashes removed.
        assertEquals("20240601", jdbc.queryForObject("SELECT startdate FROM t_pro_store_predict_range WHERE storeid = 'T1S1'", String.class));
        assertEquals("Tester", jdbc.queryForObject("SELECT modifier FROM t_pro_store_predict_range WHERE storeid = 'T1S2'", String.class));
        String a = jdbc.queryForObject("SELECT tsprid FROM t_pro_store_predict_range WHERE storeid = 'T1S1'", String.class);
        String b = jdbc.queryForObject("SELECT tsprid FROM t_pro_store_predict_range WHERE storeid = 'T1S2'", String.class);
        // A single call carries all three lists: add creates T1S3, modify rewrites row a's start
        // date and del removes row b by its tsprid.
        postJson("/storerange/saveOrUpdate", "{\"add\":[{\"storeid\":\"T1S3\",\"startdate\":\"2024-07-01\"}],"
                + "\"modify\":[{\"tsprid\":\"" + a + "\",\"storeid\":\"T1S1\",\"startdate\":\"2024-06-15\"}],\"del\":[\"" + b + "\"]}", token);
        assertEquals("20240615", jdbc.queryForObject("SELECT startdate FROM t_pro_store_predict_range WHERE tsprid = ?", String.class, a));
        assertEquals(0, count("SELECT COUNT(*) FROM t_pro_store_predict_range WHERE storeid = 'T1S2'"));
        // The paged search uses page and rows parameters and returns the new T1S3 row with its
        // date in eight-digit form.
        mvc.perform(get("/storerange/findpage").param("page", "1").param("rows", "10").param("storeid", "T1S3"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].startdate").value("20240701"));
    }

    @Test
    public void historyOccupancyDeleteMatchesStorePairAndPlanDays() throws Exception {
        // The rows differ in one way each. H1 matches the first pair exactly, H2 is the same pair
        // with a time of day on its start, H3 matches the second pair, and H4 is the first pair
        // with a start one day later.
        jdbc.update("INSERT INTO t_pro_allocation_sum_history_occupy (id, storeOutId, storeInId, matId, planStartTime, planEndTime) VALUES "
                + "('T1H1','T1S1','T1S2','M1','2024-06-05','2024-06-11'),('T1H2','T1S1','T1S2','M2','2024-06-05 08:00:00','2024-06-11'),"
                + "('T1H3','T1S1','T1S3','M1','2024-06-05','2024-06-11'),('T1H4','T1S1','T1S2','M1','2024-06-06','2024-06-11')");
        // Each element names an out-store, an in-store and the plan start and end that rows must
        // match to be deleted.
        mvc.perform(post("/ProAllocationSumHistoryOccupy/delete").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"storeOutId\":\"T1S1\",\"storeInId\":\"T1S2\",\"planStartTime\":\"2024-06-05\",\"planEndTime\":\"2024-06-11\"},"
                        + "{\"storeOutId\":\"T1S1\",\"storeInId\":\"T1S3\",\"planStartTime\":\"2024-06-05\",\"planEndTime\":\"2024-06-11\"}]"))
                .andExpect(jsonPath("$.status").value(200));
        // Only T1H4 survives: H2 went despite its time of day, so the start is compared by day,
        // while H4's different start day kept it.
        assertEquals("T1H4", jdbc.queryForObject("SELECT GROUP_CONCAT(id) FROM t_pro_allocation_sum_history_occupy WHERE storeOutId = 'T1S1'", String.class));
    }
}
