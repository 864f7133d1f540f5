/*
 * Decides whether a demand-forecast record falls in the coverage window that follows this
 * allocation's planned end, matching either by material or by material class, and adds a
 * field-by-field copy plus two extra fields. Both matching methods build the window from
 * planEndTime and predictcoverdays, then compare the forecast's pickup date against it as yyyyMMdd
 * integers.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.ProPredictSumEntity;

import org.apache.commons.lang3.StringUtils;

public class ProAllocationSumEntitySun extends ProAllocationSumEntity {
    public boolean matchingPredict(ProPredictSumEntity proPredictSum){
        // The window runs from one day after the planned end to predictcoverdays days after it,
        // inclusive; with a cover of 3 days after day D it spans D+1 to D+3, while a cover of 0
        // puts the end before the start so nothing matches.
        int startTimeString = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(this.getPlanEndTime(),"yyyyMMdd" ),1),"yyyyMMdd"));
        int endTimeString = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(this.getPlanEndTime(),"yyyyMMdd" ),this.getPredictcoverdays()),"yyyyMMdd"));
        // Store and material must match and the pickup date must be non-blank, which keeps the
        // Integer.valueOf below from parsing an empty string; the window above is still computed
        // for records that fail here.
        if(!proPredictSum.getStoreid().equals(this.getStoreinId()) || !proPredictSum.getMatid().equals(this.getMatId()) || !StringUtils.isNotBlank(proPredictSum.getPickupdate())){
            return false;
        }
        int pickupdate = Integer.valueOf(proPredictSum.getPickupdate());
        // Numbers in yyyyMMdd form sort in calendar order, so plain integer comparison gives an
        // inclusive date-range test.
        if(startTimeString<=pickupdate && pickupdate<=endTimeString){
            return true;
        }
        return false;
    }

    /**
     * Same window and pickup test as matchingPredict, but the record is matched on material class
     * rather than material id.
     */
    public boolean matchingPredictNew(ProPredictSumEntity proPredictSum){
        int startTimeString = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(this.getPlanEndTime(),"yyyyMMdd" ),1),"yyyyMMdd"));
        int endTimeString = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(this.getPlanEndTime(),"yyyyMMdd" ),this.getPredictcoverdays()),"yyyyMMdd"));
        if(!proPredictSum.getStoreid().equals(this.getStoreinId()) || !proPredictSum.getPodMatClassId().equals(this.getPodMatClassId()) || !StringUtils.isNotBlank(proPredictSum.getPickupdate())){
            return false;
        }
        int pickupdate = Integer.valueOf(proPredictSum.getPickupdate());
        if(startTimeString<=pickupdate && pickupdate<=endTimeString){
            return true;
        }
        return false;
    }
    /**
     * Reads every value from the argument, not from this object; any inherited field not set here
     * stays at the new object's default.
     */
    public ProAllocationSumEntitySun copy(ProAllocationSumEntitySun pas){
        ProAllocationSumEntitySun proAllocatio=new ProAllocationSumEntitySun( );
        proAllocatio.setId(pas.getId());
        proAllocatio.setLogisticsCpId(pas.getLogisticsCpId());
        proAllocatio.setLogisticsCpName(pas.getLogisticsCpName());
        proAllocatio.setFactoryid(pas.getFactoryid());
        proAllocatio.setStoreoutId(pas.getStoreoutId());
        proAllocatio.setStoreout(pas.getStoreout());
        proAllocatio.setStoreinId(pas.getStoreinId());
        proAllocatio.setStorein(pas.getStorein());
        proAllocatio.setMatId(pas.getMatId());
        proAllocatio.setMatCode(pas.getMatCode());
        proAllocatio.setMatName(pas.getMatName());
        proAllocatio.setMatCproperty(pas.getMatCproperty());
        proAllocatio.setNeedDate(pas.getNeedDate());
        proAllocatio.setNeedSum(pas.getNeedSum());
        proAllocatio.setAllocationSum(pas.getAllocationSum());
        proAllocatio.setPlanStartTime(pas.getPlanStartTime());
        proAllocatio.setPlanEndTime(pas.getPlanEndTime());
        proAllocatio.setStatus(pas.getStatus());
        proAllocatio.setLeadtime(pas.getLeadtime());
        proAllocatio.setEndleadtime(pas.getEndleadtime());
        proAllocatio.setCreatetime(pas.getCreatetime());
        proAllocatio.setPredictcoverdays(pas.getPredictcoverdays());
        proAllocatio.setSumtype(pas.getSumtype());
        proAllocatio.setFreshness(pas.getFreshness());
        return proAllocatio;
    }

    /**冰鲜需求披露的分类0：冰品1：鲜品*/
    private Integer sumtype;
    /**冰鲜需求披露的有效期 */
    private Integer freshness;
    public Integer getSumtype() {
        return sumtype;
    }
    public void setSumtype(Integer sumtype) {
        this.sumtype = sumtype;
    }
    public Integer getFreshness() {
        return freshness;
    }
    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }
}
