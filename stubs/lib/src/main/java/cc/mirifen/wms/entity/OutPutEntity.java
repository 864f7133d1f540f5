package cc.mirifen.wms.entity;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class OutPutEntity implements Serializable {
    private String cBillCode;
    private Date dDate;
    private Integer iType;
    private Integer osType;
    private String emp_id;
    private String cRemark;

    public String getcBillCode() {
        return cBillCode;
    }

    public void setcBillCode(String cBillCode) {
        this.cBillCode = cBillCode;
    }

    public Date getdDate() {
        return dDate;
    }

    public void setdDate(Date dDate) {
        this.dDate = dDate;
    }

    public Integer getiType() {
        return iType;
    }

    public void setiType(Integer iType) {
        this.iType = iType;
    }

    public Integer getOsType() {
        return osType;
    }

    public void setOsType(Integer osType) {
        this.osType = osType;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getcRemark() {
        return cRemark;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }
}
