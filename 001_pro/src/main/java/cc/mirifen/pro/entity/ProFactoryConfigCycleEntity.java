/*
 * Describes one cycle configuration row: a material class, a source store and a target store, a
 * weekdays value, a cycle type, and interval, cover, production and lead-time day counts, linked
 * to a parent by parentid. Values pass through the getters and setters unchanged.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProFactoryConfigCycleEntity implements Serializable {
    private String matclassid;
    /**
     * weekdays is a free-form String with no format enforced here, unlike the Integer weekdays in
     * the allot bean; any parsing is left to the code that reads it.
     */
    private String weekdays;
    private String storeid;
    private Integer intervaldays;
    private Integer coverdays;
    private Integer producdays;
    /**
     * toStoreId sits beside storeid, so the row names two stores; the setter does not compare
     * them, so both may hold the same id.
     */
    private String toStoreId;
    private String id;
    private Integer leadtime;
    private String parentid;
    /**
     * Any string is accepted; this class checks cycletype against no set of allowed values.
     */
    private String cycletype;

    public String getMatclassid() {
        return matclassid;
    }

    public void setMatclassid(String matclassid) {
        this.matclassid = matclassid;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public Integer getIntervaldays() {
        return intervaldays;
    }

    public void setIntervaldays(Integer intervaldays) {
        this.intervaldays = intervaldays;
    }

    public Integer getCoverdays() {
        return coverdays;
    }

    public void setCoverdays(Integer coverdays) {
        this.coverdays = coverdays;
    }

    public Integer getProducdays() {
        return producdays;
    }

    public void setProducdays(Integer producdays) {
        this.producdays = producdays;
    }

    public String getToStoreId() {
        return toStoreId;
    }

    public void setToStoreId(String toStoreId) {
        this.toStoreId = toStoreId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getLeadtime() {
        return leadtime;
    }

    public void setLeadtime(Integer leadtime) {
        this.leadtime = leadtime;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getCycletype() {
        return cycletype;
    }

    public void setCycletype(String cycletype) {
        this.cycletype = cycletype;
    }
}
