/*
 * Holds one automatically added prediction line: a predicted number for a store, a material and a
 * bct on a pickup date, with a guid and a creation time, through plain getters and setters.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProPredictDetailAutoAddEntity implements Serializable {
    private String guid;
    /**
     * predictNum is a nullable Integer with no range check.
     */
    private Integer predictNum;
    private Date createTime;
    private String bctId;
    private String matId;
    /**
     * pickupDate is a Date here, whereas the detail and sum prediction beans keep pickupdate as a
     * String, so moving values between them needs a conversion.
     */
    private Date pickupDate;
    private String storeId;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(Integer predictNum) {
        this.predictNum = predictNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getBctId() {
        return bctId;
    }

    public void setBctId(String bctId) {
        this.bctId = bctId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
