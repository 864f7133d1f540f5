/*
 * Extends AllocationPlanDetailEntity with six extra text fields, inheriting every detail field and
 * accessor unchanged. It adds no logic. The extra fields are separate from the parent's ids, so
 * filling them does not alter the inherited values. Declaring Serializable again changes nothing,
 * since the parent already implements it.
 */
package cc.mirifen.pro.entity.allot.vo;

import cc.mirifen.pro.entity.allot.AllocationPlanDetailEntity;
import java.io.Serializable;

public class AllocationPlanDetailVO extends AllocationPlanDetailEntity implements Serializable {
    private String storeName;
    private String matName;
    private String matCode;
    /**
     * The property name derived from getPlanningtype is planningtype, all lowercase after the
     * first letter, so mappings must use that spelling.
     */
    private String planningtype;
    private String className;
    /**
     * custName is separate from the inherited custId; setting one never changes the other.
     */
    private String custName;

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

    public String getPlanningtype() {
        return planningtype;
    }

    public void setPlanningtype(String planningtype) {
        this.planningtype = planningtype;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
}
