/*
 * Adds a store name and a processing class name to the batch config entity and supports cloning.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryConfigBatchEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProFactoryConfigBatchV extends ProFactoryConfigBatchEntity implements Serializable, Cloneable {

    private Logger log = LoggerFactory.getLogger(ProFactoryConfigBatchV.class.getName());

    /**
     * On a CloneNotSupportedException from super.clone the error is logged and null is returned,
     * so a null check is needed after cloning even though the exception is declared.
     */
    @Override
    public ProFactoryConfigBatchV clone() throws CloneNotSupportedException {
        ProFactoryConfigBatchV proFactoryConfigBatchV = null;
        try {
            proFactoryConfigBatchV = (ProFactoryConfigBatchV) super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：", e);
        }
        return proFactoryConfigBatchV;
    }

    /**
     * Display names only; this class never fills them itself.
     */
    private String storename;
    private String proMatClassName;

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getProMatClassName() {
        return proMatClassName;
    }

    public void setProMatClassName(String proMatClassName) {
        this.proMatClassName = proMatClassName;
    }
}
