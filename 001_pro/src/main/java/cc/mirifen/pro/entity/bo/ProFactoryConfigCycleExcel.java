/*
 * Maps one factory cycle configuration row to an Excel sheet through easypoi, adding parentName,
 * storeName, matclassName, toStoreName and the cycle values as columns beside the inherited entity
 * columns. copy returns a plain ProFactoryConfigCycleEntity built from this row.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProFactoryConfigCycleEntity;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

public class ProFactoryConfigCycleExcel extends ProFactoryConfigCycleEntity implements Serializable{

    @Excel(name = "工厂")
    private String parentName;
    @Excel(name = "仓库")
    private String storeName;
    @Excel(name = "物品分类")
    private String matclassName;
    @Excel(name = "周期类型")
    private String cycletype;
    @Excel(name = "生产日期")
    private String weekdays;
    @Excel(name = "计划提前期")
    private Integer leadtime;   //提前期
    @Excel(name = "生产预测间隙")
    private Integer intervaldays;
    @Excel(name = "预测覆盖天数")
    private Integer coverdays;   //预测覆盖天数
    @Excel(name = "排产天数")
    private Integer producdays;   //排产天数
    @Excel(name = "预计入库仓")
    private String toStoreName;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatclassName() {
        return matclassName;
    }

    public void setMatclassName(String matclassName) {
        this.matclassName = matclassName;
    }

    /**
     * Spring BeanUtils makes a shallow copy of only the properties that are readable here and
     * writable on the target, so the name columns are dropped unless the entity also has them.
     */
    public ProFactoryConfigCycleEntity copy() {
        ProFactoryConfigCycleEntity t = new ProFactoryConfigCycleEntity();
        BeanUtils.copyProperties(this,t);
        return t;
    }

    public String getToStoreName() {
        return toStoreName;
    }

    public void setToStoreName(String toStoreName) {
        this.toStoreName = toStoreName;
    }
}
