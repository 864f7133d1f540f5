/*
 * Integration tests for the order analysis endpoints, which compare audited orders with forecasts,
 * and for the can-support records. data() empties the calendar, forecast, order, stock, allot and
 * support tables. It then inserts one warehouse, material, customer, customer class, freshness
 * range and calendar row. It adds forecasts and orders for two freshness values two days ahead,
 * and stock produced yesterday. The test saves support records, then checks the per-freshness
 * figures that analysis returns in two modes.
 */
package cc.mirifen.pro.area5;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Audited orders against forecast, and the can-support records.
 */
public class OrderAnalysisTest extends ProTestBase {

    /**
     * Today plus the given days in the given format; days * 86400000L is computed as a long, so
     * large offsets do not overflow int.
     */
    private static String ymd(int days, String format) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Before
    public void data() {
        // Whole tables are emptied, not just T5 rows, because the assertions count every row of
        // t_can_support_record.
        for (String t : new String[]{"t_pro_factory_calendar_build", "t_pro_factory_allot_calendar", "t_pro_predict_detail", "t_sa_dispatch_order_detail",
                "t_account_excel", "t_pro_material_plan", "t_allot_order", "t_ic_allot", "t_can_support_record"}) {
            jdbc.update("DELETE FROM " + t);
        }
        jdbc.update("DELETE FROM t_warehouse WHERE cguid = 'T5W'");
        jdbc.update("INSERT INTO t_warehouse (cguid, ccode, cname) VALUES ('T5W','T5W','T5分仓')");
        jdbc.update("DELETE FROM t_material WHERE cguid = 'T5M'");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname, shelfLifeClass) VALUES ('T5M','T5M','T5酸奶','T5A')");
        jdbc.update("DELETE FROM t_material_prod WHERE matid = 'T5M'");
        jdbc.update("INSERT INTO t_material_prod (cguid, matid, matpodclassid) VALUES ('T5MP','T5M','T5P')");
        jdbc.update("DELETE FROM t_customer WHERE cguid = 'T5C'");
        jdbc.update("INSERT INTO t_customer (cguid, cname, cclassid) VALUES ('T5C','T5客户','T5CC')");
        jdbc.update("DELETE FROM t_system_dic_data WHERE dicId = 'T5CC'");
        jdbc.update("INSERT INTO t_system_dic_data (dicId, dicName, dicTypeNo) VALUES ('T5CC','ToB','TOB_CUST_CLASS')");
        jdbc.update("DELETE FROM t_cust_freshess WHERE cguid = 'T5CF'");
        // Freshness range 1 to 5 for customer T5C in shelf-life class T5A at store T5W.
        jdbc.update("INSERT INTO t_cust_freshess (cguid, storeId, customerId, className, freshnessStart, freshnessEnd) VALUES ('T5CF','T5W','T5C','T5A',1,5)");
        String d2 = ymd(2, "yyyyMMdd");
        // Forecasts two days ahead: 30 units at freshness 5 and 5 units at freshness 7.
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, bctid, storeid, matid, pickupdate, shipments, freshness) VALUES ('T5G1','T5C','T5W','T5M',?,30,5),('T5G2','T5C','T5W','T5M',?,5,7)", d2, d2);
        // Freshness 5 has 12 audited and 3 unaudited units, so orderNum is 15. Freshness 7 has 10
        // audited units, 5 more than its forecast.
        jdbc.update("INSERT INTO t_sa_dispatch_order_detail (cguid, ccustomerid, storeid, matid, pickupdate, freshness, iqty, istatus) VALUES "
                + "('T5O1','T5C','T5W','T5M',?,5,12,1),('T5O2','T5C','T5W','T5M',?,5,3,0),('T5O3','T5C','T5W','T5M',?,7,10,1)", d2, d2, d2);
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, dproductdate, iqty) VALUES ('T5M','T5W',CURDATE() - INTERVAL 1 DAY,100)");
        jdbc.update("INSERT INTO t_pro_factory_calendar_build (id, storeid, toStoreId, podMatClassId, proDay, startdate, enddate) VALUES ('T5B1','T5W','T5W','T5P',?,?,?)",
                ymd(1, "yyyyMMdd"), d2, ymd(4, "yyyyMMdd"));
    }

    /**
     * Posts JSON with a fresh sign-in token and returns the body unchecked.
     */
    private String send(String url, String body) throws Exception {
        return mvc.perform(post(url).header("token", signIn())
                .contentType(MediaType.APPLICATION_JSON).content(body)).andReturn().getResponse().getContentAsString();
    }

    @Test
    public void recordsAreSavedOncePerKeyAndAnalysisCarriesTheRemainder() throws Exception {
        String d2 = ymd(2, "yyyy-MM-dd");
        String row = "{\"pickupDate\":\"" + d2 + "\",\"storeId\":\"T5W\",\"matId\":\"T5M\",\"freshness\":5,\"custClassId\":\"T5CC\",\"supportNum\":";
        // The freshness 7 row has a null supportNum and is not stored. The second call saves the
        // same key again with 25, and it must update the one record instead of adding one.
        send("/OrderAnalysis/saveOrUpdate", "[" + row + "20}," + row.replace("\"freshness\":5", "\"freshness\":7") + "null}]");
        send("/OrderAnalysis/saveOrUpdate", "[" + row + "25}]");
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_can_support_record", Integer.class));
        assertEquals(25, jdbc.queryForObject("SELECT supportNum FROM t_can_support_record", BigDecimal.class).intValue());
        assertEquals("Tester", jdbc.queryForObject("SELECT operation FROM t_can_support_record", String.class));

        String body = "{\"diifWay\":0,\"matIds\":[\"T5M\"],\"storeIds\":[\"T5W\"],\"cunt_plan_num\":1}";
        // Row 0 gives diffNum 15, the forecast 30 less the 15 ordered. Row 1's remainder of 10 is
        // that 15 less row 1's shortfall of 5.
        mvc.perform(post("/OrderAnalysis/analysis").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.value.length()").value(2))
                .andExpect(jsonPath("$.value[0].freshness").value(5)).andExpect(jsonPath("$.value[0].predictNum").value(30))
                .andExpect(jsonPath("$.value[0].orderNum").value(15)).andExpect(jsonPath("$.value[0].auditNum").value(12))
                .andExpect(jsonPath("$.value[0].noAuditNum").value(3)).andExpect(jsonPath("$.value[0].hasBeenSupportNum").value(25))
                .andExpect(jsonPath("$.value[0].diffNum").value(15)).andExpect(jsonPath("$.value[0].storeName").value("T5分仓"))
                // the fresher row's shortfall of 5 is taken from the 15 left by the first row
                .andExpect(jsonPath("$.value[1].ifExceedPredict").value(1)).andExpect(jsonPath("$.value[1].expendRemainNum").value(5))
                .andExpect(jsonPath("$.value[1].addSumRemainNum").value(10))
                .andExpect(jsonPath("$.value[0].canSupportNum").value(42));
        // The second mode, with both flags set, still returns two rows but changes row 0's diffNum
        // to 43.
        mvc.perform(post("/OrderAnalysis/analysis").contentType(MediaType.APPLICATION_JSON)
                .content(body.replace("\"diifWay\":0", "\"diifWay\":1,\"ifContainHasBeenSupportNum\":1,\"ifExceedPredict\":1")))
                .andExpect(jsonPath("$.value.length()").value(2)).andExpect(jsonPath("$.value[0].diffNum").value(43));
    }
}
