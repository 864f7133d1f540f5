package cc.mirifen.wms.entity.ic.vo;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class AllotOrderExcel implements Serializable {
    private String storeIdIn;
    private String matId;
    private String productTime;

    public String getStoreIdIn() {
        return storeIdIn;
    }

    public void setStoreIdIn(String storeIdIn) {
        this.storeIdIn = storeIdIn;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getProductTime() {
        return productTime;
    }

    public void setProductTime(String productTime) {
        this.productTime = productTime;
    }
}
