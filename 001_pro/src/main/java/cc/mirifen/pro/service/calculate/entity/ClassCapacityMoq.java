/*
 * Holds the same quantities as CapacityMoq plus a className, so one row can carry a class's moq
 * and capacity against plan and diff for a date. Its four BigDecimal setters normalize in the same
 * way: non-null input is set to scale 6 with ROUND_UP, and null becomes zero. The String fields
 * are stored exactly as given.
 */
package cc.mirifen.pro.service.calculate.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClassCapacityMoq implements Serializable {
    
    private String date;
    
    private String className;
    
    private BigDecimal classMoq;
    
    private BigDecimal classCapacity;
    
    private BigDecimal plan;
    
    private BigDecimal diff;
    
    private String remark;
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    
    public void setClassMoq(BigDecimal classMoq) {
        if(null != classMoq) {
            // Rounding is away from zero, so a tiny value such as 0.0000001 is stored as 0.000001
            // rather than dropped to zero.
            this.classMoq = classMoq.setScale(6, BigDecimal.ROUND_UP);
        } else {
            // Because null maps to zero, callers that sum or compare these values after the setter
            // has run need no null check of their own.
            this.classMoq = new BigDecimal(0);
        }
    }
    
    public void setClassCapacity(BigDecimal classCapacity) {
        if(null != classCapacity) {
            this.classCapacity = classCapacity.setScale(6, BigDecimal.ROUND_UP);
        } else {
            this.classCapacity = new BigDecimal(0);
        }
    }
    
    public void setPlan(BigDecimal plan) {
        if(null != plan) {
            this.plan = plan.setScale(6, BigDecimal.ROUND_UP);
        } else {
            this.plan = new BigDecimal(0);
        }
    }
    
    public void setDiff(BigDecimal diff) {
        if(null != diff) {
            this.diff = diff.setScale(6, BigDecimal.ROUND_UP);
        } else {
            this.diff = new BigDecimal(0);
        }
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getDate() {
        return date;
    }
    
    public String getClassName() {
        return className;
    }
    
    public BigDecimal getClassMoq() {
        return classMoq;
    }
    
    public BigDecimal getClassCapacity() {
        return classCapacity;
    }
    
    public BigDecimal getPlan() {
        return plan;
    }
    
    public BigDecimal getDiff() {
        return diff;
    }
    
    public String getRemark() {
        return remark;
    }
}
