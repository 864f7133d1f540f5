/*
 * Carries one transport allocation between an outgoing and an incoming store as strings, and
 * derives two yyyyMMdd dates from the logistics date. Both derived getters turn haulCycle into
 * whole days by dividing by 24 and rounding up, defaulting to one day when it is null. The start
 * getter then passes those days plus one to getAddDateByDay with the logistics date, and the end
 * getter passes those days plus predictcoverdays.
 */
package cc.mirifen.pro.entity;

import cc.mirifen.framework.common.utils.date.DateUtils;

import java.io.Serializable;

public class ProTransportAllocationData implements Serializable {
    private String storeoutId;
    private String storeinId;
    private String startTime;
    private String matClassId;
    /**
     * Read as a yyyyMMdd string by both derived getters, so it must be set in that form before
     * either is called.
     */
    private String LogisticsDate;
    private String allocationStartTime;
    private String haulCycle;

    private String predictcoverdays;

    public String getStoreoutId() {
        return storeoutId;
    }

    public void setStoreoutId(String storeoutId) {
        this.storeoutId = storeoutId;
    }

    public String getStoreinId() {
        return storeinId;
    }

    public void setStoreinId(String storeinId) {
        this.storeinId = storeinId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMatClassId() {
        return matClassId;
    }

    public void setMatClassId(String matClassId) {
        this.matClassId = matClassId;
    }

    public String getLogisticsDate() {
        return LogisticsDate;
    }

    public void setLogisticsDate(String logisticsDate) {
        LogisticsDate = logisticsDate;
    }

    public String getAllocationStartTime() {
        return allocationStartTime;
    }

    public void setAllocationStartTime(String allocationStartTime) {
        this.allocationStartTime = allocationStartTime;
    }

    public String getHaulCycle() {
        return haulCycle;
    }

    public void setHaulCycle(String haulCycle) {
        this.haulCycle = haulCycle;
    }

    public String getPredictcoverdays() {
        return predictcoverdays;
    }

    public void setPredictcoverdays(String predictcoverdays) {
        this.predictcoverdays = predictcoverdays;
    }


    /**
     * get 工厂开始时间
     */
    public String getEstartTime(){
        String planStartTime = getLogisticsDate();
        Integer days = 1;
        if(getHaulCycle() != null){
            // Multiplying by 1.0 forces floating division before the ceiling: "30" gives 2 and
            // "24" gives 1, so the offset below becomes 3 or 2. A non-numeric value throws
            // NumberFormatException.
            days = (int)Math.ceil(Integer.valueOf(getHaulCycle()) * 1.0 / 24);
        }

        String sumStartTime = DateUtils.formatDate(
                DateUtils.getAddDateByDay(DateUtils.getDateFromString(planStartTime,"yyyyMMdd"),days + 1)
                ,"yyyyMMdd");

        return sumStartTime;
    }

    /**
     * get 工厂结束时间
     */
    public String getEendStartTime(){
        String planStartTime = getLogisticsDate();
        Integer days = 1;
        if(getHaulCycle() != null){
            days = (int)Math.ceil(Integer.valueOf(getHaulCycle()) * 1.0 / 24);
        }

        String sumEndTime = DateUtils.formatDate(
                DateUtils.getAddDateByDay(DateUtils.getDateFromString(planStartTime,"yyyyMMdd"),days + Integer.valueOf(getPredictcoverdays()))
                ,"yyyyMMdd");

        return sumEndTime;
    }

}
