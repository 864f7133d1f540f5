/*
 * Builds daily material allocation plans between stores and turns them into stock transfer
 * documents for the WMS service. countProMaterialAllocationPlanNew runs the planning path: each
 * factory allotment calendar is paired with each prediction detail to make relation rows, the rows
 * are sorted, and then they are matched greedily against filtered stock, so rows earlier in the
 * sort take stock first. The result is saved, read back as allocation sums, given occupy and net
 * figures, and saved again. completeProAllocation runs the issuing path: sendAllocationBille
 * groups today's plan rows for a store pair, builds allot headers and details with batch names
 * taken from stock, and posts them to WMS, after which occupation history is recorded and the sums
 * are updated. Each @Override method reports status 200 or 500 in a BaseJsonVo instead of
 * throwing.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.bd.entity.LogisticsCompanyEntity;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.apiinvoke.WmsServiceClient;
import cc.mirifen.pro.dao.ProAllocationSumMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.impl.ProAllocationOccupyRelationNewDao;
import cc.mirifen.pro.dao.impl.ProAllocationSumDao;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.dao.impl.ProPredictDetailDao;
import cc.mirifen.pro.entity.ProAllocationOccupyRelationNewEntity;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProAllocationOccupyRelationV;
import cc.mirifen.pro.entity.vo.ProAllocationSumEntityVo;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.service.ProAllocationSumService;
import cc.mirifen.pro.util.JsonUtils;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.wms.entity.IcAllotDetailEntity;
import cc.mirifen.wms.entity.IcAllotEntity;
import cc.mirifen.wms.entity.vo.IcAllotVO;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

@Service
public class ProAllocationSumServiceImpl  implements ProAllocationSumService {
    private Logger log = LoggerFactory.getLogger(ProAllocationSumServiceImpl.class.getName());


    @Autowired
    private ProAllocationSumMapper proAllocationSumMapper;

    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;

    @Autowired
    private WmsServiceClient wmsServiceClient;


    @Autowired
    private ProPredictDetailDao proPredictDetailDao;

    @Autowired
    private ProFactoryAllotCalendarDao proFactoryAllotCalendarDao;

    @Autowired
    private ProAllocationOccupyRelationNewDao proAllocationOccupyRelationNewDao;

    @Autowired
    private ProAllocationSumDao proAllocationSumDao;

    /**
     * Records occupation history for a store pair and day; completeProAllocation calls it after
     * the send attempt, whatever status the send returned.
     */
    @Autowired
    private ProAllocationSumHistoryOccupyServiceImpl proAllocationSumHistoryOccupyServiceImpl;



    /**
     * Rows with a non-blank id are updated; rows without one get a freshly generated id and are
     * inserted. Inserts run first, then updates, then deletions by id, all in one transaction.
     * Failures are returned as status 500 with the exception message rather than thrown.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpdateList(@RequestBody List<ProAllocationSumEntity> proAllocationSumEntitys, List<String> deleteids) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            List<ProAllocationSumEntity> listAdd = new ArrayList<>();
            List<ProAllocationSumEntity> listUpdate = new ArrayList<>();
            if (null != proAllocationSumEntitys && proAllocationSumEntitys.size() > 0) {
                for (ProAllocationSumEntity proAllocationSum : proAllocationSumEntitys) {
                    if (StringUtils.isNotBlank(proAllocationSum.getId())){
                        listUpdate.add(proAllocationSum);
                    }else{
                        // The generated id is written onto the caller's own object, so after the
                        // call the caller can read the ids of the new rows.
                        proAllocationSum.setId(IDGenerate.getUniqueIdStr());
                        listAdd.add(proAllocationSum);
                    }
                }
            }

            if (listAdd.size() > 0) {
                proAllocationSumMapper.addRecordsBatch(listAdd);
            }
            if (listUpdate.size() > 0) {
                proAllocationSumMapper.updateBatch(listUpdate);
            }
            if (deleteids != null && deleteids.size() > 0) {
                proAllocationSumMapper.deleteByIds(deleteids);
            }
        } catch (Exception e) {
            // Because the exception is caught here, the rollbackFor rule never sees it. Marking
            // the transaction rollback-only is what undoes batches already written, for example an
            // insert that succeeded before the update failed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * Pages only when pageNo and pageSize are both positive; null or zero in either returns the
     * whole list. Status 1 is always put into the caller's map, replacing any status it held, and
     * a null map ends in status 500.
     */
    @Override
    public BaseJsonVo<List<ProAllocationSumEntity>> findList(@RequestHeader("pageNo") Integer pageNo,
                                                             @RequestHeader("pageSize") Integer pageSize,
                                                             @RequestBody Map<String, Object> param
    ) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            if (pageNo == null) {
                pageNo = 0;
            }
            if (pageSize == null) {
                pageSize = 0;
            }
            if (pageNo > 0 && pageSize > 0) {
                // PageHelper pages the next MyBatis query issued on this thread, so startPage must
                // stay directly before loadList with no other query in between.
                PageHelper.startPage(pageNo, pageSize);
            }
            param.put("status",1);
            baseJsonVo.setValue(proAllocationSumMapper.loadList(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * A null or empty id list is reported as status 500 with a message, and the database is not
     * touched.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo deleteByIds(@RequestBody List<String> deleteIds) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            if (deleteIds != null && deleteIds.size() > 0) {
                proAllocationSumMapper.deleteByIds(deleteIds);
            } else {
                baseJsonVo.setStatus(500);
                baseJsonVo.setError_msg("deleteIds is null");
            }
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }


    /**
     * Recomputes the whole allocation plan. A failed freshness check stops it before anything is
     * written; otherwise the relation rows and the allocation sums are both saved in one
     * transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo countProMaterialAllocationPlanNew(BaseUser user) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            List<ProFactoryAllotCalendarV> proFactoryAllotCalendarVs = proFactoryAllotCalendarDao.findListByleadTime();
            List<ProPredictDetailV> proPredictDetails= proPredictDetailDao.findPredictDetailsBeforTodayByAllot();

            // The freshness check returns a set of problem descriptions. Any entry aborts the run,
            // and the set is returned as JSON in the message.
            Set<String> checkPredictDetailFreshness =  ProPredictDetailV.checkFreshnessV(proPredictDetails);

            if(checkPredictDetailFreshness.size()>0){
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage(JSONObject.toJSONString(checkPredictDetailFreshness));
                return baseJsonVo;
            }

            // The relation rows come back sorted by canSortsum, and that order decides which rows
            // claim stock first in buildAllocationSumpredictStore.
            List<ProAllocationOccupyRelationV> proAllocationOccupyRelations =buildMaterialAllocationDatas(  proFactoryAllotCalendarVs, proPredictDetails);

            List<ProStoreMaterialV> proStoreMaterialEntitysA =  proStoreMaterialMapper.findAll();
            // Only stock rows with a positive initial quantity and datatpye other than 1 take part
            // in matching.
            List<ProStoreMaterialV> proStoreMaterialEntits =filerDatas(proStoreMaterialEntitysA);

            List<ProAllocationOccupyRelationV> proAllocationOccupyRelations_new  =buildAllocationSumpredictStore(proStoreMaterialEntits , proAllocationOccupyRelations);

            // The read of allocation sums follows this save within the same transaction, so it can
            // see the relation rows from this run; the two calls must keep this order.
            proAllocationOccupyRelationNewDao.saveOrUpdate(proAllocationOccupyRelations_new);

            List<ProAllocationSumEntity> addObjects =proAllocationOccupyRelationNewDao.findproAllocationSums();

            // Fills the occupy and net figures in place on the list just read, and then the same
            // list is saved.
            buildNetRequirementsAndOccupySum(addObjects,user);
            proAllocationSumDao.saveOrUpdate(addObjects);

        } catch (Exception e) {
            // Same rollback reasoning as in saveOrUpdateList: the caught exception would otherwise
            // let the partial writes commit.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }


    /**
     * occupySum = needSum − allocationSum and netRequirements = allocationSum. For example, need
     * 120 and allocation 45 give occupy 75 and net 45. Rows missing either figure are left
     * unchanged. The modifier is set only when the user has a non-blank employee name. A null or
     * empty list does nothing.
     */
    public void buildNetRequirementsAndOccupySum(List<ProAllocationSumEntity> addObjects,BaseUser user) {
        if(addObjects == null || addObjects.size() <= 0){
            return;
        }
        for(ProAllocationSumEntity proAllocationSum : addObjects){
            if(proAllocationSum.getNeedSum()==null || proAllocationSum.getAllocationSum()==null){
                continue;
            }
            proAllocationSum.setOccupySum( proAllocationSum.getNeedSum() - proAllocationSum.getAllocationSum());
            proAllocationSum.setNetRequirements( proAllocationSum.getAllocationSum());
            if(user != null &&  StringUtils.isNotBlank(user.getEmployeeName())){
                proAllocationSum.setModifier(user.getEmployeeName());
            }
        }


    }



    //存放物料是否匹配
    public boolean matchingStoreMateral(ProStoreMaterialEntity proStoreMaterialEntity,
                                        ProAllocationOccupyRelationNewEntity proAllocationOccupyRelation){
        //计算匹配关系


        int  feshness =proAllocationOccupyRelation.getFreshness();


        // The window runs from freshness days before pickup to the day before pickup, inclusive.
        // With freshness 3 and pickup day P it spans P−3 to P−1: stock produced on P−2 matches,
        // but stock produced on P or on P−4 does not. The dates are turned into yyyyMMdd integers
        // so that numeric comparison follows calendar order.
        int  startDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(proAllocationOccupyRelation.getPickupdate(),-feshness),"yyyyMMdd"));

        int  endDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(proAllocationOccupyRelation.getPickupdate(),-1),"yyyyMMdd"));

        int  prodtime = Integer.valueOf(DateUtils.formatDate(proStoreMaterialEntity.getProdtime(),"yyyyMMdd"));

        // A match also needs the relation's store-in id to equal the stock's store and the
        // material ids to be equal; all three conditions must hold.
        if(proAllocationOccupyRelation.getStoreinid().equals(proStoreMaterialEntity.getStoreid())
            &&  proAllocationOccupyRelation.getMatid().equals(proStoreMaterialEntity.getMatid())
                && prodtime <=endDate && prodtime >=startDate  ){

            return true;

        }
        return false;
    }


    /**
     * Splits each relation's need across matching stock rows in list order. One output row is made
     * per stock row claimed, or a single row with the whole need unmet when nothing is claimed.
     * Stock quantities are reduced on the input objects themselves.
     */
    public List<ProAllocationOccupyRelationV> buildAllocationSumpredictStore( List<ProStoreMaterialV> list
            ,List<ProAllocationOccupyRelationV> proAllocationOccupyRelations
    ){
        List<ProAllocationOccupyRelationV> proAllocationOccupyRelationsnew = new ArrayList<>();

        // Every stock row starts with occupynum 0; surplusnum is assigned its own value.
        for(ProStoreMaterialEntity entity1 : list){
            entity1.setOccupynum(0);
            entity1.setSurplusnum(entity1.getSurplusnum());
        }

        //计算开始 关系的计划量

        for(ProAllocationOccupyRelationV proAllocationOccupyRelationEntity : proAllocationOccupyRelations){

            // Sum type 2, or a run with no stock at all, skips matching: the copy shows nothing
            // occupied and the full need still outstanding.
            if(proAllocationOccupyRelationEntity.getSumtype() == 2 || list.size()<1){
                ProAllocationOccupyRelationV pore = proAllocationOccupyRelationEntity.copy(proAllocationOccupyRelationEntity);
                pore.setNeedsumoccupynum(0);
                pore.setNeedsurplusneednum(proAllocationOccupyRelationEntity.getNeedsum());
                pore.setStoresurplusneednum(0);
                proAllocationOccupyRelationsnew.add(pore);
                continue;
            }

            boolean flag = true;
            // The remaining need starts at the relation's need sum and shrinks as stock rows are
            // claimed; once it reaches zero, the later stock rows are skipped.
            Integer needsurplusneednum = proAllocationOccupyRelationEntity.getNeedsum();

            //抢库存数量
            for(ProStoreMaterialV entity : list){

                // initialnum is reduced in place and shared across all relations, so stock drained
                // by an earlier relation is invisible to later ones. Rows already at zero are
                // skipped.
                if(needsurplusneednum <=0 || entity.getInitialnum()<=0 ){
                    continue;
                }
                //是否匹配
                boolean  datamatch =  matchingStoreMateral(entity,proAllocationOccupyRelationEntity);
                if(!datamatch){
                    continue;
                }

                // Each claimed stock row yields its own copy of the relation. The batch name on
                // that copy is the stock's production date in yyyyMMdd form.
                ProAllocationOccupyRelationV pore = proAllocationOccupyRelationEntity.copy(proAllocationOccupyRelationEntity);
                Integer storesnum  =   entity.getInitialnum();

                // Trace: need 10, with matching stock A holding 6 and then B holding 8. A falls in
                // this branch: 6 occupied, 4 still needed, A set to 0. B falls in the last branch:
                // 4 occupied, need 0, B left with 4, and storesurplus 4 recorded.
                if(needsurplusneednum > storesnum){
                    needsurplusneednum = needsurplusneednum - storesnum;
                    //库存全部占用，需求未得到满足
                    pore.setNeedsumoccupynum(storesnum);//需求占库存的数量
                    pore.setCbatchname(DateUtils.formatDate( entity.getProdtime(),"yyyyMMdd"));
                    pore.setNeedsurplusneednum(needsurplusneednum);
                    pore.setStoresurplusneednum(0);
                    entity.setInitialnum(0);
                } else  if(needsurplusneednum.intValue() == storesnum.intValue()) {
                    needsurplusneednum = needsurplusneednum - storesnum;
                    //需求得到满足，库存全部占用
                    pore.setNeedsumoccupynum(storesnum);//需求占库存的数量
                    pore.setNeedsurplusneednum(0);
                    pore.setCbatchname(DateUtils.formatDate( entity.getProdtime(),"yyyyMMdd"));
                    entity.setInitialnum(0);
                    pore.setStoresurplusneednum(0);
                } else if(needsurplusneednum < storesnum) {
                    //需求得到满足，库存还有剩余
                    pore.setNeedsumoccupynum(needsurplusneednum);//需求占库存的数量
                    pore.setNeedsurplusneednum(0);

                    entity.setInitialnum(storesnum - needsurplusneednum);
                    //库存剩余
                    pore.setCbatchname(DateUtils.formatDate( entity.getProdtime(),"yyyyMMdd"));
                    // storesurplusneednum records how much stock remains on this stock row after
                    // the claim.
                    pore.setStoresurplusneednum(storesnum - needsurplusneednum);
                    needsurplusneednum = 0;
                }
                // Cleared once any stock row is claimed, so the unmet-need fallback below is not
                // added.
                flag = false;
                proAllocationOccupyRelationsnew.add(pore);
            }
            // No stock row matched or had quantity left, so one row records the whole need as
            // unmet, the same shape as the type-2 case.
            if(flag){
                ProAllocationOccupyRelationV pore = proAllocationOccupyRelationEntity.copy(proAllocationOccupyRelationEntity);
                pore.setNeedsumoccupynum(0);
                pore.setNeedsurplusneednum(proAllocationOccupyRelationEntity.getNeedsum());
                pore.setStoresurplusneednum(0);
                proAllocationOccupyRelationsnew.add(pore);

            }
        }


        return proAllocationOccupyRelationsnew;
    }


    /**
     * Pairs every calendar with every prediction detail, keeps only the pairs that match, and
     * sorts the combined result once at the end.
     */
    private List<ProAllocationOccupyRelationV> buildMaterialAllocationDatas(List<ProFactoryAllotCalendarV> proFactoryAllotCalendarVs, List<ProPredictDetailV> proPredictDetails) {
        List<ProAllocationOccupyRelationV> list =  new ArrayList<>();
        if(proFactoryAllotCalendarVs.size()>0){
            for(ProFactoryAllotCalendarV proFactoryAllotCalendarV : proFactoryAllotCalendarVs){
                List<ProAllocationOccupyRelationV> listnew = buildMaterialAllocationDatas(proFactoryAllotCalendarV,proPredictDetails);
                if(listnew.size()>0){
                    list.addAll(listnew);
                }
            }
        }
        //ProAllocationOccupyRelationEntity 排序

        canSortsum(list);

        return list;
    }

    /**
     * Collections.sort is stable, so rows equal on every key keep their build order: calendar
     * first, then prediction detail. The time keys are compared as the decimal strings of their
     * epoch milliseconds.
     */
    private void  canSortsum(List<ProAllocationOccupyRelationV> list){
        if(list.size()>0){
            Collections.sort(list, new Comparator<ProAllocationOccupyRelationV>() {

                @Override
                public int compare(ProAllocationOccupyRelationV o1, ProAllocationOccupyRelationV o2) {
                    // Rows of different factories are ordered by pickup time, then by factory id
                    // when that is equal. Within one factory the keys are pickup time, store
                    // in, store out, logistics, lead time, end lead time, plan start, plan end,
                    // material and freshness.
                    if(! o2.getFactoryid().equals(o1.getFactoryid())){
                        // Rows of different factories are ordered by pickup time first, so
                        // factories interleave by pickup time; the factory id only breaks ties.
                        if(o1.getPickupdate().getTime() == o2.getPickupdate().getTime()){
                            return o1.getFactoryid().compareTo(o2.getFactoryid());
                        }
                        return (o1.getPickupdate().getTime()+"").compareTo(o2.getPickupdate().getTime()+"");
                    } else  if(o2.getFactoryid().equals(o1.getFactoryid())) {
                        if(o1.getPickupdate().getTime() != o2.getPickupdate().getTime()){
                            return (o1.getPickupdate().getTime()+"").compareTo(o2.getPickupdate().getTime()+"");
                        } else  if(o1.getPickupdate().getTime() == o2.getPickupdate().getTime()){
                            if( ! o2.getStoreinid().equals(o1.getStoreinid())){
                                return o1.getStoreinid().compareTo(o2.getStoreinid());
                            } else  if(o2.getStoreinid().equals(o1.getStoreinid())) {
                                if( ! o2.getStoreoutid().equals(o1.getStoreoutid())){
                                    return o1.getStoreoutid().compareTo(o2.getStoreoutid());
                                }else  if(o2.getStoreoutid().equals(o1.getStoreoutid())) {
                                    if( ! o2.getLogisticsid().equals(o1.getLogisticsid())){
                                        return o1.getLogisticsid().compareTo(o2.getLogisticsid());
                                    }else if(o2.getLogisticsid().equals(o1.getLogisticsid())) {
                                        if( ! (o2.getLeadtime().getTime()+"").equals(o1.getLeadtime().getTime()+"")){
                                            return (o1.getLeadtime().getTime()+"").compareTo(o2.getLeadtime().getTime()+"");
                                        }else  if(o2.getLeadtime().equals(o1.getLeadtime())) {
                                            if( ! (o2.getEndleadtime().getTime()+"").equals(o1.getEndleadtime().getTime()+"")){
                                                return (o1.getEndleadtime().getTime()+"").compareTo(o2.getEndleadtime().getTime()+"");
                                            }else  if(o2.getEndleadtime().equals(o1.getEndleadtime())) {
                                                if( ! (o2.getPlanstarttime().getTime()+"").equals(o1.getPlanstarttime().getTime()+"")){
                                                    return (o1.getPlanstarttime().getTime()+"").compareTo(o2.getPlanstarttime().getTime()+"");
                                                }else  if(o2.getPlanstarttime().equals(o1.getPlanstarttime())) {
                                                    if( ! (o2.getPlanendtime().getTime()+"").equals(o1.getPlanendtime().getTime()+"")){
                                                        return (o1.getPlanendtime().getTime()+"").compareTo(o2.getPlanendtime().getTime()+"");
                                                    }else  if(o2.getPlanendtime().equals(o1.getPlanendtime())) {
                                                        if(! o2.getMatid().equals(o1.getMatid())){
                                                            return o1.getMatid().compareTo(o2.getMatid());
                                                        }else  if(o2.getMatid().equals(o1.getMatid())) {
                                                            if(! o2.getFreshness().equals(o1.getFreshness())){
                                                                return o1.getFreshness().compareTo(o2.getFreshness());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached when every key is equal; the stable sort then keeps the existing
                    // order.
                    return 0;
                }
            });

        }
    }

    /**
     * Tries the calendar against each prediction detail and drops the pairs that do not match,
     * which come back as null.
     */
    private List<ProAllocationOccupyRelationV> buildMaterialAllocationDatas( ProFactoryAllotCalendarV proFactoryAllotCalendarV , List<ProPredictDetailV> proPredictDetails) {
        List<ProAllocationOccupyRelationV> list =  new ArrayList<>();
        if(proPredictDetails.size()>0){
            for(ProPredictDetailV proPredictDetailV : proPredictDetails){
                ProAllocationOccupyRelationV proAllocationOccupyRelation = buildMaterialAllocationDatas(proFactoryAllotCalendarV,proPredictDetailV);
                if(proAllocationOccupyRelation != null){
                    list.add(proAllocationOccupyRelation);
                }
            }
        }
        return list;
    }


    /**
     * A pair matches only when the calendar's store-in equals the prediction's store, the material
     * classes are equal, and the pickup date lies inside the calendar's plan range; in any other
     * case null is returned.
     */
    private ProAllocationOccupyRelationV buildMaterialAllocationDatas( ProFactoryAllotCalendarV proFactoryAllotCalendarV , ProPredictDetailV proPredictDetail){

        ProAllocationOccupyRelationV proAllocationOccupyRelationV = new ProAllocationOccupyRelationV();
        if( ! proFactoryAllotCalendarV.getStoreinid().equals(proPredictDetail.getStoreid())){
            return null;
        }

        if( ! proFactoryAllotCalendarV.getMatclassid().equals(proPredictDetail.getPromatclassid())){
            return null;
        }

        // The pickup date is a string parsed as an integer and compared with the plan start and
        // end formatted as yyyyMMdd, so it must use that same form. Both bounds are inclusive. A
        // non-numeric value throws NumberFormatException, which countProMaterialAllocationPlanNew
        // reports as status 500.
        Integer picupDate = Integer.valueOf(proPredictDetail.getPickupdate());

        Integer startDate = Integer.valueOf(DateUtils.formatDate(proFactoryAllotCalendarV.getPlanstarttime(),"yyyyMMdd"));
        Integer endDate = Integer.valueOf(DateUtils.formatDate(proFactoryAllotCalendarV.getPlanendtime(),"yyyyMMdd")) ;
        if(startDate > picupDate ||  endDate < picupDate ){
            return null;
        }

        // copy merges the calendar's fields with the prediction detail's fields into the returned
        // relation row.
        ProAllocationOccupyRelationV  ProAllocationOccupyRelation = proAllocationOccupyRelationV.copy(proFactoryAllotCalendarV,proPredictDetail);

        return ProAllocationOccupyRelation;

    }


    /**
     * 完成物料日计划
     * @param user
     * @param storeoutid
     * @param storeinid
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo completeProAllocation(BaseUser user, String storeoutid, String storeinid) {
        BaseJsonVo<List<ProAllocationSumEntityVo>> baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            Map<String, Object> map = new HashMap<>();
            // The result is replaced by the send result, which on a WMS failure is the WMS's own
            // response object.
            baseJsonVo = sendAllocationBille(user,storeoutid,storeinid);

            map.put("today",DateUtils.formatDate(new Date(),"yyyyMMdd"));
            map.put("storeoutid",storeoutid);
            map.put("storeinid",storeinid);
            // History is saved for today and this store pair before the status check, so it is
            // saved even when the send failed.
            proAllocationSumHistoryOccupyServiceImpl.saveProMaterialPlanHistoryOccupy(map);
            if (baseJsonVo.getStatus() == 200) {
                List<ProAllocationSumEntityVo> list = (List<ProAllocationSumEntityVo>) baseJsonVo.getValue();
                // The plan rows are updated only after a successful send, using the same date and
                // store-pair map.
                proAllocationSumMapper.updateBatchProAllocationSumEntityVo(map);
            } else {
                log.error(" sendAllocationBille  ===== >"+ JSONObject.toJSONString(baseJsonVo));
            }
        } catch (Exception e) {
            // The exception is logged and turned into status 500 rather than rethrown.
            log.error("异常 : ", e);
            e.printStackTrace();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * 微服务发送调拨请求
     * @param user
     * @param storeoutid
     * @param storeinid
     * @throws Exception
     */
    private BaseJsonVo<List<ProAllocationSumEntityVo>> sendAllocationBille(BaseUser user, String storeoutid, String storeinid) throws Exception {
        // Builds allot documents from today's plan rows for the store pair and posts them to WMS.
        // On success it returns status 200 with the plan rows as its value.
        BaseJsonVo baseJson = new BaseJsonVo();
        baseJson.setStatus(200);
        Date date = new Date();
        Map<String, Object> map = new HashMap<>();
        map.put("today",DateUtils.formatDate(date,"yyyyMMdd"));
        map.put("storeoutid",storeoutid);
        map.put("storeinid",storeinid);
        // Loads today's plan rows for the given source and target store.
        List<ProAllocationSumEntityVo> list = proAllocationSumMapper.findBuildAllocation(map);
        log.info("==>ProAllocationSumServiceImpl.sendAllocationBille方法412行，参数：{}，结果{}",map, JsonUtils.objectToJson(list));
        // No plan rows means nothing is sent, and status 500 carries the message.
        if (list == null || list.size() == 0) {
            baseJson.setStatus(500);
            baseJson.setMessage("无生成调拨单所需的调拨计划数据");
            return baseJson;
        } else {
            baseJson.setValue(list);
        }
        // Groups the rows by their getOnlyOne key. HashMap iteration means the groups are
        // processed in no particular order, not in query order.
        Map<String, List<ProAllocationSumEntityVo>> newMap = new HashMap<>();
        for (ProAllocationSumEntityVo pas : list) {
            if (newMap.keySet().contains(pas.getOnlyOne())) {
                if(newMap.get(pas.getOnlyOne())!=null){
                    newMap.get(pas.getOnlyOne()).add(pas);
                }else{
                    newMap.put(pas.getOnlyOne(), new ArrayList<>());
                    newMap.get(pas.getOnlyOne()).add(pas);
                }
            } else {
                List<ProAllocationSumEntityVo> listnew = new ArrayList<>();
                listnew.add(pas);
                newMap.put(pas.getOnlyOne(), listnew);
            }
        }



        List<IcAllotVO> newIcAllotVOs = new ArrayList<>();

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, List<ProAllocationSumEntityVo>> mapNew : newMap.entrySet()) {
            IcAllotVO icAllotVOs = new IcAllotVO();


            // One header per group, with type 2 and status 0. The creator and employee are set
            // only when a user is given.
            IcAllotEntity icAllot = new IcAllotEntity();
            icAllot.setDdate(date);
            if (user != null) {
                icAllot.setEmpid(user.getEmployeeId());
                icAllot.setCcreator(user.getEmployeeName());
            }
            icAllot.setDcreatetime(date);
            icAllot.setAllottype(2);
            icAllot.setIstatus(0);

            List<IcAllotDetailEntity> addCbatchname = new ArrayList<>();
            List<IcAllotDetailEntity> addNoCbatchname = new ArrayList<>();
            Set<String> set = new HashSet<>();
            for (ProAllocationSumEntityVo proAllocationSumEntity : mapNew.getValue()) {
                // These header fields are overwritten for each row, so the last row in the group
                // supplies the group's lead time, dates and stores.
                icAllot.setLeadtime(proAllocationSumEntity.getLeadtime());
                icAllot.setLogisticsdate(proAllocationSumEntity.getPlanStartTime());
                icAllot.setEndlogisticsdate(proAllocationSumEntity.getPlanEndTime());

                icAllot.setStoreinid(proAllocationSumEntity.getStoreinId());
                icAllot.setStoreoutid(proAllocationSumEntity.getStoreoutId());

                String endTime = proAllocationSumEntity.getPlanStartTime();

                // The batch search window runs from the plan start minus pactoryfreshness days up
                // to the plan start. For example, freshness 5 searches from S−5 to S.
                Integer T = proAllocationSumEntity.getPactoryfreshness();
                String startTime =DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(endTime,"yyyyMMdd"),-T),"yyyyMMdd");
                Map paramNew = new HashMap<>();
                paramNew.put("storeinid",icAllot.getStoreinid());
                paramNew.put("storeoutid",icAllot.getStoreoutid());
                paramNew.put("logisticsdate",icAllot.getLogisticsdate());
                paramNew.put("arrivedate",icAllot.getEndlogisticsdate());
                // Logistics is looked up for each row using the header values just set. A miss
                // adds a note to the set, which holds it only once, and the set later becomes the
                // header remark.
                LogisticsCompanyEntity  logisticsCompanyEntity = proAllocationSumMapper.getLogisticsCompany(paramNew);
                if(logisticsCompanyEntity != null){
                    icAllot.setLogisticsId(logisticsCompanyEntity.getCguid());
                }else{
                    set.add("根据条件未获取到物流信息");
                }




                // Rows with a zero allocation sum get no detail line, although they have already
                // updated the header and done the logistics lookup.
                if (StringUtils.isNotBlank(sb.toString()) || proAllocationSumEntity.getAllocationSum() - 0 == 0) {
                    continue;
                }
                IcAllotDetailEntity iad = new IcAllotDetailEntity();
                iad.setCmatid(proAllocationSumEntity.getMatId());
                iad.setIqty(new BigDecimal(proAllocationSumEntity.getAllocationSum()));
                iad.setUnitid(proAllocationSumEntity.getUnitId());
                Map<String, Object> param = new HashMap<>();
                param.put("startTime",startTime);
                param.put("endTime",endTime);
                param.put("matId",proAllocationSumEntity.getMatId());
                param.put("storeId",proAllocationSumEntity.getStoreoutId());


                // The batch name is the production date of the first non-null stock row that
                // findOne returns for the source store, the material and the window.
                List<ProStoreMaterialEntity> proStoreMaterialEntityList = proStoreMaterialMapper.findOne(param);
                log.info("==>ProAllocationSumServiceImpl.sendAllocationBille方法 493行，参数：{}，结果{}",param, JsonUtils.objectToJson(proStoreMaterialEntityList));
                for(ProStoreMaterialEntity proStoreMaterialEntity : proStoreMaterialEntityList){
                    if(proStoreMaterialEntity != null){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        String dates = simpleDateFormat.format(proStoreMaterialEntity.getProdtime());
                        iad.setCbatchname(dates);
                        break;
                    }
                }
                // When no stock is found, today's date becomes the batch name, a remark is added,
                // and the line goes into a separate list.
                if (StringUtils.isBlank(iad.getCbatchname())) {
                    String dates = DateUtils.formatDate(new Date(),"yyyyMMdd");
                    iad.setCbatchname(dates);
                    iad.setCremark("未匹配上库存日期,默认当前时间为批次信息");
                    addNoCbatchname.add(iad);


                } else {
                    addCbatchname.add(iad);
                }
            }
            if(set.size()>0){
                icAllot.setCremark("调拨计划生成 异常: "+set.toString());
            }
            icAllotVOs.setIcAllot(icAllot);
            // The header is deep-copied for each non-empty list so that the two VOs do not share
            // one header object. A group yields up to two allots, one for unmatched-batch lines
            // and one for matched ones, and none when every row had a zero sum.
            if(addNoCbatchname.size()>0){
                IcAllotVO icAllotVOsn = (IcAllotVO) MyCopy.deepCopy(icAllotVOs);
                icAllotVOsn.setAdd(addNoCbatchname);
                 newIcAllotVOs.add(icAllotVOsn);
            }
            if(addCbatchname.size()>0){
                IcAllotVO icAllotVOsn = (IcAllotVO) MyCopy.deepCopy(icAllotVOs);
                icAllotVOsn.setAdd(addCbatchname);
                newIcAllotVOs.add(icAllotVOsn);
            }
        }
        if (StringUtils.isNotBlank(sb.toString())) {
            baseJson.setStatus(500);
            baseJson.setMessage(sb.toString());
            return baseJson;
        }
        try {
            // Any exception here, whether from the remote call or from reading the user, is logged
            // and returned as status 500 instead of being thrown.
            BaseJsonVo baseJsonVo = wmsServiceClient.saveOrUpdateFromPro(user.getId(), newIcAllotVOs);
            log.info("==>ProAllocationSumServiceImpl.sendAllocationBille方法 528行，参数：{}，{}，结果{}",user.getId(), newIcAllotVOs, JsonUtils.objectToJson(baseJsonVo));
            // A non-200 WMS response is returned unchanged, so the caller sees the WMS response
            // instead of the plan rows.
            if (baseJsonVo.getStatus() != 200) {
                return baseJsonVo;
            }
        } catch (Exception e) {
            log.error("微服务异常WMS", e);
            baseJson.setStatus(500);
            baseJson.setMessage(e.getMessage());
            return baseJson;
        }
        return baseJson;
    }

    /**
     * Same paging rules as findList, but no status filter is added and the parameter map is passed
     * on unchanged.
     */
    @Override
    public BaseJsonVo<List<ProAllocationOccupyRelationV>> findListrelationNew(Integer pageNo,
                                                                           Integer pageSize,
                                                                           Map<String, Object> param) {
        BaseJsonVo<List<ProAllocationOccupyRelationV>> baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            if (pageNo == null) {
                pageNo = 0;
            }
            if (pageSize == null) {
                pageSize = 0;
            }
            if (pageNo > 0 && pageSize > 0) {
                PageHelper.startPage(pageNo, pageSize);
            }

            baseJsonVo.setValue(proAllocationOccupyRelationNewDao.findProAllocationOccupyRelations(param));
        } catch (Exception e) {
            e.printStackTrace();
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * Keeps stock rows with a positive initial quantity and datatpye other than 1. Kept rows have
     * siltcargonum and matchingoccupynum cleared on the same objects returned by findAll. A null
     * or empty input gives an empty list.
     */
    private List<ProStoreMaterialV> filerDatas( List<ProStoreMaterialV> proStoreMaterialEntitys){
        List<ProStoreMaterialV> proStoreMaterialEntitysA  = new ArrayList<>();


        if(proStoreMaterialEntitys != null  && proStoreMaterialEntitys.size()>0){
            for(ProStoreMaterialV proStoreMaterialEntity : proStoreMaterialEntitys){
                if(proStoreMaterialEntity.getInitialnum() != null && proStoreMaterialEntity.getInitialnum() >0 && proStoreMaterialEntity.getDatatpye()!=1)
                {

                    proStoreMaterialEntity.setSiltcargonum(null);
                    proStoreMaterialEntity.setMatchingoccupynum(null);

                    proStoreMaterialEntitysA.add(proStoreMaterialEntity);
                }

            }
        }

        return proStoreMaterialEntitysA;


    }

}
