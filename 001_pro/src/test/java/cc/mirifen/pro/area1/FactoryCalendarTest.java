/*
 * Exercises the factory calendar grid and the store-range build derived from it. The grid holds
 * one duration per factory, class and yyyyMMdd day. The build reads those days together with a
 * factory's cycle rows and writes a start day, end day and to-store for each matching day. The
 * rebuild test uses days relative to today, since the rebuild keeps past rows and replaces those
 * from today on.
 */
package cc.mirifen.pro.area1;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Factory calendar (/ProFactoryCalendar/*) and the store ranges built from it (/ProFactoryCalendarBuild/*). */
public class FactoryCalendarTest extends ProTestBase {
    /**
     * The yyyyMMdd format of proDay in both calendar tables.
     */
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Before
    public void data() {
        Area1Data.master(jdbc);
        jdbc.update("DELETE FROM t_pro_factory_calendar WHERE deptid LIKE 'T1%'");
        jdbc.update("DELETE FROM t_pro_factory_calendar_build WHERE deptid LIKE 'T1%'");
    }

    private static String ymd(int days) {
        // A day relative to today as yyyyMMdd text, the form the tables store; negative values
        // reach into the past.
        return LocalDate.now().plusDays(days).format(YMD);
    }

    private List<String> days(String cls) {
        // Days of one T1F1 class as proDay:duration, ordered by day, for comparison as one string.
        return jdbc.queryForList("SELECT CONCAT(proDay, ':', duration) FROM t_pro_factory_calendar WHERE deptid = 'T1F1' AND podMatClassId = ? ORDER BY proDay",
                String.class, cls);
    }

    private void postOk(String url, String body) throws Exception {
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(jsonPath("$.status").value(200));
    }

    @Test
    public void gridSaveListAndDelete() throws Exception {
        // Dates are sent as yyyy-MM-dd and stored as yyyyMMdd, as the days helper shows below.
        postOk("/ProFactoryCalendar/saveOrUpdate", "{\"add\":[{\"deptid\":\"T1F1\",\"podMatClassId\":\"T1C1\",\"proDay\":\"2024-06-03\",\"duration\":8},"
                + "{\"deptid\":\"T1F1\",\"podMatClassId\":\"T1C2\",\"proDay\":\"2024-06-03\",\"duration\":6}],\"modify\":[],\"del\":[]}");
        // Factory and class ids resolve to names. The class name is picked by a JSON path filter,
        // so the check does not rely on row order.
        mvc.perform(get("/ProFactoryCalendar/findPage").param("page", "1").param("rows", "10").param("deptid", "T1F1")
                .param("proDayS", "2024-06-01").param("proDayE", "2024-06-30"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].deptName").value("T1工厂一"))
                .andExpect(jsonPath("$.rows[?(@.podMatClassId=='T1C2')].podMatClassName").value("T1酸奶"));
        String c1 = jdbc.queryForObject("SELECT id FROM t_pro_factory_calendar WHERE deptid = 'T1F1' AND podMatClassId = 'T1C1'", String.class);
        String c2 = jdbc.queryForObject("SELECT id FROM t_pro_factory_calendar WHERE deptid = 'T1F1' AND podMatClassId = 'T1C2'", String.class);
        // One request adds, modifies and deletes. The del entry "false" matches no row, and the
        // call still succeeds.
        postOk("/ProFactoryCalendar/saveOrUpdate", "{\"add\":[{\"deptid\":\"T1F1\",\"podMatClassId\":\"T1C1\",\"proDay\":\"2024-06-04\",\"duration\":7}],"
                + "\"modify\":[{\"id\":\"" + c1 + "\",\"deptid\":\"T1F1\",\"podMatClassId\":\"T1C1\",\"proDay\":\"2024-06-03\",\"duration\":10}],\"del\":[\"" + c2 + "\",\"false\"]}");
        // c1 now has duration 10, and the added day sits beside it.
        assertEquals("[20240603:10, 20240604:7]", days("T1C1").toString());
        assertEquals(0, days("T1C2").size());
        // deleteByIds takes a bare JSON array of ids.
        postOk("/ProFactoryCalendar/deleteByIds", "[\"" + c1 + "\"]");
        assertEquals("[20240604:7]", days("T1C1").toString());
    }

    @Test
    public void generatedDaysReplaceTheSameDay() throws Exception {
        // An existing row for the 3rd with duration 3.
        jdbc.update("INSERT INTO t_pro_factory_calendar (id, deptid, podMatClassId, proDay, duration) VALUES ('T1K1','T1F1','T1C1','20240603',3)");
        // dateTypeNum 1 gives every other day from the start, for each listed class.
        postOk("/ProFactoryCalendar/createProCalendar", "{\"creatTimeStart\":\"2024-06-03\",\"creatTimeEnd\":\"2024-06-08\",\"proFactoryId\":\"T1F1\","
                + "\"dateTypeNum\":1,\"duration\":8,\"proMatClassIds\":[\"T1C1\",\"T1C2\"]}");
        // The 3rd appears once, with the new duration 8, so the generated day replaced the old row
        // instead of adding one. The 8th is not in the every-other-day sequence.
        assertEquals("[20240603:8, 20240605:8, 20240607:8]", days("T1C1").toString());
        assertEquals("[20240603:8, 20240605:8, 20240607:8]", days("T1C2").toString());
    }

    @Test
    public void rebuildFromTodayForOneFactoryFollowsItsCycles() throws Exception {
        // Weekday numbers run from 1 (Monday) to 7 (Sunday). w0 and w3 always differ, so the cycle
        // has two weekdays.
        int w0 = LocalDate.now().getDayOfWeek().getValue();
        int w3 = LocalDate.now().plusDays(3).getDayOfWeek().getValue();
        Area1Data.cycle(jdbc, "T1Y1", "T1C1", w0 + "," + w3, "T1S2", 1, 3);
        // Calendar days from two days ago to 13 days ahead, for both classes.
        for (int i = -2; i < 14; i++) {
            jdbc.update("INSERT INTO t_pro_factory_calendar (id, deptid, podMatClassId, proDay, duration) VALUES (?, 'T1F1', 'T1C1', ?, 8), (?, 'T1F1', 'T1C2', ?, 8)",
                    "T1D" + i, ymd(i), "T1E" + i, ymd(i));
        }
        // T1Z1 belongs to another factory, T1Z2 is a past T1F1 row, and T1Z3 is a future T1C2 row
        // of T1F1.
        jdbc.update("INSERT INTO t_pro_factory_calendar_build (id, deptid, podMatClassId, proDay, storeid) VALUES "
                + "('T1Z1','T1FZ','T1C1',?,'T1S1'),('T1Z2','T1F1','T1C1',?,'T1S1'),('T1Z3','T1F1','T1C2',?,'T1S1')", ymd(1), ymd(-7), ymd(2));
        // Only T1C1 has a cycle, so the reply lists the four new rows.
        mvc.perform(post("/ProFactoryCalendarBuild/update").contentType(MediaType.APPLICATION_JSON).content("{\"factoryid\":\"T1F1\"}"))
                .andExpect(jsonPath("$.status").value(200)).andExpect(jsonPath("$.value.length()").value(4));
        List<String> rows = jdbc.queryForList("SELECT CONCAT(proDay, ' ', startdate, ' ', enddate, ' ', toStoreId) FROM t_pro_factory_calendar_build "
                + "WHERE deptid = 'T1F1' AND proDay >= ? ORDER BY proDay", String.class, ymd(0));
        // Among calendar days 0..13 the cycle weekdays fall on days 0, 3, 7 and 10; day 14 lies
        // past the calendar. Each row gets start = day + 1 + 1 and end = start + 3 − 1, so day 0
        // gives 2 and 4. T1Z3 is gone, as no T1C2 row appears from today on.
        assertEquals("[" + ymd(0) + " " + ymd(2) + " " + ymd(4) + " T1S2, " + ymd(3) + " " + ymd(5) + " " + ymd(7) + " T1S2, "
                + ymd(7) + " " + ymd(9) + " " + ymd(11) + " T1S2, " + ymd(10) + " " + ymd(12) + " " + ymd(14) + " T1S2]", rows.toString());
        // the past row and the other factory's row stay
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM t_pro_factory_calendar_build WHERE id IN ('T1Z1','T1Z2')", Integer.class));

        // Between days 1 and 13 the rows of days 3, 7 and 10 match. T1Z2 lies outside, and the new
        // rows take store T1S1 from the cycle.
        mvc.perform(get("/ProFactoryCalendarBuild/findPage").param("page", "1").param("rows", "10").param("deptid", "T1F1")
                .param("storeid", "T1S1").param("startDay", ymd(1)).param("endDay", ymd(13)))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows[0].toStoreName").value("T1上海仓"))
                .andExpect(jsonPath("$.rows[0].deptName").value("T1工厂一"));
    }

    @Test
    public void buildRowWithOccupancyOfItsClassStoreAndDay() throws Exception {
        // The single build row that the lookup below finds by class, day and store.
        jdbc.update("INSERT INTO t_pro_factory_calendar_build (id, deptid, podMatClassId, proDay, storeid, startdate) VALUES ('T1U1','T1F1','T1C1','20240603','T1S1','20240605')");
        jdbc.update("DELETE FROM t_material_prod WHERE cguid LIKE 'T1%'");
        jdbc.update("DELETE FROM t_pro_store_occupy_relation WHERE storeid LIKE 'T1%'");
        // Materials T1M1 and T1M2 belong to class T1C1, and T1M3 to T1C2.
        jdbc.update("INSERT INTO t_material_prod (cguid, bmpid, matid, matpodclassid) VALUES ('T1MP1','T1MP1','T1M1','T1C1'),('T1MP2','T1MP2','T1M2','T1C1'),('T1MP3','T1MP3','T1M3','T1C2')");
        jdbc.update("INSERT INTO t_pro_store_occupy_relation (id, sorid, cbatchname, storeid, matid, prodatetime, surplusneedsum) VALUES "
                + "('T1R1','T1R1','T1b1','T1S1','T1M1','20240603',5),('T1R2','T1R2','T1b2','T1S1','T1M2','20240603',7),"
                + "('T1R3','T1R3','T1b3','T1S1','T1M3','20240603',100),('T1R4','T1R4','T1b4','T1S2','T1M1','20240603',50)");
        // surplusneedsumAll is 5 + 7 = 12. The 100 row is another class and the 50 row another
        // store.
        mvc.perform(get("/ProFactoryCalendarBuild/getProFactoryCalendarBuildU8V").param("podMatClassId", "T1C1").param("proDay", "20240603").param("storeid", "T1S1"))
                .andExpect(jsonPath("$.id").value("T1U1")).andExpect(jsonPath("$.startdate").value("20240605"))
                .andExpect(jsonPath("$.surplusneedsumAll").value(12));
    }
}
