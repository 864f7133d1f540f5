/*
 * Builds history records of allocation occupation. The public save method loads the latest
 * allocation sums matching a filter map and every occupy relation. The private overload matches
 * the two lists and merges the results per key, and the merged list goes to the history DAO's
 * saveOrupdate. For each allocation sum, its surplus (allocation sum minus net requirements) is
 * spread as a reduction over its matching occupy relations, in list order, until it is used up. A
 * separate method deletes history records and reports the outcome in a status object rather than
 * by throwing.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.impl.ProAllocationOccupyRelationNewDao;
import cc.mirifen.pro.dao.impl.ProAllocationSumDao;
import cc.mirifen.pro.dao.impl.ProAllocationSumHistoryOccupyDao;
import cc.mirifen.pro.entity.vo.ProAllocationOccupyRelationV;
import cc.mirifen.pro.entity.vo.ProAllocationSumEntityVo;
import cc.mirifen.pro.entity.vo.ProAllocationSumHistoryOccupyV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProAllocationSumHistoryOccupyServiceImpl {

    @Autowired
    private ProAllocationOccupyRelationNewDao proAllocationOccupyRelationNewDao;
    @Autowired
    private ProAllocationSumHistoryOccupyDao proAllocationSumHistoryOccupyDao;
    @Autowired
    private ProAllocationSumDao proAllocationSumDao;

    private Logger log = LoggerFactory.getLogger(ProAllocationSumHistoryOccupyServiceImpl.class.getName());

    /**
     * The private overload returns null when either list is empty or no relation qualifies, so
     * saveOrupdate can receive null from this call.
     */
    public void saveProMaterialPlanHistoryOccupy(Map<String,Object> map){
        List<ProAllocationSumEntityVo> newproMaterialPlanEntitys=proAllocationSumDao.findlist(map);
        List<ProAllocationOccupyRelationV> storePredictMaterialOccupyDetailsOld = proAllocationOccupyRelationNewDao.findProAllocationOccupyRelations(null);
        List<ProAllocationSumHistoryOccupyV> list=saveProMaterialPlanHistoryOccupy(newproMaterialPlanEntitys, storePredictMaterialOccupyDetailsOld);
        proAllocationSumHistoryOccupyDao.saveOrupdate(list);
    }


    //newproMaterialPlanEntitys 最新的预测单
    //storePredictMaterialOccupyDetailsOld 历史预测物料占用详单
    private List<ProAllocationSumHistoryOccupyV> saveProMaterialPlanHistoryOccupy(List<ProAllocationSumEntityVo> newproMaterialPlanEntitys, List<ProAllocationOccupyRelationV> storePredictMaterialOccupyDetailsOld){
        // Both inputs must be non-empty; otherwise control falls through to the final return of
        // null.
        if (null != newproMaterialPlanEntitys && newproMaterialPlanEntitys.size() > 0
                && null != storePredictMaterialOccupyDetailsOld && storePredictMaterialOccupyDetailsOld.size() > 0){
            List<ProAllocationOccupyRelationV> storePredictMaterialOccupyDetails = new ArrayList<>();
            //过滤占用预测物料明细数量小于1的预测物料明细记录
            for (ProAllocationOccupyRelationV proStoreOccupyRelationEntity : storePredictMaterialOccupyDetailsOld)           {
                if (null == proStoreOccupyRelationEntity.getNeedsumoccupynum() || proStoreOccupyRelationEntity.getNeedsumoccupynum() < 1){
                    continue;
                }
                storePredictMaterialOccupyDetails.add(proStoreOccupyRelationEntity);
            }
            // If no relation has an occupied quantity of at least 1 there is nothing to record, so
            // null is returned.
            if (storePredictMaterialOccupyDetails.size() < 1){
                return null;
            }
            // Keyed by toOnlyParameters(), so relations that map to the same key accumulate into
            // one history record instead of producing duplicate rows for saveOrupdate.
            Map<String, ProAllocationSumHistoryOccupyV> onlyOnes = new HashMap<>();
            for(ProAllocationSumEntityVo proMaterialPlanEntity : newproMaterialPlanEntitys){
                // Example: an allocation sum of 30 and net requirements of 20 give 10 to reduce. A
                // zero or negative value skips the reduction step below, but matching relations
                // are still recorded with their occupied quantity.
                int diffnum = proMaterialPlanEntity.getAllocationSum() - proMaterialPlanEntity.getNetRequirements();    //最新的预测物料减少数   需要减少的数
                if (!storePredictMaterialOccupyDetails.isEmpty()){
                    for(ProAllocationOccupyRelationV proStoreOccupyRelation : storePredictMaterialOccupyDetails){
                        if (null == proStoreOccupyRelation){
                            continue;
                        }
                        // A relation matches only when all five ids are equal and its pickup,
                        // logistics and arrival dates, formatted as yyyyMMdd, equal the entity's
                        // need date, plan start and plan end strings.
                        if (
                                proMaterialPlanEntity.getStoreoutId().equals(proStoreOccupyRelation.getStoreoutid()) &&
                                        proMaterialPlanEntity.getStoreinId().equals(proStoreOccupyRelation.getStoreinid()) &&
                                        proMaterialPlanEntity.getLogisticsCpId().equals(proStoreOccupyRelation.getLogisticsid()) &&
                                        proMaterialPlanEntity.getFactoryid().equals(proStoreOccupyRelation.getFactoryid()) &&
                                        proMaterialPlanEntity.getMatId().equals(proStoreOccupyRelation.getMatid()) &&
                                        proMaterialPlanEntity.getNeedDate().equals(DateUtils.formatDate(proStoreOccupyRelation.getPickupdate(),"yyyyMMdd")) &&
                                        proMaterialPlanEntity.getPlanStartTime().equals(DateUtils.formatDate(proStoreOccupyRelation.getLogisticsdate(),"yyyyMMdd")) &&
                                        proMaterialPlanEntity.getPlanEndTime().equals(DateUtils.formatDate(proStoreOccupyRelation.getArrivetime(),"yyyyMMdd"))
                                ){
                        }else {
                            continue;
                        }
                        if (null == proStoreOccupyRelation.getNeedsumoccupynum() || proStoreOccupyRelation.getNeedsumoccupynum() < 1){
                            continue;
                        }
                        ProAllocationSumHistoryOccupyV proAllocationSumHistoryOccupyV = new ProAllocationSumHistoryOccupyV();
                        proAllocationSumHistoryOccupyV.proAllocationSumEntityVoToSumHistoryV(proStoreOccupyRelation);
                        // Plan start and end are set after the conversion call, so the relation's
                        // logistics and arrival dates win over any values the conversion may
                        // assign.
                        proAllocationSumHistoryOccupyV.setPlanStartTime(proStoreOccupyRelation.getLogisticsdate());
                        proAllocationSumHistoryOccupyV.setPlanEndTime(proStoreOccupyRelation.getArrivetime());

                        if (onlyOnes.containsKey(proAllocationSumHistoryOccupyV.toOnlyParameters())){//如果已经存在,进行累加
                            onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).setAllotOccupyNum(onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotOccupyNum() + proStoreOccupyRelation.getNeedsumoccupynum());
                            // The release number is kept as occupy minus reduce. It is recomputed
                            // here only once a reduce number exists, so a merged record that was
                            // never reduced gets no release value from this branch.
                            if (onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum() != null){
                                onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).setAllotOccupyReleaseNum(onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotOccupyNum() - onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum());
                            }
                        }else {
                            proAllocationSumHistoryOccupyV.setAllotOccupyNum(proStoreOccupyRelation.getNeedsumoccupynum());
                            onlyOnes.put(proAllocationSumHistoryOccupyV.toOnlyParameters(), proAllocationSumHistoryOccupyV);
                        }

                        // diffnum is drawn down across matching relations in list order. Example:
                        // diffnum 10 over relations occupying 6 and then 7 reduces 6 (diffnum
                        // becomes 4) and then 4 (diffnum becomes 0). If both relations share one
                        // key, the record ends with occupy 13, reduce 10 and release 3.
                        if (diffnum > 0){
                            if ((proStoreOccupyRelation.getNeedsumoccupynum() - diffnum) >= 0){//每满足一条记录,都进行累加。直到分摊完为止。
                                //大于0，说明需要减少
                                onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).setAllotReduceNum((onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum() == null ? 0 : onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum()) + diffnum);
                                onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).setAllotOccupyReleaseNum(onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotOccupyNum() - onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum());
                                // Setting diffnum to 0 stops further reductions for this entity,
                                // while later matching relations are still merged into the occupy
                                // totals.
                                diffnum = 0;
                            }else {
                                onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).setAllotReduceNum((onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum() == null ? 0 : onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum()) + proStoreOccupyRelation.getNeedsumoccupynum());
                                onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).setAllotOccupyReleaseNum(onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotOccupyNum() - onlyOnes.get(proAllocationSumHistoryOccupyV.toOnlyParameters()).getAllotReduceNum());
                                // Only part of the surplus is absorbed here, so the remainder
                                // carries over to the next matching relation of the same entity.
                                diffnum = diffnum - proStoreOccupyRelation.getNeedsumoccupynum();
                            }
                        }
                    }
                }
            }
            if(onlyOnes.values()!=null && onlyOnes.size()>0){
                List<ProAllocationSumHistoryOccupyV> arrayList=new ArrayList<>();
                // Values come out in HashMap iteration order, which does not follow the order of
                // either input list.
                for(Map.Entry<String, ProAllocationSumHistoryOccupyV> map:onlyOnes.entrySet()){
                    arrayList.add(map.getValue());
                }
                return arrayList;
            }
        }
        return null;
    }

    /**
     * Any exception from the DAO is logged and turned into status 500 with the exception message;
     * otherwise the status stays 200. Callers must therefore check the status, since nothing is
     * rethrown.
     */
    public BaseJsonVo deleteProMaterialPlanHistoryOccupy(List<ProAllocationSumHistoryOccupyV> proAllocationSumHistoryOccupys){
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            proAllocationSumHistoryOccupyDao.deletes(proAllocationSumHistoryOccupys);
        }catch (Exception e) {
            log.error("后台异常",e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("后台异常,请联系管理员 ："+e.getMessage());
        }
        return baseJsonVo;
    }


}
