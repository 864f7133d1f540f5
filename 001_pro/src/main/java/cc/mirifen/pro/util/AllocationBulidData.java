/*
 * Builds the records for a transfer run in stages, with dates held as yyyyMMdd strings and results
 * passed on through an Allocationbuild holder. buildTransportCalendarAndProductAllocation pairs
 * logistics calendar entries with transfer plans on the same outbound and inbound stores to make
 * candidate transfer headers whose lead window has opened. buildneedDate splits each candidate by
 * the pickup dates of matching forecast rows. buildAllocationSumpredict sorts both lists, gives
 * each header an id, totals its demand and links it to its forecast rows.
 * buildAllocationSumpredictStore then fills those linked rows from stock batches, and
 * buildallocationSum separately copies allocation quantities from new headers onto matching old
 * ones.
 */
package cc.mirifen.pro.util;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.ProPredictSumEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;
import cc.mirifen.pro.entity.ProductAllocationEntity;
import cc.mirifen.pro.entity.vo.ProAllocationPredictEntitySun;
import cc.mirifen.pro.entity.vo.ProAllocationPredictStoreMaterialEntitySun;
import cc.mirifen.pro.entity.vo.ProAllocationSumEntitySun;
import cc.mirifen.pro.util.classfile.AllocationDataIntegration;
import cc.mirifen.pro.util.classfile.Allocationbuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static builders with no instance state, so the stages share data only through their
 * arguments, return values and the Allocationbuild passed in.
 */
public class AllocationBulidData {
    private static final Logger log = LoggerFactory.getLogger(AllocationBulidData.class);


    /**
     * 调拨预测单据   调拨预测明细   调拨预测单据   预测明细  等有初始日期
     * @param proTransportCalendars       物流日历
     * @param productAllocations      产品调拨计划
     * @param proAllocationSumEntitysOld     旧数据
     */
    public static  AllocationDataIntegration buildTransportCalendarAndProductAllocation (List<ProTransportCalendarEntity> proTransportCalendars, List<ProductAllocationEntity> productAllocations ,
     List<ProAllocationSumEntity> proAllocationSumEntitysOld, Allocationbuild allocationbuild , Date date) throws Exception {
        // Returns the candidate headers in the integration object; each carries status 1 and the
        // given creation date, with need date and quantities left null for buildneedDate and
        // buildAllocationSumpredict to fill.
        AllocationDataIntegration allocationDataIntegration =new AllocationDataIntegration();
        // Nothing is ever added, so the holder always receives an empty delete list.
        List<String> deleteIds = new ArrayList<>();
        List<ProAllocationSumEntitySun> proAllocationSumEntitySuns = new ArrayList<>();
        // Today as yyyyMMdd; since the format is fixed-width with the year first, comparing such
        // strings as integers orders them by date.
        String today = DateUtils.formatDate(new Date(),"yyyyMMdd");
        // Every calendar entry is tried against every plan, so one entry can yield several
        // headers, one for each matching plan.
        for(ProTransportCalendarEntity proTransportCalendar : proTransportCalendars){
            if (productAllocations != null && productAllocations.size() > 0) {
                for (ProductAllocationEntity productAllocation : productAllocations) {
                    // A plan applies only when both its inbound and outbound stores equal the
                    // calendar entry's.
                    if (productAllocation.getStorein().equals(proTransportCalendar.getStoreinId())
                        && productAllocation.getStoreout().equals(proTransportCalendar.getStoreoutId())) {
                        // The logistics date is the planned ship date, and every other date on the
                        // header is derived from it.
                        String planStartTime = proTransportCalendar.getLogisticsDate();
                        if (planStartTime.equals("20190306")) {
                            System.out.print("");
                        }
                        //默认建议时滞天数
                        Integer days = 1;
                        if (proTransportCalendar.getHaulCycle() != null) {
                            // Haul cycle is read as hours and rounded up to whole days, e.g. 30
                            // hours gives ceil(1.25) = 2 days; with no cycle the arrival is one
                            // day after shipping.
                            days = (int) Math.ceil(proTransportCalendar.getHaulCycle() * 1.0 / 24.0);
                        }
                        //下发提前配送时间
                        String leadtime = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(planStartTime, "yyyyMMdd"), -productAllocation.getLeadtime()), "yyyyMMdd");
                        //下发提前配送时间近一步具体到天数
                        String endleadtime = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(planStartTime, "yyyyMMdd"), productAllocation.getLeadtime() > 0 ? -1 : 0), "yyyyMMdd");
                        //只处理提前配送时间已到且计划发运时间在当天之后的数据
                        if (Integer.valueOf(leadtime) <= Integer.valueOf(today) && Integer.valueOf(planStartTime) > Integer.valueOf(today)) {
                            //预计到货时间
                            String planEndTime = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(planStartTime, "yyyyMMdd"), days), "yyyyMMdd");
                            // Reached only when the release date (ship date minus the plan's lead
                            // time, e.g. a ship on day 10 with lead time 3 releases on day 7) is
                            // today or earlier and shipping is still after today; the end lead
                            // date is the day before shipping when lead time is positive, else the
                            // ship date itself.
                            ProAllocationSumEntitySun proAllocationSumEntity = new ProAllocationSumEntitySun();
                            proAllocationSumEntity.setStoreoutId(proTransportCalendar.getStoreoutId());
                            proAllocationSumEntity.setStoreinId(proTransportCalendar.getStoreinId());
                            proAllocationSumEntity.setLogisticsCpId(proTransportCalendar.getLogisticsCpId());
                            proAllocationSumEntity.setMatId(productAllocation.getCmatid());
                            proAllocationSumEntity.setPlanStartTime(planStartTime);
                            proAllocationSumEntity.setPlanEndTime(planEndTime);
                            proAllocationSumEntity.setFactoryid(productAllocation.getFactoryid());
                            proAllocationSumEntity.setLeadtime(leadtime);
                            proAllocationSumEntity.setPredictcoverdays(productAllocation.getPredictcoverdays());
                            proAllocationSumEntity.setNeedDate(null);
                            proAllocationSumEntity.setNeedSum(null);
                            proAllocationSumEntity.setAllocationSum(null);
                            proAllocationSumEntity.setStatus(1);
                            proAllocationSumEntity.setCreatetime(date);
                            proAllocationSumEntity.setEndleadtime(endleadtime);


