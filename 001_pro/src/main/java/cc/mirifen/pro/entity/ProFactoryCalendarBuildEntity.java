package cc.mirifen.pro.entity;

import java.io.Serializable;

/**
 * Serializable bean of sixteen values, twelve Strings and four Integers, with plain accessors and
 * no checks. It includes all five fields of ProFactoryCalendarEntity (deptid, podMatClassId,
 * proDay, duration and id) with the same names and types, so a calendar entity can be built from
 * it by copying those five, while the other eleven stay behind.
 */
public class ProFactoryCalendarBuildEntity implements Serializable {
    private String podMatClassName;
    private String deptName;
    /**
     * toStoreId and storeid are separate fields; setting one does not change the other, and they
     * may hold the same value.
     */
    private String toStoreId;
    private String storeid;
    /**
     * The four Integer fields start null and are not range-checked; zero or negative values are
     * stored as given, and unboxing one that was never set throws NullPointerException.
     */
    private Integer intervalnum;
    private Integer predictcoverdays;
    private Integer proscheduling;
    /**
     * startdate, enddate and proDay are text, not Date, so their format is whatever the caller
     * writes; nothing parses them or checks that startdate comes before enddate.
     */
    private String startdate;
    private String enddate;
    private String proDay;
    private String podMatClassId;
    private String storecode;
    private String storename;
    /**
     * deptid and deptName, like podMatClassId and podMatClassName, are set independently, so an id
     * and its name can disagree.
     */
    private String deptid;
    private String id;
    private Integer duration;

    public String getPodMatClassName() {
        return podMatClassName;
    }

    public void setPodMatClassName(String podMatClassName) {
        this.podMatClassName = podMatClassName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getToStoreId() {
        return toStoreId;
    }

    public void setToStoreId(String toStoreId) {
        this.toStoreId = toStoreId;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public Integer getIntervalnum() {
        return intervalnum;
    }

    public void setIntervalnum(Integer intervalnum) {
        this.intervalnum = intervalnum;
    }

    public Integer getPredictcoverdays() {
        return predictcoverdays;
    }

    public void setPredictcoverdays(Integer predictcoverdays) {
        this.predictcoverdays = predictcoverdays;
    }

    public Integer getProscheduling() {
        return proscheduling;
    }

    public void setProscheduling(Integer proscheduling) {
        this.proscheduling = proscheduling;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getProDay() {
        return proDay;
    }

    public void setProDay(String proDay) {
        this.proDay = proDay;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    public String getStorecode() {
        return storecode;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
