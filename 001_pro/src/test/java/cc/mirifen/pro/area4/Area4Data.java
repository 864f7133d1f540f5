/*
 * Seeds the master rows that all area4 tests share and builds date keys relative to today, so each
 * run sees pickup and production days a fixed number of days ahead. Every statement uses REPLACE
 * INTO with fixed T4 ids, so calling master again overwrites rows instead of failing on
 * duplicates. Each test setup calls master first, then uses predict and plan to add single
 * forecast and material-plan rows on store T4S1 and factory T4F1.
 */
package cc.mirifen.pro.area4;

import org.springframework.jdbc.core.JdbcTemplate;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Master data of the area4 tests: factories T4F1/T4F2, stores T4S1/T4S2 and T4MAIN, materials T4M1/T4M2 (class T4C1), customers T4B1 (ToB)/T4K1. */
final class Area4Data {
    private Area4Data() {
    }

    /**
     * Gives the compact yyyyMMdd text for today plus days, for columns compared as plain strings
     * such as pickupdate, pantime and batch names; a negative value moves into the past.
     */
    static String ymd(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    /**
     * Gives the ISO yyyy-MM-dd text, which matches DATE(...) results and the date parameters sent
     * to the endpoints.
     */
    static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    static void master(JdbcTemplate jdbc) {
        jdbc.update("REPLACE INTO t_pro_factory (id, code, name, flag, originType, moq, maxCapacity) VALUES ('T4F1','T4FA','T4一厂','1',1,1000,50000),('T4F2','T4FB','T4二厂','1',1,100,100)");
        jdbc.update("REPLACE INTO t_system_dic_data (dicId, dicName, dicTypeNo) VALUES ('T4C1','T4面包','PRO_MATERIAL_CLASS'),('T4CC1','T4托盘','TOB_CUST_CLASS')");
        jdbc.update("REPLACE INTO t_warehouse (cguid, ccode, cname) VALUES ('T4S1','T4W1','T4仓一'),('T4S2','T4W2','T4仓二'),('T4MAIN','T4W0','T4主仓')");
        jdbc.update("REPLACE INTO t_material (cguid, ccode, cname, numround, cunitid, packingNum, planningtype, shelfLifeClass) VALUES "
                + "('T4M1','T4MAT1','T4吐司','10','BOX',10,'P1','T4短保'),('T4M2','T4MAT2','T4蛋糕','1','BOX',6,'P1','T4短保')");
        jdbc.update("REPLACE INTO t_cust_freshess (cguid, customerId, storeId, className, freshnessStart, freshnessEnd) VALUES "
                + "('T4FB1','T4B1','T4S1','T4短保',1,2),('T4FK1','T4K1','T4S1','T4短保',1,2)");
        jdbc.update("REPLACE INTO t_material_prod (cguid, matid, matpodclassid, proWeight, isafetystock) VALUES ('T4M1','T4M1','T4C1',400,5),('T4M2','T4M2','T4C1',1000,0)");
        jdbc.update("REPLACE INTO t_customer (cguid, ccode, cname, cclassid) VALUES ('T4B1','T4B','T4大客户','T4CC1'),('T4K1','T4K','T4散客','X')");
        // One cycle row for factory T4F1: class T4C1 goes from store T4S1 into T4MAIN with lead
        // time 1, 3 production days, interval 1 and 2 cover days.
        jdbc.update("REPLACE INTO t_pro_factory_config_cycle (id, parentid, storeid, matclassid, toStoreId, leadtime, producdays, intervaldays, coverdays) "
                + "VALUES ('T4CY1','T4F1','T4S1','T4C1','T4MAIN',1,3,1,2)");
        // production day d+1 covers d+1..d+2, day d+2 covers d+3..d+4
        jdbc.update("REPLACE INTO t_pro_factory_calendar_build (id, deptid, podMatClassId, proDay, storeid, toStoreId, startdate, enddate, intervalnum) VALUES "
                + "('T4CB1','T4F1','T4C1',?,'T4S1','T4MAIN',?,?,1),('T4CB2','T4F1','T4C1',?,'T4S1','T4MAIN',?,?,1)",
                ymd(1), ymd(1), ymd(2), ymd(2), ymd(3), ymd(4));
    }

    /**
     * A null freshness is bound as SQL NULL by JdbcTemplate; the store is always T4S1 and the
     * pickup date is stored as ymd text.
     */
    static void predict(JdbcTemplate jdbc, String guid, String cust, String mat, int pickupDay, int qty, Integer freshness) {
        jdbc.update("REPLACE INTO t_pro_predict_detail (guid, bctid, storeid, matid, pickupdate, shipments, freshness) VALUES (?,?,'T4S1',?,?,?,?)",
                guid, cust, mat, ymd(pickupDay), qty, freshness);
    }

    /**
     * The id doubles as planid, so later lookups by planid use the same value; factory and store
     * are fixed to T4F1 and T4S1.
     */
    static void plan(JdbcTemplate jdbc, String id, String mat, int day, int num, int status, String source) {
        jdbc.update("REPLACE INTO t_pro_material_plan (id, planid, matid, factoryid, storeid, pantime, plannum, panstatus, source, creattime) VALUES (?,?,?,'T4F1','T4S1',?,?,?,?,NOW())",
                id, id, mat, ymd(day), num, status, source);
    }
}
