package cc.mirifen.wms.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class OutPutDetailEntity implements Serializable {
    private String cTenantId;
    private String store_id;
    private BigDecimal iQty;
    private String mat_id;
    private String unit_id;

    public String getcTenantId() {
        return cTenantId;
    }

    public void setcTenantId(String cTenantId) {
        this.cTenantId = cTenantId;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public BigDecimal getiQty() {
        return iQty;
    }

    public void setiQty(BigDecimal iQty) {
        this.iQty = iQty;
    }

    public String getMat_id() {
        return mat_id;
    }

    public void setMat_id(String mat_id) {
        this.mat_id = mat_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }
}
