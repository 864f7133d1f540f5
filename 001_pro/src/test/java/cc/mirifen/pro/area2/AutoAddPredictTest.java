/*
 * Integration tests for the automatic top-up of forecast lines and for the log it writes. Setup
 * clears the Redis key that the endpoint uses as a run guard. It then builds one store and one
 * material, two customers with freshness 0 to 5, one forecast line per customer for a pickup two
 * days ahead (3 and 6 units), and a stock batch made yesterday with 40 units usable. One test
 * checks that the low line is raised and logged, the other that a set guard key blocks the run.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Automatic top-up of toC forecasts from stock that supports it: /production/autoAddPreidict and its log. */
public class AutoAddPredictTest extends ProTestBase {
    /**
     * The pickup is computed from today, so it stays two days ahead whenever the tests run.
     */
    private final LocalDate pickup = LocalDate.now().plusDays(2);

    @Before
    public void data() {
        // Removing the guard key first stops a key left by an earlier run from blocking this one.
        redis.delete("AutoAddPreidictController.autoAddPreidict");
        jdbc.update("DELETE FROM t_pro_predict_detail WHERE bctid LIKE 'T2A%'");
        jdbc.update("DELETE FROM t_pro_predict_detail_auto_add WHERE bctId LIKE 'T2A%'");
        jdbc.update("DELETE FROM t_cust_freshess WHERE cguid LIKE 'T2A%'");
        jdbc.update("DELETE FROM t_account_excel WHERE cwarehouseid = 'T2AS1'");
        jdbc.update("DELETE FROM t_material WHERE cguid = 'T2AM1'");
        jdbc.update("DELETE FROM t_warehouse WHERE cguid = 'T2AS1'");
        jdbc.update("INSERT INTO t_material (cguid, ccode, cname) VALUES ('T2AM1','T2AM1','beef')");
        jdbc.update("INSERT INTO t_warehouse (cguid, ccode, cname) VALUES ('T2AS1','T2AS1','store')");
        jdbc.update("INSERT INTO t_cust_freshess (cguid, storeId, customerId, freshnessStart, freshnessEnd) VALUES ('T2AF1','T2AS1','T2AC1',0,5),('T2AF2','T2AS1','T2AC2',0,5)");
        // The pickup is stored as an eight-digit string and bound once for each of the two rows.
        jdbc.update("INSERT INTO t_pro_predict_detail (guid, bctid, storeid, matid, pickupdate, shipments) VALUES ('T2AP1','T2AC1','T2AS1','T2AM1',?,3),('T2AP2','T2AC2','T2AS1','T2AM1',?,6)",
                pickup.format(DateTimeFormatter.BASIC_ISO_DATE), pickup.format(DateTimeFormatter.BASIC_ISO_DATE));
        LocalDate made = LocalDate.now().minusDays(1);
        // The batch name uses the eight-digit form of the production day, while the production
        // date column gets the dashed form.
        jdbc.update("INSERT INTO t_account_excel (cmatid, cwarehouseid, cbatchname, dproductdate, iqty, canUseQty) VALUES ('T2AM1','T2AS1',?,?,40,40)",
                made.format(DateTimeFormatter.BASIC_ISO_DATE), made.toString());
    }

    @Test
    public void lowForecastIsToppedUpToFiveAndLogged() throws Exception {
        // T2AP1 rises from 3 to 5, while T2AP2, already at 6, is left alone.
        mvc.perform(get("/production/autoAddPreidict").header("token", signIn())).andExpect(jsonPath("$.status").value(200));
        assertEquals(5, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE guid='T2AP1'", Integer.class));
        assertEquals(6, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE guid='T2AP2'", Integer.class));
        // The log holds one row, for T2AC1 only, and records the 2 units added (5 minus 3).
        mvc.perform(get("/production/addPreidict/findList?page=1&rows=10&storeIds=T2AS1&matIds=T2AM1&startDate=" + pickup + "&endDate=" + pickup))
                .andExpect(jsonPath("$.rows.length()").value(1))
                .andExpect(jsonPath("$.rows[0].bctId").value("T2AC1"))
                .andExpect(jsonPath("$.rows[0].predictNum").value(2));
    }

    @Test
    public void secondRunWhileOneIsGoingIsRefused() throws Exception {
        // With the guard key already holding "false", the run is refused with status 500 and the
        // forecast stays at 3.
        redis.opsForValue().set("AutoAddPreidictController.autoAddPreidict", "false");
        mvc.perform(get("/production/autoAddPreidict").header("token", signIn())).andExpect(jsonPath("$.status").value(500));
        assertEquals(3, (int) jdbc.queryForObject("SELECT shipments FROM t_pro_predict_detail WHERE guid='T2AP1'", Integer.class));
    }
}
