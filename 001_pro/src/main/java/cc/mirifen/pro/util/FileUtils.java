/*
 * Maps an uploaded Excel sheet to a list of the given type. It skips titleRows lines above a
 * header of headRows lines, so the caller sets both counts to match its sheet layout.
 */
package cc.mirifen.pro.util;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import org.springframework.web.multipart.MultipartFile;

import java.util.List;

/**
 * Reads the rows of an uploaded Excel sheet into the @Excel-annotated type.
 */
public class FileUtils {
    public static <T> List<T> importExcel(MultipartFile file, int titleRows, int headRows, Class<T> type) throws Exception {
        ImportParams params = new ImportParams();
        params.setTitleRows(titleRows);
        params.setHeadRows(headRows);
        return ExcelImportUtil.importExcel(file.getInputStream(), type, params);
    }
}
