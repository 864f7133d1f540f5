/*
 * Holds one date's quantities (moq, capacity, plan, diff) and a remark. Each BigDecimal setter
 * normalizes its input the same way: a non-null value is set to six decimal places rounding away
 * from zero, and null is replaced by zero, so these getters return null only for a field whose
 * setter was never called.
 */
package cc.mirifen.pro.service.calculate.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CapacityMoq implements Serializable {
    
    private String date;
    
    private BigDecimal moq;
    
    private BigDecimal capacity;
    
    private BigDecimal plan;
    
    private BigDecimal diff;
    
    private String remark;
    
    public String getDate() {
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public BigDecimal getMoq() {
        return moq;
    }
    
    public void setMoq(BigDecimal moq) {
        if(null != moq) {
            // ROUND_UP rounds away from zero, so 1.2345671 becomes 1.234568 and -1.2345671 becomes
            // -1.234568; values with six or fewer decimals are only padded.
            this.moq = moq.setScale(6, BigDecimal.ROUND_UP);
        } else {
            // The zero fallback has scale 0, not 6, so it prints as "0" rather than "0.000000".
            this.moq = new BigDecimal(0);
        }
    }
    
    public void setCapacity(BigDecimal capacity) {
        if(null != capacity) {
            this.capacity = capacity.setScale(6, BigDecimal.ROUND_UP);
        } else {
            this.capacity = new BigDecimal(0);
        }
    }
    
    public void setDiff(BigDecimal diff) {
        if(null != diff) {
            this.diff = diff.setScale(6, BigDecimal.ROUND_UP);
        } else {
            this.diff = new BigDecimal(0);
        }
    }
    
    public void setPlan(BigDecimal plan) {
        if(null != plan) {
            this.plan = plan.setScale(6, BigDecimal.ROUND_UP);
        } else {
            this.plan = new BigDecimal(0);
        }
    }
    
    public BigDecimal getCapacity() {
        return capacity;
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
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
}
