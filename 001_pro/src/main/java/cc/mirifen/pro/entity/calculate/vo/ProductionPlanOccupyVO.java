/*
 * Extends the occupy entity with display strings, a freshness number and a dosage amount, each
 * kept by a plain getter and setter that store and return the value unchanged, with no checks. The
 * clone method turns such a view back into a production plan entity by copying bean properties,
 * reading both the inherited getters and the ones added here.
 */
package cc.mirifen.pro.entity.calculate.vo;

import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.ProductionPlanOccupyEntity;

import java.io.Serializable;
import java.math.BigDecimal;

import org.springframework.beans.BeanUtils;

/**
 * An occupy row with lookup names and dosage attached.
 */
public class ProductionPlanOccupyVO extends ProductionPlanOccupyEntity implements Serializable {


    /**
     * The name and code fields below are set from outside through their setters; nothing in this
     * class computes or fills them.
     */
    private String factoryName;

    private String productMatClassName;

    private String predictStoreName;

    private String inStoreName;

    private String matName;

    private String matCode;

    private String custName;

    /**
     * Boxed, so it can be null; no range is checked here.
     */
    private Integer freshness;

    private String custClassName;
    /**
     * Stored as given, with no rounding or scale applied, and null is allowed.
     */
    private BigDecimal dosage;

    /**
     * Builds a new ProductionPlanEntity, not an occupy object. A property is copied only if it has
     * a getter here and a same-named, type-compatible setter on ProductionPlanEntity; all others
     * are dropped without error. References are shared with this object, not duplicated.
     */
    @Override
    public ProductionPlanEntity clone() {
        ProductionPlanEntity out = new ProductionPlanEntity();
        // Null values are copied too, so a null getter here overwrites any default that the
        // target's constructor set.
        BeanUtils.copyProperties(this, out);
        return out;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getProductMatClassName() {
        return productMatClassName;
    }

    public void setProductMatClassName(String productMatClassName) {
        this.productMatClassName = productMatClassName;
    }

    public String getPredictStoreName() {
        return predictStoreName;
    }

    public void setPredictStoreName(String predictStoreName) {
        this.predictStoreName = predictStoreName;
    }

    public String getInStoreName() {
        return inStoreName;
    }

    public void setInStoreName(String inStoreName) {
        this.inStoreName = inStoreName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustClassName() {
        return custClassName;
    }

    public void setCustClassName(String custClassName) {
        this.custClassName = custClassName;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so sharing it with a clone target
     * cannot change this value.
     */
    public BigDecimal getDosage() {
        return dosage;
    }

    public void setDosage(BigDecimal dosage) {
        this.dosage = dosage;
    }
}
