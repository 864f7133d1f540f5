package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean of eleven values, six text ids and five Date fields, moved through plain
 * accessors with no checks. Each field also exists, with the same name and type, in
 * ProAllocationOccupyRelationNewEntity, so one can be filled from the other field by field.
 */
public class ProFactoryAllotCalendarEntity implements Serializable {
    private String id;
    /**
     * Every Date setter here keeps the caller's object rather than a copy, so mutating that Date
     * afterwards also changes this bean.
     */
    private Date createtime;
    private Date logisticsdate;
    private Date arrivetime;
    /**
     * Nothing orders the dates: planstarttime may be later than planendtime, and arrivetime
     * earlier than logisticsdate, since no setter compares them.
     */
    private Date planstarttime;
    /**
     * factoryid, storeinid and storeoutid are independent strings; storeinid may equal storeoutid,
     * as no check compares them.
     */
    private String factoryid;
    private String matclassid;
    private String storeinid;
    private String storeoutid;
    private Date planendtime;
    private String logisticsid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getLogisticsdate() {
        return logisticsdate;
    }

    public void setLogisticsdate(Date logisticsdate) {
        this.logisticsdate = logisticsdate;
    }

    public Date getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(Date arrivetime) {
        this.arrivetime = arrivetime;
    }

    public Date getPlanstarttime() {
        return planstarttime;
    }

    public void setPlanstarttime(Date planstarttime) {
        this.planstarttime = planstarttime;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public String getMatclassid() {
        return matclassid;
    }

    public void setMatclassid(String matclassid) {
        this.matclassid = matclassid;
    }

    public String getStoreinid() {
        return storeinid;
    }

    public void setStoreinid(String storeinid) {
        this.storeinid = storeinid;
    }

    public String getStoreoutid() {
        return storeoutid;
    }

    public void setStoreoutid(String storeoutid) {
        this.storeoutid = storeoutid;
    }

    public Date getPlanendtime() {
        return planendtime;
    }

    public void setPlanendtime(Date planendtime) {
        this.planendtime = planendtime;
    }

    public String getLogisticsid() {
        return logisticsid;
    }

    public void setLogisticsid(String logisticsid) {
        this.logisticsid = logisticsid;
    }
}
