/*
 * Carries one plan row for a factory, store and material, tied to a week date and a pickup date.
 * It also holds a freshness start and end pair, four BigDecimal figures, and the creator and
 * creation date. It is a plain mutable bean with no logic.
 */
package cc.mirifen.pro.entity.normal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NormalPlanEntity implements Serializable {
    private String factoryId;
    private String storeId;
    private String matId;
    /**
     * freshnessEnd and freshnessStart are nullable Integers; nothing here checks that start is not
     * after end.
     */
    private Integer freshnessEnd;
    private Integer freshnessStart;
    /**
     * weekDate, pickupDate and createDate are java.util.Date values held and returned by
     * reference, so callers mutating them change this row.
     */
    private Date weekDate;
    /**
     * depNum, allotNum, storeNum and storeDays start null and are not derived from each other
     * here; storeDays is BigDecimal, so it can hold fractional days.
     */
    private BigDecimal depNum;
    private BigDecimal allotNum;
    private BigDecimal storeNum;
    private BigDecimal storeDays;
    private Date pickupDate;
    private String cguid;
    private String creater;
    private Date createDate;

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }

    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
    }

    public Date getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(Date weekDate) {
        this.weekDate = weekDate;
    }

    public BigDecimal getDepNum() {
        return depNum;
    }

    public void setDepNum(BigDecimal depNum) {
        this.depNum = depNum;
    }

    public BigDecimal getAllotNum() {
        return allotNum;
    }

    public void setAllotNum(BigDecimal allotNum) {
        this.allotNum = allotNum;
    }

    public BigDecimal getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(BigDecimal storeNum) {
        this.storeNum = storeNum;
    }

    public BigDecimal getStoreDays() {
        return storeDays;
    }

    public void setStoreDays(BigDecimal storeDays) {
        this.storeDays = storeDays;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Holds a Date, whereas NormalStoreConfigEntity keeps createDate as a String, so Spring's
     * by-name property copying between the two skips this field because the types are not
     * assignable.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
