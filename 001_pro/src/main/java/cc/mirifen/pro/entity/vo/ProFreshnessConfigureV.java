/*
 * View of the freshness configuration entity that adds store, material class and customer-class
 * display names plus a customer id. groupKey combines fields from this view and the entity into
 * one key.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFreshnessConfigureEntity;

import java.io.Serializable;

/**
 * See:新鲜度配置
 */
public class ProFreshnessConfigureV extends ProFreshnessConfigureEntity implements Serializable {

    private String storeName;

    private String matClassName;

    private String bctClassName;

    private String customerid;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatClassName() {
        return matClassName;
    }

    public void setMatClassName(String matClassName) {
        this.matClassName = matClassName;
    }

    public String getBctClassName() {
        return bctClassName;
    }

    public void setBctClassName(String bctClassName) {
        this.bctClassName = bctClassName;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    /**
     * Plain string concatenation with no separator. For example, customerid "C1", matclasscode
     * "M2" and storeid "S3" give "C1M2S3". A null part appears as the text "null".
     */
    public String groupKey() {
        return customerid + super.getMatclasscode() + super.getStoreid();
    }

}
