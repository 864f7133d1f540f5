/*
 * Integration tests for the material freshness settings, through both the grid endpoints and the
 * list-style calls. Setup makes two customers, two materials and one freshness row for each pair:
 * T2FG1 is north/beef at 3 and T2FG2 is south/wing at 5. freshness reads the freshness value of
 * the one row that the given WHERE fragment selects.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Material freshness config: /pmf/* and the same service's /ifsa/* calls. */
public class MatFreshnessTest extends ProTestBase {

    @Before
    public void data() {
        jdbc.update("DELETE FROM t_mat_freshness WHERE bctid LIKE 'T2F%'");
        jdbc.update("DELETE FROM t_customer WHERE cguid LIKE 'T2F%'");
        jdbc.update("DELETE FROM t_material WHERE cguid LIKE 'T2F%'");
        jdbc.update("INSERT INTO t_customer (cguid, ccode, cname) VALUES ('T2FC1','T2FC1','north shop'),('T2FC2','T2FC2','south shop')");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname) VALUES ('T2FM1','T2FM1','beef'),('T2FM2','T2FM2','wing')");
        jdbc.update("INSERT INTO t_mat_freshness (guid, bctid, matid, freshness) VALUES ('T2FG1','T2FC1','T2FM1',3),('T2FG2','T2FC2','T2FM2',5)");
    }

    private int freshness(String where) {
        // The fragment is joined into the SQL text as given and must select exactly one row.
        return jdbc.queryForObject("SELECT freshness FROM t_mat_freshness WHERE " + where, Integer.class);
    }

    @Test
    public void gridSaveAddsModifiesAndDeletes() throws Exception {
        // add creates south/beef at 2, modify sets T2FG1 to 7, and del removes T2FG2 by its guid.
        String body = "{\"add\":[{\"bctid\":\"T2FC2\",\"matid\":\"T2FM1\",\"freshness\":2}],"
                + "\"modify\":[{\"guid\":\"T2FG1\",\"bctid\":\"T2FC1\",\"matid\":\"T2FM1\",\"freshness\":7}],\"del\":[\"T2FG2\"]}";
        mvc.perform(post("/pmf/saveOrUpdate").header("token", signIn()).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(7, freshness("guid='T2FG1'"));
        assertEquals(2, freshness("bctid='T2FC2' AND matid='T2FM1'"));
        // The expected modifier is lowercase here, and the string comparison is case-sensitive.
        assertEquals("tester", jdbc.queryForObject("SELECT modifier FROM t_mat_freshness WHERE bctid='T2FC2'", String.class));
        // The row named in del is gone.
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_mat_freshness WHERE guid='T2FG2'", Integer.class));
    }

    @Test
    public void gridSearchesCustomerAndMaterialText() throws Exception {
        // bctSearch matches the customer name and matSearch the material code; only the south/wing
        // row fits both.
        mvc.perform(get("/pmf/findpage?page=1&rows=10&bctSearch=south&matSearch=T2FM"))
                .andExpect(jsonPath("$.rows.length()").value(1))
                .andExpect(jsonPath("$.rows[0].guid").value("T2FG2"))
                .andExpect(jsonPath("$.rows[0].matname").value("wing"));
    }

    @Test
    public void restCallsSaveFindAndDelete() throws Exception {
        // The entry without a guid is added as a new row, while the entry with guid T2FG2 updates
        // that row to 8.
        mvc.perform(post("/ifsa/saveOrUpdateList").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"bctid\":\"T2FC1\",\"matid\":\"T2FM2\",\"freshness\":4},{\"guid\":\"T2FG2\",\"bctid\":\"T2FC2\",\"matid\":\"T2FM2\",\"freshness\":8}]"))
                .andExpect(jsonPath("$.status").value(200));
        assertEquals(4, freshness("bctid='T2FC1' AND matid='T2FM2'"));
        assertEquals(8, freshness("guid='T2FG2'"));
        // After the save, customer T2FC1 has two rows (beef at 3 and wing at 4), and both fit in
        // the page of 5.
        mvc.perform(post("/ifsa/findList?pageNo=1&pageSize=5").contentType(MediaType.APPLICATION_JSON).content("{\"bctSearch\":\"T2FC1\"}"))
                .andExpect(jsonPath("$.value.length()").value(2));
        // findById returns the row with the customer name resolved.
        mvc.perform(get("/ifsa/findById?guid=T2FG1")).andExpect(jsonPath("$.value.bctname").value("north shop"));
        // An empty id list yields an empty value list.
        mvc.perform(post("/ifsa/findByIds").contentType(MediaType.APPLICATION_JSON).content("[]"))
                .andExpect(jsonPath("$.value.length()").value(0));
        // An empty object is accepted with status 200, and the final count shows it removed no T2F
        // row.
        mvc.perform(post("/ifsa/delete").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.status").value(200));
        mvc.perform(post("/ifsa/deleteByIds").contentType(MediaType.APPLICATION_JSON).content("[\"T2FG1\",\"T2FG2\"]"))
                .andExpect(jsonPath("$.status").value(200));
        // The three rows present before the id delete, minus the two removed, leave only the one
        // added through saveOrUpdateList.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_mat_freshness WHERE bctid LIKE 'T2F%'", Integer.class));
    }
}
