package cc.mirifen.sys.util;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import org.apache.poi.ss.usermodel.Workbook;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/** Stand-in for the system service's shared helper: a large Excel export, fetched and written page by page. */
public class MyBigDataExport<T> {
    private static final int PAGE_ROWS = 5000;

    public interface MyExportMehtod<T> {
        List<T> getMyBigData(HttpServletRequest request, int start, int rows);
    }

    public void export(HttpServletRequest request, HttpServletResponse response, Class<T> type,
                       MyExportMehtod<T> method, String name) {
        try {
            ExportParams params = new ExportParams();
            params.setSheetName(name);
            Workbook workbook = null;
            for (int start = 0; ; start += PAGE_ROWS) {
                List<T> rows = method.getMyBigData(request, start, PAGE_ROWS);
                if (rows == null || rows.isEmpty()) {
                    break;
                }
                workbook = ExcelExportUtil.exportBigExcel(params, type, rows);
                if (rows.size() < PAGE_ROWS) {
                    break;
                }
            }
            if (workbook == null) {
                workbook = ExcelExportUtil.exportBigExcel(params, type, Collections.emptyList());
            }
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(name, "UTF-8") + ".xlsx");
            try (OutputStream out = response.getOutputStream()) {
                workbook.write(out);
            }
        } catch (IOException e) {
            throw new IllegalStateException("export " + name + " failed", e);
        } finally {
            ExcelExportUtil.closeExportBigExcel();
        }
    }
}
