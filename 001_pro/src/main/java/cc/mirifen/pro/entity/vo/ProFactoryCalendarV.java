/*
 * View of a factory calendar entry that adds department and processing-class display names, and
 * can turn itself back into a plain entity.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryCalendarEntity;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

/**
 * 用于产线日历视图管理界面显示
 */
public class ProFactoryCalendarV extends ProFactoryCalendarEntity implements Serializable {

    private String deptName;
    private String podMatClassName;

    /**
     * Returns a new plain entity, not a copy of this view; BeanUtils copies the shared properties,
     * so deptName and podMatClassName are dropped.
     */
    public ProFactoryCalendarEntity clone() {
	        ProFactoryCalendarEntity target = new ProFactoryCalendarEntity();
	        ProFactoryCalendarV source = this;
	        //可用的copy函数
	        BeanUtils.copyProperties(source, target);
	        return target;
	    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPodMatClassName() {
        return podMatClassName;
    }

    public void setPodMatClassName(String podMatClassName) {
        this.podMatClassName = podMatClassName;
    }
}
