package cc.mirifen.sys.util;

import com.github.pagehelper.Page;

import java.util.List;

/** Stand-in for the system service's shared helper: one page of a list, cut in memory. */
public class GridPageHelper {
    public <T> Page<T> gridPage(Integer page, Integer rows, List<T> list) {
        if (page == null || rows == null) { // no paging: the whole list as one page
            page = 1;
            rows = list.size();
        }
        Page<T> result = new Page<>(page, rows);
        result.setTotal(list.size());
        int from = Math.min((page - 1) * rows, list.size());
        result.addAll(list.subList(from, Math.min(from + rows, list.size())));
        return result;
    }
}
