/*
 * Carries one production-calendar entry: a factory, product material class, production day, from
 * and to store ids, and a start and end date, as a mutable bean that can be cloned.
 */
package cc.mirifen.pro.entity.calendar;

import java.io.Serializable;
import java.util.Date;

public class CalendarProdEntity implements Serializable, Cloneable {

    private String factoryId;
    private String podMatClassId;
    private Date proDay;
    private String cguid;
    private String storeId;
    private String toStoreId;
    /**
     * startDate and endDate are separate fields; nothing here checks that start comes before end,
     * and either may be null.
     */
    private Date startDate;
    private Date endDate;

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

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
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

    /**
     * Object.clone makes a shallow field-by-field copy of the runtime class. A clone of a
     * CalendarProdVO is therefore still a CalendarProdVO, and each Date is the same instance as in
     * the original, so mutating one changes both. Since the class implements Cloneable, the catch
     * is not reached in practice; it only turns the checked exception into an unchecked one so
     * callers need no try.
     */
    @Override
    public CalendarProdEntity clone() {
        try {
            return (CalendarProdEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
