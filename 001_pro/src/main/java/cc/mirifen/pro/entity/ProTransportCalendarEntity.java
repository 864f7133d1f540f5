/*
 * Carries one row of values as a mutable JavaBean with no logic, and every field starts null. Time
 * values come in two forms: logisticsDate and startTime are plain Strings, while arrivetime and
 * modifytime are Dates. Nothing links them. For example, setting startTime or haulCycle does not
 * compute arrivetime, so each one has to be set by whoever builds the row.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProTransportCalendarEntity implements Serializable {
    private String storeinId;
    private String storeoutId;
    private String logisticsDate;
    /**
     * haulCycle is an Integer, null until set; using it in int arithmetic without a null check
     * throws NullPointerException on unboxing.
     */
    private Integer haulCycle;
    private String logisticsCpId;
    private String startTime;
    /**
     * The Date getters return the stored object itself rather than a copy, so mutating the result
     * changes this entity.
     */
    private Date arrivetime;
    private Date modifytime;
    private String modifier;
    private String id;

    public String getStoreinId() {
        return storeinId;
    }

    public void setStoreinId(String storeinId) {
        this.storeinId = storeinId;
    }

    public String getStoreoutId() {
        return storeoutId;
    }

    public void setStoreoutId(String storeoutId) {
        this.storeoutId = storeoutId;
    }

    public String getLogisticsDate() {
        return logisticsDate;
    }

    public void setLogisticsDate(String logisticsDate) {
        this.logisticsDate = logisticsDate;
    }

    public Integer getHaulCycle() {
        return haulCycle;
    }

    public void setHaulCycle(Integer haulCycle) {
        this.haulCycle = haulCycle;
    }

    public String getLogisticsCpId() {
        return logisticsCpId;
    }

    public void setLogisticsCpId(String logisticsCpId) {
        this.logisticsCpId = logisticsCpId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Date getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(Date arrivetime) {
        this.arrivetime = arrivetime;
    }

    public Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(Date modifytime) {
        this.modifytime = modifytime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
