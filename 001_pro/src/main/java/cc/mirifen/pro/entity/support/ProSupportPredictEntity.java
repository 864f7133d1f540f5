/*
 * Holds one predict row for a store and material: counts, a batch name, pickup dates, codes and
 * ids, all as plain properties with no checks.
 */
package cc.mirifen.pro.entity.support;

import java.io.Serializable;

public class ProSupportPredictEntity implements Serializable {

    /**
     * predictSurplusNum, predictNum, storeNum and storeSupportNum are boxed Integers set
     * separately; nothing here derives predictSurplusNum from the others, and each is null until
     * set.
     */
    private Integer predictSurplusNum;
    private String cbatchname;
    private String storeId;
    private Integer storeNum;
    private Integer storeSupportNum;
    /**
     * steps is a String that nothing here parses.
     */
    private String steps;
    /**
     * oldPickupdate and pickupdate are independent Strings; setting pickupdate does not move the
     * earlier value into oldPickupdate, and neither is checked for a date format.
     */
    private String oldPickupdate;
    private String cguid;
    private String matId;
    private Integer predictNum;
    private String pickupdate;
    private String predictCode;
    /**
     * freshness is a String here, unlike the Integer freshness of ProSupportEntity.
     */
    private String freshness;
    /**
     * einventoryId, predictStoreId and bctId are stored as given; predictStoreId is separate from
     * storeId and nothing keeps them equal.
     */
    private String einventoryId;
    private String predictStoreId;
    private String bctId;

    public Integer getPredictSurplusNum() {
        return predictSurplusNum;
    }

    public void setPredictSurplusNum(Integer predictSurplusNum) {
        this.predictSurplusNum = predictSurplusNum;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Integer getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(Integer storeNum) {
        this.storeNum = storeNum;
    }

    public Integer getStoreSupportNum() {
        return storeSupportNum;
    }

    public void setStoreSupportNum(Integer storeSupportNum) {
        this.storeSupportNum = storeSupportNum;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getOldPickupdate() {
        return oldPickupdate;
    }

    public void setOldPickupdate(String oldPickupdate) {
        this.oldPickupdate = oldPickupdate;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Integer getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(Integer predictNum) {
        this.predictNum = predictNum;
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getPredictCode() {
        return predictCode;
    }

    public void setPredictCode(String predictCode) {
        this.predictCode = predictCode;
    }

    public String getFreshness() {
        return freshness;
    }

    public void setFreshness(String freshness) {
        this.freshness = freshness;
    }

    public String getEinventoryId() {
        return einventoryId;
    }

    public void setEinventoryId(String einventoryId) {
        this.einventoryId = einventoryId;
    }

    public String getPredictStoreId() {
        return predictStoreId;
    }

    public void setPredictStoreId(String predictStoreId) {
        this.predictStoreId = predictStoreId;
    }

    public String getBctId() {
        return bctId;
    }

    public void setBctId(String bctId) {
        this.bctId = bctId;
    }
}
