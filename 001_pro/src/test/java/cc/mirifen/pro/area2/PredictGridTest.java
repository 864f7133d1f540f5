/*
 * Integration tests for the forecast detail grid, the lookup of one store, material and day behind
 * the sum screen, and the grid save. Setup builds the class tree T2GK1 over T2GK2 and puts shop
 * one in T2GK2, while shop two has no class. Only beef has a production row. Three forecast lines
 * on consecutive pickup days follow: D1 is shop one/S1/beef, D2 is shop two/S1/wing and D3 is shop
 * two/S2/beef.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Forecast grid, sum-screen lookup and planner edits: /predict/*. */
public class PredictGridTest extends ProTestBase {
    @Before
    public void data() {
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE bctid LIKE 'T2G%'");
        jdbc.update("DELETE FROM t_customer WHERE cguid LIKE 'T2G%'");
        jdbc.update("DELETE FROM t_customer_class WHERE cguid LIKE 'T2G%'");
        jdbc.update("DELETE FROM t_material WHERE cguid LIKE 'T2G%'");
        jdbc.update("DELETE FROM t_material_prod WHERE cguid LIKE 'T2G%'");
        jdbc.update("DELETE FROM t_sa_dispatch_order_detail WHERE cguid LIKE 'T2G%'");
        jdbc.update("INSERT INTO t_customer_class (cguid, cname, cparentid) VALUES ('T2GK1','north',NULL),('T2GK2','city','T2GK1')");
        jdbc.update("INSERT INTO t_customer (cguid, cname, cclassid) VALUES ('T2GC1','shop one','T2GK2'),('T2GC2','shop two',NULL)");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname) VALUES ('T2GM1','GM1','beef'),('T2GM2','GM2','wing')");
        // Only beef gets a production class, so only beef lines carry promatclassid.
        jdbc.update("INSERT INTO t_material_prod (cguid, bmpid, matid, matpodclassid) VALUES ('T2GM1','T2GB1','T2GM1','T2GP1')");
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, preordercode, bctid, storeid, matid, pickupdate, shipments, sumdatetime, freshness) VALUES "
                + "('T2GD1','T2GO1','T2GC1','T2GS1','T2GM1','20990520',5,'20240101',3),"
                + "('T2GD2','T2GO1','T2GC2','T2GS1','T2GM2','20990521',6,'20240101',NULL),"
                + "('T2GD3','T2GO2','T2GC2','T2GS2','T2GM1','20990522',7,'20240102',NULL)");
    }

    @Test
    public void detailsFilterOnListsDatesAndClassSubtree() throws Exception {
        // The store list, material list and start date match the two beef lines D1 and D3, with D1
        // first. proClassName is absent although a class id exists, because this setup gives that
        // class no name.
        mvc.perform(get("/predict/details?storeids=T2GS1,T2GS2&matids=T2GM1&startDate=2099-05-01"))
                .andExpect(jsonPath("$.rows.length()").value(2))
                .andExpect(jsonPath("$.rows[0].guid").value("T2GD1"))
                .andExpect(jsonPath("$.rows[0].bctname").value("shop one"))
                .andExpect(jsonPath("$.rows[0].proClassName").doesNotExist())
                .andExpect(jsonPath("$.rows[0].promatclassid").value("T2GP1"));
        // The class node filter reaches the whole subtree: shop one's class T2GK2 sits under
        // T2GK1, and shop two has no class, so only D1 is returned.
        mvc.perform(get("/predict/details?bctNodeClassId=T2GK1&bctids=T2GC1,T2GC2"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].guid").value("T2GD1"));
        // The class id x matches nothing, so the otherwise matching D2 drops out.
        mvc.perform(get("/predict/details?bctids=T2GC2&endDate=2099-05-21&pickupDate=2099-05-21&proClassIds=x"))
                .andExpect(jsonPath("$.rows.length()").value(0));
        // D2 has NULL freshness, and its configureflag is checked for that case.
        mvc.perform(get("/predict/details?bctids=T2GC2&endDate=2099-05-21&pickupDate=2099-05-21"))
                .andExpect(jsonPath("$.rows[0].guid").value("T2GD2")).andExpect(jsonPath("$.rows[0].configureflag").value("否"));
    }

    @Test
    public void sumDetailsFindTheLinesOfOneStoreMaterialDay() throws Exception {
        // Exactly one line matches the store, the material and the pickup day.
        mvc.perform(get("/predict/sumDetails?storeid=T2GS1&matid=T2GM1&pickupDate=2099-05-20"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].matname").value("beef"));
        // The sum day matches D3, but freshness 3 belongs only to D1, so no line meets both.
        mvc.perform(get("/predict/sumDetails?matid=T2GM1&sumdatetime=2024-01-02&freshness=3"))
                .andExpect(jsonPath("$.rows.length()").value(0));
    }

    @Test
    public void editsGoToTheOrderServiceAndNewLinesAreAdded() throws Exception {
        // This order detail row matches D1 on customer, store, material and pickup, with quantity
        // 5.
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, ccustomerid, storeid, matid, pickupdate, iqty) VALUES ('T2GX1','T2GC1','T2GS1','T2GM1','20990520',5)");
        // The add lines open order T2GO3 with 4 and 2 units; the modify lines set D1 to 9 and D2
        // to 8.
        String body = "{\"add\":[{\"preordercode\":\"T2GO3\",\"bctid\":\"T2GC1\",\"storeid\":\"T2GS2\",\"matid\":\"T2GM2\",\"pickupdate\":\"20990523\",\"shipments\":4},"
                + "{\"preordercode\":\"T2GO3\",\"bctid\":\"T2GC2\",\"storeid\":\"T2GS2\",\"matid\":\"T2GM2\",\"pickupdate\":\"20990523\",\"shipments\":2}],"
                + "\"modify\":[{\"guid\":\"T2GD1\",\"bctid\":\"T2GC1\",\"storeid\":\"T2GS1\",\"matid\":\"T2GM1\",\"pickupdate\":\"20990520\",\"shipments\":9},"
                + "{\"guid\":\"T2GD2\",\"bctid\":\"T2GC2\",\"storeid\":\"T2GS1\",\"matid\":\"T2GM2\",\"pickupdate\":\"20990521\",\"shipments\":8}],\"del\":[]}";
        // The reply is status 500 with a message naming T2GC2, and the checks below show which
        // parts of the save still took effect.
        mvc.perform(post("/predict/saveOrUpdate").header("token", signIn()).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.status").value(500)).andExpect(jsonPath("$.message").value(containsString("T2GC2")));
        // D1 took its new 9 and the Tester stamp, while D2, which belongs to shop two, kept its 6.
        assertEquals(9, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE guid='T2GD1'", Integer.class));
        assertEquals("Tester", jdbc.queryForObject("SELECT modifier FROM t_pro_predict_detail WHERE guid='T2GD1'", String.class));
        assertEquals(6, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE guid='T2GD2'", Integer.class));
        // The matching order detail follows D1 to 9.
        assertEquals(9, jdbc.queryForObject("SELECT iqty FROM t_sa_dispatch_order_detail WHERE cguid='T2GX1'", Integer.class).intValue());
        // Both added lines were written, for a total of 4 plus 2, which is 6.
        assertEquals(6, (int) jdbc.queryForObject("SELECT SUM(shipments) FROM t_pro_predict_detail WHERE preordercode='T2GO3'", Integer.class));
    }
}
