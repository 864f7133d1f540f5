package cc.mirifen.pro.entity.calendar.vo;

import cc.mirifen.pro.entity.calendar.CalendarProdEntity;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CalendarProdVO extends CalendarProdEntity implements Serializable {

    private String cguid;
    private Date proDay;
    private Date startDate;
    private Date endDate;
    private List<Date> dates;
    private String factoryId;
    private String podMatClassId;
    private String storeId;
    private String toStoreId;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Date getProDay() {
        return proDay;
    }

    public void setProDay(Date proDay) {
        this.proDay = proDay;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Date> getDates() {
        return dates;
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getToStoreId() {
        return toStoreId;
    }

    public void setToStoreId(String toStoreId) {
        this.toStoreId = toStoreId;
    }
}
