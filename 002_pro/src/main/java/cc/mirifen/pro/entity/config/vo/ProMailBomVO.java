package cc.mirifen.pro.entity.config.vo;

import cc.mirifen.pro.entity.config.ProMailBomEntity;
import java.io.Serializable;
import java.util.Date;

public class ProMailBomVO extends ProMailBomEntity implements Serializable {

    private String matId;
    private String matParentId;
    private String cguid;
    private String matParentName;
    private String matName;
    private String operator;
    private Date operatorTime;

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

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getMatParentName() {
        return matParentName;
    }

    public void setMatParentName(String matParentName) {
        this.matParentName = matParentName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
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
}
