/*
 * Carries one configuration row for a factory, store and product class id, with a freshness start
 * and end pair and creator details, as a plain mutable bean.
 */
package cc.mirifen.pro.entity.normal;

import java.io.Serializable;

public class NormalStoreConfigEntity implements Serializable {
    /**
     * A String here, not a Date, so no parsing or validation happens on set and any text is
     * accepted.
     */
    private String createDate;
    private String creater;
    private String cguid;
    /**
     * freshnessEnd and freshnessStart are nullable Integers with no check that the range is
     * ordered.
     */
    private Integer freshnessEnd;
    private String factoryId;
    private String storeId;
    private Integer freshnessStart;
    private String proClassId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }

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

    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
    }

    public String getProClassId() {
        return proClassId;
    }

    public void setProClassId(String proClassId) {
        this.proClassId = proClassId;
    }
}
