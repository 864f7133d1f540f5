package cc.mirifen.oms.entity.sale;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class ProNeedDispatchOrderData implements Serializable, Cloneable {
    private String pickupdate;
    private Integer freshness;
    private Integer iqty;
    private String bctId;
    private String cguid;
    private String storeid;
    private String matid;
    private Integer ifSltcargo;

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public Integer getIqty() {
        return iqty;
    }

    public void setIqty(Integer iqty) {
        this.iqty = iqty;
    }

    public String getBctId() {
        return bctId;
    }

    public void setBctId(String bctId) {
        this.bctId = bctId;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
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
        return storeid + "|" + matid + "|" + pickupdate + "|" + bctId + "|" + ifSltcargo;
    }

    @Override
    public ProNeedDispatchOrderData clone() throws CloneNotSupportedException {
        return (ProNeedDispatchOrderData) super.clone();
    }
}
