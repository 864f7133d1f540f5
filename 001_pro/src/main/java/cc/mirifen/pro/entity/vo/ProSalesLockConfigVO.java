/*
 * View of the natural-week sales lock configuration entity that adds a store name and a product
 * class name for display. It holds no logic beyond accessors.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProSalesLockConfigEntity;

import java.io.Serializable;

/**
 * See: 自然周锁量管理
 */
public class ProSalesLockConfigVO extends ProSalesLockConfigEntity implements Serializable {

    /** See: 仓库名称 */
    private String storeName;

    /** See: 物品分类id name */
    private String prductClassIdName;


    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the class name stored on this view, which is null until set.
     */
    public String getPrductClassIdName() {
        return prductClassIdName;
    }

    public void setPrductClassIdName(String prductClassIdName) {
        this.prductClassIdName = prductClassIdName;
    }
}
