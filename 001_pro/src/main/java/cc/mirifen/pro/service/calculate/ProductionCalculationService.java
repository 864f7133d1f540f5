package cc.mirifen.pro.service.calculate;

import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.apiinvoke.WarehouseClient;
import cc.mirifen.pro.apiinvoke.wms.WmsClient;
import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanDetailMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanMapper;
import cc.mirifen.pro.dao.support.SupportStoreMapper;
import cc.mirifen.pro.domain.calculate.ProductionCalculationDomainService;
import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cc.mirifen.pro.entity.calculate.ProductionPlanDetailEntity;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.ProductionPlanSumEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanSumVO;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;
import cc.mirifen.pro.service.config.StoreMatBomService;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.wms.entity.account.vo.AccountExcel;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service whose fields are only the logger and injected collaborators; every stock pool and
 * plan list lives in local variables of productionCalculation, so separate calls do not share pool
 * state.
 */
@Service
public class ProductionCalculationService {
    private Logger log = LoggerFactory.getLogger(ProductionCalculationService.class);
    @Autowired
    private ProductionCalculationDomainService productionCalculationDomainService;
    @Autowired
    private WmsClient wmsClient;
    @Autowired
    private WarehouseClient warehouseClient;
    /**
     * Supplies the requirement and forecast rows through getList and the in-production stock rows
     * through getOnProductStock; both feed the matching passes.
     */
    @Autowired
    private RequirementSumService productionRequirementService;
    /**
     * Source of the BOM rows that buildBom turns into the parent-keyed and child-keyed lookup
     * maps.
     */
    @Autowired
    private StoreMatBomService storeMatBomService;
    @Autowired
    private ProductionPlanMapper productionPlanMapper;
    @Autowired
    private ProductionPlanDetailMapper productionPlanDetailMapper;
    /**
     * Supplies outbound orders not yet audited for a store and material; these rows form the
     * outStock pool that the matcher uses after available and in-transit stock.
     */
    @Autowired
    private SupportStoreMapper supportStoreMapper;

