package cc.mirifen.pro.entity.config.vo;

import cc.mirifen.pro.entity.config.CustBatchConfigEntity;
import java.io.Serializable;
import java.util.Date;

public class CustBatchConfigVO extends CustBatchConfigEntity implements Serializable {

    private String custId;
    private String podMatClassId;
    private String operationName;
    private Date operationTime;
    private String cguid;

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

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }
}
