/*
 * Carries one grouped plan row keyed by material, receiving store, predicted store, customer,
 * factory and production day. It holds several BigDecimal amounts, a rate, a batch count and a
 * freshness value. It is a plain mutable bean with no computation: each amount, rate included, is
 * stored exactly as set, and any total or product built from them is made by callers. All field
 * types are Serializable.
 */
package cc.mirifen.pro.entity.calculate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductionPlanSumEntity implements Serializable {
    private String predictStoreId;
    private String materialId;
    private String inStoreId;
    /**
     * productQty, quantity, tobQty, qty and orderQty are distinct fields with no relation enforced
     * here; each is null until set.
     */
    private BigDecimal productQty;
    /**
     * Integer batch count; null means unset, so unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer batchNum;
    private BigDecimal quantity;
    /**
     * pickupDate, allotDate, productDay and operateDate are mutable Date objects held and returned
     * by reference.
     */
    private Date pickupDate;
    private Date allotDate;
    private String customerId;
    /**
     * A free-form String; no set of allowed values is checked here.
     */
    private String dataType;
    private String factoryId;
    /**
     * A single Integer, unlike the start and end pair kept on ProductionPlanOccupyEntity and
     * NormalPlanEntity.
     */
    private Integer freshness;
    private Date productDay;
    private BigDecimal tobQty;
    /**
     * Also present on ProductionPlanVO but not on ProductionPlanEntity, so copying a sum row by
     * property name into ProductionPlanVO fills it, while copying into a plain
     * ProductionPlanEntity drops it.
     */
    private String productMatClassId;
    private Date operateDate;
    /**
     * No scale is fixed here; multiplying a quantity by the rate gives a scale equal to the sum of
     * both scales, e.g. 10.5 times 0.25 gives 2.625.
     */
    private BigDecimal rate;
    private String cguid;
    private String modifier;
    private BigDecimal qty;
    private BigDecimal orderQty;

    public String getPredictStoreId() {
        return predictStoreId;
    }

    public void setPredictStoreId(String predictStoreId) {
        this.predictStoreId = predictStoreId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getInStoreId() {
        return inStoreId;
    }

    public void setInStoreId(String inStoreId) {
        this.inStoreId = inStoreId;
    }

    public BigDecimal getProductQty() {
        return productQty;
    }

    public void setProductQty(BigDecimal productQty) {
        this.productQty = productQty;
    }

    public Integer getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(Integer batchNum) {
        this.batchNum = batchNum;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Date getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(Date allotDate) {
        this.allotDate = allotDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public Date getProductDay() {
        return productDay;
    }

    public void setProductDay(Date productDay) {
        this.productDay = productDay;
    }

    public BigDecimal getTobQty() {
        return tobQty;
    }

    public void setTobQty(BigDecimal tobQty) {
        this.tobQty = tobQty;
    }

    public String getProductMatClassId() {
        return productMatClassId;
    }

    public void setProductMatClassId(String productMatClassId) {
        this.productMatClassId = productMatClassId;
    }

    public Date getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(BigDecimal orderQty) {
        this.orderQty = orderQty;
    }
}
