/*
 * Builds the stock allocation plan for one store and date inside one transaction. It first finds
 * the allocation-calendar entry and its transit days. If a plan for that date and store was
 * already turned into transfer orders, it refuses to run; otherwise it deletes the earlier plan
 * and detail rows. It then loads today's stocking needs and matches each one against available
 * stock, then against in-transit stock, both fetched from WMS per material. Finally it merges rows
 * that share material, store, freshness window and pickup date, adds safety-stock rows, shortens
 * freshness windows by transit time and saves the result.
 */
package cc.mirifen.pro.service.allocation.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.apiinvoke.wms.WmsClient;
import cc.mirifen.pro.domain.allocation.AllocationCalculationDomainService;
import cc.mirifen.pro.domain.allot.AllocationPlanDetailDomain;
import cc.mirifen.pro.domain.allot.AllocationPlanDomain;
import cc.mirifen.pro.domain.allot.AllocationPlanNeedDomain;
import cc.mirifen.pro.domain.allot.ProFactoryAllotCalendarDomain;
import cc.mirifen.pro.entity.allot.AllocationPlanDetailEntity;
import cc.mirifen.pro.entity.allot.AllocationPlanEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanNeedVO;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.service.allocation.AllocationCalculationService;
import cc.mirifen.wms.entity.account.vo.AccountExcel;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AllocationCalculationServiceImpl implements AllocationCalculationService {

    private Logger log = LoggerFactory.getLogger(AllocationCalculationServiceImpl.class) ;
    @Autowired
    private ProFactoryAllotCalendarDomain proFactoryAllotCalendarDomain ;
    @Autowired
    private AllocationCalculationDomainService allocationCalculationDomainService ;
    /**
     * Source of per-material available stock, in-transit stock and safety stock for the store.
     */
    @Autowired
    private WmsClient wmsClient ;
    @Autowired
    private AllocationPlanDomain allocationPlanDomain ;
    @Autowired
    private AllocationPlanNeedDomain allocationPlanNeedDomain ;
    @Autowired
    private AllocationPlanDetailDomain allocationPlanDetailDomain ;

    /**
     * Runs as one transaction rolled back on any exception, so deleting an earlier unbuilt plan
     * and saving the new one either both apply or neither does; the early error returns happen
     * before any write.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo allocationCalculation(String storeId, Date allocationDate, BaseUser user) {
        BaseJsonVo baseJsonVo = BaseJsonVo.success("") ;
        //验证是否为调拨日
        ProFactoryAllotCalendarV calendar = proFactoryAllotCalendarDomain.findEqToday(storeId,DateUtils.formatDate(allocationDate, "yyyy-MM-dd")) ;
        // Transit days: the day count from the logistics date to the arrival date, with the
        // arrival time cut to its day; used at the end to shorten freshness windows.
        Long shixiao = null ;
        if (calendar == null){
            // When the date is not itself an allocation day, this falls back to a calendar entry
            // found with the date and the following day as bounds; if there is none, the call ends
            // with an error and nothing is changed.
            calendar = proFactoryAllotCalendarDomain.findLessThanToday(storeId,DateUtils.formatDate(allocationDate, "yyyy-MM-dd"),DateUtils.formatDate(DateUtils.getAddDateByDay(allocationDate, 1), "yyyy-MM-dd")) ;
            if(calendar == null)
                return BaseJsonVo.error("非调拨日，未找到离今天最近且 预计计划结束时间 大于（"+DateUtils.formatDate(DateUtils.getAddDateByDay(allocationDate, 1), "yyyy-MM-dd")+")的调拨日") ;
            shixiao =  DateUtils.getDateDiff(calendar.getLogisticsdate(),DateUtils.StrToDate(DateUtils.formatDate(calendar.getArrivetime(), "yyyy-MM-dd"), "yyyy-MM-dd"));
            // Transit days are taken from the found entry first; only then is its logistics date
            // replaced with the requested date, so the plan lookup, deletion and save below key on
            // the requested date.
            calendar.setLogisticsdate(allocationDate);
        }else{
            shixiao =  DateUtils.getDateDiff(calendar.getLogisticsdate(),DateUtils.StrToDate(DateUtils.formatDate(calendar.getArrivetime(), "yyyy-MM-dd"), "yyyy-MM-dd"));
        }

        //查询此维度是否已经生成调拨单
        Map<String,Object> findParam = new HashMap<>() ;
        findParam.put("allotDate",calendar.getLogisticsdate()) ;
        findParam.put("storeIds",new String[]{storeId}) ;
        // Any plan rows returned for this date and store decide whether a rerun is allowed.
        List<AllocationPlanVO> list = allocationPlanDomain.findList(0,0,findParam) ;
        if (null != list && list.size() > 0){

            String date = DateUtils.formatDate(calendar.getLogisticsdate(),"yyyy-MM-dd") ;

            // Only the first returned row's built flag is checked; flag 1 means transfer orders
            // exist, and the run stops with a 500 result before anything is deleted.
            if (list.get(0).getIfBuildAllot().intValue() == 1){
                log.error("此维度（ 调拨日 ："+ date+" 。仓库 ："+list.get(0).getStoreName()+"）的数据已经生成调拨单,无法再次生成");
                return new BaseJsonVo(500,"此维度（ 调拨日 ："+ date+" 。仓库 ："+list.get(0).getStoreName()+"）的数据已经生成调拨单,无法再次生成") ;
            }else{
                //删除调拨计算的数据
                AllocationPlanEntity params = new AllocationPlanEntity() ;
                params.setAllotDate(calendar.getLogisticsdate());
                params.setStoreId(storeId);
                // Otherwise the previous calculation is discarded, so the rows saved at the end
                // replace it rather than add to it.
                allocationPlanDomain.deletePlanBatch(params) ;

                //删除相应的调拨明细单
                AllocationPlanDetailEntity param = new AllocationPlanDetailEntity();
                param.setAllotDate(calendar.getLogisticsdate());
                param.setStoreId(storeId);
                allocationPlanDetailDomain.deleteBatch(param);
            }
        }

        //查询当前的分组维度+日期下的备货需求
        Map params = Maps.newHashMap();
        List<String> storeIds = Lists.newArrayList() ;
        storeIds.add(storeId);
        // The needs query is bounded on both ends by the current system date, not by the
        // allocation date argument.
        params.put("allotDateStart", DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        params.put("allotDateEnd", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
        params.put("storeIds", storeIds);
        List<AllocationPlanNeedVO> plans = allocationPlanNeedDomain.findList(0,0,params) ;
        List<AllocationPlanVO> requirements = Lists.newArrayList();
        // Each need becomes a working plan row: demand comes from the need's finished demand,
        // while allot, net demand and safety-stock numbers start at zero and are filled in later.
        for(AllocationPlanNeedVO plan : plans){
            AllocationPlanVO requirement = new AllocationPlanVO();
            requirement.setPredictNum(plan.getPredictNum());
            requirement.setDemandNum(plan.getFinishDemandNum());
            requirement.setAllotNum(BigDecimal.ZERO);
            requirement.setNetDemandNum(BigDecimal.ZERO);
            requirement.setNoTransferNum(plan.getNoTransferNum());
            requirement.setNoAuditNum(plan.getNoAuditNum());
            requirement.setStoreId(plan.getStoreId());
            requirement.setMatId(plan.getMatId());
            requirement.setStockSafetyNum(BigDecimal.ZERO);
            requirement.setAllotDate(plan.getAllotDate());
            requirement.setClassName(plan.getClassName());
            requirement.setFreshnessStart(plan.getFreshnessStart());
            requirement.setFreshnessEnd(plan.getFreshnessEnd());
            requirement.setPickupDate(plan.getPickupDate());
            requirement.setIguarantee(plan.getIguarantee());
            requirements.add(requirement);
        }
        //存放分组数据对应的库存明细
        Map<String,List<AccountExcel>> materialStock = Maps.newHashMap();
        //存放分组数据对应的在途库存的信息
        Map<String, List<AccountExcel>> materialTransitStock = Maps.newHashMap();
        //获取requirements中需要查询的物料信息,materialStock中存放的是待查询的物料编码
        for(AllocationPlanVO predictDetail : requirements) {
            // The map keys collect each distinct material once; the empty lists are placeholders
            // replaced by the WMS lookups below.
            if (!materialStock.keySet().contains(predictDetail.getMatId())) {
                materialStock.put(predictDetail.getMatId(), new ArrayList<>());
            }
        }
        //依据物料编码批量获取对应的有效库存
        for(String matId : materialStock.keySet()){
            List<AccountExcel> accountDetails = wmsClient.getAvailableStockBatch(storeId,matId) ;
            List<AccountExcel> accountExcelInTransit = wmsClient.getInTransitByAllot(storeId,matId) ;
            //存放物料编码对应的在途库存
            materialTransitStock.put(matId, accountExcelInTransit);
            //存放物料编码对应的有效库存
            materialStock.put(matId, accountDetails);
        }
        List<AllocationPlanVO> predictDetails = Lists.newArrayList() ;
        int sequence = 1;
        for(AllocationPlanVO requirement : requirements) {
            // The clone is taken before matching so that the original predicted and demand numbers
            // can be written back afterwards, whatever the match changed on the row.
            AllocationPlanEntity copyData = requirement.clone();
            // Rows with zero demand are skipped and produce no plan row, though their material
            // still gets a stock lookup and a safety-stock check.
            if(requirement.getDemandNum().compareTo(BigDecimal.ZERO) == 0) continue;
            List<AccountExcel> stocks = materialStock.get(requirement.getMatId());
            //匹配有效库存
            BaseJsonVo result = allocationCalculationDomainService.matchStock(requirement, stocks, sequence, 1);
            sequence = new Long(result.getVersion()).intValue();
            if(result.isSuccess()){  //有足够的有效库存
                // On success the value holds the stock list left after this match and replaces the
                // stored list; the row needs no transfer, so allot and net demand stay zero.
                materialStock.put(requirement.getMatId(), (List<AccountExcel>)result.getValue());
                requirement.setAllotNum(BigDecimal.ZERO);
                requirement.setNetDemandNum(BigDecimal.ZERO);
                requirement.setPredictNum(copyData.getPredictNum());
                requirement.setDemandNum(copyData.getDemandNum());
                predictDetails.add(requirement);
            }else{   //有效库存不足
                // On failure the leftover available stock comes back in the result field instead,
                // and the row is tried against in-transit stock with mode 2.
                materialStock.put(requirement.getMatId(), (List<AccountExcel>)result.getResult());
                List<AccountExcel> transitStock = materialTransitStock.get(requirement.getMatId());
                //匹配在途库存
                BaseJsonVo transitResult = allocationCalculationDomainService.matchStock(requirement, transitStock, sequence, 2);
                sequence = new Long(transitResult.getVersion()).intValue();
                if(transitResult.isSuccess()){
                    materialTransitStock.put(requirement.getMatId(), (List<AccountExcel>)transitResult.getValue());
                    requirement.setAllotNum(BigDecimal.ZERO);
                    requirement.setNetDemandNum(BigDecimal.ZERO);
                    requirement.setPredictNum(copyData.getPredictNum());
                    requirement.setDemandNum(copyData.getDemandNum());
                    predictDetails.add(requirement);
                }else{
                    materialTransitStock.put(requirement.getMatId(), (List<AccountExcel>)transitResult.getResult());
                    // When in-transit stock also falls short, the value is a plan row whose demand
                    // number is copied into net demand and allot number, recording that amount to
                    // allot; the original predicted and demand numbers are then restored from the
                    // clone.
                    AllocationPlanVO predict = (AllocationPlanVO)transitResult.getValue();
                    predict.setNetDemandNum(predict.getDemandNum());
                    predict.setAllotNum(predict.getDemandNum());
                    predict.setPredictNum(copyData.getPredictNum());
                    predict.setDemandNum(copyData.getDemandNum());
                    predictDetails.add(predict);
                }
            }
        }
        //按照保质期的信息进行分组
        Map<String, List<AllocationPlanVO>> groupData = predictDetails.stream().collect(Collectors.groupingBy(item -> item.getMatId() + item.getStoreId() + item.getFreshnessStart() + item.getFreshnessEnd() + item.getPickupDate()));
        List<AllocationPlanVO> calResults = Lists.newArrayList();
        for(String key : groupData.keySet()){
            List<AllocationPlanVO> datas = groupData.get(key);
            // The reduction sums six quantity fields into the first row of the group and returns
            // it, so that row is mutated; groupingBy never makes an empty group, so the Optional
            // is always present.
            Optional optionalSum = datas.stream().reduce((a, b) -> {
                a.setPredictNum(a.getPredictNum().add(b.getPredictNum()));
                a.setNoAuditNum(a.getNoAuditNum().add(b.getNoAuditNum()));
                a.setNoTransferNum(a.getNoTransferNum().add(b.getNoTransferNum()));
                a.setDemandNum(a.getDemandNum().add(b.getDemandNum()));
                a.setNetDemandNum(a.getNetDemandNum().add(b.getNetDemandNum()));
                a.setAllotNum(a.getAllotNum().add(b.getAllotNum()));
                return a;
            });
            if(optionalSum.isPresent()){
                AllocationPlanVO merge = (AllocationPlanVO) optionalSum.get();
                // A single-row group is added unchanged; otherwise the summed first row stands for
                // the whole group.
                if(datas.size() == 1){
                    calResults.addAll(datas);
                }else{
                    calResults.add(merge);
                }
            }
        }
        //获取安全库存
        for(String matId : materialStock.keySet()){
            StockSafetyEntity safetySotck = wmsClient.findStockSafety(storeId,matId);
            if(safetySotck != null && StringUtils.isNotBlank(safetySotck.getStoreId())){
                AllocationPlanVO stockPlan = new AllocationPlanVO();
                // These rows carry the current date and no freshness window, so the freshness
                // adjustment below leaves them alone.
                stockPlan.setAllotDate(new Date());
                stockPlan.setPredictNum(BigDecimal.ZERO);
                stockPlan.setNetDemandNum(safetySotck.getQuantity());
                stockPlan.setAllotNum(safetySotck.getQuantity());
                stockPlan.setDemandNum(BigDecimal.ZERO);
                stockPlan.setStockSafetyNum(safetySotck.getQuantity());
                stockPlan.setMatId(safetySotck.getMatId());
                stockPlan.setStoreId(storeId);
                calResults.add(stockPlan);
            }
        }

        if(calResults.size() > 0 ){
            for (AllocationPlanVO v : calResults) {
                if(null != v.getFreshnessEnd() && null != v.getFreshnessStart()) {
                    // The freshness end is reduced by the transit days, one more day and the day
                    // difference between the allot and pickup dates; e.g. end 30, transit 2 and a
                    // difference of 3 give 30 - 2 - 1 - 3 = 24.
                    v.setFreshnessEnd(v.getFreshnessEnd() - Integer.valueOf(shixiao + "") - 1 - (int)DateUtils.getDateDiff(v.getAllotDate(),v.getPickupDate()));
                    // If the reduced end reaches zero or drops below the start, it is set to the
                    // start; e.g. start 10 with a reduced end of 8 becomes 10.
                    if (v.getFreshnessEnd() <= 0) {
                        v.setFreshnessEnd(v.getFreshnessStart());
                    } else {
                        if((v.getFreshnessEnd() - v.getFreshnessStart()) < 0){
                            v.setFreshnessEnd(v.getFreshnessStart());
                        }
                    }
                }
            }
        }
        // Saves all rows and returns the domain's result as the response; an empty list still
        // reaches the save.
        baseJsonVo = allocationPlanDomain.saves(calResults,user) ;
        return baseJsonVo;
    }
}
