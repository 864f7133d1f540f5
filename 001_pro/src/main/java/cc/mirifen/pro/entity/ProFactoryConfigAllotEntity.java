/*
 * Holds one allot configuration row as a mutable bean: an id, a parent id, a material class id, an
 * in-store and an out-store id, and four whole-number settings. Each is reached through a plain
 * getter and setter pair that does no checks or conversion.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProFactoryConfigAllotEntity implements Serializable {
    private String id;
    /**
     * weekdays is an Integer here, while the cycle configuration bean keeps its weekdays as a
     * String, so a value cannot pass between the two without converting it.
     */
    private Integer weekdays;
    private String parentid;
    private String promatclassid;
    private String storeinid;
    private String storeoutid;
    /**
     * Every numeric field is a boxed Integer that stays null until it is set, so a caller that
     * unboxes it must check for null first.
     */
    private Integer useTime;
    private Integer intervaldays;
    private Integer coverDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(Integer weekdays) {
        this.weekdays = weekdays;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getPromatclassid() {
        return promatclassid;
    }

    public void setPromatclassid(String promatclassid) {
        this.promatclassid = promatclassid;
    }

    public String getStoreinid() {
        return storeinid;
    }

    public void setStoreinid(String storeinid) {
        this.storeinid = storeinid;
    }

    public String getStoreoutid() {
        return storeoutid;
    }

    public void setStoreoutid(String storeoutid) {
        this.storeoutid = storeoutid;
    }

    public Integer getUseTime() {
        return useTime;
    }

    public void setUseTime(Integer useTime) {
        this.useTime = useTime;
    }

    public Integer getIntervaldays() {
        return intervaldays;
    }

    public void setIntervaldays(Integer intervaldays) {
        this.intervaldays = intervaldays;
    }

    public Integer getCoverDays() {
        return coverDays;
    }

    public void setCoverDays(Integer coverDays) {
        this.coverDays = coverDays;
    }
}
