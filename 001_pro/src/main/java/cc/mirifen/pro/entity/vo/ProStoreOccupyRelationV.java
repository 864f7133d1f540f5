/*
 * Extends the store-occupy entity with a factory name, a total remaining locked quantity and a
 * required material class, and adds helpers to clone it, to copy it back into a plain entity, and
 * to render its material fields as one log line. Values are read through the inherited getters, so
 * the subclass holds only the three extra fields.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProStoreOccupyRelationEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

public class ProStoreOccupyRelationV extends ProStoreOccupyRelationEntity implements Serializable, Cloneable {

    //日志
    private Logger log = LoggerFactory.getLogger(ProStoreOccupyRelationV.class.getName());

    private String factoryname;//工厂名称

    private Integer surplusneedsumAll;//锁库剩余量-总量

    private String podMatClassId;//需要的物料分类

    /**
     * super.clone() gives a new instance with the same field values. If it throws, the error is
     * logged and null is returned instead of rethrowing, so callers get null despite the throws
     * clause.
     */
    @Override
    public ProStoreOccupyRelationV clone() throws CloneNotSupportedException {
        ProStoreOccupyRelationV view = null;
        // Object中的clone()识别出你要复制的是哪一个对象。
        try {
            view = (ProStoreOccupyRelationV) super.clone();
            return view;
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：", e);
        }
        return null;
    }

    /**
     * Builds a fresh base-class instance so the result is a plain entity, not this view type.
     */
    public ProStoreOccupyRelationEntity copyToObjectDetailVO() {
        ProStoreOccupyRelationEntity inOut = new ProStoreOccupyRelationEntity();
        ProStoreOccupyRelationV inOutVo = this;
        // Spring copies each readable property of this object onto a matching writable property of
        // the entity. Fields declared only in this subclass have no setter on the target class and
        // are dropped.
        BeanUtils.copyProperties(inOutVo, inOut);
        return inOut;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public Integer getSurplusneedsumAll() {
        return surplusneedsumAll;
    }

    public void setSurplusneedsumAll(Integer surplusneedsumAll) {
        this.surplusneedsumAll = surplusneedsumAll;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    //日志中仅显示物料相关信息
    public String onlyMat() {
        // Joins the fields with "|" and ends with a trailing "|". A null field is appended as the
        // text "null", so every line keeps the same number of separators.
        StringBuffer result = new StringBuffer();
        result.append(this.getSorid())
                .append("|").append(this.getProdatetime())
                .append("|").append(this.getMatname())
                .append("|").append(this.getStorename())
                .append("|").append(this.getCoverdatetime())
                .append("|").append(this.getFreshness())
                .append("|").append(this.getCbatchname())
                .append("|").append(this.getOccupyrealname())
                .append("|").append(this.getOccupytheoryname())
                .append("|").append(this.getMatid())
                .append("|").append(this.getMatcode())
                .append("|").append(this.getStoreid())
                .append("|").append(this.getStorecode())
                .append("|").append(this.getFactoryid())
                .append("|");
        return result.toString();
    }
}
