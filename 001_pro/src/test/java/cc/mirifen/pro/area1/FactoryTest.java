/*
 * Integration tests for factory master data and its child configs: cycles, allots, capacity/MOQ
 * and batch, together with the Excel cycle import, all through /proFactory endpoints. Setup calls
 * Area1Data.master, and the tests depend on it for rows they never insert, such as factories T1F1
 * and T1F2 and the warehouses and material classes they name. The cycle and xlsx helpers from that
 * same class add cycle rows and build upload files. Each test calls an endpoint and then checks
 * the result with SQL counts and row reads.
 */
package cc.mirifen.pro.area1;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.Map;

import static cc.mirifen.pro.area1.Area1Data.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Factories and their child configs (/proFactory/*). */
public class FactoryTest extends ProTestBase {
    /**
     * This is the pipe-separated header of the cycle import sheet. Each data row given to xlsx
     * needs the same ten fields in the same order, with empty fields kept as empty slots; the rows
     * below leave the fourth field empty.
     */
    private static final String CYCLE_HEAD = "工厂|仓库|物品分类|周期类型|生产日期|计划提前期|生产预测间隙|预测覆盖天数|排产天数|预计入库仓";

    @Before
    public void data() {
        master(jdbc);
    }

    /**
     * The varargs are passed on as JDBC bind parameters.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    public void saveNewFactoryWithChildrenThenListAndRead() throws Exception {
        // The factory has no id, so the save creates it along with two children in each of the
        // three lists.
        String body = "{\"name\":\"T1新工厂\",\"flag\":1,\"maxCapacity\":1000,\"moq\":100,"
                + "\"proFactoryConfigCycles\":[{\"matclassid\":\"T1C1\",\"storeid\":\"T1S1\",\"toStoreId\":\"T1S2\",\"weekdays\":\"1,4\",\"cycletype\":\"T1CT\",\"leadtime\":2,\"intervaldays\":1,\"coverdays\":3,\"producdays\":7},"
                + "{\"matclassid\":\"T1C2\",\"storeid\":\"T1S1\",\"toStoreId\":\"T1S3\",\"weekdays\":\"2\",\"leadtime\":2,\"intervaldays\":1,\"coverdays\":3,\"producdays\":7}],"
                + "\"proFactoryConfigAllots\":[{\"promatclassid\":\"T1C1\",\"storeoutid\":\"T1S1\",\"storeinid\":\"T1S2\",\"weekdays\":2,\"useTime\":2,\"intervaldays\":1,\"coverDays\":7},"
                + "{\"promatclassid\":\"T1C2\",\"storeoutid\":\"T1S1\",\"storeinid\":\"T1S3\",\"weekdays\":5,\"useTime\":1,\"intervaldays\":0,\"coverDays\":3}],"
                + "\"proFactoryConfigCapacityMoqs\":[{\"capacity\":500,\"moq\":50,\"matclassid\":\"T1C1\"},{\"capacity\":300,\"moq\":30,\"matclassid\":\"T1C2\"}]}";
        mvc.perform(post("/proFactory/saveOrUpdate").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.status").value(200));
        // The row is looked up by name because its id is generated.
        Map<String, Object> f = jdbc.queryForMap("SELECT * FROM t_pro_factory WHERE name = 'T1新工厂'");
        String id = (String) f.get("id");
        // Only the leading 016 of the generated code is checked.
        assertTrue(((String) f.get("code")).startsWith("016"));
        assertEquals(2, count("SELECT COUNT(*) FROM t_pro_factory_config_cycle WHERE parentid = ?", id));
        assertEquals(2, count("SELECT COUNT(*) FROM t_pro_factory_config_allot WHERE parentid = ?", id));
        assertEquals(2, count("SELECT COUNT(*) FROM t_pro_factory_config_capacity_moq WHERE parentid = ?", id));

        // records reports the full match count of 3 for the search text T1, while rows=1 caps the
        // page at a single entry.
        mvc.perform(get("/proFactory/findpage").param("page", "1").param("rows", "1").param("searchFactory", "T1"))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows.length()").value(1));
        // The child lists come back with store, target store, cycle type and class names resolved;
        // the filter expressions pick one child by its weekdays or capacity.
        mvc.perform(get("/proFactory/findFactoryDatasById").param("id", id))
                .andExpect(jsonPath("$.value.name").value("T1新工厂"))
                .andExpect(jsonPath("$.value.proFactoryConfigCycles[?(@.weekdays=='1,4')].storename").value("T1北京仓"))
                .andExpect(jsonPath("$.value.proFactoryConfigCycles[?(@.weekdays=='1,4')].toStoreName").value("T1上海仓"))
                .andExpect(jsonPath("$.value.proFactoryConfigCycles[?(@.weekdays=='1,4')].cycleTypeName").value("T1周补货"))
                .andExpect(jsonPath("$.value.proFactoryConfigAllots[?(@.weekdays==5)].storeInName").value("T1广州仓"))
                .andExpect(jsonPath("$.value.proFactoryConfigCapacityMoqs[?(@.capacity==300)].proMatClassName").value("T1酸奶"));
        // a blank id matches no factory, as an unknown one
        mvc.perform(get("/proFactory/findFactoryDatasById").param("id", "")).andExpect(jsonPath("$.value").doesNotExist());
        // getByName answers with a bare string body, here the id of the named warehouse, not a
        // JSON envelope.
        mvc.perform(get("/proFactory/getByName").param("name", "T1上海仓")).andExpect(content().string("T1S2"));
    }

    @Test
    public void updateKeepsIdAndChildDeletesRemoveOneRow() throws Exception {
        // Two cycle rows are seeded through the shared helper before the update runs.
        cycle(jdbc, "T1Y1", "T1C1", "1", "T1S2", 1, 3);
        cycle(jdbc, "T1Y2", "T1C2", "2", "T1S2", 1, 3);
        jdbc.update("INSERT INTO t_pro_factory_config_allot (id, parentid, promatclassid) VALUES ('T1A1','T1F1','T1C1')");
        jdbc.update("INSERT INTO t_pro_factory_config_capacity_moq (cguid, parentid, capacity) VALUES ('T1M1','T1F1',5)");
        // REPLACE lets the batch row be recreated on every run without a key clash.
        jdbc.update("REPLACE INTO t_pro_factory_config_batch (id, matclassid) VALUES ('T1B1','T1C1')");
        // Giving id T1F1 makes this an update of the existing factory: its name changes and its id
        // stays the same.
        mvc.perform(post("/proFactory/saveOrUpdate").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"T1F1\",\"code\":\"T1001\",\"name\":\"T1工厂一改\",\"flag\":1,"
                        + "\"proFactoryConfigCycles\":[{\"id\":\"T1Y1\",\"matclassid\":\"T1C1\",\"storeid\":\"T1S1\",\"weekdays\":\"3,6\",\"intervaldays\":2,\"coverdays\":4}]}"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals("T1工厂一改", jdbc.queryForObject("SELECT name FROM t_pro_factory WHERE id = 'T1F1'", String.class));
        // The cycle listed with id T1Y1 is updated in place rather than added anew.
        assertEquals("3,6", jdbc.queryForObject("SELECT weekdays FROM t_pro_factory_config_cycle WHERE id = 'T1Y1'", String.class));

        // Each child type has its own delete endpoint keyed by its own id; capacity rows are keyed
        // by cguid.
        mvc.perform(get("/proFactory/configCycle/deleteById").param("id", "T1Y1")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/proFactory/configAllot/deleteById").param("id", "T1A1")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/proFactory/configBatch/deleteById").param("id", "T1B1")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(get("/proFactory/CapacityMoq/deleteById").param("id", "T1M1")).andExpect(jsonPath("$.status").value(200));
        // The test expects one cycle to remain under T1F1 after T1Y1 is deleted.
        assertEquals(1, count("SELECT COUNT(*) FROM t_pro_factory_config_cycle WHERE parentid = 'T1F1'"));
        // The three counts are summed so that a single assertion shows all three rows are gone.
        assertEquals(0, count("SELECT COUNT(*) FROM t_pro_factory_config_allot WHERE id = 'T1A1'")
                + count("SELECT COUNT(*) FROM t_pro_factory_config_batch WHERE id = 'T1B1'")
                + count("SELECT COUNT(*) FROM t_pro_factory_config_capacity_moq WHERE cguid = 'T1M1'"));
    }

    @Test
    public void bulkDeleteTakesOnlyFlagTwoSingleDeleteTakesAny() throws Exception {
        // The bulk delete gets three ids, one of which does not exist, and still replies with
        // status 200.
        mvc.perform(post("/proFactory/deleteByIds").contentType(MediaType.APPLICATION_JSON).content("[\"T1F1\",\"T1F2\",\"T1NONE\"]"))
                .andExpect(jsonPath("$.status").value(200));
        // The test expects T1F1 to survive the bulk delete while T1F2 is removed.
        assertEquals(1, count("SELECT COUNT(*) FROM t_pro_factory WHERE id = 'T1F1'"));
        assertEquals(0, count("SELECT COUNT(*) FROM t_pro_factory WHERE id = 'T1F2'"));
        // The single-id delete removes T1F1 even though the bulk call left it in place.
        mvc.perform(get("/proFactory/deleteById").param("id", "T1F1")).andExpect(jsonPath("$.status").value(200));
        assertEquals(0, count("SELECT COUNT(*) FROM t_pro_factory WHERE id = 'T1F1'"));
    }

    @Test
    public void cycleImportReplacesTheFactorysCyclesAndRejectsUnknownNames() throws Exception {
        // A cycle already under T1F1 lets the test see what an import does to existing rows.
        cycle(jdbc, "T1Y9", "T1C2", "7", "T1S2", 1, 3);
        // The second data row names an unknown class. Counting the header as sheet row 1, that
        // data row is row 3, which is the row the error message cites.
        mvc.perform(fileUpload("/proFactory/importCycleExcel").file(xlsx(CYCLE_HEAD,
                "T1工厂一|T1北京仓|T1沙拉||1,4|2|1|3|7|T1上海仓", "T1工厂一|T1北京仓|T1面包||3|2|1|3|7|T1广州仓")))
                .andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value("第3行数据错误物品分类（T1面包）不存在"));
        // After the failed import the count is still 1, so a rejected sheet writes none of its
        // rows.
        assertEquals(1, count("SELECT COUNT(*) FROM t_pro_factory_config_cycle WHERE parentid = 'T1F1'"));

        // Both class names in this sheet exist, so the import succeeds.
        mvc.perform(fileUpload("/proFactory/importCycleExcel").file(xlsx(CYCLE_HEAD,
                "T1工厂一|T1北京仓|T1沙拉||1,4|2|1|3|7|T1上海仓", "T1工厂一|T1北京仓|T1酸奶||3|2|2|4|6|T1广州仓")))
                .andExpect(jsonPath("$.status").value(200));
        // The second data row maps field by field: weekdays 3, lead time 2, interval 2, cover 4
        // and production 6 days, and its warehouse name resolves to T1S3.
        Map<String, Object> c = jdbc.queryForMap("SELECT * FROM t_pro_factory_config_cycle WHERE parentid = 'T1F1' AND matclassid = 'T1C2'");
        assertEquals("3", c.get("weekdays"));
        assertEquals("T1S3", c.get("toStoreId"));
        assertEquals(2, c.get("intervaldays"));
        assertEquals(4, c.get("coverdays"));
        assertEquals(6, c.get("producdays"));
        assertEquals(2, c.get("leadtime"));
        // The cycle type field was left empty in the sheet, yet this fixed value is stored.
        assertEquals("1135851614048227328", c.get("cycletype"));
        // Two cycle rows sit under T1F1, one for each imported line.
        assertEquals(2, count("SELECT COUNT(*) FROM t_pro_factory_config_cycle WHERE parentid = 'T1F1'"));
    }
}
