/*
 * Carries one batch-count setting for a customer and product material class, with the name and
 * time of the last change, as a mutable bean that can be cloned.
 */
package cc.mirifen.pro.entity.config;

import java.io.Serializable;
import java.util.Date;

public class CustBatchConfigEntity implements Serializable, Cloneable {

    private String cguid;
    /**
     * Integer, so an unset batch count is null; no minimum or maximum is checked.
     */
    private Integer batchNum;
    private String operationName;
    private Date operationTime;
    private String custId;
    private String podMatClassId;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(Integer batchNum) {
        this.batchNum = batchNum;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    /**
     * Shallow copy: the clone gets its own field slots but shares the operationTime Date with the
     * original. The cast also holds for subclasses such as CustBatchConfigVO, because super.clone
     * keeps the runtime class.
     */
    @Override
    public CustBatchConfigEntity clone() {
        try {
            return (CustBatchConfigEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
