package cc.mirifen.framework.common.utils.jqgridData;

import com.github.pagehelper.Page;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the maker's framework class: one page of grid rows in jqGrid's shape. */
public class JqGridData<T> implements Serializable {
    private String page = "1";
    private long total;
    private long records;
    private List<T> rows;

    public JqGridData() {
    }

    public JqGridData(List<T> rows) {
        setRows(rows);
    }

    public JqGridData(String page, List<T> rows) {
        setRows(rows);
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getRecords() {
        return records;
    }

    public void setRecords(long records) {
        this.records = records;
    }

    public List<T> getRows() {
        return rows;
    }

    /** Takes the totals from a PageHelper page, or counts the list as one page. */
    public void setRows(List<T> rows) {
        this.rows = rows;
        if (rows instanceof Page) {
            Page<T> p = (Page<T>) rows;
            this.page = String.valueOf(p.getPageNum());
            this.total = p.getPages();
            this.records = p.getTotal();
        } else {
            this.total = 1;
            this.records = rows == null ? 0 : rows.size();
        }
    }
}
