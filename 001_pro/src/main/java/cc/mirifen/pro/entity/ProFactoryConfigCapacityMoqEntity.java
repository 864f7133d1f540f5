/*
 * Pairs a capacity and a moq amount with a material class under a parent id, keyed by cguid, as a
 * plain getter-setter bean.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProFactoryConfigCapacityMoqEntity implements Serializable {
    private String cguid;
    /**
     * BigDecimal keeps the scale it was set with, so 5 and 5.0 are unequal by equals but equal by
     * compareTo; use compareTo when checking capacity or moq.
     */
    private BigDecimal capacity;
    private BigDecimal moq;
    private String parentid;
    private String matclassid;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public void setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
    }

    public BigDecimal getMoq() {
        return moq;
    }

    public void setMoq(BigDecimal moq) {
        this.moq = moq;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getMatclassid() {
        return matclassid;
    }

    public void setMatclassid(String matclassid) {
        this.matclassid = matclassid;
    }
}
