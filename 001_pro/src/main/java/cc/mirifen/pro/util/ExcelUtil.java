package cc.mirifen.pro.util;

import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import java.io.InputStream;
import java.util.List;

/**
 * Reads the initial-inventory sheet (.xls or .xlsx; easypoi tells them apart by content).
 */
public class ExcelUtil {
    public static List<ProStoreMaterialV> readInitInventory(InputStream in, String filename) throws Exception {
        ImportParams params = new ImportParams();
        params.setHeadRows(1);
        return ExcelImportUtil.importExcel(in, ProStoreMaterialV.class, params);
    }
}
