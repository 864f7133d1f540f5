package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean of thirty values for one row, moved in and out through plain accessors with no
 * checks or conversions. Only createtime is a Date; needDate, planStartTime, planEndTime,
 * leadtime, endleadtime and pickupdate are Strings, so their format is whatever the caller writes
 * and nothing parses or compares them. The seven Integer fields start null.
 */
public class ProAllocationSumEntity implements Serializable {
    private String id;
    private String logisticsCpId;
    private String logisticsCpName;
    private String factoryid;
    /**
     * storeoutId and storeout, like storeinId and storein, are separate fields; setting one does
     * not update the other, so an id and its matching text can drift apart unless both are set.
     */
    private String storeoutId;
    private String storeout;
    private String storeinId;
    private String storein;
    private String matId;
    private String matCode;
    private String matName;
    private String matCproperty;
    private String needDate;
    /**
     * needSum, allocationSum, netRequirements and occupySum are independent; for example, needSum
     * 100 with occupySum 30 leaves netRequirements at whatever was last set, as no subtraction
     * happens here.
     */
    private Integer needSum;
    private Integer allocationSum;
    private String planStartTime;
    private String planEndTime;
    /**
     * Integer with no range check, so any int or null is accepted and returned as is.
     */
    private Integer status;
    private String leadtime;
    private String endleadtime;
    /**
     * createtime is the only Date field; its setter keeps the caller's object, so later changes to
     * that object show through getCreatetime.
     */
    private Date createtime;
    private Integer predictcoverdays;
    private String modifier;
    private Integer netRequirements;
    /**
     * Plain text that nothing derives from the other fields; it changes only through setOnlyOne.
     */
    private String onlyOne;
    private Integer pactoryfreshness;
    private String unitId;
    private Integer occupySum;
    private String podMatClassId;
    /**
     * pickupdate is text here, while the field of the same name is a Date in
     * ProAllocationOccupyRelationNewEntity, so copying between the two needs a parse or format
     * step.
     */
    private String pickupdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogisticsCpId() {
        return logisticsCpId;
    }

    public void setLogisticsCpId(String logisticsCpId) {
        this.logisticsCpId = logisticsCpId;
    }

    public String getLogisticsCpName() {
        return logisticsCpName;
    }

    public void setLogisticsCpName(String logisticsCpName) {
        this.logisticsCpName = logisticsCpName;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getStoreoutId() {
        return storeoutId;
    }

    public void setStoreoutId(String storeoutId) {
        this.storeoutId = storeoutId;
    }

    public String getStoreout() {
        return storeout;
    }

    public void setStoreout(String storeout) {
        this.storeout = storeout;
    }

    public String getStoreinId() {
        return storeinId;
    }

    public void setStoreinId(String storeinId) {
        this.storeinId = storeinId;
    }

    public String getStorein() {
        return storein;
    }

    public void setStorein(String storein) {
        this.storein = storein;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getMatCproperty() {
        return matCproperty;
    }

    public void setMatCproperty(String matCproperty) {
        this.matCproperty = matCproperty;
    }

    public String getNeedDate() {
        return needDate;
    }

    /**
     * Accepts any string, including an empty or badly formed one, because the date is kept as
     * text.
     */
    public void setNeedDate(String needDate) {
        this.needDate = needDate;
    }

    public Integer getNeedSum() {
        return needSum;
    }

    public void setNeedSum(Integer needSum) {
        this.needSum = needSum;
    }

    public Integer getAllocationSum() {
        return allocationSum;
    }

    public void setAllocationSum(Integer allocationSum) {
        this.allocationSum = allocationSum;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLeadtime() {
        return leadtime;
    }

    public void setLeadtime(String leadtime) {
        this.leadtime = leadtime;
    }

    public String getEndleadtime() {
        return endleadtime;
    }

    public void setEndleadtime(String endleadtime) {
        this.endleadtime = endleadtime;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Integer getPredictcoverdays() {
        return predictcoverdays;
    }

    public void setPredictcoverdays(Integer predictcoverdays) {
        this.predictcoverdays = predictcoverdays;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Integer getNetRequirements() {
        return netRequirements;
    }

    public void setNetRequirements(Integer netRequirements) {
        this.netRequirements = netRequirements;
    }

    public String getOnlyOne() {
        return onlyOne;
    }

    public void setOnlyOne(String onlyOne) {
        this.onlyOne = onlyOne;
    }

    /**
     * An Integer, unlike the String date fields; it starts null, so callers unboxing it must check
     * first.
     */
    public Integer getPactoryfreshness() {
        return pactoryfreshness;
    }

    public void setPactoryfreshness(Integer pactoryfreshness) {
        this.pactoryfreshness = pactoryfreshness;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getOccupySum() {
        return occupySum;
    }

    public void setOccupySum(Integer occupySum) {
        this.occupySum = occupySum;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }
}
