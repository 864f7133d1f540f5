/*
 * Carries one production plan detail row together with display fields: factory, material, store
 * and customer names, material code, dosage, callout and surplus plan quantities. All added fields
 * are nullable properties that callers fill in, and none of them is computed here. The only
 * behaviour is clone(), which converts the row into a separate ProductionPlanEntity by copying
 * bean properties; it does not duplicate this object.
 */
package cc.mirifen.pro.entity.calculate.vo;

import cc.mirifen.pro.entity.calculate.ProductionPlanDetailEntity;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;

import java.io.Serializable;
import java.math.BigDecimal;

import org.springframework.beans.BeanUtils;

public class ProductionPlanDetailVO extends ProductionPlanDetailEntity implements Serializable {

    private String factoryName;

    private String productMatClassName;

    private String predictStoreName;

    private String inStoreName;

    private String matName;

    private String matCode;

    private String custName;
    private String custClassName;
    private BigDecimal dosage;

    private BigDecimal calloutNumber;
    private BigDecimal surplusPlanQty;



    /**
     * Returns a new ProductionPlanEntity, not a ProductionPlanDetailVO, so callers get a different
     * type than this object. Spring's BeanUtils.copyProperties copies each readable property of
     * this object to a writable property of the target that has the same name and an assignable
     * type. Properties the target lacks are skipped without error. References are shared rather
     * than deep-copied. Because this overrides clone with ProductionPlanEntity as its return type,
     * that type must be assignable to the return type of the superclass clone.
     */
    @Override
    public ProductionPlanEntity clone() {
        ProductionPlanEntity out = new ProductionPlanEntity();
        BeanUtils.copyProperties(this, out);
        return out;
    }

    public BigDecimal getSurplusPlanQty() {
        return surplusPlanQty;
    }

    public void setSurplusPlanQty(BigDecimal surplusPlanQty) {
        this.surplusPlanQty = surplusPlanQty;
    }

    public BigDecimal getCalloutNumber() {
        return calloutNumber;
    }

    public void setCalloutNumber(BigDecimal calloutNumber) {
        this.calloutNumber = calloutNumber;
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

    public BigDecimal getDosage() {
        return dosage;
    }

    public void setDosage(BigDecimal dosage) {
        this.dosage = dosage;
    }
}
