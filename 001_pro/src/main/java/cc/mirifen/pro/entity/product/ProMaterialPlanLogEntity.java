/*
 * Holds one material plan log row as ten plain properties with getters and setters; no method
 * validates, converts or links any value, so each getter returns exactly what its setter last
 * stored, or null if it was never set.
 */
package cc.mirifen.pro.entity.product;

import java.io.Serializable;
import java.util.Date;

public class ProMaterialPlanLogEntity implements Serializable {
    private String cguid;
    private String planid;
    private String factoryid;
    private String matid;
    private String storeid;
    /**
     * pantime is kept as a String while createtime is a Date, so nothing here parses pantime or
     * checks its format.
     */
    private String pantime;
    /**
     * plannum and panstatus are boxed and start as null, so unboxing either before it is set
     * throws NullPointerException.
     */
    private Integer plannum;
    private Integer panstatus;
    private String creator;
    /**
     * createtime is a mutable Date stored and returned by reference, so changing the object got
     * from getCreatetime changes this entity too.
     */
    private Date createtime;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getPantime() {
        return pantime;
    }

    public void setPantime(String pantime) {
        this.pantime = pantime;
    }

    public Integer getPlannum() {
        return plannum;
    }

    public void setPlannum(Integer plannum) {
        this.plannum = plannum;
    }

    public Integer getPanstatus() {
        return panstatus;
    }

    public void setPanstatus(Integer panstatus) {
        this.panstatus = panstatus;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }
}
