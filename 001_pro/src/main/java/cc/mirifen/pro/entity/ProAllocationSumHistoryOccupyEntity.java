package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean of fourteen values: seven text ids, four Date fields and three Integer
 * quantities, with plain accessors and no checks. Unlike ProAllocationSumEntity, where needDate,
 * planStartTime and planEndTime are Strings, here needdate, planStartTime and planEndTime are
 * Dates, so moving values between the two needs parsing or formatting.
 */
public class ProAllocationSumHistoryOccupyEntity implements Serializable {
    private String id;
    /**
     * Date setters here keep the caller's object rather than a copy, so mutating it later changes
     * this bean too.
     */
    private Date updateTime;
    private String factoryId;
    private String logisticsId;
    private String storeOutId;
    private String storeInId;
    private Date needdate;
    private String matId;
    /**
     * Same name and String type as cbatchname in ProAllocationOccupyRelationNewEntity, so it
     * copies across directly.
     */
    private String cbatchname;
    /**
     * planStartTime and planEndTime are set independently; no check stops planEndTime from
     * preceding planStartTime.
     */
    private Date planStartTime;
    private Date planEndTime;
    /**
     * The three counts are stored separately; with allotOccupyNum 10 and allotOccupyReleaseNum 4,
     * nothing here computes a remainder of 6, and none of them is range-checked.
     */
    private Integer allotOccupyNum;
    private Integer allotReduceNum;
    private Integer allotOccupyReleaseNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getStoreOutId() {
        return storeOutId;
    }

    public void setStoreOutId(String storeOutId) {
        this.storeOutId = storeOutId;
    }

    public String getStoreInId() {
        return storeInId;
    }

    public void setStoreInId(String storeInId) {
        this.storeInId = storeInId;
    }

    public Date getNeeddate() {
        return needdate;
    }

    public void setNeeddate(Date needdate) {
        this.needdate = needdate;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public Date getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public Date getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(Date planEndTime) {
        this.planEndTime = planEndTime;
    }

    public Integer getAllotOccupyNum() {
        return allotOccupyNum;
    }

    public void setAllotOccupyNum(Integer allotOccupyNum) {
        this.allotOccupyNum = allotOccupyNum;
    }

    public Integer getAllotReduceNum() {
        return allotReduceNum;
    }

    public void setAllotReduceNum(Integer allotReduceNum) {
        this.allotReduceNum = allotReduceNum;
    }

    public Integer getAllotOccupyReleaseNum() {
        return allotOccupyReleaseNum;
    }

    public void setAllotOccupyReleaseNum(Integer allotOccupyReleaseNum) {
        this.allotOccupyReleaseNum = allotOccupyReleaseNum;
    }
}
