/*
 * Carries one batch configuration row, tying a material class and a store to interval, cover,
 * production and lead-time day counts plus its own id, through getters and setters that store and
 * return values unchanged.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProFactoryConfigBatchEntity implements Serializable {
    private String matclassid;
    private String storeid;
    /**
     * The four Integer day fields start as null and accept any int, including zero or negatives,
     * since neither the setter nor the getter checks the range.
     */
    private Integer intervaldays;
    private Integer coverdays;
    private Integer producdays;
    private String id;
    private Integer leadtime;

    public String getMatclassid() {
        return matclassid;
    }

    public void setMatclassid(String matclassid) {
        this.matclassid = matclassid;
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
}
