/*
 * Extends SupportStore with a dateType code and four display names as plain properties.
 */
package cc.mirifen.pro.entity.support.vo;

import java.io.Serializable;

public class SupportStoreVO extends SupportStore implements Serializable {

    /**
     * dateType is a boxed Integer with no range check, so any value, including null, is stored.
     */
    private Integer dateType;
    /**
     * The name fields are filled only through their setters; nothing here looks them up from ids.
     */
    private String storeName;
    private String matName;
    private String matCode;
    private String planClassName;

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getPlanClassName() {
        return planClassName;
    }

    public void setPlanClassName(String planClassName) {
        this.planClassName = planClassName;
    }
}
