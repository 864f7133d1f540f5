/*
 * Carries one row of values as a mutable JavaBean with no logic, and each field starts null. It
 * has no id property. The two Integer fields and the ddate Date are stored as given, with no unit,
 * range or default applied. Each setter changes only its own field.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProductAllocationEntity implements Serializable {
    private String storein;
    private String storeout;
    /**
     * leadtime and predictcoverdays are not checked here, so negative values or null pass through
     * unchanged to whatever reads them.
     */
    private Integer leadtime;
    private String cmatid;
    private String factoryid;
    private Integer predictcoverdays;
    private String cguid;
    private String tenantid;
    private String maintainer;
    /**
     * ddate is a mutable Date returned by reference, so changes made through the getter's result
     * show up in this entity.
     */
    private Date ddate;

    public String getStorein() {
        return storein;
    }

    public void setStorein(String storein) {
        this.storein = storein;
    }

    public String getStoreout() {
        return storeout;
    }

    public void setStoreout(String storeout) {
        this.storeout = storeout;
    }

    public Integer getLeadtime() {
        return leadtime;
    }

    public void setLeadtime(Integer leadtime) {
        this.leadtime = leadtime;
    }

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public Integer getPredictcoverdays() {
        return predictcoverdays;
    }

    public void setPredictcoverdays(Integer predictcoverdays) {
        this.predictcoverdays = predictcoverdays;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public String getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public Date getDdate() {
        return ddate;
    }

    public void setDdate(Date ddate) {
        this.ddate = ddate;
    }
}
