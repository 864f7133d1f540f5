/*
 * Serializable bean of five values, four Strings and one Integer, with plain accessors and no
 * checks. proDay is text, so its format is whatever the caller sets, and duration starts null, so
 * it must be checked before unboxing.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProFactoryCalendarEntity implements Serializable {
    private String deptid;
    private String podMatClassId;
    private String proDay;
    private Integer duration;
    private String id;

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    public String getProDay() {
        return proDay;
    }

    public void setProDay(String proDay) {
        this.proDay = proDay;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
