/*
 * Carries one prediction detail line for a store, a material and a bct on a pickup date. It holds
 * the shipment count, freshness, type and planning markers, codes and display names, a preorder
 * code, a modifier and summary-date fields. shipments and initialShipments are separate, so
 * setting one never updates the other and both the current and the starting count can be kept.
 * Every field is set and read directly with no checks.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProPredictDetailEntity implements Serializable {
    /**
     * shipments is a boxed Integer: an unset count reads back as null rather than zero, so sums
     * over these lines must handle null.
     */
    private Integer shipments;
    private String storeid;
    /**
     * pickupdate, sumdatetime and today are Strings, so ordering or comparing them as dates
     * depends on the text format the producer used; this class neither parses nor checks it.
     */
    private String pickupdate;
    private String bctid;
    private String guid;
    private Integer freshness;
    private String matid;
    private String ctype;
    private String bctname;
    private String planningtype;
    private String matname;
    /**
     * configureflag is a String, not a Boolean or Integer, so any text is accepted and checks
     * against it must compare strings.
     */
    private String configureflag;
    private String storename;
    private String preordercode;
    /**
     * storecode and storename, like matcode and matname, sit beside the id fields as separate
     * copies; setting storeid or matid does not refresh them.
     */
    private String storecode;
    private String matcode;
    private String modifier;
    private String detailToCode;
    private String sumdatetime;
    private String today;
    /**
     * initialShipments is not filled from shipments; a new bean has both null until each setter is
     * called.
     */
    private Integer initialShipments;

    public Integer getShipments() {
        return shipments;
    }

    public void setShipments(Integer shipments) {
        this.shipments = shipments;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getBctid() {
        return bctid;
    }

    public void setBctid(String bctid) {
        this.bctid = bctid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getBctname() {
        return bctname;
    }

    public void setBctname(String bctname) {
        this.bctname = bctname;
    }

    public String getPlanningtype() {
        return planningtype;
    }

    public void setPlanningtype(String planningtype) {
        this.planningtype = planningtype;
    }

    public String getMatname() {
        return matname;
    }

    public void setMatname(String matname) {
        this.matname = matname;
    }

    public String getConfigureflag() {
        return configureflag;
    }

    public void setConfigureflag(String configureflag) {
        this.configureflag = configureflag;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getPreordercode() {
        return preordercode;
    }

    public void setPreordercode(String preordercode) {
        this.preordercode = preordercode;
    }

    public String getStorecode() {
        return storecode;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public String getMatcode() {
        return matcode;
    }

    public void setMatcode(String matcode) {
        this.matcode = matcode;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getDetailToCode() {
        return detailToCode;
    }

    public void setDetailToCode(String detailToCode) {
        this.detailToCode = detailToCode;
    }

    public String getSumdatetime() {
        return sumdatetime;
    }

    public void setSumdatetime(String sumdatetime) {
        this.sumdatetime = sumdatetime;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public Integer getInitialShipments() {
        return initialShipments;
    }

    public void setInitialShipments(Integer initialShipments) {
        this.initialShipments = initialShipments;
    }
}
