/*
 * Builds per-customer demand for a pickup window and allocates stock batches to it, saving one
 * plan detail row per batch used. getRequirement fetches gross requirement rows and fails the
 * whole set with a joined message if any guaranteed-freshness item lacks a shelf-life class or a
 * valid freshness range; otherwise it sets each row's demand and sorts the rows. matchStock takes
 * one requirement and a stock list, lowering demand and stock quantities in place as details are
 * saved with rising sequence numbers. It returns the next sequence plus the stocks still holding
 * quantity. getProductDate lists the production dates a guaranteed item may draw from.
 */
package cc.mirifen.pro.domain.allocation;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.domain.allot.AllocationPlanDetailDomain;
import cc.mirifen.pro.domain.statistics.GrossRequirementDomainService;
import cc.mirifen.pro.entity.allot.AllocationPlanDetailEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.wms.entity.account.vo.AccountExcel;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllocationCalculationDomainService {

    private Logger log = LoggerFactory.getLogger(AllocationCalculationDomainService.class);

    @Autowired
    private GrossRequirementDomainService grossRequirementDomainService;
    @Autowired
    private AllocationPlanDetailDomain allocationPlanDetailDomain;

    /**
     * 获取毛需求
     *
     * @param beginDate 取货开始时间
     * @param endDate   取货结束时间
     * @return 毛需要结果
     */
    public BaseJsonVo<List<AllocationPlanVO>> getRequirement(Date beginDate, Date endDate, String storeId) {
        // storeId goes into the query parameters unchanged, including when null.
        Map params = Maps.newHashMap();
        params.put("pickupDateBegin", beginDate);
        params.put("pickupDateEnd", endDate);
        params.put("customer", "customer");
        params.put("storeId", storeId);
        List<AllocationPlanVO> requirement = grossRequirementDomainService.getGrossRequirement(params);
        // Problems from all rows are collected, so one call reports every misconfigured row rather
        // than only the first.
        StringBuffer message = new StringBuffer();
        for (AllocationPlanVO plan : requirement) {
            // Only rows with iguarantee 1 are checked: a blank class name is reported first;
            // otherwise a null or negative freshness bound is reported.
            if (plan.getIguarantee() == 1) {
                if (StringUtils.isBlank(plan.getClassName())) {
                    message.append("物品（" + plan.getMatName() + "）保质期分类未配置。");
                } else if (plan.getFreshnessStart() == null || plan.getFreshnessEnd() == null || plan.getFreshnessStart() < 0 || plan.getFreshnessEnd() < 0) {
                    message.append("客户（" + plan.getCustomerName() + "）仓库（" + plan.getStoreName() + "）保质期分类（" + plan.getClassName() + "）未配置新鲜度。");
                }
            }

            // Rows whose getDateDiff against now is zero or more add untransferred and unaudited
            // quantities to the forecast, e.g. 10 + 2 + 3 = 15; other rows use the forecast alone.
            // All three quantities must be non-null here.
            if (DateUtils.getDateDiff(plan.getPickupDate(), new Date()) >= 0) {
                plan.setDemandNum(plan.getPredictNum().add(plan.getNoTransferNum()).add(plan.getNoAuditNum()));
                log.info("需求量 = 预测 + 未流转+ 未审核" + plan.getDemandNum());
            } else {
                plan.setDemandNum(plan.getPredictNum());
                log.info("需求量 = 预测" + plan.getDemandNum());
            }
        }
        // Any collected message fails the call, and the rows are returned neither sorted nor in
        // the result.
        if (StringUtils.isNotBlank(message)) {
            return BaseJsonVo.error(message.toString());
        }
        // Rows missing a freshness bound come after the others and are ordered by pickup date
        // among themselves. Otherwise a smaller
        // freshnessEnd comes first, and ties put the larger freshnessStart first: (2,5) before
        // (0,5) before (1,7).
        Collections.sort(requirement, new Comparator<AllocationPlanVO>() {
            @Override
            public int compare(AllocationPlanVO o1, AllocationPlanVO o2) {
                boolean noBound1 = o1.getFreshnessEnd() == null || o1.getFreshnessStart() == null;
                boolean noBound2 = o2.getFreshnessEnd() == null || o2.getFreshnessStart() == null;
                if (noBound1 != noBound2) {
                    return noBound1 ? 1 : -1;
                } else if (noBound1) {
                    return o1.getPickupDate().compareTo(o2.getPickupDate());
                } else if (o1.getFreshnessEnd() < (o2.getFreshnessEnd())) {
                    return -1;
                } else if ((o1.getFreshnessEnd().intValue() == o2.getFreshnessEnd().intValue())) {
                    return o2.getFreshnessStart().compareTo(o1.getFreshnessStart());
                } else {
                    return 1;
                }
            }
        });
        // The demand values set above travel on the returned rows, which matchStock later consumes
        // and lowers.
        return BaseJsonVo.success(requirement);
    }

    /**
     * Expects demandNum already set, as getRequirement does. type 1 labels saved details as ledger
     * stock (台账), any other value as in-transit (在途). sequence is the number given to the first
     * detail saved, and each save adds one. Both requirement.demandNum and each stock's canUseQty
     * are changed in place.
     */
    public BaseJsonVo matchStock(AllocationPlanVO requirement, List<AccountExcel> stocks, int sequence, int type) {
        if (requirement.getIguarantee() == 1) {
            // Guaranteed items may only use batches whose production date lies in the freshness
            // window; both freshness bounds must be non-null here since they are unboxed to int.
            List<String> productDates = getProductDate(requirement.getPickupDate(), requirement.getFreshnessStart(), requirement.getFreshnessEnd());

            boolean isMatch = false; //是否找到库存
            List<AccountExcel> leftStocks = Lists.newArrayList(); //剩余库存
            log.info((type == 1 ? "台账" : "在途") +  "库存:" + JSONObject.toJSONString(stocks));
            for (AccountExcel stock : stocks) {
                log.info("库存信息："+JSONObject.toJSONString(stock));
                // A stock has one production date, so at most one entry of productDates matches
                // it.
                for (String productDate : productDates) {
                    String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyy-MM-dd");
                    if (!productTime.equals(productDate)) {
                        continue;
                    }

                    // Quantities are compared as whole numbers via intValue, so fractions are
                    // dropped.
                    if (requirement.getDemandNum().intValue() <= 0 || stock.getCanUseQty().intValue() <= 0) { //需求量为零不匹配
                        continue;
                    }

                    int demandQty = requirement.getDemandNum().intValue();
                    int stockQty = stock.getCanUseQty().intValue();
                    log.info(demandQty + " " + stockQty);
                    // Partial cover: the whole stock is occupied and the rest of the demand stays
                    // open. Demand 10 with stock 4 saves occupy 4 and surplus 6, and demand
                    // becomes 6 for the next stock; this stock's quantity is no longer positive,
                    // so it drops out of the leftover list.
                    if (stockQty < demandQty) { //不足以匹配
                        AllocationPlanDetailEntity detail = new AllocationPlanDetailEntity();
                        detail.setAllotDate(requirement.getAllotDate());
                        detail.setCguid(IDGenerate.getUniqueIdStr());
                        // Only the type label, not the matching, differs between ledger and
                        // in-transit calls.
                        detail.setType(type == 1 ? "台账" : "在途"); //默认台账库存
                        detail.setCustId(requirement.getCustomerId());
                        detail.setDemandNum(requirement.getDemandNum());
                        detail.setBatchName(stock.getCbatchname());
                        detail.setCreateTime(new Date());
                        detail.setFreshnessStart(requirement.getFreshnessStart());
                        detail.setFreshnessEnd(requirement.getFreshnessEnd());
                        detail.setMatId(stock.getCmatid());
                        detail.setPickupDate(requirement.getPickupDate());
                        detail.setOccupyNum(stock.getCanUseQty());
                        detail.setProductTime(stock.getDproductdate());
                        detail.setStoreId(stock.getCwarehouseid());
                        // surplusNum records the demand left open after this batch, computed
                        // before demandNum is lowered below.
                        detail.setSurplusNum(requirement.getDemandNum().subtract(stock.getCanUseQty()));
                        detail.setSequence(sequence);
                        sequence++;
                        allocationPlanDetailDomain.savePlanDetail(detail); //保存库存分配计划
                        //重新设置物品可用量和需求量
                        stock.setCanUseQty(new BigDecimal(stockQty - demandQty));
                        requirement.setDemandNum(new BigDecimal(demandQty - stockQty)); //继续匹配
                        // continue moves on to the next candidate date, which cannot match the
                        // same stock again, so the loop in effect proceeds to the next stock.
                        continue;
                    } else { //满足需求量
                        AllocationPlanDetailEntity detail = new AllocationPlanDetailEntity();
                        detail.setAllotDate(requirement.getAllotDate());
                        detail.setCguid(IDGenerate.getUniqueIdStr());
                        detail.setType(type == 1 ? "台账" : "在途"); //默认台账库存
                        detail.setCustId(requirement.getCustomerId());
                        detail.setDemandNum(requirement.getDemandNum());
                        detail.setBatchName(stock.getCbatchname());
                        detail.setCreateTime(new Date());
                        detail.setFreshnessStart(requirement.getFreshnessStart());
                        detail.setFreshnessEnd(requirement.getFreshnessEnd());
                        detail.setMatId(stock.getCmatid());
                        detail.setPickupDate(requirement.getPickupDate());
                        // Occupies the demand rather than the stock, since the stock holds at
                        // least what is needed.
                        detail.setOccupyNum(requirement.getDemandNum());
                        detail.setProductTime(stock.getDproductdate());
                        detail.setStoreId(stock.getCwarehouseid());
                        detail.setSurplusNum(BigDecimal.ZERO);
                        detail.setSequence(sequence);
                        sequence++;
                        allocationPlanDetailDomain.savePlanDetail(detail); //保存库存分配计划
                        //重新设置物品可用量和需求量
                        stock.setCanUseQty(new BigDecimal(stockQty - demandQty));
                        requirement.setDemandNum(BigDecimal.ZERO);
                        isMatch = true;
                        // break only leaves the date loop; later stocks are still visited but skip
                        // matching because demand is now 0, and are kept as leftovers when they
                        // hold quantity.
                        break;
                    }
                }

                // Stocks never touched are kept too, so the leftover list is every stock still
                // above 0.
                if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
                    leftStocks.add(stock);
                }
            }

            // Success only when demand was fully covered. Otherwise details saved for partial
            // covers stay saved, and the error result carries the requirement with its reduced
            // demand, the leftovers and the next sequence in version.
            if (isMatch) {
                return BaseJsonVo.success(sequence, leftStocks);
            } else {
                BaseJsonVo baseJsonVo = BaseJsonVo.error();
                baseJsonVo.setValue(requirement);
                baseJsonVo.setResult(leftStocks);
                baseJsonVo.setVersion(sequence);
                return baseJsonVo;
            }
        } else {
            // Items without guaranteed freshness accept any stock in list order, with no
            // production-date filter, using the same split rules.
            boolean isMatch = false; //是否找到库存
           List<AccountExcel> leftStocks = Lists.newArrayList();
            for (AccountExcel stock : stocks) {
                // There is no break after a full cover; later stocks see demand 0 and are passed
                // over.
                if (requirement.getDemandNum().intValue() > 0 && stock.getCanUseQty().intValue() > 0) { //需求量为零不匹配
                    int demandQty = requirement.getDemandNum().intValue();
                    int stockQty = stock.getCanUseQty().intValue();
                    log.info(demandQty + " " + stockQty);
                    if (stockQty < demandQty) { //不足以匹配
                        AllocationPlanDetailEntity detail = new AllocationPlanDetailEntity();
                        detail.setAllotDate(requirement.getAllotDate());
                        detail.setCguid(IDGenerate.getUniqueIdStr());
                        detail.setType(type == 1 ? "台账" : "在途"); //默认台账库存
                        detail.setCustId(requirement.getCustomerId());
                        detail.setDemandNum(requirement.getDemandNum());
                        detail.setBatchName(stock.getCbatchname());
                        detail.setCreateTime(new Date());
                        detail.setFreshnessStart(requirement.getFreshnessStart());
                        detail.setFreshnessEnd(requirement.getFreshnessEnd());
                        detail.setMatId(stock.getCmatid());
                        detail.setPickupDate(requirement.getPickupDate());
                        detail.setOccupyNum(stock.getCanUseQty());
                        detail.setProductTime(stock.getDproductdate());
                        detail.setStoreId(stock.getCwarehouseid());
                        detail.setSurplusNum(requirement.getDemandNum().subtract(stock.getCanUseQty()));
                        detail.setSequence(sequence);
                        sequence++;
                        allocationPlanDetailDomain.savePlanDetail(detail); //保存库存分配计划
                        //重新设置物品可用量和需求量
                        stock.setCanUseQty(new BigDecimal(stockQty - demandQty));
                        requirement.setDemandNum(new BigDecimal(demandQty - stockQty)); //继续匹配
                    } else { //满足需求量
                        AllocationPlanDetailEntity detail = new AllocationPlanDetailEntity();
                        detail.setAllotDate(requirement.getAllotDate());
                        detail.setCguid(IDGenerate.getUniqueIdStr());
                        detail.setType(type == 1 ? "台账" : "在途"); //默认台账库存
                        detail.setCustId(requirement.getCustomerId());
                        detail.setDemandNum(requirement.getDemandNum());
                        detail.setBatchName(stock.getCbatchname());
                        detail.setCreateTime(new Date());
                        detail.setFreshnessStart(requirement.getFreshnessStart());
                        detail.setFreshnessEnd(requirement.getFreshnessEnd());
                        detail.setMatId(stock.getCmatid());
                        detail.setPickupDate(requirement.getPickupDate());
                        detail.setOccupyNum(requirement.getDemandNum());
                        detail.setProductTime(stock.getDproductdate());
                        detail.setStoreId(stock.getCwarehouseid());
                        detail.setSurplusNum(BigDecimal.ZERO);
                        detail.setSequence(sequence);
                        sequence++;
                        allocationPlanDetailDomain.savePlanDetail(detail); //保存库存分配计划
                        //重新设置物品可用量和需求量
                        stock.setCanUseQty(new BigDecimal(stockQty - demandQty));
                        requirement.setDemandNum(BigDecimal.ZERO);
                        isMatch = true;
                    }
                }
                if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
                    leftStocks.add(stock);
                }
            }
            // Same result shape as the guaranteed branch.
            if (isMatch) {
                return BaseJsonVo.success(sequence, leftStocks);
            } else {
                BaseJsonVo baseJsonVo = BaseJsonVo.error();
                baseJsonVo.setVersion(sequence);
                baseJsonVo.setValue(requirement);
                baseJsonVo.setResult(leftStocks);
                return baseJsonVo;
            }
        }
    }

    /**
     * 获取生产时间范围
     *
     * @param freshnessStart 保质期等级
     * @param freshnessEnd   保质期等级
     * @return 时间范围
     */
    public List<String> getProductDate(Date pickupDate, int freshnessStart, int freshnessEnd) {
        List<String> productDates = Lists.newArrayList();
        // Walks from the oldest allowed production day to the newest: pickup day D with start 1
        // and end 3 gives D-3, D-2, D-1, each as yyyy-MM-dd to match the stock date format used in
        // matchStock. A start above the end gives an empty list, so no stock matches.
        for (int i = freshnessEnd; i >= freshnessStart; i--) {
            Date date = DateUtils.getAddDateByDay(pickupDate, -i);
            productDates.add(DateUtils.formatDate(date, "yyyy-MM-dd"));
        }
        return productDates;
    }

}
