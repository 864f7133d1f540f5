/*
 * Carries one allocation detail row as a mutable JavaBean with no logic. Quantities are held as
 * BigDecimal, order and freshness values as Integer, and four points in time as Date.
 * AllocationPlanDetailVO extends this class and adds text fields for display. Every field starts
 * null, and no setter changes any field but its own.
 */
package cc.mirifen.pro.entity.allot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AllocationPlanDetailEntity implements Serializable {
    private String storeId;
    private String cguid;
    /**
     * type is free text; no set of allowed values is checked here.
     */
    private String type;
    private String custId;
    private Date createTime;
    /**
     * sequence is only stored; the class keeps no ordering or uniqueness among rows.
     */
    private Integer sequence;
    /**
     * Compare the BigDecimal quantities here with compareTo, not equals, because equals also
     * compares scale. For example, 5.0 and 5.00 are unequal by equals, but compareTo returns 0.
     */
    private BigDecimal surplusNum;
    private Date allotDate;
    private BigDecimal demandNum;
    private String batchName;
    /**
     * freshnessStart and freshnessEnd are independent fields. Nothing checks that start does not
     * exceed end, so a range such as 30 to 10 is stored as given.
     */
    private Integer freshnessStart;
    private Integer freshnessEnd;
    private String matId;
    private Date pickupDate;
    /**
     * occupyNum, surplusNum and demandNum are not kept consistent with one another. Setting one
     * does not adjust the others.
     */
    private BigDecimal occupyNum;
    private Date productTime;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public BigDecimal getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(BigDecimal surplusNum) {
        this.surplusNum = surplusNum;
    }

    public Date getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(Date allotDate) {
        this.allotDate = allotDate;
    }

    public BigDecimal getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(BigDecimal demandNum) {
        this.demandNum = demandNum;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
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

    public BigDecimal getOccupyNum() {
        return occupyNum;
    }

    public void setOccupyNum(BigDecimal occupyNum) {
        this.occupyNum = occupyNum;
    }

    public Date getProductTime() {
        return productTime;
    }

    public void setProductTime(Date productTime) {
        this.productTime = productTime;
    }
}
