/*
 * Wraps a NormalStoreConfigEntity with display names for factory, store and production class, plus
 * easypoi column markings, and converts back to a plain entity. clone and cloneFind copy matching
 * properties into a new base entity with Spring's BeanUtils. The name fields, which the entity
 * lacks, are dropped in that copy.
 */
package cc.mirifen.pro.entity.normal.vo;

import cc.mirifen.pro.entity.normal.NormalStoreConfigEntity;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

public class NormalStoreConfigVO extends NormalStoreConfigEntity implements Serializable {
    /**
     *   存放前端需要特殊字段 和视图
     *
     */
    @Excel(name = "生产厂")
    private String factoryName;

    @Excel(name = "仓库")
    private String storeName;

    @Excel(name = "生产分类", type = 10)
    private String proClassName;

    /**
     * These private fields have no accessors in this class. The constructor's setFreshnessStart
     * and setFreshnessEnd calls go to the inherited methods and fill the parent's state instead.
     */
    @Excel(name = "新鲜度开始", type = 10)
    private Integer freshnessStart;

    @Excel(name = "新鲜度结束", type = 10)
    private Integer freshnessEnd;



    @Override
    public NormalStoreConfigEntity clone() {
        NormalStoreConfigEntity target = new NormalStoreConfigEntity();
        BeanUtils.copyProperties(this, target);
        return target;
    }

    /**
     * Makes the same copy as clone, then clears createDate, creater, cguid and freshnessEnd and
     * keeps the other copied values.
     */
    public NormalStoreConfigEntity cloneFind() {
        NormalStoreConfigEntity target = new NormalStoreConfigEntity();
        BeanUtils.copyProperties(this, target);
        target.setCreateDate(null);
        target.setCreater(null);
        target.setCguid(null);
        target.setFreshnessEnd(null);
        return target;
    }


    public NormalStoreConfigVO() {
    }

    public NormalStoreConfigVO(String factoryId, String storeId, String proClassId,
                               Integer freshnessStart, Integer freshnessEnd) {
        this.setFactoryId(factoryId);
        this.setStoreId(storeId);

        this.setFreshnessStart(freshnessStart);
        this.setFreshnessEnd(freshnessEnd);

        this.setProClassId(proClassId);

    }

    public String getFactoryName() {
        // Trims on read and stores the trimmed value back, so later reads and the field itself
        // stay trimmed. The setter keeps raw input until the first read.
        if (null != this.factoryName)
            this.factoryName = this.factoryName.trim();
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getStoreName() {
        if (null != this.storeName)
            this.storeName = this.storeName.trim();
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getProClassName() {
        if (null != this.proClassName)
            this.proClassName = this.proClassName.trim();
        return proClassName;
    }

    public void setProClassName(String proClassName) {
        this.proClassName = proClassName;
    }


}
