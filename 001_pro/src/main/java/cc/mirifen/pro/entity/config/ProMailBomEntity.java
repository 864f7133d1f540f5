/*
 * Carries one line linking matId to matParentId with an Integer count, plus the operator and the
 * time of the last change, as a mutable bean that can be cloned.
 */
package cc.mirifen.pro.entity.config;

import java.io.Serializable;
import java.util.Date;

public class ProMailBomEntity implements Serializable, Cloneable {

    private String cguid;
    private String matId;
    private String matParentId;
    /**
     * Integer, so fractional per-unit amounts cannot be stored; null when unset.
     */
    private Integer num;
    private String operator;
    private Date operatorTime;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatParentId() {
        return matParentId;
    }

    public void setMatParentId(String matParentId) {
        this.matParentId = matParentId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Date getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(Date operatorTime) {
        this.operatorTime = operatorTime;
    }

    /**
     * Shallow copy via Object.clone; operatorTime is the same Date instance in the original and
     * the clone.
     */
    @Override
    public ProMailBomEntity clone() {
        try {
            return (ProMailBomEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
