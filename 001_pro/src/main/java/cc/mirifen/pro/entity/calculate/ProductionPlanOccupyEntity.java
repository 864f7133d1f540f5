/*
 * Carries one occupancy row: demanded, occupied and surplus amounts of a material for a customer,
 * store, predicted store and factory. The row is tied to pickup, production and creation dates, a
 * freshness start and end pair, and a sequence number. It is a plain mutable bean. No setter
 * checks or recomputes any amount against another, so any relation between demandNum, occupyNum
 * and surplusNum must be kept by the caller.
 */
package cc.mirifen.pro.entity.calculate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductionPlanOccupyEntity implements Serializable {
    private String cguid;
    /**
     * A free String, not an enum; no value set is checked here, so comparisons must use equals and
     * tolerate null.
     */
    private String type;
    private Date createTime;
    /**
     * freshnessStart and freshnessEnd are independent Integer fields: nothing here checks that
     * start is not after end, and either may be null.
     */
    private Integer freshnessStart;
    /**
     * Null until set; sorting rows with Comparator.comparing(getSequence) needs a nullsFirst or
     * nullsLast wrapper, or it throws on an unset row.
     */
    private Integer sequence;
    /**
     * The three BigDecimal amounts start null and are never derived from each other inside this
     * class.
     */
    private BigDecimal surplusNum;
    private BigDecimal occupyNum;
    /**
     * pickupDate, productDate, productTime and createTime are java.util.Date values carrying full
     * timestamps, so comparing two of them by calendar day needs the time part removed first.
     */
    private Date pickupDate;
    private Date productDate;
    private String custId;
    private BigDecimal demandNum;
    private String batchName;
    private Integer freshnessEnd;
    /**
     * Named matId, whereas ProductionPlanEntity and ProductionPlanSumEntity use materialId, so
     * copying properties by name between them leaves this field unset.
     */
    private String matId;
    private Date productTime;
    private String storeId;
    /**
     * storeId and predictStoreId are separate fields; setting one never fills the other.
     */
    private String predictStoreId;
    private String factoryId;
    /**
     * A String with no fixed set of values checked here; null when unset.
     */
    private String dateType;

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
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

    public BigDecimal getOccupyNum() {
        return occupyNum;
    }

    public void setOccupyNum(BigDecimal occupyNum) {
        this.occupyNum = occupyNum;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Date getProductDate() {
        return productDate;
    }

    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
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

    public Date getProductTime() {
        return productTime;
    }

    public void setProductTime(Date productTime) {
        this.productTime = productTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPredictStoreId() {
        return predictStoreId;
    }

    public void setPredictStoreId(String predictStoreId) {
        this.predictStoreId = predictStoreId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }
}
