/*
 * Carries one production plan detail row as a mutable JavaBean with no logic. It holds twenty-five
 * fields: eleven BigDecimal quantities and rates, four Dates, two Integers and eight Strings.
 * Nothing is derived. For example, planQty is not computed from productQty, transferQty or any
 * other quantity, and each setter changes only its own field. Every field starts null until set.
 */
package cc.mirifen.pro.entity.calculate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductionPlanDetailEntity implements Serializable {
    private String cguid;
    /**
     * None of the BigDecimal quantities is summed or reconciled here, so a row can hold values
     * that do not add up. Any check of that kind has to be done by the code that fills or reads
     * the row.
     */
    private BigDecimal accountQty;
    private BigDecimal hangupQty;
    private BigDecimal mainAccountQty;
    private String modifier;
    private BigDecimal onProductQty;
    /**
     * operateDate and the other Dates keep full time down to milliseconds; nothing truncates them
     * to a day. Two Dates on the same calendar day but at different times are therefore not equal.
     */
    private Date operateDate;
    private BigDecimal planQty;
    private BigDecimal productQty;
    private BigDecimal tobQty;
    private Date productDay;
    /**
     * rate has no fixed scale or range. Multiplying a quantity by it keeps exact decimal digits,
     * but BigDecimal.divide without a rounding mode or MathContext throws ArithmeticException for
     * non-terminating results, such as 1 divided by 3.
     */
    private BigDecimal rate;
    private BigDecimal transferQty;
    private BigDecimal transitQty;
    private Date allotDate;
    /**
     * batchNum and freshness are Integers and null until set; unboxing them in arithmetic without
     * a null check throws NullPointerException.
     */
    private Integer batchNum;
    private String customerId;
    /**
     * dataType is free text; no allowed values are checked here.
     */
    private String dataType;
    private String factoryId;
    private Integer freshness;
    private String inStoreId;
    /**
     * Named materialId here, while the allocation entities use matId. Copying values between those
     * classes by property name will not carry it across without an explicit mapping.
     */
    private String materialId;
    private Date pickupDate;
    /**
     * predictStoreId and inStoreId are separate fields, and setting one never fills the other.
     */
    private String predictStoreId;
    private BigDecimal quantity;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public BigDecimal getAccountQty() {
        return accountQty;
    }

    public void setAccountQty(BigDecimal accountQty) {
        this.accountQty = accountQty;
    }

    public BigDecimal getHangupQty() {
        return hangupQty;
    }

    public void setHangupQty(BigDecimal hangupQty) {
        this.hangupQty = hangupQty;
    }

    public BigDecimal getMainAccountQty() {
        return mainAccountQty;
    }

    public void setMainAccountQty(BigDecimal mainAccountQty) {
        this.mainAccountQty = mainAccountQty;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public BigDecimal getOnProductQty() {
        return onProductQty;
    }

    public void setOnProductQty(BigDecimal onProductQty) {
        this.onProductQty = onProductQty;
    }

    public Date getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public BigDecimal getProductQty() {
        return productQty;
    }

    public void setProductQty(BigDecimal productQty) {
        this.productQty = productQty;
    }

    public BigDecimal getTobQty() {
        return tobQty;
    }

    public void setTobQty(BigDecimal tobQty) {
        this.tobQty = tobQty;
    }

    public Date getProductDay() {
        return productDay;
    }

    public void setProductDay(Date productDay) {
        this.productDay = productDay;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getTransferQty() {
        return transferQty;
    }

    public void setTransferQty(BigDecimal transferQty) {
        this.transferQty = transferQty;
    }

    public BigDecimal getTransitQty() {
        return transitQty;
    }

    public void setTransitQty(BigDecimal transitQty) {
        this.transitQty = transitQty;
    }

    public Date getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(Date allotDate) {
        this.allotDate = allotDate;
    }

    public Integer getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(Integer batchNum) {
        this.batchNum = batchNum;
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

    public String getInStoreId() {
        return inStoreId;
    }

    public void setInStoreId(String inStoreId) {
        this.inStoreId = inStoreId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPredictStoreId() {
        return predictStoreId;
    }

    public void setPredictStoreId(String predictStoreId) {
        this.predictStoreId = predictStoreId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
