package cc.mirifen.wms.entity.account.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class AccountExcel implements Serializable {
    private Date dproductdate;
    private BigDecimal canUseQty;
    private String cbatchname;
    private String cmatid;
    private String cwarehouseid;
    private BigDecimal iqty;
    private Date doverdate;
    private Integer iguaranteedays;

    public Date getDproductdate() {
        return dproductdate;
    }

    public void setDproductdate(Date dproductdate) {
        this.dproductdate = dproductdate;
    }

    public BigDecimal getCanUseQty() {
        return canUseQty;
    }

    public void setCanUseQty(BigDecimal canUseQty) {
        this.canUseQty = canUseQty;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid;
    }

    public String getCwarehouseid() {
        return cwarehouseid;
    }

    public void setCwarehouseid(String cwarehouseid) {
        this.cwarehouseid = cwarehouseid;
    }

    public BigDecimal getIqty() {
        return iqty;
    }

    public void setIqty(BigDecimal iqty) {
        this.iqty = iqty;
    }

    public Date getDoverdate() {
        return doverdate;
    }

    public void setDoverdate(Date doverdate) {
        this.doverdate = doverdate;
    }

    public Integer getIguaranteedays() {
        return iguaranteedays;
    }

    public void setIguaranteedays(Integer iguaranteedays) {
        this.iguaranteedays = iguaranteedays;
    }
}
