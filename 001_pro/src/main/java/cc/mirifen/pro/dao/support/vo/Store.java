/*
 * Serializable bean pairing storeId with storeName; neither is checked, so both stay null until
 * set and keep whatever text they are given.
 */
package cc.mirifen.pro.dao.support.vo;

import java.io.Serializable;

public class Store implements Serializable {
    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
