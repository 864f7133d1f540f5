/*
 * Holds one production plan log row extended with factory and material identity and with paired
 * BigDecimal figures: this and last number and tunnage, their diff counterparts, a weight and a
 * box diff. Every added field is a nullable property that callers fill in, and none is derived
 * here. The diff fields therefore stay null until set, and nothing keeps them in step with the
 * this and last values.
 */
package cc.mirifen.pro.entity.calculate.vo;

import cc.mirifen.pro.entity.calculate.ProductionPlanLogEntity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Declaring Cloneable only lets Object.clone() run on instances without throwing
 * CloneNotSupportedException. No clone is defined in this class, so any copy comes from an
 * inherited clone, and a field-by-field Object clone shares the String and BigDecimal references.
 */
public class ProductionPlanLogVO extends ProductionPlanLogEntity implements Serializable, Cloneable{
    private String factoryName;
    private String matCode;
    private String matName;
    private BigDecimal thisNum;
    private BigDecimal thisTunnage;
    private BigDecimal lastNum;
    private BigDecimal lastTunnage;
    private BigDecimal diffNum;
    private BigDecimal diffTunnage;
    private BigDecimal proWeight;
    private BigDecimal diffBox;

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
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

    public BigDecimal getThisNum() {
        return thisNum;
    }

    public void setThisNum(BigDecimal thisNum) {
        this.thisNum = thisNum;
    }

    public BigDecimal getThisTunnage() {
        return thisTunnage;
    }

    public void setThisTunnage(BigDecimal thisTunnage) {
        this.thisTunnage = thisTunnage;
    }

    public BigDecimal getLastNum() {
        return lastNum;
    }

    public void setLastNum(BigDecimal lastNum) {
        this.lastNum = lastNum;
    }

    public BigDecimal getLastTunnage() {
        return lastTunnage;
    }

    public void setLastTunnage(BigDecimal lastTunnage) {
        this.lastTunnage = lastTunnage;
    }

    public BigDecimal getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(BigDecimal diffNum) {
        this.diffNum = diffNum;
    }

    public BigDecimal getDiffTunnage() {
        return diffTunnage;
    }

    public void setDiffTunnage(BigDecimal diffTunnage) {
        this.diffTunnage = diffTunnage;
    }

    public BigDecimal getProWeight() {
        return proWeight;
    }

    public void setProWeight(BigDecimal proWeight) {
        this.proWeight = proWeight;
    }

    public BigDecimal getDiffBox() {
        return diffBox;
    }

    public void setDiffBox(BigDecimal diffBox) {
        this.diffBox = diffBox;
    }
}
