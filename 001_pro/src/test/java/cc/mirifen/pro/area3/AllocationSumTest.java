/*
 * Drives the allocation-sum and product-allocation endpoints through MockMvc and then reads the
 * tables directly with JdbcTemplate to check what they wrote. The @Before method first removes
 * earlier T3 rows of forecasts, stock, allot bills, occupy history and product allocations. It
 * then seeds master data, two calendar slots, one transport slot, three forecasts and two stock
 * batches, so each test starts from the same figures. The expected numbers in the assertions are
 * traced from those seeded quantities.
 */
package cc.mirifen.pro.area3;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.Map;

import static cc.mirifen.pro.area3.Area3Data.*;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Allocation sums (/ProAllocationSum/*) and product allocation (/productallocation/*). */
public class AllocationSumTest extends ProTestBase {
    @Before
    public void data() {
        // Master rows go in first so that joined names such as the store name T3入仓甲 and the class
        // name T3冻品线 can be resolved by the list endpoints.
        master(jdbc);
        // Forecast rows with null freshness are removed whatever their key, because the second
        // test shows that sumNew refuses such a row; a leftover one would make the first test's
        // rebuild fail.
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE freshness IS NULL OR guid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_pro_store_material");
        // Detail rows must go before their headers, because this filter reaches them only through
        // t_ic_allot's cguid; once the header is gone they no longer match.
        jdbc.update("DELETE FROM t_ic_allot_detail WHERE callotid IN (SELECT cguid FROM t_ic_allot WHERE storeinid LIKE 'T3%')");
        jdbc.update("DELETE FROM t_ic_allot WHERE storeinid LIKE 'T3%'");
        jdbc.update("DELETE FROM t_pro_allocation_sum_history_occupy WHERE storeInId LIKE 'T3%'");
        jdbc.update("DELETE FROM t_product_allocation WHERE cmatid LIKE 'T3%'");
        // Both slots ship from T3S1 today (shipDay 0), one into T3S2 and one into T3S3.
        calendar(jdbc, "T3AC1", "T3S1", "T3S2", 0);
        calendar(jdbc, "T3AC2", "T3S1", "T3S3", 0);
        // The logistics date uses the yyyyMMdd form and the arrival time the ISO form; later the
        // test expects every allot bill for T3S2 to carry this slot's carrier, T3L1.
        jdbc.update("REPLACE INTO t_pro_transport_calendar (id, storeoutId, storeinId, logisticsCpId, logisticsDate, startTime, arrivetime) VALUES ('T3TC1','T3S1','T3S2','T3L1',?,'08:00',?)",
                ymd(0), day(1));
        // The forecasts are 100 of M1 and 40 of M2 at T3S2 with pickup in two days, and 30 of M1
        // at T3S3 with pickup in three days, all with freshness 3.
        predict(jdbc, "T3P1", "T3S2", "T3M1", "T3K1", 2, 100, 3);
        predict(jdbc, "T3P2", "T3S2", "T3M2", "T3K1", 2, 40, 3);
        predict(jdbc, "T3P3", "T3S3", "T3M1", "T3K2", 3, 30, 3);
        // T3S2 holds 60 of M1, produced today; the out-store T3S1 holds 500 of M1 from a batch two
        // days old, named ymd(-2).
        stock(jdbc, "T3H1", "T3S2", "T3M1", 0, 60);
        stock(jdbc, "T3H2", "T3S1", "T3M1", -2, 500);
    }

    /**
     * queryForMap needs exactly one row, so a rebuild that left no row or a duplicate row for the
     * pair fails here.
     */
    private Map<String, Object> sum(String in, String mat) {
        return jdbc.queryForMap("SELECT * FROM t_pro_allocation_sum WHERE storeinId = ? AND matId = ?", in, mat);
    }

    @Test
    public void rebuildListEditSendAndRelations() throws Exception {
        String token = signIn();
        mvc.perform(post("/ProAllocationSum/sumNew").header("token", token)).andExpect(jsonPath("$.status").value(200));
        // the in-store's 60 in stock cover part of the 100 asked; the rest is to allot
        assertEquals(100, sum("T3S2", "T3M1").get("needSum"));
        // Worked: 100 needed less the 60 in stock at T3S2 leaves 40 to allot. M2 has no stock at
        // T3S2, so all 40 is allotted, and T3S3 has none, so all 30.
        assertEquals(40, sum("T3S2", "T3M1").get("allocationSum"));
        assertEquals(60, sum("T3S2", "T3M1").get("occupySum"));
        assertEquals(40, sum("T3S2", "T3M2").get("allocationSum"));
        assertEquals(30, sum("T3S3", "T3M1").get("allocationSum"));

        // The filter on out-store T3S1, in-store T3S2 and today's plan start matches the two T3S2
        // rows, M1 and M2.
        mvc.perform(get("/ProAllocationSum/findPage").param("page", "1").param("rows", "20").param("storeoutId", "T3S1")
                .param("storeinId", "T3S2").param("planStartTime", day(0)))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].storein").value("T3入仓甲"))
                .andExpect(jsonPath("$.rows[0].matClassName").value("T3冻品线"));

        // The M2 row is edited by its id through the "modify" list, raising 40 to 50; modifier is
        // expected to be the signed-in user's name.
        String id = (String) sum("T3S2", "T3M2").get("id");
        mvc.perform(post("/ProAllocationSum/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"modify\":[{\"id\":\"" + id + "\",\"allocationSum\":50}]}")).andExpect(jsonPath("$.status").value(200));
        assertEquals(50, sum("T3S2", "T3M2").get("allocationSum"));
        assertEquals("Tester", sum("T3S2", "T3M2").get("modifier"));

        // Sending turns the T3S1→T3S2 rows into allot bills.
        mvc.perform(get("/ProAllocationSum/completeProAllocation").header("token", token).param("storeoutid", "T3S1").param("storeinid", "T3S2"))
                .andExpect(jsonPath("$.status").value(200));
        // lines with a batch of the out-store and lines without one go out as two bills
        assertEquals("T3L1", jdbc.queryForObject("SELECT GROUP_CONCAT(DISTINCT logisticsId) FROM t_ic_allot WHERE storeinid = 'T3S2'", String.class));
        // One bill holds the M1 line of 40, drawn from T3S1's batch; the other holds the M2 line
        // of 50, for which T3S1 has no stock.
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_ic_allot WHERE storeinid = 'T3S2'", Integer.class));
        // The M1 line carries the batch name of the 500-unit stock row, which is ymd(-2).
        assertEquals(ymd(-2), jdbc.queryForObject("SELECT d.cbatchname FROM t_ic_allot_detail d JOIN t_ic_allot a ON a.cguid = d.callotid "
                + "WHERE a.storeinid = 'T3S2' AND d.cmatid = 'T3M1' AND d.iqty = 40", String.class));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_ic_allot_detail d JOIN t_ic_allot a ON a.cguid = d.callotid "
                + "WHERE a.storeinid = 'T3S2' AND d.cmatid = 'T3M2' AND d.iqty = 50", Integer.class));
        // queryForObject needs exactly one occupy-history row for T3S2; it holds the 60 that the
        // in-store stock covered.
        assertEquals(60, (int) jdbc.queryForObject("SELECT allotOccupyNum FROM t_pro_allocation_sum_history_occupy WHERE storeInId = 'T3S2'", Integer.class));
        assertEquals(2, sum("T3S2", "T3M1").get("status"));
        // sent once: nothing left to send
        mvc.perform(get("/ProAllocationSum/completeProAllocation").header("token", token).param("storeoutid", "T3S1").param("storeinid", "T3S2"))
                .andExpect(jsonPath("$.status").value(500));

        // This endpoint takes its filter as a JSON string in the "param" parameter.
        mvc.perform(get("/ProAllocationSum/findAllocationOccupyNumNew").param("page", "1").param("rows", "20").param("param", "{\"storeinid\":\"T3S2\"}"))
                .andExpect(jsonPath("$.rows.length()").value(2)).andExpect(jsonPath("$.rows[0].storeoutname").value("T3出仓"));
    }

    @Test
    public void rebuildRefusesForecastWithoutFreshness() throws Exception {
        // A forecast with null freshness is added for T3S3. The sum table is emptied so that the
        // count after the call shows the refused rebuild wrote nothing; the error message names
        // that forecast's store.
        predict(jdbc, "T3P4", "T3S3", "T3M2", "T3K2", 2, 5, null);
        jdbc.update("DELETE FROM t_pro_allocation_sum");
        mvc.perform(post("/ProAllocationSum/sumNew").header("token", signIn()))
                .andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("T3入仓乙")));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_allocation_sum", Integer.class));
    }

    /**
     * Adds two rows, lists them, edits one while deleting the other in a single request, then has
     * a duplicate add refused.
     */
    @Test
    public void productAllocationSaveListAndDuplicateCheck() throws Exception {
        String token = signIn();
        mvc.perform(post("/productallocation/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"add\":[{\"cmatid\":\"T3M1\",\"storeout\":\"T3S1\",\"storein\":\"T3S2\",\"leadtime\":2},"
                        + "{\"cmatid\":\"T3M2\",\"storeout\":\"T3S1\",\"storein\":\"T3S2\",\"leadtime\":1}],\"modify\":[],\"del\":[]}"))
                .andExpect(jsonPath("$.success").value(true));
        // ccustomerid filters by in-store here; both rows were added for T3S2.
        mvc.perform(get("/productallocation/selectProductAllocation").header("token", token).param("page", "1").param("rows", "20").param("ccustomerid", "T3S2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].storeInName").value("T3入仓甲"));
        String a = jdbc.queryForObject("SELECT cguid FROM t_product_allocation WHERE cmatid = 'T3M1'", String.class);
        String b = jdbc.queryForObject("SELECT cguid FROM t_product_allocation WHERE cmatid = 'T3M2'", String.class);
        // an edit of a row keeps its own key: no conflict with itself
        mvc.perform(post("/productallocation/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"add\":[],\"modify\":[{\"cguid\":\"" + a + "\",\"cmatid\":\"T3M1\",\"storeout\":\"T3S1\",\"storein\":\"T3S2\",\"leadtime\":5}],\"del\":[\"" + b + "\"]}"))
                .andExpect(jsonPath("$.success").value(true));
        assertEquals(5, (int) jdbc.queryForObject("SELECT leadtime FROM t_product_allocation WHERE cguid = ?", Integer.class, a));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_product_allocation WHERE cguid = ?", Integer.class, b));
        // A second T3M1 row for the same out- and in-store is refused with success false, and only
        // the edited row remains.
        mvc.perform(post("/productallocation/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"add\":[{\"cmatid\":\"T3M1\",\"storeout\":\"T3S1\",\"storein\":\"T3S2\",\"leadtime\":9}],\"modify\":[],\"del\":[]}"))
                .andExpect(jsonPath("$.success").value(false));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_product_allocation WHERE cmatid LIKE 'T3%'", Integer.class));
    }
}
