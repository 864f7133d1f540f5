/*
 * Builds transport calendar rows for one outgoing store and several incoming stores over a date
 * range. The caller sets the range, interval, store ids and transport values, then calls
 * toGetAllotFactoryCalendars, which first fills dates with yyyyMMdd strings stepping from the
 * start and then fills list with one ProTransportCalendarEntity per incoming store and date. Both
 * dates and list are replaced on every call, and the results are read back through their getters.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CreateAllotCalendarParametersV {

    /**
     * Only the calendar day of each bound is used, since both are formatted to yyyyMMdd before the
     * walk.
     */
    private Date creatTimeStart;
    private Date creatTimeEnd;
//    调出门店
    private String  storeOutId;
//    调入门店
    private List<String> storeInIds;
//    间隔时间
    private Integer dateTypeNum;
//    开始时间
    private String startTime;
//    运输时间
    private Integer haulCycle;

    /**
     * Copied unchanged onto every generated calendar row.
     */
    private String logisticsCpId;



    /**
     * A LinkedHashSet keeps the generated dates in the order they were added and drops any repeat.
     */
    private Set<String> dates;
    private List<ProTransportCalendarEntity> list;




    private void toGetDates(){
        Set<String> setdate = new LinkedHashSet<>();
        String creatTimeYMDStart = DateUtils.formatDate(creatTimeStart,"yyyyMMdd");
        String creatTimeYMDEnd = DateUtils.formatDate(creatTimeEnd,"yyyyMMdd");
        Date datenew;
        // The start date is added before any check, so it appears even when it falls after the end
        // date.
        setdate.add(creatTimeYMDStart);
        while(true) {
            // Steps dateTypeNum + 1 days at a time: with dateTypeNum 1 and a five-day range, the
            // start, third and fifth days are kept. A null dateTypeNum throws on unboxing.
            datenew = DateUtils.getAddDateByDay(DateUtils.StrToDate(creatTimeYMDStart,"yyyyMMdd"), this.getDateTypeNum() + 1);
            creatTimeYMDStart = DateUtils.formatDate(datenew,"yyyyMMdd");
            // yyyyMMdd strings read as integers order the same way as the dates, so a negative
            // difference means the new date has passed the end and it is not added.
            if(Integer.valueOf(creatTimeYMDEnd) -Integer.valueOf(creatTimeYMDStart) < 0){
                break;
            }
            setdate.add(creatTimeYMDStart);
        }
        setDates(setdate);
    }

    public void toGetAllotFactoryCalendars(){
        // The order matters: toAllotFactoryCalendars loops over the dates this call has just set.
        this.toGetDates();
        this.toAllotFactoryCalendars();
    }

    private void toAllotFactoryCalendars(){
        List<ProTransportCalendarEntity> listnew = new ArrayList<>();
        // Rows are grouped by incoming store, then by date; two stores and three dates yield six
        // entities.
        for(String storeInId:storeInIds){
            for(String date:dates){
                ProTransportCalendarEntity productAllocationEntity = new ProTransportCalendarEntity();
                productAllocationEntity.setLogisticsCpId(this.logisticsCpId);
                productAllocationEntity.setLogisticsDate(date);
                productAllocationEntity.setStoreinId(storeInId);
                productAllocationEntity.setStoreoutId(storeOutId);
                productAllocationEntity.setHaulCycle(haulCycle);
                productAllocationEntity.setStartTime(startTime);
                listnew.add(productAllocationEntity);
            }
        }
        this.setList(listnew);
    }

    public Date getCreatTimeStart() {
        return creatTimeStart;
    }

    public void setCreatTimeStart(Date creatTimeStart) {
        this.creatTimeStart = creatTimeStart;
    }

    public Date getCreatTimeEnd() {
        return creatTimeEnd;
    }

    public void setCreatTimeEnd(Date creatTimeEnd) {
        this.creatTimeEnd = creatTimeEnd;
    }

    public String getStoreOutId() {
        return storeOutId;
    }

    public void setStoreOutId(String storeOutId) {
        this.storeOutId = storeOutId;
    }

    public List<String> getStoreInIds() {
        return storeInIds;
    }

    public void setStoreInIds(List<String> storeInIds) {
        this.storeInIds = storeInIds;
    }

    public Integer getDateTypeNum() {
        return dateTypeNum;
    }

    public void setDateTypeNum(Integer dateTypeNum) {
        this.dateTypeNum = dateTypeNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Integer getHaulCycle() {
        return haulCycle;
    }

    public void setHaulCycle(Integer haulCycle) {
        this.haulCycle = haulCycle;
    }

    public Set<String> getDates() {
        return dates;
    }

    public void setDates(Set<String> dates) {
        this.dates = dates;
    }

    public List<ProTransportCalendarEntity> getList() {
        return list;
    }

    public void setList(List<ProTransportCalendarEntity> list) {
        this.list = list;
    }

    public String getLogisticsCpId() {
        return logisticsCpId;
    }

    public void setLogisticsCpId(String logisticsCpId) {
        this.logisticsCpId = logisticsCpId;
    }
}
