/*
 * Carries one material plan row for a material and a store: the plan quantity and status, gross,
 * new gross, net and safety figures, the factory and source, the creator and verifier with their
 * times, and the actual finish count and time. planid is the row key. getId and setId read and
 * write that same field, so the bean exposes it under two property names.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProMaterialPlanEntity implements Serializable {
    private String matid;
    private Integer panstatus;
    /**
     * pantime is a String, while creattime, verifytime and actuallyfinishtime are Dates, so it
     * holds whatever text format its producer used and is not parsed here.
     */
    private String pantime;
    /**
     * Every quantity field is a nullable Integer with no range check, so caller arithmetic on them
     * must handle null and the int range.
     */
    private Integer plannum;
    private String planid;
    private String creator;
    /**
     * The Date getters return the stored reference, so editing a returned Date edits this bean.
     */
    private Date creattime;
    private String verifier;
    private Date verifytime;
    private Integer actuallyfinishnum;
    private String factoryid;
    private String source;
    private Date actuallyfinishtime;
    private Integer netrequirement;
    private Integer safetystock;
    /**
     * grossrequirement and grossrequirementNew are separate fields with no link here; setting one
     * leaves the other unchanged.
     */
    private Integer grossrequirement;
    private Integer grossrequirementNew;
    /**
     * matcode and matname sit beside matid as separate copies; setting matid does not update them.
     */
    private String matcode;
    private String matname;
    private String cproperty;
    private String storeid;

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public Integer getPanstatus() {
        return panstatus;
    }

    public void setPanstatus(Integer panstatus) {
        this.panstatus = panstatus;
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

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    /** The key BaseDao reads and writes: the same value as planid. */
    public String getId() {
        // Because no separate id field exists, setId(x) followed by getPlanid() returns x, and
        // setPlanid(y) changes what getId returns.
        return planid;
    }

    public void setId(String id) {
        // Passing null clears planid as well, since both names share one field.
        this.planid = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreattime() {
        return creattime;
    }

    public void setCreattime(Date creattime) {
        this.creattime = creattime;
    }

    public String getVerifier() {
        return verifier;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public Date getVerifytime() {
        return verifytime;
    }

    public void setVerifytime(Date verifytime) {
        this.verifytime = verifytime;
    }

    public Integer getActuallyfinishnum() {
        return actuallyfinishnum;
    }

    public void setActuallyfinishnum(Integer actuallyfinishnum) {
        this.actuallyfinishnum = actuallyfinishnum;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Date getActuallyfinishtime() {
        return actuallyfinishtime;
    }

    public void setActuallyfinishtime(Date actuallyfinishtime) {
        this.actuallyfinishtime = actuallyfinishtime;
    }

    public Integer getNetrequirement() {
        return netrequirement;
    }

    public void setNetrequirement(Integer netrequirement) {
        this.netrequirement = netrequirement;
    }

    public Integer getSafetystock() {
        return safetystock;
    }

    public void setSafetystock(Integer safetystock) {
        this.safetystock = safetystock;
    }

    public Integer getGrossrequirement() {
        return grossrequirement;
    }

    public void setGrossrequirement(Integer grossrequirement) {
        this.grossrequirement = grossrequirement;
    }

    public Integer getGrossrequirementNew() {
        return grossrequirementNew;
    }

    public void setGrossrequirementNew(Integer grossrequirementNew) {
        this.grossrequirementNew = grossrequirementNew;
    }

    public String getMatcode() {
        return matcode;
    }

    public void setMatcode(String matcode) {
        this.matcode = matcode;
    }

    public String getMatname() {
        return matname;
    }

    public void setMatname(String matname) {
        this.matname = matname;
    }

    public String getCproperty() {
        return cproperty;
    }

    public void setCproperty(String cproperty) {
        this.cproperty = cproperty;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }
}
