package cc.mirifen.pro.entity.calendar;

import java.io.Serializable;
import java.util.Date;

public class CalendarProdEntity implements Serializable, Cloneable {

    private String factoryId;
    private String podMatClassId;
    private Date proDay;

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

    public Date getProDay() {
        return proDay;
    }

    public void setProDay(Date proDay) {
        this.proDay = proDay;
    }

    @Override
    public CalendarProdEntity clone() {
        try {
            return (CalendarProdEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
