/*
 * Seeds the fixed T1 master rows that the area-1 tests read and builds .xlsx uploads for the
 * import tests. REPLACE INTO puts the stores and dictionary rows back at known names on each run.
 * The factory configs are wiped and the factories reinserted, so each test starts with no cycle,
 * allot or capacity config.
 */
package cc.mirifen.pro.area1;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayOutputStream;

/** Shared rows of the area-1 tests (ids start with T1). */
final class Area1Data {
    private Area1Data() {
    }

    /** Stores T1S1..T1S3, production classes T1C1/T1C2, a cycle type, factory T1F1 (flag 1) and T1F2 (flag 2). */
    static void master(JdbcTemplate jdbc) {
        jdbc.update("REPLACE INTO t_warehouse (cguid, ccode, cname) VALUES ('T1S1','T1W1','T1北京仓'),('T1S2','T1W2','T1上海仓'),('T1S3','T1W3','T1广州仓')");
        jdbc.update("REPLACE INTO t_system_dic_data (dicId, dicName, dicTypeNo) VALUES ('T1C1','T1沙拉','PRO_MATERIAL_CLASS'),"
                + "('T1C2','T1酸奶','PRO_MATERIAL_CLASS'),('T1CT','T1周补货','T1_CYCLE_TYPE')");
        for (String t : new String[]{"t_pro_factory_config_cycle", "t_pro_factory_config_allot", "t_pro_factory_config_capacity_moq"}) {
            // Configs are deleted before the factories because the subquery reads t_pro_factory.
            // Matching by name also clears configs of a T1-named factory stored under another id.
            jdbc.update("DELETE FROM " + t + " WHERE parentid LIKE 'T1%' OR parentid IN (SELECT id FROM t_pro_factory WHERE name LIKE 'T1%')");
        }
        // Deleting by name as well leaves no second T1-named factory for the import's name lookup
        // to find.
        jdbc.update("DELETE FROM t_pro_factory WHERE id LIKE 'T1%' OR name LIKE 'T1%'");
        jdbc.update("INSERT INTO t_pro_factory (id, code, name, flag) VALUES ('T1F1','T1001','T1工厂一',1),('T1F2','T1002','T1工厂二',2)");
    }

    /** A cycle row of factory T1F1. */
    static void cycle(JdbcTemplate jdbc, String id, String cls, String weekdays, String to, int interval, int cover) {
        // Store T1S1 is always the from-store, and producdays is fixed at 7.
        jdbc.update("INSERT INTO t_pro_factory_config_cycle (id, parentid, matclassid, storeid, toStoreId, weekdays, intervaldays, coverdays, producdays)"
                + " VALUES (?, 'T1F1', ?, 'T1S1', ?, ?, ?, ?, 7)", id, cls, to, weekdays, interval, cover);
    }

    /** An .xlsx upload: first row the header, one sheet, text cells. */
    static MockMultipartFile xlsx(String... rows) throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        org.apache.poi.xssf.usermodel.XSSFSheet s = wb.createSheet("s");
        for (int r = 0; r < rows.length; r++) {
            XSSFRow row = s.createRow(r);
            // The −1 limit keeps trailing empty fields, so column positions still follow the
            // header.
            String[] cells = rows[r].split("\\|", -1);
            for (int c = 0; c < cells.length; c++) {
                // Empty fields leave no cell, and every value is written as text, dates included.
                if (!cells[c].isEmpty()) row.createCell(c).setCellValue(cells[c]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        // The multipart part is named file.
        return new MockMultipartFile("file", "t1.xlsx", "application/vnd.ms-excel", out.toByteArray());
    }
}
