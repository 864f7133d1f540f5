/*
 * Holds one production plan summary row plus BigDecimal quantities used alongside it: plan,
 * safety, account, hangup, transit, main account, on-product and transfer. It also carries a
 * freshness begin value, a second pickup date, and store, material and product class names. These
 * are nullable values filled in by callers, and none is computed here. clone() turns the row back
 * into a plain ProductionPlanSumEntity, so only properties that the entity type declares survive
 * the copy.
 */
package cc.mirifen.pro.entity.calculate.vo;

import cc.mirifen.pro.entity.calculate.ProductionPlanSumEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.BeanUtils;

public class ProductionPlanSumVO extends ProductionPlanSumEntity implements Serializable {

    private BigDecimal planQty;
    private BigDecimal safetyQty;
    private BigDecimal accountQty;
    private BigDecimal hangupQty;
    private BigDecimal transitQty;
    private BigDecimal mainAccountQty;
    private BigDecimal onProductQty;
    private BigDecimal transferQty;
    private Integer freshnessBegin;
    private Date pickupDate_new;
    private String storeName;
    private String matName;
    private String prodClassName;

    /**
     * Builds a new ProductionPlanSumEntity, the superclass type, and copies matching bean
     * properties into it with Spring's BeanUtils. A property is copied only when the entity has a
     * writable property of the same name and an assignable type, so fields found only in this
     * class are left behind. The copy is shallow: any Date reference copied is shared, so mutating
     * that Date through one object shows through the other.
     */
    @Override
    public ProductionPlanSumEntity clone() {
        ProductionPlanSumEntity e = new ProductionPlanSumEntity();
        BeanUtils.copyProperties(this,e);
        return e;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public BigDecimal getSafetyQty() {
        return safetyQty;
    }

    public void setSafetyQty(BigDecimal safetyQty) {
        this.safetyQty = safetyQty;
    }

    public Integer getFreshnessBegin() {
        return freshnessBegin;
    }

    public void setFreshnessBegin(Integer freshnessBegin) {
        this.freshnessBegin = freshnessBegin;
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

    public BigDecimal getTransitQty() {
        return transitQty;
    }

    public void setTransitQty(BigDecimal transitQty) {
        this.transitQty = transitQty;
    }

    public BigDecimal getMainAccountQty() {
        return mainAccountQty;
    }

    public void setMainAccountQty(BigDecimal mainAccountQty) {
        this.mainAccountQty = mainAccountQty;
    }

    public BigDecimal getOnProductQty() {
        return onProductQty;
    }

    public void setOnProductQty(BigDecimal onProductQty) {
        this.onProductQty = onProductQty;
    }

    public BigDecimal getTransferQty() {
        return transferQty;
    }

    public void setTransferQty(BigDecimal transferQty) {
        this.transferQty = transferQty;
    }

    /**
     * JavaBeans introspection derives the property name pickupDate_new from this getter. BeanUtils
     * and other bean mappers therefore match it only against a property spelled the same way,
     * underscore included.
     */
    public Date getPickupDate_new() {
        return pickupDate_new;
    }

    public void setPickupDate_new(Date pickupDate_new) {
        this.pickupDate_new = pickupDate_new;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getProdClassName() {
        return prodClassName;
    }

    public void setProdClassName(String prodClassName) {
        this.prodClassName = prodClassName;
    }
}