                            // The new header is kept unless an old header with the same inbound
                            // store, outbound store, carrier, ship date and release date already
                            // has status 2.
                            boolean addFlag = true;

                            for(ProAllocationSumEntity pas : proAllocationSumEntitysOld){
                                if(pas.getStoreinId().equals(proAllocationSumEntity.getStoreinId())
                                        && pas.getStoreoutId().equals(proAllocationSumEntity.getStoreoutId())
                                        && pas.getLogisticsCpId().equals(proAllocationSumEntity.getLogisticsCpId())
                                        && pas.getPlanStartTime().equals(proAllocationSumEntity.getPlanStartTime())
                                        && pas.getLeadtime().equals(proAllocationSumEntity.getLeadtime())
                                        && pas.getStatus().equals(2)){
                                    addFlag = false;
                                }
                            }
                            if(addFlag) {
                                proAllocationSumEntitySuns.add(proAllocationSumEntity);
                            }
                        }
                    }
                }
            }
        }
        allocationDataIntegration.setListdata(proAllocationSumEntitySuns);
        allocationbuild.setDeleteProAllocationSums(deleteIds);
        return allocationDataIntegration;
    }

    /**
     * 去掉重复需求 生成配送单子
     */
    public static List<ProAllocationSumEntitySun> buildneedDate(AllocationDataIntegration acationDataIntegration, List<ProPredictSumEntity> proPredictSums) {
        // Collected in a HashSet, so copies equal under ProAllocationSumEntitySun's equals and
        // hashCode are kept once, and the returned list follows the set's iteration order, not the
        // input order.
        Set<ProAllocationSumEntitySun> list = new HashSet<>();
        for (ProAllocationSumEntitySun pass : acationDataIntegration.getListdata()) {
            // Remembers the pickup date of the last matching forecast row for this header; a copy
            // is made only when that date changes, so matching dates A, A, B, A yield copies for
            // A, B and A again, the last one collapsing in the set only if equality says so.
            String pickupdate = null;
            for (ProPredictSumEntity pps : proPredictSums) {
                if(pass.matchingPredict(pps)){
                    if(StringUtils.isBlank(pickupdate)){
                        pickupdate = pps.getPickupdate();
                        // Each copy keeps the header's fields and takes the forecast pickup date
                        // as its need date; a header with no matching forecast row produces
                        // nothing.
                        ProAllocationSumEntitySun sun = pass.copy(pass);
                        sun.setNeedDate(pickupdate);
                        list.add(sun);
                    }else{
                        if(!pickupdate.equals(pps.getPickupdate())){
                            pickupdate = pps.getPickupdate();
                            ProAllocationSumEntitySun sun = pass.copy(pass);
                            sun.setNeedDate(pickupdate);
                            list.add(sun);
                        }
                    }
                }
            }
        }
        List<ProAllocationSumEntitySun> listnew = new ArrayList<>();
        for(ProAllocationSumEntitySun proAllocationSumEntitySun : list){
            listnew.add(proAllocationSumEntitySun);
        }
        return listnew;
    }

    /**
     * 调拨汇总数据
     */
    public static void buildAllocationSumpredict(List<ProAllocationSumEntitySun> list, List<ProPredictSumEntity> proPredictSums, Allocationbuild allocationbuild) {
        // Forecast rows are ordered by pickup date, then material, then store, then freshness
        // ascending, which fixes the order in which links are made here and in which
        // buildAllocationSumpredictStore later serves them.
        Collections.sort(proPredictSums, new Comparator<ProPredictSumEntity>() {
            @Override
            public int compare(ProPredictSumEntity o1, ProPredictSumEntity o2) {
                if (!o2.getPickupdate().equals(o1.getPickupdate()))//根据时间排序（升序）
                {
                    return (o1.getPickupdate().compareTo(o2.getPickupdate()));
                } else if (o2.getPickupdate().equals(o1.getPickupdate()))//根据物料排序（升序）
                {

                    if (!o2.getMatid().equals(o1.getMatid())) {
                        return o1.getMatid().compareTo(o2.getMatid());
                    } else if (o2.getMatid().equals(o1.getMatid()))//根据仓库和新鲜度排序（升序）
                    {
                        if (!o2.getStoreid().equals(o1.getStoreid())) {
                            return o1.getStoreid().compareTo(o2.getStoreid());
                        } else if (o2.getStoreid().equals(o1.getStoreid()) && o2.getFreshness() != o1.getFreshness()) {
                            return (o1.getFreshness().intValue() - o2.getFreshness().intValue());
                        }
                    }
                }
                return 0;
            }
        });

        // Headers are ordered by need date, material, then inbound store; headers tied on all
        // three keep their relative order because Collections.sort is stable.
        Collections.sort(list, new Comparator<ProAllocationSumEntitySun>() {
            @Override
            public int compare(ProAllocationSumEntitySun o1, ProAllocationSumEntitySun o2) {
                if (!o2.getNeedDate().equals(o1.getNeedDate()))//根据时间排序（升序）
                {
                    return (o1.getNeedDate().compareTo(o2.getNeedDate()));
                } else if (o2.getNeedDate().equals(o1.getNeedDate()))//根据物料排序（升序）
                {

                    if (!o2.getMatId().equals(o1.getMatId())) {
                        return o1.getMatId().compareTo(o2.getMatId());
                    } else if (o2.getMatId().equals(o1.getMatId()))//根据调入仓库排序（升序）
                    {
                        if (!o2.getStoreinId().equals(o1.getStoreinId())) {
                            return o1.getStoreinId().compareTo(o2.getStoreinId());
                        }
                    }
                }
                return 0;
            }
        });
        List<ProAllocationPredictEntitySun> proAllocationPredics = new ArrayList<>();
        for(ProAllocationSumEntitySun pass : list) {

            // Each header gets a new id here, replacing any earlier one; its forecast links refer
            // to it through papsid.
            String id = IDGenerate.getUniqueIdStr();
            System.out.print(id);
            //获取唯一码
            pass.setId(id);
            // Every forecast row is scanned for every header, so the work grows with headers times
            // rows.
            for (ProPredictSumEntity  pps : proPredictSums){
                if(pps.getPickupdate().equals("20181228") ){
                    System.out.print(pass.getNeedDate()+ "    =====    " + pps.getPickupdate() +"   ");
                }
                if(pass.matchingPredict(pps)){
                    System.out.print(pass.getNeedDate()+ "    =====    " + pps.getPickupdate() +"   ");
                    // A row is linked only when it matches the header and its pickup date equals
                    // the header's need date, which buildneedDate copied from such a row.
                    if(pass.getNeedDate().equals(pps.getPickupdate())){

                        ProAllocationPredictEntitySun pape = new ProAllocationPredictEntitySun();
                        // Need is summed over the linked rows, starting from the first row's
                        // quantity when none is set, e.g. rows of 5 and 7 give 12.
                        pass.setNeedSum(pass.getNeedSum() != null ? pass.getNeedSum() + pps.getNeedsum() : pps.getNeedsum());
                        System.out.print(pass.getNeedSum()+ "    =====    " + pps.getNeedsum());
                        pape.setPapid(IDGenerate.getUniqueIdStr());
                        pape.setPapsid(id);
                        pape.setPpsid(pps.getGuid());
                        // The forecast row object itself is stamped with this header's stores and
                        // then held by the link, so if several headers link one row, the last
                        // header's stores are the ones it keeps.
                        pps.setStoreoutid(pass.getStoreoutId());
                        pps.setStoreInid(pass.getStoreinId());
                        pape.setProPredictSumEntity(pps);
                        proAllocationPredics.add(pape);
                    }
                }
            }
        }
        // The links are stored in the holder, where buildAllocationSumpredictStore reads them, so
        // this method must run before it.
        allocationbuild.setProAllocationPredictEntitySuns(proAllocationPredics);
        allocationbuild.setProAllocationSumEntitySuns(list);

    }

    /**
     * 生成所需要的的库存占用详情
     */
    public static void buildAllocationSumpredictStore(List<ProStoreMaterialEntity> list, Allocationbuild allocationbuild) {
        List<ProAllocationPredictStoreMaterialEntitySun> allocationPredictStoreMaterialEntitySuns = new ArrayList<>();
        List<ProStoreMaterialEntity> proStoreMaterialEntitysUpdate = new ArrayList<>();

        //将所有初始值都赋予没有占用的状态
        for(ProStoreMaterialEntity entity1 : list){
            entity1.setOccupynum(0);
            entity1.setSurplusnum(entity1.getSurplusnum());
        }

        // Batches are served in list order, each against every matching link in the order
        // buildAllocationSumpredict produced, so earlier batches and earlier links are filled
        // first.
        for (ProStoreMaterialEntity entity : list) {
             if(entity.getOccupynum() == null){
                 entity.setOccupynum(0);
             }
                boolean flag = false;
                for (ProAllocationPredictEntitySun proAllocationPredictEntitySun : allocationbuild.getProAllocationPredictEntitySuns()) {
                    if (proAllocationPredictEntitySun.matchingStoreMateralNew(entity)) {
                        ProAllocationPredictStoreMaterialEntitySun papsm = new ProAllocationPredictStoreMaterialEntitySun();
                        //生产时间是8位日期格式
                        if(DateUtils.formatDate(entity.getProdtime(),"yyyyMMdd").equals("20181226") && proAllocationPredictEntitySun.getProPredictSumEntity().getPickupdate().equals("20181228")){
                            System.out.print("进入");

                        }

                        // The first time a forecast row is touched, its remaining need is set to
                        // its full need and its filled quantity to zero; because the row object is
                        // shared across links and batches, later batches see only what earlier
                        // ones left.
                        if(proAllocationPredictEntitySun.getProPredictSumEntity().getSurplusnedsum() == null){
                            proAllocationPredictEntitySun.getProPredictSumEntity().setSurplusnedsum(proAllocationPredictEntitySun.getProPredictSumEntity().getNeedsum());
                            proAllocationPredictEntitySun.getProPredictSumEntity().setOccupynedsumnum(0);
                        }

                        Integer surplusnedsum = proAllocationPredictEntitySun.getProPredictSumEntity().getSurplusnedsum();
                        // Free stock in this batch after earlier links in this loop took their
                        // share.
                        Integer surplusnum = entity.getInitialnum() - entity.getOccupynum();

                        // A record is made only when both the batch and the forecast row have at
                        // least one unit; otherwise this link is skipped for this batch.
                        if(surplusnum >= 1 && surplusnedsum >= 1) {

                            // The three branches take min(remaining need, free stock): need 10
                            // against 6 free takes 6 and leaves 4 needed, while need 4 against 6
                            // free takes 4 and leaves the batch 2.
                            if (surplusnedsum > surplusnum ) {
                                //占用
                                proAllocationPredictEntitySun.getProPredictSumEntity().setOccupynedsumnum(proAllocationPredictEntitySun.getProPredictSumEntity().getOccupynedsumnum() + surplusnum);
                                proAllocationPredictEntitySun.getProPredictSumEntity().setSurplusnedsum(surplusnedsum -  surplusnum);
                                entity.setOccupynum(entity.getOccupynum() + surplusnum );
                                papsm.setOccupynum(surplusnum);
                            } else if (surplusnedsum < surplusnum) {
                                proAllocationPredictEntitySun.getProPredictSumEntity().setOccupynedsumnum(proAllocationPredictEntitySun.getProPredictSumEntity().getOccupynedsumnum() + surplusnedsum);
                                proAllocationPredictEntitySun.getProPredictSumEntity().setSurplusnedsum(0);
                                entity.setOccupynum(entity.getOccupynum() +surplusnedsum );
                                papsm.setOccupynum(surplusnedsum);
                            }else if(surplusnedsum.intValue() == surplusnum.intValue()){
                                proAllocationPredictEntitySun.getProPredictSumEntity().setOccupynedsumnum(proAllocationPredictEntitySun.getProPredictSumEntity().getOccupynedsumnum() + surplusnedsum);
                                proAllocationPredictEntitySun.getProPredictSumEntity().setSurplusnedsum(0);
                                entity.setOccupynum(entity.getOccupynum() + surplusnedsum);
                                papsm.setOccupynum( surplusnedsum);
                            }
                            // Each occupancy record gets a new id and ties the forecast link to
                            // the stock batch.
                            papsm.setPapsid(IDGenerate.getUniqueIdStr());
                            papsm.setPapid(proAllocationPredictEntitySun.getPapid());
                            papsm.setTpsmid(entity.getTpsmid());
                            // Surplus is recomputed only once something is occupied, which holds
                            // here because at least one unit was just taken.
                            if(entity.getOccupynum() > 0) {
                                entity.setSurplusnum(entity.getInitialnum() - entity.getOccupynum());
                            }
                            // The record keeps the batch's surplus as it stood right after this
                            // take.
                            papsm.setSurplusnum(entity.getSurplusnum());
                            allocationPredictStoreMaterialEntitySuns.add(papsm);
                            flag = true;
                        }
                    }
                }
            // Only batches that gave at least one unit are returned for update.
            if(flag){
                proStoreMaterialEntitysUpdate.add(entity);
            }

        }
        allocationbuild.setProStoreMaterialEntitys(proStoreMaterialEntitysUpdate);
        allocationbuild.setProAllocationPredictStoreMaterialEntitySuns(allocationPredictStoreMaterialEntitySuns);
    }

    /**
     * 更新调拨数据
     */
    public static List<ProAllocationSumEntity> buildallocationSum(List<ProAllocationSumEntity> listOld, List<ProAllocationSumEntity> listNew) {
        // Old headers are changed in place and the same list is returned; each takes the
        // allocation quantity of the first new header with equal need date, inbound store and
        // material, and keeps its own value when none matches.
        for(ProAllocationSumEntity olddata : listOld){
            for(ProAllocationSumEntity newdata : listNew){
                if(matchingAllocationSum(olddata,newdata)){
                    olddata.setAllocationSum(newdata.getAllocationSum());
                    break;
                }
            }
        }
        return listOld;
    }

    /**
     * Matches on need date, inbound store and material only; equals is called on the old header's
     * values, so those must be non-null.
     */
    public static boolean matchingAllocationSum( ProAllocationSumEntity olddata, ProAllocationSumEntity newdata) {
        if(olddata.getNeedDate().equals(newdata.getNeedDate()) && olddata.getStoreinId().equals(newdata.getStoreinId()) && olddata.getMatId().equals(newdata.getMatId())){
            return true;
        }
        return false;
    }
}
