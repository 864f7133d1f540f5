/*
 * Holds one row of production-plan figures for a factory, material, receiving store and production
 * day as a plain mutable bean with no logic of its own. Each field is private, starts null, and is
 * read and written only through its getter and setter pair. Quantities are BigDecimal, so code
 * doing sums must guard against null. It must also remember that BigDecimal.equals treats 1.0 and
 * 1.00 as different, while compareTo treats them as equal. Every field type is Serializable, so an
 * instance serializes whole, and ProductionPlanVO extends this class with display labels.
 */
package cc.mirifen.pro.entity.calculate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductionPlanEntity implements Serializable {
    /**
     * Boxed Short rather than short, so an unset status reads as null and unboxing it into a
     * primitive throws NullPointerException.
     */
    private Short status;
    private String factoryId;
    private String cguid;
    /**
     * All BigDecimal quantity fields from here on start null rather than zero; an expression such
     * as getPlanQty().add(getSafetyQty()) throws NullPointerException until both are set.
     */
    private BigDecimal accountQty;
    private BigDecimal hangupQty;
    private BigDecimal mainAccountQty;
    private String modifier;
    private BigDecimal onProductQty;
    /**
     * The Date objects held here are mutable and the getters return the stored reference itself,
     * so calling setTime on a returned date changes this entity too.
     */
    private Date operateDate;
    /**
     * Integer, so an unset operate type is null, not 0; no range of values is checked.
     */
    private Integer operateType;
    private BigDecimal planQty;
    private BigDecimal realityPlanQty;
    private BigDecimal safetyQty;
    private BigDecimal transferQty;
    private BigDecimal transitQty;
    /**
     * materialId and inStoreId are plain strings with no link to any name field; ProductionPlanVO
     * carries the matching labels separately.
     */
    private String materialId;
    private Date productDay;
    private BigDecimal quantity;
    private String inStoreId;
    private BigDecimal demandQty;
    private BigDecimal tobQty;

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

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

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public BigDecimal getRealityPlanQty() {
        return realityPlanQty;
    }

    public void setRealityPlanQty(BigDecimal realityPlanQty) {
        this.realityPlanQty = realityPlanQty;
    }

    public BigDecimal getSafetyQty() {
        return safetyQty;
    }

    public void setSafetyQty(BigDecimal safetyQty) {
        this.safetyQty = safetyQty;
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

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public Date getProductDay() {
        return productDay;
    }

    public void setProductDay(Date productDay) {
        // Stores the caller's Date instance as is, so later changes to that object by the caller
        // show up in this row.
        this.productDay = productDay;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getInStoreId() {
        return inStoreId;
    }

    public void setInStoreId(String inStoreId) {
        this.inStoreId = inStoreId;
    }

    public BigDecimal getDemandQty() {
        return demandQty;
    }

    public void setDemandQty(BigDecimal demandQty) {
        this.demandQty = demandQty;
    }

    public BigDecimal getTobQty() {
        return tobQty;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance needs no copy, unlike the Date
     * fields.
     */
    public void setTobQty(BigDecimal tobQty) {
        this.tobQty = tobQty;
    }
}
