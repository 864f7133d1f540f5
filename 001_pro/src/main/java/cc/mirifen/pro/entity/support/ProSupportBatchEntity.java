/*
 * Holds one batch row for a store and material with two counts and a cguid, as plain properties.
 */
package cc.mirifen.pro.entity.support;

import java.io.Serializable;

public class ProSupportBatchEntity implements Serializable {
    private String storeId;
    private String matId;
    /**
     * batch is a free-form String that nothing here validates.
     */
    private String batch;
    /**
     * storeSupportNum and storeNum are boxed Integers set on their own; nothing here keeps one
     * within the other, and unboxing an unset one throws NullPointerException.
     */
    private Integer storeSupportNum;
    private String cguid;
    private Integer storeNum;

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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public Integer getStoreSupportNum() {
        return storeSupportNum;
    }

    public void setStoreSupportNum(Integer storeSupportNum) {
        this.storeSupportNum = storeSupportNum;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(Integer storeNum) {
        this.storeNum = storeNum;
    }
}
