package cc.mirifen.framework.common.vo;

import java.io.Serializable;

/** Stand-in for the maker's framework class: the signed-in user that the sign-in service keeps in Redis. */
public class BaseUser implements Serializable {
    private String id;
    private String employeeId;
    private String employeeName;
    private String userName;
    private String ctenantid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCtenantid() {
        return ctenantid;
    }

    public void setCtenantid(String ctenantid) {
        this.ctenantid = ctenantid;
    }
}
