/*
 * Holds one dispatch demand line: store, material, pickup date, quantity, freshness, bct and bill
 * references with display names, and a reserve flag. toOnlyOne builds the grouping key from five
 * of these fields. clone returns a field-by-field copy that can be changed without touching the
 * original.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProNeedDispatchOrderDataNew implements Serializable, Cloneable {

    private String pickupdate;
    private String storeid;
    private String matid;
    private Integer iqty;
    private Integer freshness;
    private String bctName;
    private String cbillcode;
    private String storeName;
    private String bctId;
    private Integer ifSltcargo;

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public Integer getIqty() {
        return iqty;
    }

    public void setIqty(Integer iqty) {
        this.iqty = iqty;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public String getBctName() {
        return bctName;
    }

    public void setBctName(String bctName) {
        this.bctName = bctName;
    }

    public String getCbillcode() {
        return cbillcode;
    }

    public void setCbillcode(String cbillcode) {
        this.cbillcode = cbillcode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBctId() {
        return bctId;
    }

    public void setBctId(String bctId) {
        this.bctId = bctId;
    }

    public Integer getIfSltcargo() {
        return ifSltcargo;
    }

    public void setIfSltcargo(Integer ifSltcargo) {
        this.ifSltcargo = ifSltcargo;
    }

    /**
     * The grouping key: store, material, pickup date, bct and the reserve flag.
     */
    public String toOnlyOne() {
        // iqty, freshness, cbillcode and the names are left out, so lines that differ only in
        // those share a key; a null ifSltcargo gives a key ending in null and 0 gives one ending
        // in 0, so those two fall into different groups.
        return storeid + "|" + matid + "|" + pickupdate + "|" + bctId + "|" + ifSltcargo;
    }

    @Override
    public ProNeedDispatchOrderDataNew clone() throws CloneNotSupportedException {
        // Object.clone copies each field, and every field here is an immutable String or Integer,
        // so the copy shares no changeable state; the declared exception does not arise, because
        // the class implements Cloneable.
        return (ProNeedDispatchOrderDataNew) super.clone();
    }
}
