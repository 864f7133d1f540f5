package cc.mirifen.wms.entity.ic.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class AllotOrderVO implements Serializable {
    private String storeOutName;
    private String storeIdOut;
    private List<AllotOrderDetailVO> list;
    private Integer createType;
    private String creator;
    private String empName;
    private String remark;
    private Date allotDate;
    private String storeIdIn;

    public String getStoreOutName() {
        return storeOutName;
    }

    public void setStoreOutName(String storeOutName) {
        this.storeOutName = storeOutName;
    }

    public String getStoreIdOut() {
        return storeIdOut;
    }

    public void setStoreIdOut(String storeIdOut) {
        this.storeIdOut = storeIdOut;
    }

    public List<AllotOrderDetailVO> getList() {
        return list;
    }

    public void setList(List<AllotOrderDetailVO> list) {
        this.list = list;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(Date allotDate) {
        this.allotDate = allotDate;
    }

    public String getStoreIdIn() {
        return storeIdIn;
    }

    public void setStoreIdIn(String storeIdIn) {
        this.storeIdIn = storeIdIn;
    }
}
