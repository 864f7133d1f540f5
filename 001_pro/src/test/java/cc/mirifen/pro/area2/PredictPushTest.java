/*
 * Drives the forecast push endpoints through MockMvc and checks their effect on
 * t_pro_predict_detail, t_predict_operate_history and one Redis cache key. Every test builds JSON
 * lines with line, posts them with push and reads the tables back over jdbc. saveOrUpdateList is
 * tested as a full sync of pre-order T2PO1, saveOrUpdateListNew as a plain upsert and
 * deleteByPreordercode as a bulk delete. A refused request shows up as status 500 in the JSON
 * body, because push asserts nothing else.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Forecast lines pushed by the order service: /ppms/*. */
public class PredictPushTest extends ProTestBase {

    @Before
    public void clean() {
        // Only T2P-prefixed rows are removed, so fixtures of other tests stay in place while these
        // tests start without leftover forecast or history rows.
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE bctid LIKE 'T2P%'");
        jdbc.update("DELETE FROM t_predict_operate_history WHERE customerid LIKE 'T2P%'");
    }

    /**
     * Asserts the status field of the JSON response only. The HTTP status code is never checked,
     * so a 500 here means the body reported 500.
     */
    private void push(String url, String body, int status) throws Exception {
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.status").value(status));
    }

    /**
     * Builds one line of pre-order T2PO1 for customer T2PC1 and store T2PS1. A null code leaves
     * the detailToCode key out entirely. The date is passed through as given, so callers can send
     * the 2099-05-20 08:00:00, 2099-05-20 or 20990520 forms; for example, line(null, "T2PM1",
     * "20990521", 7) gives a line with shipments 7 and no detailToCode.
     */
    private static String line(String code, String mat, String date, int qty) {
        return "{\"preordercode\":\"T2PO1\"," + (code == null ? "" : "\"detailToCode\":\"" + code + "\",")
                + "\"bctid\":\"T2PC1\",\"storeid\":\"T2PS1\",\"matid\":\"" + mat + "\",\"pickupdate\":\"" + date
                + "\",\"shipments\":" + qty + "}";
    }

    @Test
    public void syncKeepsHistoryAndDropsLinesNoLongerSent() throws Exception {
        // The first sync sends two lines for pickup day 2099-05-20, written in two different date
        // forms.
        push("/ppms/saveOrUpdateList", "[" + line("L1", "T2PM1", "2099-05-20 08:00:00", 12) + ","
                + line("L2", "T2PM2", "20990520", 5) + "]", 200);
        // The guid is kept to prove that the second sync updates this row in place instead of
        // inserting a new one.
        String guid = jdbc.queryForObject("SELECT guid FROM t_pro_predict_detail WHERE matid='T2PM1'", String.class);
        // Seeds the cache key built as material|store|customer|compact date, so the resend can be
        // seen to remove it.
        redis.opsForValue().set("_setCachepredictDetailT2PM1|T2PS1|T2PC1|20990520", "x");

        // Resends only L1, with 20 instead of 12 and a dashed date. L2 is left out, so queryForMap
        // finding a single T2PC1 row below shows that L2 was dropped.
        push("/ppms/saveOrUpdateList", "[" + line("L1", "T2PM1", "2099-05-20", 20) + "]", 200);

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_pro_predict_detail WHERE bctid='T2PC1'");
        assertEquals(guid, row.get("guid"));
        // The dashed input date is stored in compact yyyyMMdd form.
        assertEquals("20990520", row.get("pickupdate"));
        assertEquals(20, row.get("shipments"));
        assertEquals(20, row.get("initialShipments"));
        Map<String, Object> h = jdbc.queryForMap("SELECT * FROM t_predict_operate_history WHERE customerid='T2PC1'");
        // The history row records the change from 12 to 20. The values are read through Number so
        // the check does not depend on the column's integer type.
        assertEquals(12L, ((Number) h.get("oldpredict")).longValue());
        assertEquals(20L, ((Number) h.get("newpredict")).longValue());
        assertFalse(redis.hasKey("_setCachepredictDetailT2PM1|T2PS1|T2PC1|20990520"));
    }

    @Test
    public void lineWithoutOrderLineCodeIsRefusedWhenTheOrderHasLines() throws Exception {
        push("/ppms/saveOrUpdateList", "[" + line("L1", "T2PM1", "20990520", 1) + "]", 200);
        // The order already has a coded line, so a line without detailToCode is refused with 500
        // and the stored quantity stays 1.
        push("/ppms/saveOrUpdateList", "[" + line(null, "T2PM1", "20990520", 3) + "]", 500);
        assertEquals(1, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE bctid='T2PC1'", Integer.class));
    }

    @Test
    public void aFailedSyncDropsNoLine() throws Exception {
        push("/ppms/saveOrUpdateList", "[" + line("L1", "T2PM1", "20990520", 1) + "," + line("L2", "T2PM2", "20990520", 1) + "]", 200);
        // Dropping the shipments field makes this sync fail. A count of 2 afterwards shows that L2
        // survives even though it was not resent.
        push("/ppms/saveOrUpdateList", "[" + line("L1", "T2PM1", "20990520", 1).replace(",\"shipments\":1", "") + "]", 500);
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_predict_detail WHERE bctid='T2PC1'", Integer.class));
    }

    @Test
    public void plainUpsertMatchesCustomerStoreMaterialDate() throws Exception {
        // The pre-existing row has no pre-order code. The upsert matches it on customer, store,
        // material and date, so T2PG1 becomes 7 and only the T2PM2 line adds a row, giving a count
        // of 2.
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, bctid, storeid, matid, pickupdate, shipments) VALUES ('T2PG1','T2PC1','T2PS1','T2PM1','20990521',1)");
        push("/ppms/saveOrUpdateListNew", "[" + line(null, "T2PM1", "20990521", 7) + "," + line(null, "T2PM2", "20990521", 3) + "]", 200);
        assertEquals(7, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE guid='T2PG1'", Integer.class));
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_predict_detail WHERE bctid='T2PC1'", Integer.class));
    }

    @Test
    public void deleteRemovesWholeOrders() throws Exception {
        push("/ppms/saveOrUpdateList", "[" + line("L1", "T2PM1", "20990520", 1) + "," + line("L2", "T2PM2", "20990520", 1) + "]", 200);
        // Two more orders for the same customer are added. Deleting T2PO1 and T2PO2 must leave
        // only T2PG3, since queryForObject fails if more than one row remains.
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, preordercode, bctid) VALUES ('T2PG2','T2PO2','T2PC1')");
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, preordercode, bctid) VALUES ('T2PG3','T2PO3','T2PC1')");
        push("/ppms/deleteByPreordercode", "[\"T2PO1\",\"T2PO2\"]", 200);
        assertEquals("T2PG3", jdbc.queryForObject("SELECT guid FROM t_pro_predict_detail WHERE bctid='T2PC1'", String.class));
    }
}
