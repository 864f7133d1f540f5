/*
 * Seeds the fixture rows shared by the area3 tests and formats dates relative to today. Every
 * insert uses REPLACE INTO, so repeated runs overwrite rows instead of failing on keys. ymd gives
 * the compact yyyyMMdd form used in batch names and pickup dates; day gives the ISO yyyy-MM-dd
 * form used in date columns.
 */
package cc.mirifen.pro.area3;

import org.springframework.jdbc.core.JdbcTemplate;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Master data of the area3 tests: stores T3S1..T3S3, materials T3M1/T3M2 of production class T3C1, customers T3K1 (ToB)/T3K2. */
final class Area3Data {
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Not instantiable; all members are static helpers.
     */
    private Area3Data() {
    }

    static String ymd(int days) {
        // Negative days go into the past; for the same argument, ymd and day give one date in two
        // text forms.
        return LocalDate.now().plusDays(days).format(YMD);
    }

    static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /**
     * Materials get production class T3C1 through t_material_prod; the dictionary rows map T3C1 to
     * the class name that the list endpoints show. T3K1 belongs to the customer class T3TOB.
     */
    static void master(JdbcTemplate jdbc) {
        jdbc.update("REPLACE INTO t_warehouse (cguid, ccode, cname) VALUES ('T3S1','T3W1','T3出仓'),('T3S2','T3W2','T3入仓甲'),('T3S3','T3W3','T3入仓乙')");
        jdbc.update("REPLACE INTO t_material (cguid, ccode, cname, cunitid, cproperty, planningtype, shelfLifeClass, iguarantee, iexpirydays, packingNum) VALUES "
                + "('T3M1','T3MAT1','T3鸡腿','U1','冻品','P1','T3短保',1,30,10),('T3M2','T3MAT2','T3鸡翅','U1','冻品','P1','T3短保',1,30,10)");
        jdbc.update("REPLACE INTO t_material_prod (cguid, matid, matpodclassid, depid, maxlongsalecycle) VALUES ('T3MP1','T3M1','T3C1','T3F1',20),('T3MP2','T3M2','T3C1','T3F1',20)");
        jdbc.update("REPLACE INTO t_system_dic_data (dicId, dicName, dicTypeNo) VALUES ('T3C1','T3冻品线','PRO_MATERIAL_CLASS'),"
                + "('T3CF1','T3短保','CUSTOMER_PICKUP_FRESHNESS'),('T3TOB','T3大客户','TOB_CUST_CLASS')");
        jdbc.update("REPLACE INTO t_pro_factory (id, code, name) VALUES ('T3F1','T3FA','T3一厂')");
        jdbc.update("REPLACE INTO t_logistics_company (cguid, ccode, cname) VALUES ('T3L1','T3LC','T3物流')");
        jdbc.update("REPLACE INTO t_customer (cguid, ccode, cname, cclassid, ctype) VALUES ('T3K1','T3C001','T3客户甲','T3TOB','自提'),('T3K2','T3C002','T3客户乙','X','自提')");
    }

    /** An allot calendar slot from T3S1 shipping today, arriving tomorrow, serving pickups from tomorrow to day 3. */
    static void calendar(JdbcTemplate jdbc, String id, String out, String in, int shipDay) {
        // Worked for shipDay 0: logisticsdate is day(0); arrivetime and planstarttime are day(1);
        // planendtime is day(3); leadtime is day(-1) and endleadtime is day(0). sumtype is fixed
        // at 1 and freshness at 5.
        jdbc.update("REPLACE INTO t_pro_factory_allot_calendar (id, factoryid, matclassid, storeoutid, storeinid, logisticsid, logisticsdate, arrivetime, "
                + "planstarttime, planendtime, leadtime, endleadtime, sumtype, freshness) VALUES (?,'T3F1','T3C1',?,?,'T3L1',?,?,?,?,?,?,1,5)",
                id, out, in, day(shipDay), day(shipDay + 1), day(shipDay + 1), day(shipDay + 3), day(shipDay - 1), day(shipDay));
    }

    static void predict(JdbcTemplate jdbc, String guid, String store, String mat, String cust, int pickupDay, int qty, Integer freshness) {
        // The Integer freshness lets a caller store SQL NULL. preordercode is "PO" plus the guid,
        // and the pickup date is in yyyyMMdd form.
        jdbc.update("REPLACE INTO t_pro_predict_detail (guid, preordercode, storeid, matid, bctid, pickupdate, shipments, freshness) VALUES (?,?,?,?,?,?,?,?)",
                guid, "PO" + guid, store, mat, cust, ymd(pickupDay), qty, freshness);
    }

    static void stock(JdbcTemplate jdbc, String id, String store, String mat, int prodDay, int qty) {
        // The id also fills tpsmid, which the tests query. The batch name is the production day in
        // yyyyMMdd form, datatpye is fixed at 2, and the three quantity columns all start at qty.
        jdbc.update("REPLACE INTO t_pro_store_material (id, tpsmid, storeid, matid, prodtime, cbatchname, datatpye, edbinitialnum, initialnum, surplusnum) "
                + "VALUES (?,?,?,?,?,?,2,?,?,?)", id, id, store, mat, day(prodDay), ymd(prodDay), qty, qty, qty);
    }
}
