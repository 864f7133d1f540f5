/*
 * Adds display names for the outgoing store, the incoming store, the processing class and the
 * cycle type to the allotment config entity, and supports cloning.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryConfigAllotEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProFactoryConfigAllotV extends ProFactoryConfigAllotEntity implements Serializable, Cloneable {

    /**
     * Per-instance logger, used only by clone to record a failed copy.
     */
    private Logger log = LoggerFactory.getLogger(ProFactoryConfigAllotV.class.getName());

    /**
     * Casts the result of super.clone; a CloneNotSupportedException is logged and turned into a
     * null return rather than rethrown, so callers need a null check even though the exception is
     * declared.
     */
    @Override
    public ProFactoryConfigAllotV clone() throws CloneNotSupportedException {
        ProFactoryConfigAllotV proFactoryConfigAllotV = null;
        try {
            proFactoryConfigAllotV = (ProFactoryConfigAllotV) super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：", e);
        }
        return proFactoryConfigAllotV;
    }

    /**
     * These names are only stored and returned; nothing in this class fills them.
     */
    private String storeOutName;
    private String storeInName;
    private String proMatClassName;
    private String cycleTypeName;

    public String getStoreOutName() {
        return storeOutName;
    }

    public void setStoreOutName(String storeOutName) {
        this.storeOutName = storeOutName;
    }

    public String getStoreInName() {
        return storeInName;
    }

    public void setStoreInName(String storeInName) {
        this.storeInName = storeInName;
    }

    public String getProMatClassName() {
        return proMatClassName;
    }

    public void setProMatClassName(String proMatClassName) {
        this.proMatClassName = proMatClassName;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public void setCycleTypeName(String cycleTypeName) {
        this.cycleTypeName = cycleTypeName;
    }
}
