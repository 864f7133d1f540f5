package cc.mirifen.wms.entity.ic;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class StockSafetyEntity implements Serializable {
    private String storeId;
    private BigDecimal quantity;
    private String matId;
    private BigDecimal safetyDays;
    private BigDecimal maxNum;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public BigDecimal getSafetyDays() {
        return safetyDays;
    }

    public void setSafetyDays(BigDecimal safetyDays) {
        this.safetyDays = safetyDays;
    }

    public BigDecimal getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(BigDecimal maxNum) {
        this.maxNum = maxNum;
    }
}
