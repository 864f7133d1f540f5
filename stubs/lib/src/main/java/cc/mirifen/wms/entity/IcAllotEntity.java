package cc.mirifen.wms.entity;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class IcAllotEntity implements Serializable {
    private Date ddate;
    private String empid;
    private String ccreator;
    private Date dcreatetime;
    private Integer allottype;
    private Integer istatus;
    private String storeinid;
    private String storeoutid;
    private String logisticsdate;
    private String endlogisticsdate;
    private String cremark;
    private String leadtime;
    private String logisticsId;

    public Date getDdate() {
        return ddate;
    }

    public void setDdate(Date ddate) {
        this.ddate = ddate;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getCcreator() {
        return ccreator;
    }

    public void setCcreator(String ccreator) {
        this.ccreator = ccreator;
    }

    public Date getDcreatetime() {
        return dcreatetime;
    }

    public void setDcreatetime(Date dcreatetime) {
        this.dcreatetime = dcreatetime;
    }

    public Integer getAllottype() {
        return allottype;
    }

    public void setAllottype(Integer allottype) {
        this.allottype = allottype;
    }

    public Integer getIstatus() {
        return istatus;
    }

    public void setIstatus(Integer istatus) {
        this.istatus = istatus;
    }

    public String getStoreinid() {
        return storeinid;
    }

    public void setStoreinid(String storeinid) {
        this.storeinid = storeinid;
    }

    public String getStoreoutid() {
        return storeoutid;
    }

    public void setStoreoutid(String storeoutid) {
        this.storeoutid = storeoutid;
    }

    public String getLogisticsdate() {
        return logisticsdate;
    }

    public void setLogisticsdate(String logisticsdate) {
        this.logisticsdate = logisticsdate;
    }

    public String getEndlogisticsdate() {
        return endlogisticsdate;
    }

    public void setEndlogisticsdate(String endlogisticsdate) {
        this.endlogisticsdate = endlogisticsdate;
    }

    public String getCremark() {
        return cremark;
    }

    public void setCremark(String cremark) {
        this.cremark = cremark;
    }

    public String getLeadtime() {
        return leadtime;
    }

    public void setLeadtime(String leadtime) {
        this.leadtime = leadtime;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }
}
