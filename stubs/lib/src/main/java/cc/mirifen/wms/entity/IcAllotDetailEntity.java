package cc.mirifen.wms.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class IcAllotDetailEntity implements Serializable {
    private BigDecimal iqty;
    private String cbatchname;
    private String cremark;
    private String cmatid;
    private String unitid;

    public BigDecimal getIqty() {
        return iqty;
    }

    public void setIqty(BigDecimal iqty) {
        this.iqty = iqty;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        this.cremark = cremark;
    }

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }
}
