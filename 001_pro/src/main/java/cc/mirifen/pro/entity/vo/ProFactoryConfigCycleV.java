/*
 * View of the replenishment-cycle entity that adds display names for the store, target store,
 * material class and cycle type. It can also turn the entity's comma-separated weekdays into a
 * list. clone delegates to the superclass clone. The only logic beyond accessors is
 * toGetIWeekdays, which reads weekdays and intervaldays through the superclass getters.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryConfigCycleEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * See:工厂配置周期实体类
 */
public class ProFactoryConfigCycleV extends ProFactoryConfigCycleEntity implements Serializable, Cloneable {
    /**
     * Used only by clone to record a failed copy.
     */
    private Logger log = LoggerFactory.getLogger(ProFactoryConfigCycleV.class.getName());
    /**
     * See:仓库名称
     */
    private String storename;
    /**
     * 所需仓库名称
     */
    private String toStoreName;

    /**
     * See:物品分类名称
     */
    private String proMatClassName;

    private String cycleTypeName;

    /**
     * Delegates to the superclass clone. On CloneNotSupportedException it logs and returns null
     * instead of throwing, so callers must check the result for null.
     */
    @Override
    public ProFactoryConfigCycleV clone() throws CloneNotSupportedException {
        try{
            return (ProFactoryConfigCycleV) super.clone();
        }catch(CloneNotSupportedException e){
            log.error("实体类克隆异常：", e);
            return null;
        }
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getToStoreName() {
        return toStoreName;
    }

    public void setToStoreName(String toStoreName) {
        this.toStoreName = toStoreName;
    }

    public String getProMatClassName() {
        return proMatClassName;
    }

    public void setProMatClassName(String proMatClassName) {
        this.proMatClassName = proMatClassName;
    }

    /**
     * 补货周期(单独拿主表信息转补货周期)
     */
    public List<String> toGetIWeekdays() {
        // Returns an empty list when intervaldays or weekdays is null.
        List<String> list = new ArrayList<>();
        // Both fields must be set. A weekdays string is ignored when intervaldays is null.
        if(super.getIntervaldays() != null && super.getWeekdays() != null){
            // String.split drops trailing empty pieces. For example, "1, ,3," splits into "1", "
            // ", "3".
            String[] arr = super.getWeekdays().split(",");
            for(String date : arr){
                // Blank pieces such as " " are skipped, so "1, ,3," yields [1, 3]. Non-blank
                // pieces are kept untrimmed, so " 3" stays " 3".
                if(StringUtils.isNotBlank(date)){
                    list.add(date);
                }
            }
        }
        return list;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public void setCycleTypeName(String cycleTypeName) {
        this.cycleTypeName = cycleTypeName;
    }
}
