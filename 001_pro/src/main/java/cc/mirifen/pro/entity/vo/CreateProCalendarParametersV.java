/*
 * Expands a date range and a list of processing classes into one factory calendar entry per class
 * and day. Callers set the start and end dates, the factory id, the cycle number, the duration and
 * the class ids, then call toGetProFactoryCalendars. That method first fills dates by stepping
 * from the start date, then crosses every class with every date into list. The two steps share the
 * dates field, so they must run in that order.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProFactoryCalendarEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 创建加工日历所需的全部参数信息（打散）
 */
public class CreateProCalendarParametersV {
    /**
     * Start and end may carry hyphens; toGetDates strips them and parses the rest as yyyyMMdd, so
     * both must be set before building.
     */
    private String creatTimeStart;    //加工日期
    private String creatTimeEnd;
    private String proFactoryId;     //工厂
    /**
     * toGetDates steps by this value plus one day, so 0 means every day and 2 means every third
     * day; it must not be null, since it is unboxed.
     */
    private Integer dateTypeNum;    //排班周期
    private Integer duration;    //工时

    private List<String> proMatClassIds;   //选中的加工分类
    /**
     * Insertion-ordered, filled by toGetDates, and null until then.
     */
    private Set<String> dates;    //创建周期内的所有天

    private List<ProFactoryCalendarEntity> list;

    public String getCreatTimeStart() {
        return creatTimeStart;
    }

    public void setCreatTimeStart(String creatTimeStart) {
        this.creatTimeStart = creatTimeStart;
    }

    public String getProFactoryId() {
        return proFactoryId;
    }

    public void setProFactoryId(String proFactoryId) {
        this.proFactoryId = proFactoryId;
    }

    public Integer getDateTypeNum() {
        return dateTypeNum;
    }

    public void setDateTypeNum(Integer dateTypeNum) {
        this.dateTypeNum = dateTypeNum;
    }

    public List<String> getProMatClassIds() {
        return proMatClassIds;
    }

    public void setProMatClassIds(List<String> proMatClassIds) {
        this.proMatClassIds = proMatClassIds;
    }


    /*
    * 按排班周期计算起止日期之间的所有日期
    * */
    private void toGetDates()  {
        Set<String> setdate = new LinkedHashSet<>();

        // Hyphens are removed so the dates parse as yyyyMMdd and can also be compared as plain
        // integers.
        String creatTimeYMDStart = creatTimeStart.replaceAll( "-", "");
        String creatTimeYMDEnd = creatTimeEnd.replaceAll( "-", "");

        // The start date is always included, even when it is after the end date.
        setdate.add(creatTimeYMDStart);
        Date datenew = null;
        while(true){
            // Re-parses the last kept date and adds dateTypeNum + 1 days; e.g. with dateTypeNum 1,
            // start day D and end D+5, the kept dates are D, D+2 and D+4, and D+6 ends the loop.
            datenew = DateUtils.getAddDateByDay(DateUtils.getDateFromString(creatTimeYMDStart,"yyyyMMdd"),getDateTypeNum() + 1);
            creatTimeYMDStart = DateUtils.formatDate(datenew,"yyyyMMdd");
            // Comparing yyyyMMdd values as integers keeps calendar order because year, month and
            // day are fixed-width with the most significant part first; the end date itself is
            // kept when a step lands on it.
            if((Integer.valueOf(creatTimeYMDEnd) - Integer.valueOf(creatTimeYMDStart)) >= 0){
                setdate.add(creatTimeYMDStart);
            }else{
                break;
            }
        }
        setDates(setdate);
    }

    /**
     * Both steps replace the previous dates and list, so calling this again rebuilds them from the
     * current fields.
     */
    public void toGetProFactoryCalendars(){
        //得到所有时间  1
        toGetDates();
        //拼装集合  2
        toProFactoryCalendars();
    }

    /*
    * 拼装集合
    * */
    private void toProFactoryCalendars() {
        List<ProFactoryCalendarEntity> listnew = new ArrayList<>();
        // Class-major order: all dates for the first class, then all dates for the next; the list
        // size is the number of class ids times the number of dates, and an empty class list gives
        // an empty list.
        for(String proMatClassId : proMatClassIds){
            for(String date : dates){
                ProFactoryCalendarEntity proFactoryCalenda = new ProFactoryCalendarEntity();
                //赋值属性
                proFactoryCalenda.setProDay(date);
                proFactoryCalenda.setPodMatClassId(proMatClassId);
                proFactoryCalenda.setDeptid(proFactoryId);
                proFactoryCalenda.setDuration(duration);
                listnew.add(proFactoryCalenda);
            }
        }
        setList(listnew);
    }

    public Set<String> getDates() {
        return dates;
    }

    public void setDates(Set<String> dates) {
        this.dates = dates;
    }

    public String getCreatTimeEnd() {
        return creatTimeEnd;
    }

    public void setCreatTimeEnd(String creatTimeEnd) {
        this.creatTimeEnd = creatTimeEnd;
    }

    public List<ProFactoryCalendarEntity> getList() {
        return list;
    }

    public void setList(List<ProFactoryCalendarEntity> list) {
        this.list = list;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
