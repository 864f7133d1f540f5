package cc.mirifen.wms.entity.ic.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class AllotOrderDetailVO implements Serializable {
    private BigDecimal qty;
    private String matId;
    private String productTime;
    private String matName;

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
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

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }
}
