/*
 * Extends the factory allot calendar entity with dates, freshness, a sum type and display names.
 * Fields carrying the easypoi Excel annotation map to spreadsheet columns under the given header
 * names, and fields without it stay out of Excel import and export. No method does more than store
 * or return a field.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cn.afterturn.easypoi.excel.annotation.Excel;
import java.io.Serializable;
import java.util.Date;

public class ProFactoryAllotCalendarV extends ProFactoryAllotCalendarEntity implements Serializable {

    /**
     * The yyyy-MM-dd pattern holds only the date part, so the time of day in these Date fields
     * does not appear in the sheet.
     */
    @Excel(name = "物流开始时间", format = "yyyy-MM-dd")
    private Date logisticsdate;
    @Excel(name = "预测计划开始时间", format = "yyyy-MM-dd")
    private Date planstarttime;
    @Excel(name = "预测计划结束时间", format = "yyyy-MM-dd")
    private Date planendtime;
    /**
     * freshness has no Excel annotation, so it is not a column; the same holds for endleadtime,
     * leadtime and sumtype.
     */
    private Integer freshness;
    @Excel(name = "预计到达时间", format = "yyyy-MM-dd")
    private Date arrivetime;
    /**
     * endleadtime and leadtime are separate Dates; nothing here orders them or derives one from
     * the other.
     */
    private Date endleadtime;
    private Date leadtime;
    private Integer sumtype;
    /**
     * factoryName, storeOutName and storeInName hold names only; nothing here resolves them from
     * ids, so they are null unless a caller sets them.
     */
    @Excel(name = "工厂名称")
    private String factoryName;
    @Excel(name = "出仓")
    private String storeOutName;
    @Excel(name = "入仓")
    private String storeInName;
    @Excel(name = "生产分类名称")
    private String proMatClassName;

    /**
     * The Date getters return the stored reference, so changing a returned Date changes this
     * object.
     */
    public Date getLogisticsdate() {
        return logisticsdate;
    }

    public void setLogisticsdate(Date logisticsdate) {
        this.logisticsdate = logisticsdate;
    }

    public Date getPlanstarttime() {
        return planstarttime;
    }

    public void setPlanstarttime(Date planstarttime) {
        this.planstarttime = planstarttime;
    }

    public Date getPlanendtime() {
        return planendtime;
    }

    public void setPlanendtime(Date planendtime) {
        this.planendtime = planendtime;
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

    public Date getLeadtime() {
        return leadtime;
    }

    public void setLeadtime(Date leadtime) {
        this.leadtime = leadtime;
    }

    public Integer getSumtype() {
        return sumtype;
    }

    public void setSumtype(Integer sumtype) {
        this.sumtype = sumtype;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getStoreOutName() {
        return storeOutName;
    }

    public void setStoreOutName(String storeOutName) {
        this.storeOutName = storeOutName;
    }

    public String getStoreInName() {
        return storeInName;
    }

    public void setStoreInName(String storeInName) {
        this.storeInName = storeInName;
    }

    public String getProMatClassName() {
        return proMatClassName;
    }

    public void setProMatClassName(String proMatClassName) {
        this.proMatClassName = proMatClassName;
    }

}
