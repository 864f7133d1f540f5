/*
 * Holds a summed demand line: a need total for a material at a store and pickup date, with
 * freshness, in-store and out-store ids, an allocation time and a material class id, plus surplus
 * and occupied parts of that need. The bean does no arithmetic, and the three counts are set
 * independently.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProPredictSumEntity implements Serializable {
    /**
     * pickupdate and proallocationTime are plain Strings, so their format is whatever the caller
     * stored.
     */
    private String pickupdate;
    private Integer freshness;
    /**
     * storeInid and storeoutid stand beside storeid as three separate store ids; nothing here
     * requires them to differ or to match.
     */
    private String storeInid;
    private String storeoutid;
    private String proallocationTime;
    private String storeid;
    private String podMatClassId;
    private String matid;
    private Integer needsum;
    private String guid;
    /**
     * No rule here keeps surplusnedsum plus occupynedsumnum equal to needsum; any split must be
     * kept by the code that sets them, and each of the three may be null.
     */
    private Integer surplusnedsum;
    private Integer occupynedsumnum;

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

    public String getStoreInid() {
        return storeInid;
    }

    public void setStoreInid(String storeInid) {
        this.storeInid = storeInid;
    }

    public String getStoreoutid() {
        return storeoutid;
    }

    public void setStoreoutid(String storeoutid) {
        this.storeoutid = storeoutid;
    }

    public String getProallocationTime() {
        return proallocationTime;
    }

    public void setProallocationTime(String proallocationTime) {
        this.proallocationTime = proallocationTime;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public Integer getNeedsum() {
        return needsum;
    }

    public void setNeedsum(Integer needsum) {
        this.needsum = needsum;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getSurplusnedsum() {
        return surplusnedsum;
    }

    public void setSurplusnedsum(Integer surplusnedsum) {
        this.surplusnedsum = surplusnedsum;
    }

    public Integer getOccupynedsumnum() {
        return occupynedsumnum;
    }

    public void setOccupynedsumnum(Integer occupynedsumnum) {
        this.occupynedsumnum = occupynedsumnum;
    }
}
