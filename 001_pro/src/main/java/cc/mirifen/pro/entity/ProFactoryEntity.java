/*
 * Holds a factory record: id, code and name, a flag and an origin type as Integers, and a moq and
 * a maximum capacity as BigDecimal amounts, each set and read directly.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProFactoryEntity implements Serializable {
    private String id;
    private String code;
    /**
     * flag and originType are boxed, so an unset value reads back as null rather than zero.
     */
    private Integer flag;
    private String name;
    private BigDecimal moq;
    /**
     * No rule ties maxCapacity to moq here; the setter accepts a maximum below the moq.
     */
    private BigDecimal maxCapacity;
    private Integer originType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getMoq() {
        return moq;
    }

    public void setMoq(BigDecimal moq) {
        this.moq = moq;
    }

    public BigDecimal getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(BigDecimal maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public Integer getOriginType() {
        return originType;
    }

    public void setOriginType(Integer originType) {
        this.originType = originType;
    }
}
