/*
 * Holds one row pairing a store and a material with a batch name and two counts, storeSupportNum
 * and storeNum, plus the material code and the display names, all set and read directly.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProStoreBatchSupportEntity implements Serializable {
    private String id;
    private String storeName;
    private String matName;
    private String cbatchname;
    /**
     * The two counts are independent nullable Integers; the class does not require storeSupportNum
     * to stay within storeNum.
     */
    private Integer storeSupportNum;
    private Integer storeNum;
    /**
     * matCode and matName stand with no material id beside them, so this bean names the material
     * only through these text fields.
     */
    private String matCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public Integer getStoreSupportNum() {
        return storeSupportNum;
    }

    public void setStoreSupportNum(Integer storeSupportNum) {
        this.storeSupportNum = storeSupportNum;
    }

    public Integer getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(Integer storeNum) {
        this.storeNum = storeNum;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }
}
