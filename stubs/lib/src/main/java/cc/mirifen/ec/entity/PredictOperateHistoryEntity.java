package cc.mirifen.ec.entity;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class PredictOperateHistoryEntity implements Serializable {
    private String cguid;
    private Date updatetime;
    private String customerid;
    private String storeid;
    private String matid;
    private Date pickupdate;
    private String operator;
    private Long newpredict;
    private Long oldpredict;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public Date getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(Date pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Long getNewpredict() {
        return newpredict;
    }

    public void setNewpredict(Long newpredict) {
        this.newpredict = newpredict;
    }

    public Long getOldpredict() {
        return oldpredict;
    }

    public void setOldpredict(Long oldpredict) {
        this.oldpredict = oldpredict;
    }
}
