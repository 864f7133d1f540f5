package cc.mirifen.wms.entity.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class IcAllotDetailPro implements Serializable {
    private BigDecimal iqty;
    private String storeInId;
    private String cguid;
    private Date prodTime;
    private String logisticsdate;
    private String storeOutId;
    private String cmatId;

    public BigDecimal getIqty() {
        return iqty;
    }

    public void setIqty(BigDecimal iqty) {
        this.iqty = iqty;
    }

    public String getStoreInId() {
        return storeInId;
    }

    public void setStoreInId(String storeInId) {
        this.storeInId = storeInId;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Date getProdTime() {
        return prodTime;
    }

    public void setProdTime(Date prodTime) {
        this.prodTime = prodTime;
    }

    public String getLogisticsdate() {
        return logisticsdate;
    }

    public void setLogisticsdate(String logisticsdate) {
        this.logisticsdate = logisticsdate;
    }

    public String getStoreOutId() {
        return storeOutId;
    }

    public void setStoreOutId(String storeOutId) {
        this.storeOutId = storeOutId;
    }

    public String getCmatId() {
        return cmatId;
    }

    public void setCmatId(String cmatId) {
        this.cmatId = cmatId;
    }
}
