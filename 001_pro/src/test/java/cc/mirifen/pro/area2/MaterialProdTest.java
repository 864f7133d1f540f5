/*
 * Integration tests for the material production settings. Setup makes two materials and a factory,
 * plus one settings row for T2MM1 with batch 50 and safety stock 5. save posts an add/modify
 * payload with a token and checks the JSON success flag instead of a status code.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Material production settings: /materialprod/*. */
public class MaterialProdTest extends ProTestBase {

    @Before
    public void data() {
        jdbc.update("DELETE FROM t_material WHERE cguid LIKE 'T2M%'");
        jdbc.update("DELETE FROM t_material_prod WHERE matid LIKE 'T2M%'");
        jdbc.update("DELETE FROM t_pro_factory WHERE id = 'T2MF1'");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname) VALUES ('T2MM1','T2MM1','beef'),('T2MM2','T2MM2','wing')");
        jdbc.update("INSERT INTO t_pro_factory (id, name) VALUES ('T2MF1','plant one')");
        // The settings row's cguid equals its material id, and bmpid is the key used by modify.
        jdbc.update("INSERT INTO t_material_prod (cguid, bmpid, matid, probatch, isafetystock) VALUES ('T2MM1','T2MB1','T2MM1',50,5)");
    }

    private void save(String body, boolean success) throws Exception {
        mvc.perform(post("/materialprod/saveOrUpdate").header("token", signIn()).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.success").value(success));
    }

    @Test
    public void saveAddsForAMaterialAndUpdatesByBmpid() throws Exception {
        // add names the material through cguid and ties the row to factory T2MF1 through depid;
        // modify finds its row by bmpid and sends only probatch.
        save("{\"add\":[{\"cguid\":\"T2MM2\",\"probatch\":100,\"isafetystock\":20,\"depid\":\"T2MF1\"}],"
                + "\"modify\":[{\"bmpid\":\"T2MB1\",\"matid\":\"T2MM1\",\"probatch\":200}]}", true);
        Map<String, Object> added = jdbc.queryForMap("SELECT * FROM t_material_prod WHERE matid='T2MM2'");
        assertEquals(100, added.get("probatch"));
        assertEquals("Tester", added.get("modifier"));
        Map<String, Object> changed = jdbc.queryForMap("SELECT * FROM t_material_prod WHERE bmpid='T2MB1'");
        assertEquals(200, changed.get("probatch"));
        // Safety stock stays at 5 although modify left it out, so fields missing from a modify are
        // kept.
        assertEquals(5, changed.get("isafetystock"));

        // The factoryid filter keeps only the row whose depid is T2MF1 and returns that factory's
        // name as depname.
        mvc.perform(get("/materialprod/findpage?page=1&rows=10&search=T2MM&factoryid=T2MF1"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].depname").value("plant one"));
        mvc.perform(get("/materialprod/findMaterialProdByMatid?matId=T2MM2"))
                .andExpect(jsonPath("$.isafetystock").value(20)).andExpect(jsonPath("$.matname").value("wing"));
    }

    @Test
    public void gridListsMaterialsWithoutSettingsToo() throws Exception {
        // Both materials are listed, even T2MM2, which has no settings row in this test; its entry
        // comes second and carries no bmpid.
        mvc.perform(get("/materialprod/findpage?search=T2MM"))
                .andExpect(jsonPath("$.rows.length()").value(2))
                .andExpect(jsonPath("$.rows[1].cguid").value("T2MM2")).andExpect(jsonPath("$.rows[1].bmpid").doesNotExist());
    }

    @Test
    public void failedSaveIsReportedAsFailure() throws Exception {
        // Adding a second settings row for T2MM1, which already has one, is reported as a failure.
        save("{\"add\":[{\"cguid\":\"T2MM1\",\"probatch\":1}]}", false);
        // The probatch of 50 is unchanged after the failed save.
        assertEquals(50, (int) jdbc.queryForObject("SELECT probatch FROM t_material_prod WHERE matid='T2MM1'", Integer.class));
    }
}
