/*
 * Drives the factory allot, transport and production calendar controllers through MockMvc against
 * the test database, then checks the rows they leave. Each test starts from the shared T1 master
 * rows with the T1 calendar rows cleared, so the expected counts and dates depend only on what the
 * test inserts and posts. The allot and production builds derive dates from factory config rows
 * and a start day. Transport rows come from a start time plus a haul cycle in hours. The allot
 * import resolves the names in an .xlsx sheet to ids.
 */
package cc.mirifen.pro.area1;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import java.util.List;

import static cc.mirifen.pro.area1.Area1Data.*;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Factory allot calendar (/proFactoryAllotCalenda/*), transport calendar (/ProTransportCalendar/*), production calendar (/CalendarProd/*). */
public class AllotTransportProdCalendarTest extends ProTestBase {
    /**
     * Column titles of the allot import sheet, pipe-separated like the data rows given to xlsx:
     * factory name, out store, in store, production class name, logistics start, expected arrival,
     * plan start and plan end.
     */
    private static final String HEAD = "工厂名称|出仓|入仓|生产分类名称|物流开始时间|预计到达时间|预测计划开始时间|预测计划结束时间";

    @Before
    public void data() {
        master(jdbc);
        // Only T1-prefixed rows are deleted, which leaves other data in the shared database alone.
        jdbc.update("DELETE FROM t_pro_factory_allot_calendar WHERE factoryid LIKE 'T1%'");
        jdbc.update("DELETE FROM t_pro_transport_calendar WHERE storeoutId LIKE 'T1%'");
        jdbc.update("DELETE FROM t_calendar_prod WHERE factoryId LIKE 'T1%'");
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /**
     * Renders each allot row of T1F1 as "class logistics arrive planstart planend" with dates
     * only, ordered by logistics day then class, so a whole result can be compared as one string;
     * the where text follows the factory filter and must be empty or begin with AND.
     */
    private List<String> allot(String where) {
        return jdbc.queryForList("SELECT CONCAT(matclassid, ' ', DATE(logisticsdate), ' ', DATE(arrivetime), ' ', DATE(planstarttime), ' ', DATE(planendtime)) "
                + "FROM t_pro_factory_allot_calendar WHERE factoryid = 'T1F1' " + where + " ORDER BY logisticsdate, matclassid", String.class);
    }

    /**
     * Posts JSON without a token header and checks only status 200 in the reply body.
     */
    private void postOk(String url, String body) throws Exception {
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(jsonPath("$.status").value(200));
    }

    @Test
    public void allotWeeksFromConfigListAndDelete() throws Exception {
        // Two allot configs of T1F1 from T1S1: class T1C1 on weekday 2 (Tuesday) with use time 2,
        // 1 interval day and 7 cover days; class T1C2 on weekday 5 (Friday) with 1, 0 and 3.
        jdbc.update("INSERT INTO t_pro_factory_config_allot (id, parentid, promatclassid, storeoutid, storeinid, weekdays, useTime, intervaldays, coverDays) VALUES "
                + "('T1A1','T1F1','T1C1','T1S1','T1S2',2,2,1,7),('T1A2','T1F1','T1C2','T1S1','T1S3',5,1,0,3)");
        // A row of another factory, used below to show that a build touches only the factory it is
        // given.
        jdbc.update("INSERT INTO t_pro_factory_allot_calendar (id, factoryid, matclassid, logisticsdate) VALUES ('T1AZ','T1FZ','T1C1','2024-07-02')");
        mvc.perform(get("/proFactoryAllotCalenda/buildAllotCalenda").param("factoryid", "T1F1").param("daYutoday", "2024-06-05"))
                .andExpect(jsonPath("$.status").value(200));
        // Wednesday: this week's Tuesday is gone, Friday stays
        assertEquals(55, count("SELECT COUNT(*) FROM t_pro_factory_allot_calendar WHERE factoryid = 'T1F1' AND matclassid = 'T1C1'"));
        // Friday the 7th is still ahead of Wednesday the 5th, so T1C2 ends up with one row more
        // than T1C1.
        assertEquals(56, count("SELECT COUNT(*) FROM t_pro_factory_allot_calendar WHERE factoryid = 'T1F1' AND matclassid = 'T1C2'"));
        // Arrival is logistics day + use time − 1 (11 + 2 − 1 = 12, 7 + 1 − 1 = 7). Plan start is
        // arrival + interval days (12 + 1 = 13). Plan end is plan start + cover days − 1 (13 + 7 −
        // 1 = 19, 7 + 3 − 1 = 9).
        assertEquals("[T1C2 2024-06-07 2024-06-07 2024-06-07 2024-06-09, T1C1 2024-06-11 2024-06-12 2024-06-13 2024-06-19]",
                allot("AND logisticsdate < '2024-06-12'").toString());

        // Rebuilds from Wednesday the 12th, one week after the first build.
        mvc.perform(get("/proFactoryAllotCalenda/buildAllotCalenda").param("factoryid", "T1F1").param("daYutoday", "2024-06-12"));
        // 113 is the 111 rows built from the 12th on, plus the rows of the 7th and 11th, which lie
        // before that day and stay.
        assertEquals(113, count("SELECT COUNT(*) FROM t_pro_factory_allot_calendar WHERE factoryid = 'T1F1'"));
        // The other factory's row survives both builds.
        assertEquals(1, count("SELECT COUNT(*) FROM t_pro_factory_allot_calendar WHERE id = 'T1AZ'"));

        // The filters combine. In June only the T1C1 rows of the 11th, 18th and 25th match, so
        // records is 3 while a page of 2 returns 2 rows, with store and class ids resolved to
        // names.
        mvc.perform(get("/proFactoryAllotCalenda/findPage").param("page", "1").param("rows", "2").param("deptid", "T1F1")
                .param("proDayS", "2024-06-01").param("proDayE", "2024-06-30").param("storeOutIds", "T1S1").param("storeInIds", "T1S2,T1S3").param("proMatClassIds", "T1C1"))
                .andExpect(jsonPath("$.records").value(3)).andExpect(jsonPath("$.rows.length()").value(2))
                .andExpect(jsonPath("$.rows[0].storeInName").value("T1上海仓")).andExpect(jsonPath("$.rows[0].proMatClassName").value("T1沙拉"));

        // The Tuesday row of the 11th, the only T1F1 row on that day.
        String id = jdbc.queryForObject("SELECT id FROM t_pro_factory_allot_calendar WHERE factoryid = 'T1F1' AND DATE(logisticsdate) = '2024-06-11'", String.class);
        // An empty id list still answers 200 and deletes nothing, as the count below shows.
        postOk("/proFactoryAllotCalenda/deleteByIds", "[]");
        postOk("/proFactoryAllotCalenda/deleteByIds", "[\"" + id + "\"]");
        // 113 less the one deleted row.
        assertEquals(112, count("SELECT COUNT(*) FROM t_pro_factory_allot_calendar WHERE factoryid = 'T1F1'"));
    }

    @Test
    public void allotEditedRowsAndExcelImport() throws Exception {
        // Rows without an id are inserted as given; no dates are derived for them.
        postOk("/proFactoryAllotCalenda/saveOrUpdate", "[{\"factoryid\":\"T1F1\",\"matclassid\":\"T1C1\",\"storeoutid\":\"T1S1\",\"storeinid\":\"T1S2\",\"logisticsdate\":\"2024-06-03\","
                + "\"arrivetime\":\"2024-06-04\",\"planstarttime\":\"2024-06-05\",\"planendtime\":\"2024-06-11\"},{\"factoryid\":\"T1F1\",\"matclassid\":\"T1C2\",\"storeoutid\":\"T1S1\","
                + "\"storeinid\":\"T1S2\",\"logisticsdate\":\"2024-06-03\",\"arrivetime\":\"2024-06-04\",\"planstarttime\":\"2024-06-05\",\"planendtime\":\"2024-06-09\"}]");
        assertEquals("[T1C1 2024-06-03 2024-06-04 2024-06-05 2024-06-11, T1C2 2024-06-03 2024-06-04 2024-06-05 2024-06-09]", allot("").toString());

        // a sheet with faults is refused and the table stays as it was
        mvc.perform(fileUpload("/proFactoryAllotCalenda/importExcle").file(xlsx(HEAD,
                "T1工厂一|T1北京仓|T1北京仓|T1沙拉|2024-06-10|2024-06-09|2024-06-12|2024-06-18",
                "T1无此工厂|T1北京仓|T1上海仓|T1面包|2024-06-10|2024-06-11|2024-06-12|2024-06-18")).header("token", signIn()))
                .andExpect(jsonPath("$.status").value(500))
                .andExpect(jsonPath("$.message").value("第2行数据出仓 入仓不能相同。预计到达时间 不能小于 物流开始时间。\n<br>第3行数据工厂名称在配置表中未找到。生产分类在配置表中未找到。\n<br>"));
        // Both faulty rows are reported in one message, each prefixed by its sheet row number with
        // the header counted as row 1. Nothing is written, so the two rows saved above remain.
        assertEquals(2, allot("").size());

        // Factory, class and store names are resolved to T1F1, T1C1/T1C2 and T1S1..T1S3. An
        // arrival equal to the logistics start, as in the second row, is accepted.
        mvc.perform(fileUpload("/proFactoryAllotCalenda/importExcle").file(xlsx(HEAD,
                "T1工厂一|T1北京仓|T1上海仓|T1沙拉|2024-06-10|2024-06-11|2024-06-12|2024-06-18",
                "T1工厂一|T1北京仓|T1广州仓|T1酸奶|2024-06-10|2024-06-10|2024-06-11|2024-06-13")).header("token", signIn()))
                .andExpect(jsonPath("$.status").value(200));
        // Only the two imported rows remain for T1F1; the rows of the 3rd saved above are not kept
        // beside them.
        assertEquals("[T1C1 2024-06-10 2024-06-11 2024-06-12 2024-06-18, T1C2 2024-06-10 2024-06-10 2024-06-11 2024-06-13]", allot("").toString());
        // The third store's name in the sheet resolves to T1S3.
        assertEquals("T1S3", jdbc.queryForObject("SELECT storeinid FROM t_pro_factory_allot_calendar WHERE matclassid = 'T1C2'", String.class));
    }

    @Test
    public void transportSaveGenerateDelete() throws Exception {
        // The token makes the saved rows carry the signed-in employee name as modifier.
        String token = signIn();
        mvc.perform(post("/ProTransportCalendar/saveOrUpdate").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"add\":[{\"storeoutId\":\"T1S1\",\"storeinId\":\"T1S2\",\"logisticsCpId\":\"T1L\",\"logisticsDate\":\"2024-06-03\",\"startTime\":\"08:00\",\"haulCycle\":24},"
                        + "{\"storeoutId\":\"T1S1\",\"storeinId\":\"T1S3\",\"logisticsCpId\":\"T1L\",\"logisticsDate\":\"2024-06-03\",\"startTime\":\"09:30\",\"haulCycle\":36}]}"))
                .andExpect(jsonPath("$.status").value(200));
        // Arrival is logistics day and start time plus haulCycle hours: the 3rd at 09:30 plus 36 h
        // gives the 4th at 21:30. The modifier is Tester, from the signed-in user.
        assertEquals("2024-06-04 21:30:00 Tester", jdbc.queryForObject("SELECT CONCAT(arrivetime, ' ', modifier) FROM t_pro_transport_calendar WHERE storeinId = 'T1S3'", String.class));
        String a = jdbc.queryForObject("SELECT id FROM t_pro_transport_calendar WHERE storeinId = 'T1S2'", String.class);
        String b = jdbc.queryForObject("SELECT id FROM t_pro_transport_calendar WHERE storeinId = 'T1S3'", String.class);
        // One request both modifies row a, with its date given as yyyyMMdd, and deletes row b;
        // this call sends no token.
        postOk("/ProTransportCalendar/saveOrUpdate", "{\"modify\":[{\"id\":\"" + a + "\",\"storeoutId\":\"T1S1\",\"storeinId\":\"T1S2\",\"logisticsCpId\":\"T1L\","
                + "\"logisticsDate\":\"20240603\",\"startTime\":\"10:00\",\"haulCycle\":12}],\"del\":[\"" + b + "\"]}");
        // 10:00 + 12 h stays on the 3rd, giving 22:00.
        assertEquals("2024-06-03 22:00:00", jdbc.queryForObject("SELECT CONCAT(arrivetime) FROM t_pro_transport_calendar WHERE id = ?", String.class, a));
        assertEquals(0, count("SELECT COUNT(*) FROM t_pro_transport_calendar WHERE id = ?", b));

        // every other day from the 1st to the 7th for two in-stores; the 3rd replaces the row above
        postOk("/ProTransportCalendar/createAllotCalendar", "{\"creatTimeStart\":\"2024-06-01\",\"creatTimeEnd\":\"2024-06-07\",\"storeOutId\":\"T1S1\","
                + "\"storeInIds\":[\"T1S2\",\"T1S3\"],\"dateTypeNum\":1,\"startTime\":\"08:00\",\"haulCycle\":24,\"logisticsCpId\":\"T1L\"}");
        // dateTypeNum 1 yields every other day counted from the start: the 1st, 3rd, 5th and 7th.
        // logisticsDate is stored as yyyyMMdd text.
        assertEquals("[20240601, 20240603, 20240605, 20240607]", jdbc.queryForList("SELECT logisticsDate FROM t_pro_transport_calendar "
                + "WHERE storeinId = 'T1S2' ORDER BY logisticsDate", String.class).toString());
        // Four days times two in-stores gives 8. Row a, which had 10:00, is now one of these 08:00
        // rows.
        assertEquals(8, count("SELECT COUNT(*) FROM t_pro_transport_calendar WHERE storeoutId = 'T1S1' AND startTime = '08:00'"));
        // The date filter takes yyyy-MM-dd although the column holds yyyyMMdd; only the T1S3 row
        // of the 5th matches.
        mvc.perform(get("/ProTransportCalendar/findPage").param("page", "1").param("rows", "10").param("storeinId", "T1S3").param("logisticsDate", "2024-06-05"))
                .andExpect(jsonPath("$.records").value(1)).andExpect(jsonPath("$.rows[0].logisticsCpId").value("T1L"));

        // An empty list gets an error_msg reply instead of the status field used elsewhere.
        mvc.perform(post("/ProTransportCalendar/deleteByIds").contentType(MediaType.APPLICATION_JSON).content("[]"))
                .andExpect(jsonPath("$.error_msg").value("deleteIds is null"));
        String c = jdbc.queryForObject("SELECT id FROM t_pro_transport_calendar WHERE storeinId = 'T1S3' AND logisticsDate = '20240601'", String.class);
        postOk("/ProTransportCalendar/deleteByIds", "[\"" + c + "\"]");
        // The eight generated rows less the one deleted; no T1S1 row other than generated ones is
        // left.
        assertEquals(7, count("SELECT COUNT(*) FROM t_pro_transport_calendar WHERE storeoutId = 'T1S1'"));
    }

    @Test
    public void productionWeeksFromEveryCycleWeekdayThenListPagedSaveDelete() throws Exception {
        // Cycle of T1F1 for class T1C1 on weekdays 1 and 4 (Monday, Thursday) to T1S2, with 1
        // interval day and 3 cover days.
        cycle(jdbc, "T1Y1", "T1C1", "1,4", "T1S2", 1, 3);
        // T1PZ belongs to another factory. T1PO sits on Monday the 1st of the next month, a day
        // the build also generates.
        jdbc.update("INSERT INTO t_calendar_prod (cguid, factoryId, podMatClassId, proDay) VALUES ('T1PZ','T1FZ','T1C1','2024-07-01'),('T1PO','T1F1','T1C1','2024-07-01')");
        // All input goes in the query string; the body is empty.
        postOk("/CalendarProd/saveByFactoryConfig?facoryId=T1F1&daYutoday=2024-06-05", "");
        // Monday the 3rd is before the day: 55 Mondays and 56 Thursdays
        assertEquals(111, count("SELECT COUNT(*) FROM t_calendar_prod WHERE factoryId = 'T1F1'"));
        // The first row is Thursday the 6th. Start is proDay + interval + 1 (6 + 1 + 1 = 8), end
        // is start + cover − 1 (8 + 3 − 1 = 10), and the to-store comes from the cycle.
        assertEquals("2024-06-06 2024-06-08 2024-06-10 T1S2", jdbc.queryForObject("SELECT CONCAT(DATE(proDay), ' ', DATE(startDate), ' ', DATE(endDate), ' ', toStoreId) "
                + "FROM t_calendar_prod WHERE factoryId = 'T1F1' ORDER BY proDay LIMIT 1", String.class));
        // The other factory's row stays; the total of 111 also shows that T1PO did not remain as
        // an extra row.
        assertEquals(1, count("SELECT COUNT(*) FROM t_calendar_prod WHERE cguid = 'T1PZ'"));

        // Factory ids are comma-separated and may include unknown ones. June holds Thursdays 6,
        // 13, 20, 27 and Mondays 10, 17, 24, so 7 records, 2 of them on the page.
        mvc.perform(get("/CalendarProd/findList").param("page", "1").param("rows", "2").param("factoryIds", "T1F1,T1FX")
                .param("podMatClassIds", "T1C1").param("startDate", "2024-06-01").param("endDate", "2024-06-30"))
                .andExpect(jsonPath("$.records").value(7)).andExpect(jsonPath("$.rows.length()").value(2));

        String first = jdbc.queryForObject("SELECT cguid FROM t_calendar_prod WHERE factoryId = 'T1F1' ORDER BY proDay LIMIT 1", String.class);
        // A row without cguid is added, and a row with cguid updates that row.
        postOk("/CalendarProd/saveOrUpdate", "[{\"factoryId\":\"T1F1\",\"podMatClassId\":\"T1C2\",\"storeId\":\"T1S1\",\"toStoreId\":\"T1S3\",\"proDay\":\"2024-06-03\","
                + "\"startDate\":\"2024-06-05\",\"endDate\":\"2024-06-07\"},{\"cguid\":\"" + first + "\",\"factoryId\":\"T1F1\",\"podMatClassId\":\"T1C1\",\"storeId\":\"T1S1\","
                + "\"toStoreId\":\"T1S3\",\"proDay\":\"2024-06-06\",\"startDate\":\"2024-06-09\",\"endDate\":\"2024-06-12\"}]");
        // The updated row took the new to-store and end day.
        assertEquals("T1S3 2024-06-12", jdbc.queryForObject("SELECT CONCAT(toStoreId, ' ', DATE(endDate)) FROM t_calendar_prod WHERE cguid = ?", String.class, first));
        String added = jdbc.queryForObject("SELECT cguid FROM t_calendar_prod WHERE factoryId = 'T1F1' AND podMatClassId = 'T1C2'", String.class);
        postOk("/CalendarProd/deletes", "[\"" + added + "\",\"" + first + "\"]");
        // 111 + 1 added − 2 deleted = 110.
        assertEquals(110, count("SELECT COUNT(*) FROM t_calendar_prod WHERE factoryId = 'T1F1'"));
    }
}
