/*
 * Carries one plan row keyed by date, factory, material and material class, with plan number,
 * weight and total weight. Unlike CapacityMoq and ClassCapacityMoq, its setters store every value
 * exactly as given. No scale is applied and null stays null, so callers must check the BigDecimal
 * fields before doing arithmetic on them.
 */
package cc.mirifen.pro.service.calculate.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PlanCapacityMoq implements Serializable{

    /**
     * This date is a java.util.Date, whereas the other capacity entities keep their date as a
     * String, so moving data between them needs explicit formatting.
     */
    private Date date;

    private String factoryId;

    private String factoryName;

    private String matId;

    private String matName;

    private String matclassid;

    private String proMatClassName;

    private BigDecimal planNum;

    private BigDecimal weight;

    /**
     * Stored independently; nothing in this class derives it from planNum and weight, so it is
     * only as consistent as the code that sets it.
     */
    private BigDecimal totalWeight;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatclassid() {
        return matclassid;
    }

    public void setMatclassid(String matclassid) {
        this.matclassid = matclassid;
    }

    public String getProMatClassName() {
        return proMatClassName;
    }

    public void setProMatClassName(String proMatClassName) {
        this.proMatClassName = proMatClassName;
    }

    public BigDecimal getPlanNum() {
        return planNum;
    }

    public void setPlanNum(BigDecimal planNum) {
        this.planNum = planNum;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }
}
