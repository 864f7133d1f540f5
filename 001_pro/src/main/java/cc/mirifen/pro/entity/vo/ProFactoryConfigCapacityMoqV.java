/*
 * View of the capacity-and-MOQ entity that adds a material class name for display. Its clone does
 * not copy this view: it hands back a fresh base entity filled from it.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryConfigCapacityMoqEntity;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

/**
 * See:产能配置和MOQ view
 */
public class ProFactoryConfigCapacityMoqV extends ProFactoryConfigCapacityMoqEntity implements Serializable {

    @Override
    public ProFactoryConfigCapacityMoqEntity clone() {
        ProFactoryConfigCapacityMoqEntity target = new ProFactoryConfigCapacityMoqEntity();
        ProFactoryConfigCapacityMoqV source = this;
        // copyProperties copies each readable property of this view onto the matching writable
        // property of the new base entity. The result has the base type, not this view's type.
        BeanUtils.copyProperties(source, target);
        return target;
    }
    private String proMatClassName;


    public String getProMatClassName() {
        return proMatClassName;
    }

    public void setProMatClassName(String proMatClassName) {
        this.proMatClassName = proMatClassName;
    }

}
