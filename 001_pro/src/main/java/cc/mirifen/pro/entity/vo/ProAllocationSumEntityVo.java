/*
 * Extends the allocation summary entity for the allocation list with material class id and name
 * and the outgoing factory name. The fields are plain and unvalidated and are filled by whoever
 * builds the list.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProAllocationSumEntity;

import java.io.Serializable;

/*
 * 调拨生成列表
 */
public class ProAllocationSumEntityVo extends ProAllocationSumEntity implements Serializable {
    /**
     * The class id is kept next to matClassName, and the class does not check that the two
     * correspond.
     */
    private String matClassId;
    /** 原料类型名 */
    private String matClassName;
    /** 转出工厂名 */
    private String factoryName;
    
    public String getMatClassId() {
        return matClassId;
    }

    public void setMatClassId(String matClassId) {
        this.matClassId = matClassId;
    }

    public String getMatClassName() {
        return matClassName;
    }

    public void setMatClassName(String matClassName) {
        this.matClassName = matClassName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
}
