package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean of twenty-four values: ten strings, eight Date fields and six Integer fields,
 * with accessors that only store and return values, with no checks and no arithmetic. Its eleven
 * fields id, createtime, logisticsdate, arrivetime, planstarttime, planendtime, factoryid,
 * matclassid, storeinid, storeoutid and logisticsid match ProFactoryAllotCalendarEntity in name
 * and type, so values can be copied between the two one field at a time.
 */
public class ProAllocationOccupyRelationNewEntity implements Serializable {
    private String id;
    /**
     * Like each Date field here, the setter keeps the caller's object rather than a copy, so
     * mutating that object afterwards also changes this bean.
     */
    private Date createtime;
    private String preordercode;
    /**
     * Boxed Integer that starts null; code that unboxes it must check for null first or it throws
     * NullPointerException.
     */
    private Integer freshness;
    private Date arrivetime;
    /**
     * endleadtime and leadtime are set independently; no setter compares them, so endleadtime may
     * hold an earlier date than leadtime.
     */
    private Date endleadtime;
    private String factoryid;
    private Date leadtime;
    private Date logisticsdate;
    private String logisticsid;
    private Integer needsum;
    /**
     * planendtime and planstarttime are likewise unordered here; nothing stops the end from
     * preceding the start.
     */
    private Date planendtime;
    private Date planstarttime;
    private String storeinid;
    private String storeoutid;
    /**
     * Integer with no range check; any int value, or null, is accepted and returned as is.
     */
    private Integer sumtype;
    private String matid;
    private Date pickupdate;
    private String matclassid;
    private String preorderid;
    private String cbatchname;
    /**
     * needsumoccupynum, storesurplusneednum and needsurplusneednum are stored independently of
     * needsum; changing needsum from 10 to 12, for example, leaves all three as they were, so a
     * caller that relies on a relation among them has to set each one itself.
     */
    private Integer needsumoccupynum;
    private Integer storesurplusneednum;
    private Integer needsurplusneednum;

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

    public String getPreordercode() {
        return preordercode;
    }

    public void setPreordercode(String preordercode) {
        this.preordercode = preordercode;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public Date getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(Date arrivetime) {
        this.arrivetime = arrivetime;
    }

    public Date getEndleadtime() {
        return endleadtime;
    }

    public void setEndleadtime(Date endleadtime) {
        this.endleadtime = endleadtime;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public Date getLeadtime() {
        return leadtime;
    }

    public void setLeadtime(Date leadtime) {
        this.leadtime = leadtime;
    }

    public Date getLogisticsdate() {
        return logisticsdate;
    }

    public void setLogisticsdate(Date logisticsdate) {
        this.logisticsdate = logisticsdate;
    }

    public String getLogisticsid() {
        return logisticsid;
    }

    public void setLogisticsid(String logisticsid) {
        this.logisticsid = logisticsid;
    }

    public Integer getNeedsum() {
        return needsum;
    }

    public void setNeedsum(Integer needsum) {
        this.needsum = needsum;
    }

    public Date getPlanendtime() {
        return planendtime;
    }

    public void setPlanendtime(Date planendtime) {
        this.planendtime = planendtime;
    }

    public Date getPlanstarttime() {
        return planstarttime;
    }

    public void setPlanstarttime(Date planstarttime) {
        this.planstarttime = planstarttime;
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

    public Integer getSumtype() {
        return sumtype;
    }

    public void setSumtype(Integer sumtype) {
        this.sumtype = sumtype;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public Date getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(Date pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getMatclassid() {
        return matclassid;
    }

    public void setMatclassid(String matclassid) {
        this.matclassid = matclassid;
    }

    public String getPreorderid() {
        return preorderid;
    }

    public void setPreorderid(String preorderid) {
        this.preorderid = preorderid;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public Integer getNeedsumoccupynum() {
        return needsumoccupynum;
    }

    public void setNeedsumoccupynum(Integer needsumoccupynum) {
        this.needsumoccupynum = needsumoccupynum;
    }

    public Integer getStoresurplusneednum() {
        return storesurplusneednum;
    }

    public void setStoresurplusneednum(Integer storesurplusneednum) {
        this.storesurplusneednum = storesurplusneednum;
    }

    public Integer getNeedsurplusneednum() {
        return needsurplusneednum;
    }

    public void setNeedsurplusneednum(Integer needsurplusneednum) {
        this.needsurplusneednum = needsurplusneednum;
    }
}
