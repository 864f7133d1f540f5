/*
 * Value object over the BCT relation entity whose clone override returns the copy typed as the
 * entity, logging the failure and returning null if cloning is refused.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProBctRelationEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProBctRelationV extends ProBctRelationEntity implements Serializable,Cloneable {
    private Logger log = LoggerFactory.getLogger(ProBctRelationV.class.getName());
    public ProBctRelationEntity clone() {
        try {
            return (ProBctRelationEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：",e);
            return null;
        }
    }
}