    /**
     * Runs in one transaction that rolls back on any exception, including checked ones. beginDate
     * bounds the plan-info delete and the earliest product day; endDate bounds the forecast and
     * in-production queries, while the requirement query itself uses today's date. The user only
     * supplies the modifier name. The result is the success object built early, or an error
     * carrying the calendar message, in which case the transaction is marked rollback-only and
     * every delete and insert is undone.
     */
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo productionCalculation(String factoryId,String beginDate,String endDate,BaseUser user){
        // Start time for the two duration log lines near the end, which report whole seconds.
        long beginTime = System.currentTimeMillis();
        // Fixed once per run; transferStock measures every freshness window from this same day,
        // while the date strings for queries call new Date() again.
        Date today = new Date();
        // Holds "parentBom", keyed by parent material, and "sumBom", keyed by child material. If
        // the BOM service returns null, the map is empty and both lookups below give null.
        Map<String, Map<String, StoreMatBomVO>> bomMap = buildBom();
        Map<String, StoreMatBomVO> parentBom = bomMap.get("parentBom");
        Map<String, StoreMatBomVO> sumBom = bomMap.get("sumBom");
        // Requirement query filtered by today's date as both operateDate and finishDate, plus the
        // factory.
        Map param = Maps.newHashMap();
        param.put("operateDate",DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        param.put("finishDate",DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        param.put("factoryId",factoryId);
        List<ProductionPlanSumVO> plans = productionRequirementService.getList(param);
        // Cleanup runs only when there are requirements, in this order: occupy rows, status-0
        // plans, then plan info from beginDate on. Because it shares the transaction, an error
        // return later restores all of it.
        if(plans.size() > 0){
            productionPlanMapper.deletePlanOccupy(factoryId);
            ProductionPlanEntity planParam = new ProductionPlanEntity();
            planParam.setStatus((short)0);
            planParam.setFactoryId(factoryId);
            List<ProductionPlanEntity> planResults = productionPlanMapper.getList(planParam);
            if(planResults != null && planResults.size() > 0 ){
                // Collecting ids into a Set means a duplicated cguid is passed to batchDelete only
                // once.
                Set<String> ids = planResults.stream().map(ProductionPlanEntity::getCguid).collect(Collectors.toSet());
                productionPlanMapper.batchDelete(ids.toArray(new String[ids.size()]));
            }
            productionPlanMapper.deletePlanInfo(factoryId,beginDate);
        }
        // Created before any matching and returned unchanged at the very end; error paths return a
        // different object instead.
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");
        // Collects phase-one rows: requirements after matching at their predict store, including
        // the remainder objects the matcher hands back.
        List<ProductionPlanSumVO> predictDetails = Lists.newArrayList();
        // Pool maps keyed "storeId,materialId". materialStock holds available stock,
        // materialTransitStock holds in-transit allocation stock, and outStock holds unaudited
        // outbound orders. After every match the remaining list returned by the matcher replaces
        // the entry, so consumption carries over from row to row and from pass to pass.
        Map<String,List<AccountExcel>> materialStock = Maps.newHashMap();
        Map<String,List<AccountExcel>> materialTransitStock = Maps.newHashMap();
        Map<String,List<AccountExcel>> outStock = Maps.newHashMap();

        // Resets the seven covered-quantity fields so that only this run's matching fills them. It
        // also registers both the predict-store key and the in-store key, so that each pair a row
        // might draw from is queried once below, even when two rows share it.
        for(ProductionPlanSumVO plan : plans){
            plan.setAccountQty(BigDecimal.ZERO);
            plan.setTransitQty(BigDecimal.ZERO);
            plan.setHangupQty(BigDecimal.ZERO);
            plan.setMainAccountQty(BigDecimal.ZERO);
            plan.setOnProductQty(BigDecimal.ZERO);
            plan.setSafetyQty(BigDecimal.ZERO);
            plan.setTransferQty(BigDecimal.ZERO);
            // A row at store S1 for material M1 gives the key "S1,M1"; a null store id turns into
            // the text "null" inside the key.
            String key = plan.getPredictStoreId()+","+plan.getMaterialId();
            if(!materialStock.keySet().contains(key))
                materialStock.put(key,new ArrayList<>());
            String key2 = plan.getInStoreId()+","+plan.getMaterialId();
            if(!materialStock.keySet().contains(key2))
                materialStock.put(key2,new ArrayList<>());
        }
        // Iterating over a copied list lets the loop put parent-material keys into materialStock
        // without modifying the key set it is walking.
        List<String> stockKeys = materialStock.keySet().stream().filter(v-> StringUtils.isNotBlank(v)).collect(Collectors.toList());
        for(String key :stockKeys){
            // The store id is the part before the comma and the material id the part after it,
            // matching how the keys were built above.
            String storeId = key.split(",")[0];
            String matId = key.split(",")[1];
            // Three queries per key. A null or empty answer leaves the empty placeholder in
            // materialStock and no entry in the transit or outbound maps, so later lookups there
            // return null.
            List<AccountExcel> accountDetails = wmsClient.getAvailableStockBatch(storeId,matId);
            List<AccountExcel> accountExcelInTransit = wmsClient.getInTransitByAllot(storeId,matId);
            List<AccountExcel> accountoOut = supportStoreMapper.noAuditOutStoreOrder(storeId,matId);
            if(null != accountExcelInTransit && accountExcelInTransit.size() > 0){
                materialTransitStock.put(storeId + "," + matId, accountExcelInTransit);
            }

            if(null != accountDetails && accountDetails.size() > 0){
                materialStock.put(storeId + "," + matId, accountDetails);
            }
            if(null != accountoOut && accountoOut.size() > 0){
                outStock.put(storeId + "," + matId, accountoOut);
            }
            // If this material is a child in the BOM, the parent material's pools at the same
            // store are loaded too and stored under "store,parent". transferStock later converts
            // those parent rows into child units for the last pass.
            String parentId = getParentMatId(matId, sumBom);
            if (parentId != null) {
                List<AccountExcel> accountDetailParent = wmsClient.getAvailableStockBatch(storeId,parentId);
                List<AccountExcel> accountExcelInTransitParent = wmsClient.getInTransitByAllot(storeId,parentId);
                List<AccountExcel> accountoOutParent = supportStoreMapper.noAuditOutStoreOrder(storeId,parentId);
                if(null != accountExcelInTransitParent && accountExcelInTransitParent.size() > 0){
                    materialTransitStock.put(storeId + "," + parentId, accountExcelInTransitParent);
                }
                if(null != accountDetailParent && accountDetailParent.size() > 0){
                    materialStock.put(storeId + "," + parentId, accountDetailParent);
                }
                if(null != accountoOutParent && accountoOutParent.size() > 0){
                    outStock.put(storeId + "," + parentId, accountoOutParent);
                }
            }
        }
        // Starts at 1 and is replaced by the version of each match result, so numbering continues
        // across all passes of the run.
        int sequence = 1;
        // Phase one: each requirement is matched against the pools of its predict store, in list
        // order, so earlier rows consume stock first.
        for(ProductionPlanSumVO requirement: plans){
            // copyData keeps the row's values from before matching; quantity and other fields are
            // restored from it after the match calls.
            ProductionPlanSumVO copyData = new ProductionPlanSumVO();
            BeanUtils.copyProperties(requirement,copyData);
            // A row with nothing left to produce is kept as it is and never touches the pools.
            if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                predictDetails.add(requirement);
            }else{
                List<AccountExcel> stocks = materialStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> transit = materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> out = outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                // Rows with a positive batch count go to the batch matcher, which takes the
                // available, outbound and in-transit pools together; the in-production pool is
                // passed as an empty list here.
                if(requirement.getBatchNum().intValue() > 0){
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                            , stocks, out, transit, Lists.newArrayList(), sequence, 0,true);
                    // The sequence must be read back after every call; otherwise the next call
                    // would reuse an old value.
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        // On success the value is a map of remaining lists: "1" replaces the
                        // available pool, "2" the in-transit pool and "3" the outbound pool for
                        // this key.
                        Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                        materialStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("1"));
                        log.info("指定批次个数台账满足：{}" + JSONObject.toJSONString(materialStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId())));
                        materialTransitStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("2"));
                        log.info("指定批次个数在途满足：{}",JSONObject.toJSONString(materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId())));
                        outStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("3"));
                        log.info("指定批次个数台账满足：{}",JSONObject.toJSONString(outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId())));
                        // The row is fully covered, so productQty drops to zero, and the covered
                        // amounts per pool are copied from the result VO in getResult().
                        requirement.setProductQty(BigDecimal.ZERO);
                        ProductionPlanSumVO value = (ProductionPlanSumVO)result.getResult();
                        requirement.setTransitQty(value.getTransitQty());
                        requirement.setHangupQty(value.getHangupQty());
                        requirement.setAccountQty(value.getAccountQty());
                    }else{
                        log.info("指定批次个数库存不满足。");
                        // On failure none of the pools are written back, so nothing is consumed,
                        // and the whole quantity becomes the quantity to produce; a row of 40 gets
                        // productQty 40.
                        requirement.setProductQty(copyData.getQuantity());
                    }
                    requirement.setQuantity(copyData.getQuantity());
                    predictDetails.add(requirement);
                }else{
                    // Rows without a batch count cascade through the pools in order: available,
                    // then in-transit, then outbound, each call with its own code. On success
                    // getValue() is the remaining list; on failure getResult() is the remaining
                    // list, and it is still written back before the next pool is tried.
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,stocks, sequence,1,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        materialStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                        predictDetails.add(requirement);
                    }else{
                        materialStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                        // May be null when no in-transit stock was loaded for this key; the
                        // matcher receives it as it is.
                        List<AccountExcel> transitStock = materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                        BaseJsonVo transitResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,transitStock, sequence,2,true);
                        sequence = (int) transitResult.getVersion();
                        if(transitResult.isSuccess()){
                            materialTransitStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getValue());
                            requirement.setProductQty(BigDecimal.ZERO);
                            requirement.setQuantity(copyData.getQuantity());
                            predictDetails.add(requirement);
                        }else{
                            materialTransitStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getResult());
                            List<AccountExcel> outStocks = outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                            // Third and last pool for this row in phase one.
                            BaseJsonVo outResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,outStocks, sequence,3,true);
                            sequence = (int) outResult.getVersion();
                            if(outResult.isSuccess()){
                                outStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getValue());
                                log.info("挂起出库单满足：{}",outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                                requirement.setProductQty(BigDecimal.ZERO);
                                requirement.setQuantity(copyData.getQuantity());
                                predictDetails.add(requirement);
                            }else{
                                outStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getResult());
                                log.info("挂起出库单不满足：{}",outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                                // When all three pools fail, getValue() holds a row object with
                                // the uncovered productQty. That object, not the requirement
                                // itself, is what enters predictDetails, with the original
                                // quantity restored.
                                ProductionPlanSumVO predict = (ProductionPlanSumVO)outResult.getValue();
                                predict.setProductQty(predict.getProductQty());
                                predict.setQuantity(copyData.getQuantity());
                                predictDetails.add(predict);
                            }
                        }
                    }
                }
            }
        }
        // Fills pickupDate_new from the arrival calendar, keyed by predict store and product
        // material class; rows with no calendar entry keep whatever pickupDate_new they had.
        predictDetails = convertPlan(predictDetails);
        // Collects calendar errors from every transfer pass; it is checked after each pass, so an
        // error ends the run before later passes.
        StringBuffer message = new StringBuffer();
        // Phase-two output: every phase-one row ends up here, either untouched or after in-store
        // matching.
        List<ProductionPlanSumVO> remainPlans = Lists.newArrayList();
        // Phase two: rows still short whose in-store differs from the predict store try the
        // in-store pools, as a transfer.
        for(ProductionPlanSumVO requirement : predictDetails){
            ProductionPlanSumVO copyData = new ProductionPlanSumVO();
            BeanUtils.copyProperties(requirement,copyData);
            if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                remainPlans.add(requirement);
                continue;
            }else if(requirement.getInStoreId().equals(requirement.getPredictStoreId())){
                remainPlans.add(requirement);
                continue;
            }else{
                // No arrival calendar for the predict store means no pickup date for the transfer.
                // The loop stops and the collected message is returned as an error below. That is
                // a normal return, not an exception, so the transaction is marked rollback-only there.
                if(requirement.getPickupDate_new() == null){
                    Warehouse warehouse = warehouseClient.getWarehouseById(requirement.getPredictStoreId());
                    message.append("仓库").append(warehouse.getCname()).append("没有读取到调拨日历，请配置后再计算。");
                    break;
                }
                // Swaps the two dates. The shifted date is used as pickupDate while matching, and
                // pickupDate_new holds the original, which is put back afterwards. For example, an
                // original pickup on day 5 with arrival on day 5 is matched as day 6 and stored
                // again as day 5.
                requirement.setPickupDate(requirement.getPickupDate_new());
                requirement.setPickupDate_new(copyData.getPickupDate());
                List<AccountExcel> stocks = materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> transit = materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> out = outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                // Batch rows use the batch matcher on the in-store pools with the empty
                // in-production pool.
                if(requirement.getBatchNum().intValue() > 0) {
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                            , stocks, out, transit, Lists.newArrayList(), sequence, 1,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                        materialStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),totalStocks.get("1"));
                        log.info("指定批次个数台账满足：{}",materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                        materialTransitStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),totalStocks.get("2"));
                        log.info("指定批次个数在途满足：{}",materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                        outStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),totalStocks.get("3"));
                        log.info("指定批次个数台账满足：{}",outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                        requirement.setProductQty(BigDecimal.ZERO);
                        // A successful batch transfer records the full quantity as mainAccountQty
                        // rather than splitting it by pool.
                        requirement.setMainAccountQty(copyData.getQuantity());
                    }else{
                        // On failure the pools stay untouched and the whole quantity becomes
                        // productQty.
                        requirement.setProductQty(copyData.getQuantity());
                    }
                    requirement.setQuantity(copyData.getQuantity());
                }else{
                    // Non-batch rows cascade through the available, in-transit and outbound pools
                    // of the in-store, and every call in this cascade passes code 6.
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,stocks, sequence,6,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        materialStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                        log.info("台账满足：{}",JSONObject.toJSONString(materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId())));
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                    }else{
                        // Even on failure, the remaining list from getResult() replaces the pool
                        // before the in-transit pool is tried.
                        materialStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                        log.info("台账不满足"+JSONObject.toJSONString(materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId())));
                        List<AccountExcel> transitStock = materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                        BaseJsonVo transitResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,transitStock, sequence,6,true);
                        sequence = (int) transitResult.getVersion();
                        if(transitResult.isSuccess()){
                            materialTransitStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getValue());
                            log.info("在途满足：{}",materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                            requirement.setProductQty(BigDecimal.ZERO);
                            requirement.setQuantity(copyData.getQuantity());
                        }else{
                            materialTransitStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getResult());
                            log.info("在途不满足：{}",materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                            List<AccountExcel> outStocks = outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                            BaseJsonVo outResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,outStocks, sequence,6,true);
                            sequence = (int) outResult.getVersion();
                            if(outResult.isSuccess()){
                                outStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getValue());
                                log.info("挂起出库单满足：{}",outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                                requirement.setProductQty(BigDecimal.ZERO);
                                requirement.setQuantity(copyData.getQuantity());
                            }else{
                                outStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getResult());
                                log.info("挂起出库单不满足：{}",outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                                // Final failure: the remainder row from getValue() is kept with
                                // the original quantity and pickup date. The continue skips the
                                // common tail below, which would otherwise add the requirement
                                // object itself.
                                ProductionPlanSumVO predict = (ProductionPlanSumVO)outResult.getValue();
                                predict.setProductQty(predict.getProductQty());
                                predict.setQuantity(copyData.getQuantity());
                                predict.setPickupDate(copyData.getPickupDate());
                                remainPlans.add(predict);
                                continue;
                            }
                        }
                    }
                }
            }
            // Common tail for the batch paths and the successful non-batch paths: restore the
            // quantity and the original pickup date, then keep the row.
            requirement.setQuantity(copyData.getQuantity());
            requirement.setPickupDate(copyData.getPickupDate());
            remainPlans.add(requirement);
        }
        // The calendar check broke out of the loop, so the rest of the rows were never processed;
        // the error return ends the run with everything rolled back.
        if(message.toString().length() > 0){
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error(message.toString());
        }
        // Forecast query from today to endDate for the two forecast data types, with the same
        // operateDate filter as the requirement query and a sortType flag.
        Map params = Maps.newHashMap();
        params.put("beginDate",DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        params.put("endDate",endDate);
        params.put("factoryId",factoryId);
        List<String> dataTypes = Lists.newArrayList();
        dataTypes.add("tob预测");
        dataTypes.add("toc预测");
        params.put("dataTypes",dataTypes);
        params.put("operateDate",DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        params.put("sortType","sortType");
        List<ProductionPlanSumVO> onProductPlans = productionRequirementService.getList(params);
        // The map is cleared first, so the in-production stock query receives only the date range.
        params.clear();
        params.put("beginDate",DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        params.put("endDate",endDate);
        List<AccountExcel> onProductStockAll = productionRequirementService.getOnProductStock(params);
        // When there were no requirements but forecasts exist, the cleanup above was skipped and
        // runs here instead. Stock is loaded for forecast store/material pairs not loaded above.
        if(plans.size() == 0 && onProductPlans.size() > 0){
            productionPlanMapper.deletePlanOccupy(factoryId);
            ProductionPlanEntity planParam = new ProductionPlanEntity();
            planParam.setStatus((short)0);
            planParam.setFactoryId(factoryId);
            List<ProductionPlanEntity> planResults = productionPlanMapper.getList(planParam);
            if(planResults != null && planResults.size() > 0 ){
                Set<String> ids = planResults.stream().map(ProductionPlanEntity::getCguid).collect(Collectors.toSet());
                productionPlanMapper.batchDelete(ids.toArray(new String[ids.size()]));
            }
            productionPlanMapper.deletePlanInfo(factoryId,beginDate);
        }
        // Keys already present before this block keep the pools left over by the requirement
        // passes; only pairs new to the forecasts are fetched from the services.
        if(onProductPlans.size() > 0){
            // Snapshot taken before the forecast keys are added; the filter below uses it to tell
            // new keys from already loaded ones.
            List<String> loadedKeys = Lists.newArrayList(materialStock.keySet());
            for(ProductionPlanSumVO plan : onProductPlans){
                plan.setAccountQty(BigDecimal.ZERO);
                plan.setTransitQty(BigDecimal.ZERO);
                plan.setHangupQty(BigDecimal.ZERO);
                plan.setMainAccountQty(BigDecimal.ZERO);
                plan.setOnProductQty(BigDecimal.ZERO);
                plan.setSafetyQty(BigDecimal.ZERO);
                plan.setTransferQty(BigDecimal.ZERO);
                String key = plan.getPredictStoreId()+","+plan.getMaterialId();
                if(!materialStock.keySet().contains(key))
                    materialStock.put(key,new ArrayList<>());
                String key2 = plan.getInStoreId()+","+plan.getMaterialId();
                if(!materialStock.keySet().contains(key2))
                    materialStock.put(key2,new ArrayList<>());
            }
            // Only keys added by the forecasts are loaded, so stock already consumed by
            // requirements is not refreshed.
            stockKeys = materialStock.keySet().stream().filter(v-> StringUtils.isNotBlank(v) && !loadedKeys.contains(v)).collect(Collectors.toList());
            for(String key :stockKeys){
                String storeId = key.split(",")[0];
                String matId = key.split(",")[1];
                List<AccountExcel> accountDetails = wmsClient.getAvailableStockBatch(storeId,matId);
                List<AccountExcel> accountExcelInTransit = wmsClient.getInTransitByAllot(storeId,matId);
                List<AccountExcel> accountoOut = supportStoreMapper.noAuditOutStoreOrder(storeId,matId);
                if(null != accountExcelInTransit && accountExcelInTransit.size() > 0){
                    materialTransitStock.put(storeId + "," + matId, accountExcelInTransit);
                }

                if(null != accountDetails && accountDetails.size() > 0){
                    materialStock.put(storeId + "," + matId, accountDetails);
                }
                if(null != accountoOut && accountoOut.size() > 0){
                    outStock.put(storeId + "," + matId, accountoOut);
                }
                String parentId = getParentMatId(matId, sumBom);
                // Parent pools are skipped when their key was in materialStock before this block,
                // so they are not fetched again.
                if (parentId != null && !loadedKeys.contains(storeId + "," + parentId)) {
                    List<AccountExcel> accountDetailParent = wmsClient.getAvailableStockBatch(storeId,parentId);
                    List<AccountExcel> accountExcelInTransitParent = wmsClient.getInTransitByAllot(storeId,parentId);
                    List<AccountExcel> accountoOutParent = supportStoreMapper.noAuditOutStoreOrder(storeId,parentId);
                    if(null != accountExcelInTransitParent && accountExcelInTransitParent.size() > 0){
                        materialTransitStock.put(storeId + "," + parentId, accountExcelInTransitParent);
                    }
                    if(null != accountDetailParent && accountDetailParent.size() > 0){
                        materialStock.put(storeId + "," + parentId, accountDetailParent);
                    }
                    if(null != accountoOutParent && accountoOutParent.size() > 0){
                        outStock.put(storeId + "," + parentId, accountoOutParent);
                    }
                }
            }
        }
        // In-production stock is grouped only by material, not by store. A material with rows from
        // several stores therefore forms one pool shared by every row of that material.
        Map<String,List<AccountExcel>> onProductGroup = onProductStockAll.stream().collect(Collectors.groupingBy(item->item.getCmatid()));
        List<ProductionPlanSumVO> onProductRemain = Lists.newArrayList();
         // Phase three: forecasts are matched against their predict-store pools with the same
         // cascade as phase one, after the requirements have consumed their share.
         for(ProductionPlanSumVO requirement : onProductPlans){
            // The covered-quantity fields are zeroed again here, so this pass starts from zero
            // even when the loading block above did not run.
            requirement.setAccountQty(BigDecimal.ZERO);
            requirement.setTransitQty(BigDecimal.ZERO);
            requirement.setHangupQty(BigDecimal.ZERO);
            requirement.setMainAccountQty(BigDecimal.ZERO);
            requirement.setOnProductQty(BigDecimal.ZERO);
            requirement.setSafetyQty(BigDecimal.ZERO);
            requirement.setTransferQty(BigDecimal.ZERO);
            ProductionPlanSumVO copyData = new ProductionPlanSumVO();
            BeanUtils.copyProperties(requirement,copyData);
            if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                onProductRemain.add(requirement);
            }else {
                List<AccountExcel> stocks = materialStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> transit = materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> out = outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                if(requirement.getBatchNum().intValue() > 0){
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                            , stocks, out, transit, Lists.newArrayList(), sequence, 0,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                        materialStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("1"));
                        log.info("指定批次个数台账满足：{}",materialStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                        materialTransitStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("2"));
                        log.info("指定批次个数在途满足：{}",materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                        outStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("3"));
                        log.info("指定批次个数台账满足：{}",outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                        requirement.setProductQty(BigDecimal.ZERO);
                        ProductionPlanSumVO value = (ProductionPlanSumVO)result.getResult();
                        requirement.setTransitQty(value.getTransitQty());
                        requirement.setHangupQty(value.getHangupQty());
                        requirement.setAccountQty(value.getAccountQty());
                    }else{
                        requirement.setProductQty(copyData.getQuantity());
                    }
                    requirement.setQuantity(copyData.getQuantity());
                    // The batch path restores the predict store and pickup date from the snapshot
                    // before keeping the row; the non-batch paths below keep only the restored
                    // quantity.
                    requirement.setPredictStoreId(copyData.getPredictStoreId());
                    requirement.setPickupDate(copyData.getPickupDate());
                    onProductRemain.add(requirement);
                }else{
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement, stocks,sequence,1,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        materialStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                        log.info("台账满足：{}",materialStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                        onProductRemain.add(requirement);
                    }else{
                        materialStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                        log.info("台账不满足：{}",JSONObject.toJSONString(materialStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId())));
                        List<AccountExcel> transitStock = materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                        BaseJsonVo transitResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,transitStock, sequence,2,true);
                        sequence = (int) transitResult.getVersion();
                        if(transitResult.isSuccess()){
                            materialTransitStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getValue());
                            log.info("在途满足：{}",materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                            requirement.setProductQty(BigDecimal.ZERO);
                            requirement.setQuantity(copyData.getQuantity());
                            onProductRemain.add(requirement);
                        }else{
                            materialTransitStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getResult());
                            log.info("在途不满足：{}",materialTransitStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                            List<AccountExcel> outStocks = outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
                            BaseJsonVo outResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,outStocks, sequence,3,true);
                            sequence = (int) outResult.getVersion();
                            if(outResult.isSuccess()){
                                outStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getValue());
                                log.info("挂起出库单满足：{}", JSONObject.toJSONString(outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId())));
                                requirement.setProductQty(BigDecimal.ZERO);
                                requirement.setQuantity(copyData.getQuantity());
                                onProductRemain.add(requirement);
                            }else{
                                outStock.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getResult());
                                log.info("挂起出库单不满足：{}",outStock.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                                ProductionPlanSumVO predict = (ProductionPlanSumVO)outResult.getValue();
                                predict.setProductQty(predict.getProductQty());
                                predict.setQuantity(copyData.getQuantity());
                                onProductRemain.add(predict);
                                continue;
                            }
                        }
                    }
                }
            }
        }
        // Computes the shifted pickup dates for the forecast rows, as for the requirements.
        onProductRemain = convertPlan(onProductRemain);
        List<ProductionPlanSumVO> onProductRemainPlans = Lists.newArrayList();
        // Phase four: forecast rows still short try their in-store pools, mirroring phase two.
        // Here, though, each branch adds its own row and restores the pickup date itself.
        for(ProductionPlanSumVO requirement : onProductRemain){
            ProductionPlanSumVO copyData = new ProductionPlanSumVO();
            BeanUtils.copyProperties(requirement,copyData);
            if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                onProductRemainPlans.add(requirement);
            }else if(requirement.getInStoreId().equals(requirement.getPredictStoreId())){
                onProductRemainPlans.add(requirement);
            }else{
                // Same calendar check as in the requirement transfer pass; the message is checked
                // right after this loop.
                if(requirement.getPickupDate_new() == null){
                    Warehouse warehouse = warehouseClient.getWarehouseById(requirement.getPredictStoreId());
                    message.append("仓库").append(warehouse.getCname()).append("没有读取到调拨日历，请配置后再计算。");
                    break;
                }
                // Same swap as for requirements: the shifted date is used for matching and the
                // original is restored in each branch.
                requirement.setPickupDate(requirement.getPickupDate_new());
                requirement.setPickupDate_new(copyData.getPickupDate());
                List<AccountExcel> stocks = materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> transit = materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                List<AccountExcel> out = outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                if(requirement.getBatchNum().intValue() > 0){
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                            , stocks, out, transit, Lists.newArrayList(), sequence, 1,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                        materialStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),totalStocks.get("1"));
                        log.info("指定批次个数台账满足：{}",materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                        materialTransitStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),totalStocks.get("2"));
                        log.info("指定批次个数在途满足：{}",materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                        outStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),totalStocks.get("3"));
                        log.info("指定批次个数台账满足：{}",outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setMainAccountQty(copyData.getQuantity());
                    }else{
                        requirement.setProductQty(copyData.getQuantity());
                    }
                    requirement.setQuantity(copyData.getQuantity());
                    requirement.setPickupDate(copyData.getPickupDate());
                    onProductRemainPlans.add(requirement);
                }else{
                    // Non-batch forecast transfers pass code 6 for every pool, as in phase two.
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,stocks, sequence,6,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        materialStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                        log.info("台账满足：{}",JSONObject.toJSONString(materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId())));
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                        requirement.setPickupDate(copyData.getPickupDate());
                        onProductRemainPlans.add(requirement);
                    }else{
                        materialStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                        log.info("台账不满足：{}",JSONObject.toJSONString(materialStock.get(requirement.getInStoreId()+","+requirement.getMaterialId())));
                        List<AccountExcel> transitStock = materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                        BaseJsonVo transitResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,transitStock, sequence,6,true);
                        sequence = (int) transitResult.getVersion();
                        if(transitResult.isSuccess()){
                            materialTransitStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getValue());
                            log.info("在途满足：{}",materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                            requirement.setProductQty(BigDecimal.ZERO);
                            requirement.setQuantity(copyData.getQuantity());
                            requirement.setPickupDate(copyData.getPickupDate());
                            onProductRemainPlans.add(requirement);
                        }else{
                            materialTransitStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getResult());
                            log.info("在途不满足：{}",materialTransitStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                            List<AccountExcel> outStocks = outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId());
                            BaseJsonVo outResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,outStocks, sequence,6,true);
                            sequence = (int) outResult.getVersion();
                            if(outResult.isSuccess()){
                                outStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getValue());
                                log.info("挂起出库单满足：{}",outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                                requirement.setProductQty(BigDecimal.ZERO);
                                requirement.setQuantity(copyData.getQuantity());
                                requirement.setPickupDate(copyData.getPickupDate());
                                onProductRemainPlans.add(requirement);
                            }else{
                                outStock.put(requirement.getInStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getResult());
                                log.info("挂起出库单不满足：{}",outStock.get(requirement.getInStoreId()+","+requirement.getMaterialId()));
                                // Remainder row after all three in-store pools failed, kept with
                                // its original pickup date and quantity.
                                ProductionPlanSumVO predict = (ProductionPlanSumVO)outResult.getValue();
                                predict.setProductQty(predict.getProductQty());
                                predict.setPickupDate(copyData.getPickupDate());
                                predict.setQuantity(copyData.getQuantity());
                                onProductRemainPlans.add(predict);
                                continue;
                            }
                        }
                    }
                }
            }
        }
        // Stops before any in-production matching if a forecast transfer had no shifted pickup
        // date.
        if(message.toString().length() > 0){
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error(message.toString());
        }
        // Phase five: forecast rows still short draw on the in-production stock of their material,
        // so forecasts are served from that stock before the leftover requirement rows.
        List<ProductionPlanSumVO> finalData = Lists.newArrayList();
        for(ProductionPlanSumVO requirement : onProductRemainPlans){
            ProductionPlanSumVO copyData = new ProductionPlanSumVO();
            BeanUtils.copyProperties(requirement,copyData);
            if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                finalData.add(requirement);
            }else{
                // Null when no in-production stock exists for this material; it is passed to the
                // matcher as it is.
                List<AccountExcel> onProductStock = onProductGroup.get(requirement.getMaterialId());
                // No calendar shift applies in this pass, so pickupDate_new simply mirrors the
                // original pickup date.
                requirement.setPickupDate_new(copyData.getPickupDate());
                if(requirement.getBatchNum().intValue()>0){
                    // Only the in-production pool is filled; the other three pools are passed as
                    // empty lists.
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                            , Lists.newArrayList(), Lists.newArrayList(), Lists.newArrayList(), onProductStock, sequence, 0,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                        // Key "4" of the result map is the remaining in-production list for this
                        // material.
                        onProductGroup.put(requirement.getMaterialId(),totalStocks.get("4"));
                        log.info("指定批次个数再产满足：{}"+ JSONObject.toJSONString(onProductGroup));
                        requirement.setProductQty(BigDecimal.ZERO);
                        // onProductQty takes the shortfall before matching, not the full quantity.
                        // With quantity 100 and 70 already covered, productQty 30 becomes
                        // onProductQty 30.
                        requirement.setOnProductQty(copyData.getProductQty());
                    }else{
                        // On failure the pool is not written back and the shortfall stays
                        // unchanged.
                        requirement.setProductQty(copyData.getProductQty());
                    }
                    requirement.setQuantity(copyData.getQuantity());
                    requirement.setPickupDate(copyData.getPickupDate());
                    finalData.add(requirement);
                }else{
                    // Non-batch forecasts use code 4 against the in-production pool.
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement, onProductStock,sequence,4,true);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        onProductGroup.put(requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                        log.info("再产满足。"+JSONObject.toJSONString(onProductGroup));
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                        requirement.setPickupDate(copyData.getPickupDate());
                        finalData.add(requirement);
                    }else{
                        log.info("再产不满足。"+JSONObject.toJSONString(onProductGroup));
                        onProductGroup.put(requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                        // Remainder row whose productQty is what in-production stock could not
                        // cover.
                        ProductionPlanSumVO predict = (ProductionPlanSumVO)result.getValue();
                        predict.setProductQty(predict.getProductQty());
                        predict.setPickupDate(copyData.getPickupDate());
                        predict.setQuantity(copyData.getQuantity());
                        finalData.add(predict);
                    }
                }
            }
        }
        // Leftover requirement rows get the in-production stock that remains after the forecasts,
        // but only when some in-production material exists and there are requirement rows;
        // otherwise both lists are merged unchanged below.
        if(onProductGroup.keySet().size() > 0 && remainPlans.size() > 0){
            // Recomputes pickupDate_new from the pickup dates, which the earlier passes put back
            // to their original values.
            remainPlans = convertPlan(remainPlans);
            for(ProductionPlanSumVO requirement : remainPlans){
                ProductionPlanSumVO copyData = new ProductionPlanSumVO();
                BeanUtils.copyProperties(requirement,copyData);
                if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                   finalData.add(requirement);
                   continue;
                }else if(!requirement.getInStoreId().equals(requirement.getPredictStoreId())){
                    if(requirement.getPickupDate_new() == null){
                        Warehouse warehouse = warehouseClient.getWarehouseById(requirement.getPredictStoreId());
                        message.append("仓库").append(warehouse.getCname()).append("没有读取到调拨日历，请配置后再计算。");
                        break;
                    }
                    requirement.setPickupDate(requirement.getPickupDate_new());
                    requirement.setPickupDate_new(copyData.getPickupDate());
                }else{
                    requirement.setPickupDate_new(copyData.getPickupDate());
                }
                List<AccountExcel> onProductStock = onProductGroup.get(requirement.getMaterialId());
                if(requirement.getBatchNum().intValue() > 0){
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                            , Lists.newArrayList(), Lists.newArrayList(), Lists.newArrayList(), onProductStock, sequence, 0,false);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                        onProductGroup.put(requirement.getMaterialId(),totalStocks.get("4"));
                        log.info("指定批次个数再产满足：{}"+JSONObject.toJSONString(onProductGroup));
                        requirement.setProductQty(BigDecimal.ZERO);
                        // As for forecasts, the shortfall before matching is recorded as
                        // onProductQty.
                        requirement.setOnProductQty(copyData.getProductQty());
                    }else{
                        requirement.setProductQty(copyData.getProductQty());
                    }
                    requirement.setQuantity(copyData.getQuantity());
                    requirement.setPickupDate(copyData.getPickupDate());
                    finalData.add(requirement);
                }else{
                    // Non-batch requirement rows use code 4 with false as the last argument.
                    BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement, onProductStock,sequence,4,false);
                    sequence = (int) result.getVersion();
                    if(result.isSuccess()){
                        onProductGroup.put(requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                        log.info("再产满足：{}", (List<AccountExcel>)result.getValue());
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                        requirement.setPickupDate(copyData.getPickupDate());
                        finalData.add(requirement);
                    }else{
                        onProductGroup.put(requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                        log.info("再产不满足：{}",onProductStock);
                        ProductionPlanSumVO predict = (ProductionPlanSumVO)result.getValue();
                        predict.setQuantity(copyData.getQuantity());
                        predict.setPickupDate(copyData.getPickupDate());
                        finalData.add(predict);
                    }
                }
            }
        }else{
            // Requirement rows come first, then forecast rows; distinct() removes entries that are
            // equal according to the VO's equals.
            finalData = Stream.of(remainPlans,finalData).flatMap(Collection::stream).distinct().collect(Collectors.toList());
        }
        // Third and last calendar check, covering the requirement rows in the in-production pass.
        if(message.toString().length() > 0){
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error(message.toString());
        }
        // Rows that reach the save step after the parent-material pass.
        List<ProductionPlanSumVO> data = Lists.newArrayList();
        // Converted pools keyed "warehouse,childMaterial". The key is taken from the first
        // converted row, so a parent's stock ends up under the child material that the rows still
        // short are looked up by.
        Map<String,List<AccountExcel>> transferStocks = Maps.newHashMap();
        // Every available-stock entry is converted, including the empty placeholders; lists with
        // no convertible row give an empty result and are dropped.
        for(String key : materialStock.keySet()){
            // transferStock edits the rows in place, so the lists in materialStock also end up
            // holding the converted quantity and child material.
            List<AccountExcel> stocks = transferStock(materialStock.get(key),parentBom,today);
            if(stocks != null && stocks.size() >0){
                String transferKey = stocks.get(0).getCwarehouseid()+","+stocks.get(0).getCmatid();
                // If two source lists convert to the same key, the one iterated later replaces the
                // earlier one.
                transferStocks.put(transferKey,stocks);
            }
        }
       Map<String,List<AccountExcel>> transferTransit = Maps.newHashMap();
        for(String key : materialTransitStock.keySet()){
            List<AccountExcel> stocks = transferStock(materialTransitStock.get(key),parentBom,today);
            if(stocks != null && stocks.size() >0){
                String transferKey = stocks.get(0).getCwarehouseid()+","+stocks.get(0).getCmatid();
                transferTransit.put(transferKey,stocks);
            }
        }
        Map<String,List<AccountExcel>> transferHangup = Maps.newHashMap();
        for(String key : outStock.keySet()){
            List<AccountExcel> stocks = transferStock(outStock.get(key),parentBom,today);
            if(stocks != null && stocks.size() >0){
                String transferKey = stocks.get(0).getCwarehouseid()+","+stocks.get(0).getCmatid();
                transferHangup.put(transferKey,stocks);
            }
        }
        Map<String,List<AccountExcel>> transferOnProduct = Maps.newHashMap();
        for(String key : onProductGroup.keySet()){
            List<AccountExcel> stocks = transferStock(onProductGroup.get(key),parentBom,today);
            if(stocks != null && stocks.size() >0){
                // In-production rows are keyed by child material only, matching how onProductGroup
                // was grouped.
                String transferKey = stocks.get(0).getCmatid();
                transferOnProduct.put(transferKey,stocks);
            }
        }
        // Phase six: every row still short, requirement or forecast, is matched against the
        // converted parent pools at its predict store.
        for(ProductionPlanSumVO requirement : finalData){
            ProductionPlanSumVO copyData = new ProductionPlanSumVO();
            BeanUtils.copyProperties(requirement,copyData);
            if(requirement.getProductQty().compareTo(BigDecimal.ZERO) == 0){
                data.add(requirement);
                continue;
            }
            // All four lookups may be null when no parent stock was converted for this store and
            // material.
            List<AccountExcel> stocks = transferStocks.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
            List<AccountExcel> transit = transferTransit.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
            List<AccountExcel> out = transferHangup.get(requirement.getPredictStoreId()+","+requirement.getMaterialId());
            List<AccountExcel> onProduct = transferOnProduct.get(requirement.getMaterialId());
            if(requirement.getBatchNum().intValue() > 0){
                // The batch matcher gets all four converted pools at once, with code 2.
                BaseJsonVo result = productionCalculationDomainService.matchStockWithBatchNum(requirement
                        , stocks, out, transit, onProduct, sequence, 2,true);
                sequence = (int) result.getVersion();
                if(result.isSuccess()){
                    Map<String,List<AccountExcel>> totalStocks = (Map<String, List<AccountExcel>>) result.getValue();
                    transferStocks.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("1"));
                    log.info("指定批次个数台账满足：{}",transferStocks.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                    transferTransit.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("2"));
                    log.info("指定批次个数在途满足：{}",transferTransit.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                    transferHangup.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),totalStocks.get("3"));
                    log.info("指定批次个数台账满足：{}",transferHangup.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                    // Writes the remaining in-production list back under key "4", along with the
                    // other three pools.
                    transferOnProduct.put(requirement.getMaterialId(),totalStocks.get("4"));
                    requirement.setProductQty(BigDecimal.ZERO);
                    // A successful batch conversion records the full quantity as transferQty.
                    requirement.setTransferQty(copyData.getQuantity());
                }
                requirement.setQuantity(copyData.getQuantity());
                data.add(requirement);
            }else{
                // Non-batch rows cascade through the available, in-transit, outbound and
                // in-production converted pools, and each call passes code 5.
                BaseJsonVo result = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,stocks, sequence,5,true);
                sequence = (int) result.getVersion();
                if(result.isSuccess()){
                    transferStocks.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getValue());
                    log.info("台账满足："+JSONObject.toJSONString(transferStocks.get(requirement.getPredictStoreId()+","+requirement.getMaterialId())));
                    requirement.setProductQty(BigDecimal.ZERO);
                    requirement.setQuantity(copyData.getQuantity());
                    data.add(requirement);
                }else{
                    transferStocks.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)result.getResult());
                    log.info("台账不满足：{}",transferStocks.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                    // Uses the in-transit list looked up before the cascade started.
                    BaseJsonVo transitResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,transit, sequence,5,true);
                    sequence = (int) transitResult.getVersion();
                    if(transitResult.isSuccess()){
                        transferTransit.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getValue());
                        log.info("在途满足：{}",transferTransit.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                        requirement.setProductQty(BigDecimal.ZERO);
                        requirement.setQuantity(copyData.getQuantity());
                        data.add(requirement);
                    }else{
                        transferTransit.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)transitResult.getResult());
                        log.info("在途不满足：{}",transferTransit.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                        BaseJsonVo outResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,out, sequence,5,true);
                        sequence = (int) outResult.getVersion();
                        if(outResult.isSuccess()){
                            transferHangup.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getValue());
                            log.info("挂起出库单满足：{}",transferHangup.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                            requirement.setProductQty(BigDecimal.ZERO);
                            requirement.setQuantity(copyData.getQuantity());
                            data.add(requirement);
                        }else{
                            transferHangup.put(requirement.getPredictStoreId()+","+requirement.getMaterialId(),(List<AccountExcel>)outResult.getResult());
                            log.info("挂起出库单不满足：{}",transferHangup.get(requirement.getPredictStoreId()+","+requirement.getMaterialId()));
                            BaseJsonVo transferResult = productionCalculationDomainService.matchStockWithNoBatchNum(requirement,onProduct, sequence,5,true);
                            sequence = (int) transferResult.getVersion();
                            if(transferResult.isSuccess()){
                                transferOnProduct.put(requirement.getMaterialId(),(List<AccountExcel>)transferResult.getValue());
                                log.info("再产满足");
                                requirement.setProductQty(BigDecimal.ZERO);
                                requirement.setQuantity(copyData.getQuantity());
                                data.add(requirement);
                            }else{
                                transferOnProduct.put(requirement.getMaterialId(),(List<AccountExcel>)transferResult.getResult());
                                // Remainder row after all four converted pools failed, kept with
                                // the original pickup date and quantity.
                                ProductionPlanSumVO predict = (ProductionPlanSumVO)transferResult.getValue();
                                predict.setProductQty(predict.getProductQty());
                                predict.setPickupDate(copyData.getPickupDate());
                                predict.setQuantity(copyData.getQuantity());
                                data.add(predict);
                            }
                        }
                    }
                }
            }
        }
        //保存,计划详细及汇总数据
        long end = System.currentTimeMillis();
        log.info("计算时长："+(end-beginTime)/1000+"秒");
        // Defaults to beginDate when no product day falls on or after it.
        Date firstProductDate = DateUtils.getDateFromString(beginDate,"yyyy-MM-dd");
        // Distinct product days of the final rows, oldest first.
        Set<Date> productDates = getOrderByDate(data.stream().map(ProductionPlanSumEntity::getProductDay).collect(Collectors.toSet()));
        // Picks the earliest product day on or after beginDate. With beginDate on day 3 and
        // product days 1, 4 and 6, the first product date is day 4.
        for (Date productDate : productDates) {
            Date begin =  DateUtils.getDateFromString(beginDate,"yyyy-MM-dd");
            if(productDate.compareTo(begin) >=0){
                firstProductDate = productDate;
                break;
            }
        }
        List<ProductionPlanDetailEntity> planDetails = Lists.newArrayList();
        for(ProductionPlanSumVO plan : data){
            // productQty is recomputed from scratch as quantity minus the six covered parts,
            // replacing whatever the passes left in it. Quantity 100 with account 30 and transit
            // 20 gives 50.
            plan.setProductQty(plan.getQuantity().subtract(plan.getAccountQty()).subtract(plan.getTransitQty()).subtract(plan.getHangupQty())
                    .subtract(plan.getTransferQty()).subtract(plan.getMainAccountQty()).subtract(plan.getOnProductQty()));
            ProductionPlanDetailEntity planDetail = new ProductionPlanDetailEntity();
            // Each detail row gets a freshly generated id.
            planDetail.setCguid(IDGenerate.getUniqueIdStr());
            planDetail.setAccountQty(plan.getAccountQty());
            planDetail.setAllotDate(plan.getAllotDate());
            planDetail.setBatchNum(plan.getBatchNum());
            planDetail.setCustomerId(plan.getCustomerId());
            planDetail.setDataType(plan.getDataType());
            planDetail.setFactoryId(plan.getFactoryId());
            planDetail.setFreshness(plan.getFreshness());
            planDetail.setHangupQty(plan.getHangupQty());
            planDetail.setInStoreId(plan.getInStoreId());
            planDetail.setMainAccountQty(plan.getMainAccountQty());
            planDetail.setMaterialId(plan.getMaterialId());
            planDetail.setModifier(user.getEmployeeName());
            planDetail.setOnProductQty(plan.getOnProductQty());
            planDetail.setOperateDate(new Date());
            planDetail.setPickupDate(plan.getPickupDate());
            planDetail.setPredictStoreId(plan.getPredictStoreId());
            // Rows dated before the first product day are moved onto it. Moved tob-forecast rows
            // get a detail planQty and productQty of zero, other types keep productQty, and tobQty
            // is zero either way.
            if(plan.getProductDay().compareTo(firstProductDate) < 0){
                // The plan's own day is shifted too, so the summary grouping below places these
                // rows on the first product day.
                plan.setProductDay(firstProductDate);
                if(plan.getDataType().equals("tob预测")){
                    planDetail.setPlanQty(BigDecimal.ZERO);
                    planDetail.setProductQty(BigDecimal.ZERO);
                }else{
                    planDetail.setPlanQty(plan.getProductQty());
                    planDetail.setProductQty(plan.getProductQty());
                }
                planDetail.setTobQty(BigDecimal.ZERO);
                plan.setTobQty(BigDecimal.ZERO);
                planDetail.setProductDay(firstProductDate);
            }else{
                planDetail.setProductDay(plan.getProductDay());
                planDetail.setPlanQty(plan.getProductQty());
                planDetail.setProductQty(plan.getProductQty());
                // On or after the first product day, tob-forecast rows record their full quantity
                // as tobQty.
                if(plan.getDataType().equals("tob预测")){
                    planDetail.setTobQty(plan.getQuantity());
                    plan.setTobQty(plan.getQuantity());
                }else{
                    planDetail.setTobQty(BigDecimal.ZERO);
                    plan.setTobQty(BigDecimal.ZERO);
                }
            }
            planDetail.setQuantity(plan.getQuantity());
            planDetail.setRate(BigDecimal.ZERO);
            planDetail.setTransferQty(plan.getTransferQty());
            planDetail.setTransitQty(plan.getTransitQty());
            planDetails.add(planDetail);
        }
        // Rows are inserted one by one.
        if(planDetails.size() > 0){
            for(ProductionPlanDetailEntity detail : planDetails)
                productionPlanDetailMapper.insertSelective(detail);
        }

        // The group key joins factory, material, Date.toString() of the product day and in-store
        // without separators, so rows sharing all four values are merged.
        Map<String,List<ProductionPlanSumVO>> groupData = data.stream().collect(Collectors.groupingBy(item->item.getFactoryId()+item.getMaterialId()
        +item.getProductDay()+item.getInStoreId()));
        List<ProductionPlanSumVO> results = Lists.newArrayList();
        for(String key : groupData.keySet()){
            List<ProductionPlanSumVO> datas = groupData.get(key);
            // Folds each group into its first element, which is mutated in place. planQty is
            // recomputed at every step from the running safety and product sums, so after the last
            // step it equals total safety plus total productQty.
            Optional optiona = datas.stream().reduce((a,b)-> {
                a.setProductQty(a.getProductQty().add(b.getProductQty()));
                a.setQuantity(a.getQuantity().add(b.getQuantity()));
                a.setAccountQty(a.getAccountQty().add(b.getAccountQty()));
                a.setTransitQty(a.getTransitQty().add(b.getTransitQty()));
                a.setHangupQty(a.getHangupQty().add(b.getHangupQty()));
                a.setMainAccountQty(a.getMainAccountQty().add(b.getMainAccountQty()));
                a.setTransferQty(a.getTransferQty().add(b.getTransferQty()));
                a.setOnProductQty(a.getOnProductQty().add(b.getOnProductQty()));
                a.setSafetyQty(a.getSafetyQty().add(b.getSafetyQty()));
                a.setPlanQty(a.getSafetyQty().add(a.getProductQty()));
                a.setTobQty(a.getTobQty().add(b.getTobQty()));
                return a;
            });
            if(optiona.isPresent()){
                ProductionPlanSumVO merge = (ProductionPlanSumVO)optiona.get();
                // A single-element group never runs the reduce lambda, so its planQty has to be
                // set here.
                if(datas.size() == 1){
                    ProductionPlanSumVO result = datas.get(0);
                    result.setPlanQty(result.getSafetyQty().add(result.getProductQty()));
                    results.add(result);
                    continue;
                }
                results.add(merge);
            }
        }
        // Looks up safety stock per in-store and material. This runs after planQty was computed
        // above, so it changes only the stored safetyQty.
        for(ProductionPlanSumVO plan : results){
           StockSafetyEntity safetySotck =   wmsClient.findStockSafety(plan.getInStoreId(),plan.getMaterialId());
           // A record counts only if it is non-null and carries a non-blank store id.
           if(safetySotck != null && StringUtils.isNotBlank(safetySotck.getStoreId())){
               plan.setSafetyQty(safetySotck.getQuantity());
           }
        }
        List<ProductionPlanEntity> productionPlans = Lists.newArrayList();
        // Summary rows take demandQty from productQty and use planQty for both planQty and
        // realityPlanQty. Status 0 marks them as the rows that the cleanup of the next run for
        // this factory deletes.
        for(ProductionPlanSumVO plan : results){
            ProductionPlanEntity productionPlan = new ProductionPlanEntity();
            productionPlan.setCguid(IDGenerate.getUniqueIdStr());
            productionPlan.setAccountQty(plan.getAccountQty());
            productionPlan.setDemandQty(plan.getProductQty());
            productionPlan.setFactoryId(plan.getFactoryId());
            productionPlan.setInStoreId(plan.getInStoreId());
            productionPlan.setHangupQty(plan.getHangupQty());
            productionPlan.setMainAccountQty(plan.getMainAccountQty());
            productionPlan.setMaterialId(plan.getMaterialId());
            productionPlan.setModifier(user.getEmployeeName());
            productionPlan.setOnProductQty(plan.getOnProductQty());
            productionPlan.setOperateDate(new Date());
            productionPlan.setOperateType(0);
            productionPlan.setPlanQty(plan.getPlanQty());
            productionPlan.setRealityPlanQty(plan.getPlanQty());
            productionPlan.setProductDay(plan.getProductDay());
            productionPlan.setQuantity(plan.getQuantity());
            productionPlan.setSafetyQty(plan.getSafetyQty());
            productionPlan.setStatus((short)0);
            productionPlan.setTransferQty(plan.getTransferQty());
            productionPlan.setTransitQty(plan.getTransitQty());
            productionPlan.setTobQty(plan.getTobQty());
            productionPlans.add(productionPlan);
        }
        // Inserted one by one, after all detail rows.
        if(productionPlans.size() > 0){
            for(ProductionPlanEntity plan : productionPlans)
                productionPlanMapper.insertSelective(plan);
        }
        long end2 = System.currentTimeMillis();
        log.info("总时长："+(end2-beginTime)/1000+"秒");
        return  baseJsonVo;
    }

    /**
     * Copies the dates into a TreeSet ordered by Date.compareTo, so iteration runs oldest first; a
     * null date in the input throws a NullPointerException.
     */
    public Set<Date> getOrderByDate(Set<Date> set){
        Set<Date> sortSet = new TreeSet<>(new Comparator<Date>() {
            @Override
            public int compare(Date o1, Date o2) {
                return o1.compareTo(o2);
            }
        });
        sortSet.addAll(set);
        return sortSet;
    }

    /**
     * If the row's material is a parent in the BOM, the row is rewritten to the child material and
     * its productQty is multiplied by the integer part of the BOM num: num 6 and productQty 5
     * become 30 of the child. The same object is changed and returned.
     */
    private ProductionPlanSumVO convertRequirment(ProductionPlanSumVO plan, Map<String, StoreMatBomVO> parentBom){
       if(parentBom.keySet().contains(plan.getMaterialId())){
           plan.setProductQty(new BigDecimal(parentBom.get(plan.getMaterialId()).getNum().intValue()).
                   multiply((BigDecimal)MyCopy.deepCopy(plan.getProductQty())));
           plan.setMaterialId(parentBom.get(plan.getMaterialId()).getMatId());
       }
       return plan;
    }

    /**
     * Looks the material up as a child in sumBom and returns its parent, or null when it is not a
     * child in any BOM row.
     */
    private String getParentMatId(String matId,Map<String, StoreMatBomVO> sumBom){
        if(sumBom.containsKey(matId))
           return sumBom.get(matId).getMatIdParent();
        return null;
    }

    /**
     * Reads the BOM rows and builds the two lookup maps. When the service returns null, the
     * returned map holds neither key.
     */
    private Map<String, Map<String, StoreMatBomVO>> buildBom() {
        List<StoreMatBomVO> list = storeMatBomService.findList(null);
        Map<String, Map<String, StoreMatBomVO>> map = new HashMap<>();
        if (null != list) {
            // parentBom is keyed by parent material and sumBom by child material. On duplicate
            // keys the first row wins. An empty BOM list gives two empty maps.
            map.put("parentBom", list.stream().collect(Collectors.toMap(v -> v.getMatIdParent(), s -> s, (first, second) -> first)));
            map.put("sumBom", list.stream().collect(Collectors.toMap(v -> v.getMatId(), s -> s, (first, second) -> first)));
        }
        return map;
    }

    /**
     * Converts parent-material stock rows into child units. Only rows whose material is a parent
     * in the BOM are considered; rows whose production date falls outside the freshness window are
     * dropped. A new list is returned, but the rows in it are the same objects, changed in place.
     */
    private List<AccountExcel> transferStock(List<AccountExcel> stocks, Map<String, StoreMatBomVO> parentBom, Date today) {
        List<AccountExcel> transfer = Lists.newArrayList();
        for(AccountExcel stock : stocks){
            if(parentBom.keySet().contains(stock.getCmatid())){
               StoreMatBomVO v = parentBom.get(stock.getCmatid());
                boolean flag = false;
                log.info("=================>>> matId={} Dproductdate={}",v.getMatId(),stock.getDproductdate()!=null? DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd"):"");
                if (null != (stock.getDproductdate())) {
                    // Dates are compared as yyyyMMdd integers, which orders them correctly. With
                    // freshStart 2 and freshEnd 10, a row is kept if it was produced between 10
                    // and 2 days before today, both ends included.
                    int start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -v.getFreshEnd().intValue()), "yyyyMMdd")) ;
                    int end = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -v.getFreshStart().intValue()), "yyyyMMdd")) ;
                    int pici = Integer.valueOf(DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd"));
                    if (start <= pici && pici <= end) {
                        flag = true;
                    }
                } else {
                    // A row without a production date is always accepted.
                    flag = true;
                }
                if (flag) {
                    // The quantity is multiplied by the integer part of num, so a num of 1.5
                    // counts as 1; with num 6, a canUseQty of 10 becomes 60, and the row's
                    // material becomes the child.
                    stock.setCanUseQty(new BigDecimal(v.getNum().intValue()).multiply((BigDecimal) MyCopy.deepCopy(stock.getCanUseQty())));
                    stock.setCmatid(v.getMatId());
                    transfer.add(stock);
                }
            }

        }
        return transfer;
    }

    /**
     * 按到货日历（同仓同物料分类）：提货日期不晚于到货日期时，顺延到到货次日
     * */
    private List<ProductionPlanSumVO> convertPlan(List<ProductionPlanSumVO> plans) {

        // The calendar is queried again on every call, so each of the three convertPlan calls
        // reads it afresh.
        Map<String, Date> timeMap = getArrivetime();
        plans.stream().forEach(v -> {
            String key = keyGetArrivetime(v.getPredictStoreId(), v.getProductMatClassId());
            if (timeMap.keySet().contains(key)) {
                // Comparing yyyyMMdd integers ignores the time of day, so a pickup and an arrival
                // on the same calendar day count as equal.
                int pickupdate = Integer.valueOf(DateUtils.formatDate(v.getPickupDate(), "yyyyMMdd"));
                int arriveDate = Integer.valueOf(DateUtils.formatDate(timeMap.get(key), "yyyyMMdd"));
                // Pickup on day 5 with arrival on day 5 or later gives day after arrival; pickup
                // on day 7 with arrival on day 5 keeps day 7.
                if (pickupdate <= arriveDate)
                    v.setPickupDate_new(DateUtils.getAddDateByDay(timeMap.get(key), 1));
                else
                    v.setPickupDate_new(v.getPickupDate());
            }
        });
        return plans;
    }
    /***
     * 配置到货日期
     * */
    private Map<String,Date> getArrivetime(){
        // The mapper bean is fetched from the application context at call time rather than
        // injected.
        List<ProFactoryAllotCalendarEntity> list = SpringGetBeanUtil.getBean(ProFactoryAllotCalendarMapper.class).getMinDayBy_GT_Today();

        // A null list gives an empty map, so no plan gets a shifted date; when two rows share a
        // store and class key, the first one wins.
        if(null != list)
            return list.stream().collect(Collectors.toMap(v ->  keyGetArrivetime(v.getStoreinid(), v.getMatclassid()),
                    s -> s.getArrivetime(),(value1, value2)->value1));
        return new HashMap<>();
    }

    /**
     * Builds keys such as "S1|C1"; a null part becomes the text "null".
     */
    private String keyGetArrivetime(String storeInId,String proClassId){
        return storeInId+ "|" + proClassId;
    }
}
