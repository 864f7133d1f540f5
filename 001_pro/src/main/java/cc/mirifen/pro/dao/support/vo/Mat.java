/*
 * Mutable serializable bean holding six text values, each read and written only through its
 * matching getter and setter, with no checks or derived values. Every field starts null, and null
 * or empty strings are stored as given.
 */
package cc.mirifen.pro.dao.support.vo;

import java.io.Serializable;

/**
 * Java serialization of this class works because each field is a String, which is itself
 * serializable.
 */
public class Mat implements Serializable {
    private String matId;
    private String matCode;
    private String matName;
    private String proClassId;
    private String shelfLifeClass;
    private String planClassName;

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getProClassId() {
        return proClassId;
    }

    public void setProClassId(String proClassId) {
        this.proClassId = proClassId;
    }

    public String getShelfLifeClass() {
        return shelfLifeClass;
    }

    public void setShelfLifeClass(String shelfLifeClass) {
        this.shelfLifeClass = shelfLifeClass;
    }

    public String getPlanClassName() {
        return planClassName;
    }

    public void setPlanClassName(String planClassName) {
        this.planClassName = planClassName;
    }
}
