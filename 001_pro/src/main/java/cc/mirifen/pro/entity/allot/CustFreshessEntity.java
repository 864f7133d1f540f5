/*
 * Carries one row that ties a store and a customer to a freshness range, and doubles as the row
 * type for easypoi spreadsheet import and export. Each field annotated with @Excel becomes a
 * column whose header is that annotation's name text. storeId, customerId and cguid have no
 * annotation, so they are carried on the object but not mapped to any column. There is no logic
 * beyond plain getters and setters.
 */
package cc.mirifen.pro.entity.allot;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.util.Date;

public class CustFreshessEntity implements Serializable {
    private String storeId;
    private String customerId;
    /**
     * The column is matched by the name text, not the field name. Renaming the field keeps the
     * same column, while changing the name text changes the header that import and export use.
     */
    @Excel(name = "保质期分类")
    private String className;
    @Excel(name = "修改人")
    private String updateName;
    @Excel(name = "客户名称")
    private String customerName;
    /**
     * The format pattern controls how this Date appears in the sheet: HH is the 24-hour clock, MM
     * is the month and mm is the minute, so swapping them changes the output.
     */
    @Excel(name = "修改时间", format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
    private String cguid;
    @Excel(name = "仓库")
    private String storeName;
    @Excel(name = "客户编码")
    private String customerCode;
    /**
     * freshnessStart and freshnessEnd are Integers and are not checked against each other here, so
     * a start above the end is kept as given.
     */
    @Excel(name = "新鲜度开始")
    private Integer freshnessStart;
    @Excel(name = "新鲜度结束")
    private Integer freshnessEnd;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }
}
