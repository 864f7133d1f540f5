/*
 * Adds to the calendar build entity a per-day total of available work hours across all processing
 * classes and a target store name, and lets callers copy an instance with clone.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProFactoryCalendarBuildV extends ProFactoryCalendarBuildEntity implements Serializable, Cloneable {

    private Logger log = LoggerFactory.getLogger(ProFactoryCalendarBuildV.class.getName());

    /**
     * Casts whatever super.clone returns; if that throws, the error is logged and null comes back
     * instead, so callers should check for null even though the exception is declared.
     */
    @Override
    public ProFactoryCalendarBuildV clone() throws CloneNotSupportedException {
        ProFactoryCalendarBuildV proFactoryCalendarBuildV = null;
        try {
            proFactoryCalendarBuildV = (ProFactoryCalendarBuildV) super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：", e);
        }
        return proFactoryCalendarBuildV;
    }

    private Integer surplusneedsumAll;//当天所有加工分类的总可用工时
    private String toStoreName;

    public Integer getSurplusneedsumAll() {
        return surplusneedsumAll;
    }

    public void setSurplusneedsumAll(Integer surplusneedsumAll) {
        this.surplusneedsumAll = surplusneedsumAll;
    }

	public String getToStoreName() {
		return toStoreName;
	}

	public void setToStoreName(String toStoreName) {
		this.toStoreName = toStoreName;
	}

	
	
}
