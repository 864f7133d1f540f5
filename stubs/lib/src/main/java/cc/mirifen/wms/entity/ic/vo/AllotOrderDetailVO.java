package cc.mirifen.wms.entity.ic.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class AllotOrderDetailVO implements Serializable {
    private BigDecimal qty;
    private String matId;
    private Date productTime;
    private String matName;
    private String cbatchname;
    private Integer iguaranteedays;
    private Date doverdate;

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

    public Date getProductTime() {
        return productTime;
    }

    public void setProductTime(Date productTime) {
        this.productTime = productTime;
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

    public Integer getIguaranteedays() {
        return iguaranteedays;
    }

    public void setIguaranteedays(Integer iguaranteedays) {
        this.iguaranteedays = iguaranteedays;
    }

    public Date getDoverdate() {
        return doverdate;
    }

    public void setDoverdate(Date doverdate) {
        this.doverdate = doverdate;
    }
}
