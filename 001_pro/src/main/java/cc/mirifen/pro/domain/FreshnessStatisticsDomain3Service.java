/*
 * Computes, for each store batch of a material, how much stock can still be promised
 * (canSupportNum) after allocations, dispatch orders, forecasts and in-transit forecasts are
 * charged against it. freshnessStatisticsDomain drives the run: it loads dispatch orders and
 * forecasts, filters the store batches, then passes one shared mutable batch list (storeDatas) and
 * one shared trace list (pssts) through steps a to f in order. Each step lowers batch support or
 * appends negative batches, and adds ProSupportTheAmountEntity trace rows, so later steps only see
 * what earlier ones left. At the end the trace table is rewritten, batch supports are saved, and
 * buildFreshnessStore plus buildFilterByParam shape the returned rows.
 */
package cc.mirifen.pro.domain;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.FreshnessStatisticsDomainMapper;
import cc.mirifen.pro.dao.ProBalancEinventoryRelationMapper;
import cc.mirifen.pro.dao.ProBctRelationMapper;
import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.dao.ProMaterialPlanMapper;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.ProSupportTheAmountMapper;
import cc.mirifen.pro.dao.impl.FreshnessStatisticsNewVDao;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.dao.impl.ProStoreBatchSupportDao;
import cc.mirifen.pro.dao.impl.ProSupportTheAmountDao;
import cc.mirifen.pro.domain.param.StoreParam;
import cc.mirifen.pro.entity.ProBctRelationEntity;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.ProNeedDispatchOrderDataNew;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.ProStoreBatchSupportEntity;
import cc.mirifen.pro.entity.ProSupportTheAmountEntity;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.util.MyCopy;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 鲜度支持量计算：调拨、发货单、预测及在途预测与门店库存的平衡（按品 / 按单）
 */

@Service
public class FreshnessStatisticsDomain3Service {
    private Logger log = LoggerFactory.getLogger(FreshnessStatisticsDomain3Service.class);
    @Autowired
    private ProMaterialPlanMapper proMaterialPlanMapper;

    @Autowired
    private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;
    @Autowired
    private ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;
    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;
    /**
     * Serves two roles: loads dispatch orders through proNeedDispatchOrder, and empties and
     * refills the trace table at the end of freshnessStatisticsDomain.
     */
    @Autowired
    private ProSupportTheAmountMapper proSupportTheAmountMapper;
    @Autowired
    private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;
    /**
     * Read once per run into bctRelationMap, which maps each predictBctId to its sendBctIds;
     * ifpredictDetaiSumToSotre uses that map to decide which dispatch orders count against a
     * forecast.
     */
    @Autowired
    private ProBctRelationMapper proBctRelationMapper;
    @Autowired
    private ProSupportTheAmountDao proSupportTheAmountDao;

    @Autowired
    private ProStoreBatchSupportDao proStoreBatchSupportDao;
    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;
    /**
     * Supplies the raw store batches that freshnessStatisticsDomain filters by dateType before any
     * balancing step sees them.
     */
    @Autowired
    private FreshnessStatisticsNewVDao freshnessStatisticsNewVDao;

    /**
     * Used together with the allotCalendar cache to move the pickup date of non-main-store
     * in-transit forecasts to an allot calendar's logistics date.
     */
    @Autowired
    private ProFactoryAllotCalendarDao proFactoryAllotCalendarDao;

    /**
     * Produces in-transit forecasts for stores that are not keys of StoreParam.mainStoreMap. Main
     * stores use this class's own single-batch getInTransitPredict overload instead.
     */
    @Autowired
    private FreshnessStatisticsOtherStoreService freshnessStatisticsOtherStoreService;

    /**
     * Supplies the customer id set that toOrderDatas uses to decide which of today's forecasts
     * take part in per-order balancing.
     */
    @Autowired
    private FreshnessStatisticsDomainMapper freshnessStatisticsDomainMapper;

    /**
     * Comma-separated shop codes. getInShopCode splits this value into the array that is put under
     * "inShopCode" for every proNeedDispatchOrder query.
     */
    @Value("${inShopCode}")
    private String inShopCode;

    // param["prodMatClassId"];   //品类id
    // param["storeid"];   //门店id
    // param["matNameSearch"];     //物料名称或编码
    // param["freshness"];    //保鲜期
    public BaseJsonVo<List<FreshnessStatisticsDomainV>> freshnessStatisticsDomain(Integer page, Integer rows, Map<String, Object> param, Date today) {
        // Runs the whole calculation for one day. The steps must keep this order, because each one
        // reads the canSupportNum and shipments values left by the previous one and appends to the
        // same pssts list. Any exception reaching the outer catch sets status 500 and the message,
        // and no value is set on the response.
        BaseJsonVo<List<FreshnessStatisticsDomainV>> bseJsonVo = new BaseJsonVo<>();
        bseJsonVo.setStatus(200);
        try {
            // Collects every trace row of steps a to f. buildReturnList reads it after step a, and
            // every row is inserted into the trace table at the end.
            List<ProSupportTheAmountEntity> pssts = new ArrayList<>();
            List<ProNeedDispatchOrderDataNew> dispatcs = null;
            List<ProPredictDetailV> proPredictEqToday = null;
            // Failures in this lookup are logged and stop the calculation.
            try {
                // paramMap carries Date bounds for proNeedDispatchOrder, while param1 carries the
                // same bounds as yyyyMMdd strings for the forecast and calendar queries. Both
                // start with a one-day window from today to today.
                Map<String, Object> paramMap = new HashMap<>();
                Map<String, Object> param1 = new HashMap<>();
                paramMap.put("storeid", param.get("storeid"));
                paramMap.put("minday", today);
                paramMap.put("maxday", today);
                paramMap.put("matNameSearch", param.get("matNameSearch"));

                param1.put("storeid", param.get("storeid"));
                param1.put("minday", DateUtils.formatDate(today, "yyyyMMdd"));
                param1.put("maxday", DateUtils.formatDate(today, "yyyyMMdd"));
                param1.put("matNameSearch", param.get("matNameSearch"));

                //获取到货单 ， 和明天生产的预测单
                // 正常收货
                if (!StoreParam.mainStoreMap.keySet().contains(param.get("storeid"))) {
                    // For a store that is not a main store, one dispatch query and one forecast
                    // query cover the whole window. Main stores instead run one query pair per
                    // product-class calendar row in the else branch.
                    Map<String, Object> paramFind = new HashMap<>();
                    paramFind.put("storeinid", param.get("storeid"));
                    paramFind.put("endLogisticsdateLessThanToday", DateUtils.formatDate(today, "yyyyMMdd"));
                    log.info("-paramFind@ : " + JSONObject.toJSONString(paramFind));
                    List<ProFactoryAllotCalendarV> finds = proFactoryAllotCalendarMapper.findProFactoryAllotCalendarVByBalancEinventory(paramFind);
                    log.info("-1参数finds@ : " + JSONObject.toJSONString(finds));
                    // Only the first returned calendar row is used, and it widens the window to
                    // its planendtime. With no rows the window stays at today only. Example: a
                    // planendtime two days after today makes both maps span today to today+2.
                    if (null != finds && finds.size() > 0) {
                        paramMap.put("minday", today);
                        paramMap.put("maxday", finds.get(0).getPlanendtime());
                        param1.put("minday", DateUtils.formatDate(today, "yyyyMMdd"));
                        param1.put("maxday", DateUtils.formatDate(finds.get(0).getPlanendtime(), "yyyyMMdd"));
                    }
                    // Runs after the possible widening, so forecasts up to the calendar's
                    // planendtime are included.
                    proPredictEqToday = proPredictDetailMapper.findPredictDetailsBeforToday(param1);
                    // inShopCode goes only into paramMap, so the forecast query built from param1
                    // never receives it.
                    paramMap.put("inShopCode", getInShopCode());
                    dispatcs = proSupportTheAmountMapper.proNeedDispatchOrder(paramMap);

                } else {
                    // For main stores the two lists start empty and accumulate the results of one
                    // query pair per calendar row. A null or empty calendar result leaves both
                    // lists empty.
                    dispatcs = new ArrayList<>();
                    proPredictEqToday = new ArrayList<>();
                    //总店收货
                    List<ProFactoryCalendarBuildV> proFactoryCalendarBuilds = proFactoryCalendarBuildMapper.getListGroupByProdMatClassId(param1);
                    if (null != proFactoryCalendarBuilds && proFactoryCalendarBuilds.size() > 0) {
                        for (ProFactoryCalendarBuildV b : proFactoryCalendarBuilds) {
                            // param1 and paramMap are reused across iterations. Each pass
                            // overwrites storeid with the calendar row's store, plus proclassid
                            // and both bounds, while the caller's matNameSearch stays in place.
                            param1.put("storeid", b.getStoreid());
                            param1.put("proclassid", b.getPodMatClassId());
                            param1.put("minday", DateUtils.formatDate(today, "yyyyMMdd"));
                            // param1 receives the enddate string as it is, while paramMap receives
                            // the same value parsed into a Date. This keeps each map in the format
                            // its own query uses.
                            param1.put("maxday", b.getEnddate());
                            log.info("==================proPredictEqToday ==========>>. " + JSONObject.toJSONString(param1));
                            List<ProPredictDetailV> list = proPredictDetailMapper.findPredictDetailsBeforToday(param1);
                            if (null != list && list.size() > 0) {
                                proPredictEqToday.addAll(list);
                            }
                            paramMap.put("storeid", b.getStoreid());
                            paramMap.put("proclassid", b.getPodMatClassId());
                            paramMap.put("minday", today);
                            paramMap.put("maxday", DateUtils.StrToDate(b.getEnddate(), "yyyyMMdd"));
                            paramMap.put("inShopCode", getInShopCode());
                            log.info("==================dispatcs ==========>>. " + JSONObject.toJSONString(paramMap));
                            List<ProNeedDispatchOrderDataNew> listb = proSupportTheAmountMapper.proNeedDispatchOrder(paramMap);
                            if (null != listb && listb.size() > 0) {
                                dispatcs.addAll(listb);
                            }
                        }
                    }
                    log.info("==================proPredictEqToday ==========>>. " + proPredictEqToday.size());
                    log.info("==================dispatcs ==========>>. " + dispatcs.size());
                }
            } catch (Exception e) {
                // Logs and rethrows, so the outer catch turns the failure into status 500.
                log.error("异常:{}", e);
                throw e;
            }

            //门店库存数据
            List<FreshnessStatisticsDomainV> storeDatas = new ArrayList<>();
            // Loads the batches matching the caller's param. The loop below decides which of them
            // enter balancing.
            List<FreshnessStatisticsDomainV> storeDatasfind = freshnessStatisticsNewVDao.getFreshnessStatisticsByProStoreDomainMaterial2(null, null, param);

            for (FreshnessStatisticsDomainV m : storeDatasfind) {
                // A dateType 1 batch is kept only when it was produced strictly before today.
                // Subtracting yyyyMMdd integers gives the correct sign, though not a day count
                // across month ends, and only the sign is used. dateType 2 batches always pass.
                // Any other value is dropped.
                if (m.getDateType() == 1) {
                    Integer proDate = Integer.valueOf(DateUtils.formatDate(m.getProDate(), "yyyyMMdd"));
                    Integer todyDate = Integer.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
                    int  days = (todyDate - proDate);
                    if(days > 0){
                         storeDatas.add(m);
                    }
                }else if(m.getDateType() == 2){
                    storeDatas.add(m);
                }
            }

            // Relation rows serve two purposes. They are the allocation charges of step a, and the
            // first row's balancTypeName chooses between per-material and per-order balancing.
            List<EinventoryRelationV> b = proBalancEinventoryRelationMapper.findRelationData(null);
            log.info("5=========================================================");
            // Builds predictBctId -> list of sendBctId. A repeated pair is kept as a repeated list
            // entry.
            Map<String, List<String>> bctRelationMap = new HashMap<>();
            List<ProBctRelationEntity> proBctRelations = proBctRelationMapper.getList(null);
            for (ProBctRelationEntity p : proBctRelations) {
                if (bctRelationMap.containsKey(p.getPredictBctId())) {
                    bctRelationMap.get(p.getPredictBctId()).add(p.getSendBctId());
                } else {
                    List<String> listStr = new ArrayList<>();
                    listStr.add(p.getSendBctId());
                    bctRelationMap.put(p.getPredictBctId(), listStr);
                }
            }
            // 调拨赋值
            log.info("6=========================================================");
            // Step a must come first. It charges allocations against batches, and it is the only
            // step that has added trace rows before buildReturnList runs.
            buildAllocationAndStore(storeDatas, b, pssts);
            // 退库赋值
            Map<String, ProSupportTheAmountEntity> returnList = buildReturnList(pssts);
            log.info("7=========================================================");
            // Sorts by pickup date and then freshness, both ascending, so earlier pickups claim
            // batch stock first in the step b loops. Pickup dates are yyyyMMdd text, so string
            // order matches date order.
            if (proPredictEqToday.size() > 0) {
                Collections.sort(proPredictEqToday, new Comparator<ProPredictDetailV>() {
                    public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                        if (!o1.getPickupdate().equals(o2.getPickupdate())) {
                            return o1.getPickupdate().compareTo(o2.getPickupdate());
                        }
                        if (o1.getPickupdate().equals(o2.getPickupdate())) {
                            return o1.getFreshness().compareTo(o2.getFreshness());
                        }
                        return 0;
                    }
                });
            }

            //最新平衡类型为按品的情况下
            boolean flag = false;
            // Only the first relation row decides. With no rows, flag stays false and per-order
            // balancing (toOrderDatas) runs.
            if (null != b && b.size() > 0) {
                flag = b.get(0).getBalancTypeName().equals("按品");
            }
            List<ProPredictDetailV> predictEqTodaylist = null;
            if (flag) {
                // Both branches return the forecasts that still have shipments after charging
                // batch stock. These forecasts join the in-transit list below.
                predictEqTodaylist = toMatDatasNew(dispatcs, storeDatas, proPredictEqToday, today, bctRelationMap, pssts);
            } else {
                predictEqTodaylist = toOrderDatas(dispatcs, storeDatas, proPredictEqToday, today, pssts);
            }
            log.info("CCCC================>>> " + pssts.stream().map(ProSupportTheAmountEntity::getOldPickupdate).collect(Collectors.toSet()));
            //根据品类id ，获取调拨信息 物料id , 门店getFreshness
            log.info("8=========================================================");
            // map makes the in-transit lookup run once per material/store pair. allotCalendar
            // caches allot-calendar lookups across all batches of this run.
            Map<String, List<ProPredictDetailV>> map = new HashMap<>();
            Map<String, ProFactoryAllotCalendarV> allotCalendar = new HashMap<>();
            List<ProPredictDetailV> list = getInTransitPredict(storeDatas, today, map, pssts, allotCalendar, returnList);


            // In-transit forecasts are added first, but the sort below sets the final order used
            // by steps d to f.
            List<ProPredictDetailV> newlist = new LinkedList<>();
            if (null != list && list.size() > 0) {
                newlist.addAll(list);
            }
            if (null != predictEqTodaylist && predictEqTodaylist.size() > 0) {
                newlist.addAll(predictEqTodaylist);
            }
            log.info("DDDD================>>> " + pssts.stream().map(ProSupportTheAmountEntity::getOldPickupdate).collect(Collectors.toSet()));
            //在途预测记录排序
            log.info("9=========================================================");
            // Sorts by pickup date ascending, then freshness ascending, so step d serves earlier
            // pickups and shorter freshness first.
            if (newlist.size() > 0) {
                Collections.sort(newlist, new Comparator<ProPredictDetailV>() {
                    public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                        if (!o1.getPickupdate().equals(o2.getPickupdate())) {
                            return o1.getPickupdate().compareTo(o2.getPickupdate());
                        }
                        if (o1.getPickupdate().equals(o2.getPickupdate())) {
                            return o1.getFreshness().compareTo(o2.getFreshness());
                        }
                        return 0;
                    }
                }); //保鲜期升序
            }
            //在途预测 / 平衡
            log.info("10==========================================================");
            // Steps d, e and f form a chain. Each step receives only the forecasts that the
            // previous step left with shipments above zero. Step f turns the rest into negative
            // batches appended to storeDatas.
            List<ProPredictDetailV> list2 = buildInTransitPredictAndStore0(storeDatas, newlist, pssts);
            List<ProPredictDetailV> list3 = buildInTransitPredictAndStore1(storeDatas, list2, pssts);
            buildInTransitPredictAndStore2(storeDatas, list3, pssts);
            //结果存进数据库
            proSupportTheAmountMapper.deleteAll();
            log.info("FFFFF================>>> " + pssts.stream().map(ProSupportTheAmountEntity::getOldPickupdate).collect(Collectors.toSet()));
            for (ProSupportTheAmountEntity v : pssts) {
                v.setId(IDGenerate.getUniqueIdStr());
                proSupportTheAmountMapper.insert(v);
            }

            // 保存鲜度支持量
            List<ProStoreBatchSupportEntity> proStoreBatchSupports = buildProStoreBatchSupportDatas(storeDatas);
            proStoreBatchSupportDao.saves(proStoreBatchSupports);
            //按保鲜期汇总门店支持量
            List<FreshnessStatisticsDomainV> listNew = buildFreshnessStore(proStoreBatchSupports,pssts, param,today);
            bseJsonVo.setValue(buildFilterByParam(listNew, param));
        } catch (Exception e) {
            log.error("异常 {}", e);
            bseJsonVo.setStatus(500);
            bseJsonVo.setMessage(e.getMessage());
        }
        return bseJsonVo;
    }

    /**
     * Keeps the rows that match every filter present in param. A null or empty param keeps all
     * rows, and a key with a null value is not checked. matNameSearch passes on an exact material
     * name, or when the material code contains the text; for example, search "12" passes code
     * "A120". freshness is parsed as an integer and must equal getFreshess, so a non-numeric value
     * throws NumberFormatException and the whole call ends with status 500. storeid and
     * prodMatClassId compare by toString equality.
     */
    public List<FreshnessStatisticsDomainV> buildFilterByParam(List<FreshnessStatisticsDomainV> listNew, Map<String, Object> param) {
        List<FreshnessStatisticsDomainV> list = new LinkedList<>();
        if (null != listNew && listNew.size() > 0) {
            for (FreshnessStatisticsDomainV v : listNew) {
                if (null != param && param.size() > 0) {
                    boolean storeid = true, matNameSearch = true, freshness = true, prodMatClassId = true;
                    if (null != param.get("storeid")) {
                        if (!param.get("storeid").toString().equals(v.getStoreId())) {
                            storeid = false;
                        }
                    }
                    if (null != param.get("matNameSearch")) {
                        if (!v.getMatName().equals(param.get("matNameSearch").toString())) {
                            if (!v.getMatCode().contains(param.get("matNameSearch").toString())) {
                                matNameSearch = false;
                            }
                        }
                    }
                    if (null != param.get("freshness")) {
                        if (Integer.valueOf(param.get("freshness").toString()) - v.getFreshess() != 0) {
                            freshness = false;
                        }
                    }
                    if (null != param.get("prodMatClassId")) {
                        if (!param.get("prodMatClassId").toString().equals(v.getProdMatClassId())) {
                            prodMatClassId = false;
                        }
                    }
                    if (storeid && matNameSearch && freshness && prodMatClassId) {
                        list.add(v);
                    }
                } else {
                    list.add(v);
                }
            }
        }
        return list;
    }

    /**
     * Produces one row per material, store and freshness band, with canSupportNum summed from the
     * saved batch supports. Each band is then made cumulative over the bands of the same group
     * with shorter freshness. Rows come from
     * getFreshnessStatisticsByProStoreDomainMaterial(param). With no rows, an empty list is
     * returned.
     */
    public List<FreshnessStatisticsDomainV> buildFreshnessStore(List<ProStoreBatchSupportEntity> proStoreBatchSupports,List<ProSupportTheAmountEntity> pssts, Map<String, Object> param, Date today) {
        List<FreshnessStatisticsDomainV> list = new LinkedList<>();
        List<FreshnessStatisticsDomainV> freshnessStatistics = proStoreMaterialMapper.getFreshnessStatisticsByProStoreDomainMaterial(param);
        if (null != freshnessStatistics && freshnessStatistics.size() > 0) {
            // The LinkedHashMap keeps groups and rows in query order, which the band walk below
            // depends on. The key is matName/storeName, so batches are matched by name, not by id.
            Map<String, LinkedList<FreshnessStatisticsDomainV>> map = new LinkedHashMap<>();
            for (FreshnessStatisticsDomainV fv : freshnessStatistics) {
                String key = fv.getMatName() + "/" + fv.getStoreName();
                if (map.containsKey(key)) {
                    map.get(key).add(fv);
                } else {
                    LinkedList<FreshnessStatisticsDomainV> listmap = new LinkedList<>();
                    listmap.add(fv);
                    map.put(key, listmap);
                }
            }

            for (Map.Entry<String, LinkedList<FreshnessStatisticsDomainV>> fvmap : map.entrySet()) {
                // freesh holds the previous row's freshness, starting at 0, so each row covers
                // production dates in [today - its freshness, today - previous freshness). Example
                // for today T with rows of freshness 3 then 7: the first row sums batches dated
                // T-3 to T-1, the second T-7 to T-4. A batch dated T falls in no band. A lower
                // freshness listed after a higher one gives an empty window.
                int freesh = 0;
                for (FreshnessStatisticsDomainV fv : fvmap.getValue()) {
                    Integer startTime = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -fv.getFreshess()), "yyyyMMdd"));
                    Integer endTime = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freesh), "yyyyMMdd"));
                    for (ProStoreBatchSupportEntity ps : proStoreBatchSupports) {
                        if (fv.getStoreName().equals(ps.getStoreName()) && fv.getMatName().equals(ps.getMatName())) {
                            // cbatchname is the yyyyMMdd production date written by
                            // buildProStoreBatchSupportDatas, so integer comparison orders dates
                            // correctly. A null running sum starts from 0. inStoreNum is summed
                            // over the same window.
                            Integer cbatchname = Integer.valueOf(ps.getCbatchname());
                            if (cbatchname >= startTime && cbatchname < endTime) {
                                fv.setCanSupportNum((fv.getCanSupportNum() == null ? 0 : fv.getCanSupportNum()) + ps.getStoreSupportNum());
                                fv.setInStoreNum((fv.getInStoreNum() == null ? 0 : fv.getInStoreNum()) + ps.getStoreNum());
                            }
                        }
                    }
                    freesh = fv.getFreshess();
                }
            }

            // mapNew is a deep copy taken before accumulation, so each band adds the other bands'
            // own window totals, not totals already grown in the loop below.
            Map<String, LinkedList<FreshnessStatisticsDomainV>> mapNew = new LinkedHashMap<>();
            for (Map.Entry<String, LinkedList<FreshnessStatisticsDomainV>> fvmap : map.entrySet()) {
                mapNew.put(fvmap.getKey(), MyCopy.deepCopyLinkedList(fvmap.getValue()));
            }

            // A band whose support is not negative adds every band of its group with smaller
            // freshness whose snapshot support is non-null and not negative. Example: bands 3:10,
            // 7:5, 15:4 become 10, 15 and 19. A band with negative support keeps its own value,
            // and inStoreNum is never accumulated.
            for (Map.Entry<String, LinkedList<FreshnessStatisticsDomainV>> fvmap : map.entrySet()) {
                for (FreshnessStatisticsDomainV fv : fvmap.getValue()) {
                    int freesh1 = fv.getFreshess();
                    // null counts as 0 for the sign check. If nothing is added, the row keeps
                    // null.
                    double canSupportNum = fv.getCanSupportNum() == null ? 0 : fv.getCanSupportNum();
                    if(canSupportNum < 0){
                        continue;
                    }
                    LinkedList<FreshnessStatisticsDomainV> lismap = mapNew.get(fvmap.getKey());
                    for (FreshnessStatisticsDomainV fvs : lismap) {
                        if(null == fvs.getCanSupportNum() || fvs.getCanSupportNum()<0){
                            continue;
                        }
                        int freesh2 = fvs.getFreshess();
                        if (freesh1 > freesh2) {
                            canSupportNum += fvs.getCanSupportNum();
                            fv.setCanSupportNum(canSupportNum);

                        }
                    }
                }
            }
            // Flattens the groups in insertion order, so the output follows the query order.
            for (Map.Entry<String, LinkedList<FreshnessStatisticsDomainV>> fvmap : map.entrySet()) {
                list.addAll(fvmap.getValue());
            }
        }
        return list;
    }

    /**
     * Indexes trace rows by buildKey(einventoryId, matCode). When two rows share a key, the later
     * one in pssts replaces the earlier. A null pssts yields an empty map.
     */
    private Map<String, ProSupportTheAmountEntity> buildReturnList(List<ProSupportTheAmountEntity> pssts) {
        Map<String, ProSupportTheAmountEntity> map = new HashMap<>();
        if (null != pssts) {
            for (ProSupportTheAmountEntity v : pssts) {
                String key = buildKey(v.getEinventoryId(), v.getMatCode());
                map.put(key, v);
            }
        }
        return map;
    }

    /**
     * Joins the two parts with "|". A null part becomes the text "null"; for example, (null, "M1")
     * gives "null|M1". Both lookup sides must therefore build keys through this method.
     */
    public static String buildKey(String predictOrderId, String matCode) {
        return predictOrderId + "|" + matCode;
    }

    /**
     * Creates one entity per batch, including the negative batches appended by step f. Quantities
     * go through BigDecimal.intValue, which truncates toward zero, so 7.9 becomes 7 and -2.5
     * becomes -2. The production date is stored as yyyyMMdd text in cbatchname.
     */
    public List<ProStoreBatchSupportEntity> buildProStoreBatchSupportDatas(List<FreshnessStatisticsDomainV> storeDatas) {
        List<ProStoreBatchSupportEntity> list = new LinkedList<>();
        if (null != storeDatas && storeDatas.size() > 0) {
            for (FreshnessStatisticsDomainV freshnes : storeDatas) {
                ProStoreBatchSupportEntity p = new ProStoreBatchSupportEntity();
                p.setCbatchname(DateUtils.formatDate(freshnes.getProDate(), "yyyyMMdd"));
                p.setStoreName(freshnes.getStoreName());
                p.setMatCode(freshnes.getMatCode());
                p.setMatName(freshnes.getMatName());
                p.setStoreNum(new BigDecimal(freshnes.getInStoreNum()).intValue());
                p.setStoreSupportNum(new BigDecimal(freshnes.getCanSupportNum()).intValue());
                list.add(p);
            }
        }
        return list;
    }

    /**
     * 调拨赋值
     */
    public void buildAllocationAndStore(List<FreshnessStatisticsDomainV> storeDatas, List<EinventoryRelationV> b, List<ProSupportTheAmountEntity> pssts) {
        // Step a compares each batch with every relation row. A row with the same production date,
        // store and material and a type of 3, 4 or 5 subtracts its occupynum from the batch's
        // canSupportNum; rows of other types are ignored. Support is re-read for each row, so
        // charges stack and may go negative; for example, support 10 with occupynum 4 and 8 ends
        // at -2. Each charge writes a trace row with surplus 0, whose einventoryId is the
        // relation's foreign key.
        log.info("BBB================>>> " + b.stream().map(EinventoryRelationV::getPickupdate).collect(Collectors.toSet()));
        for (FreshnessStatisticsDomainV v : storeDatas) {
            for (EinventoryRelationV c : b) {
                int proDate_v = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                // The relation's proDate is a yyyyMMdd string, compared as an integer with the
                // batch date formatted the same way.
                int proDate_c = Integer.valueOf(c.getProDate());
                if (proDate_v == proDate_c && c.getStoreid().equals(v.getStoreId()) && c.getMatid().equals(v.getMatId())) {
                    if (c.getType() == 3 || c.getType() == 4 || c.getType() == 5) {
                        double canSupportNum = v.getCanSupportNum() - c.getOccupynum();
                        ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                        psae.setStoreNum(new BigDecimal(v.getInStoreNum()).intValue());
                        psae.setCbatchname(proDate_v + "");
                        psae.setMatCode(v.getMatCode());
                        psae.setMatName(v.getMatName());
                        psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                        psae.setPredictNum(c.getOccupynum());
                        psae.setPredictSurplusNum(0);
                        psae.setSteps("a调拨预测");
                        psae.setPickupdate(c.getPickupdate());
                        psae.setPredictCode(c.getCbillcode());
                        psae.setFreshness(c.getFreshness() + "");
                        psae.setBctName(c.getBctName());

                        v.setCanSupportNum(canSupportNum);

                        psae.setEinventoryId(c.getForeignkey());

                        psae.setStoreName(v.getStoreName());
                        psae.setOldPickupdate(c.getPickupdate());
                        psae.setPredictStoreName(c.getBalancStoreName());
                        pssts.add(psae);
                    }
                }
            }
        }
        log.info("BBB================>>> " + pssts.stream().map(ProSupportTheAmountEntity::getOldPickupdate).collect(Collectors.toSet()));
    }

    /**
     * 发货单赋值
     */
    public List<ProPredictDetailV> toMatDatasNew(List<ProNeedDispatchOrderDataNew> dispatcs4, List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> proPredictToday, Date today, Map<String, List<String>> bctRelationMap, List<ProSupportTheAmountEntity> pssts) {
        //减发货预测
        if (null != dispatcs4 && dispatcs4.size() > 0) {
            // 运用发货单 调拨
            List<ProNeedDispatchOrderDataNew> dispatcs = MyCopy.deepCopyList(dispatcs4);
            // Step b, per material. Dispatch orders are charged against batches using the dispatcs
            // list. dispatcses is a second list from MyCopy.deepCopyList; this method never writes
            // to it, and it is what ifpredictDetaiSumToSotre sums to reduce each forecast by the
            // dispatch quantities of its store, material, pickup date and BCT. Forecasts are then
            // charged against the remaining batch support, and those with shipments left are
            // returned. With no dispatch orders, the reduction is skipped and only the forecast
            // pass runs.
            List<ProNeedDispatchOrderDataNew> dispatcses = MyCopy.deepCopyList(dispatcs4);
            for (FreshnessStatisticsDomainV storeData : storeDatas) {
                // Support is read once per batch and held locally, then written back after each
                // charge. A batch whose support is already 0 or negative skips every dispatch.
                double canSupportNum = storeData.getCanSupportNum();
                for (ProNeedDispatchOrderDataNew dispatc : dispatcs) {
                    int picupdate = Integer.valueOf(dispatc.getPickupdate());
                    int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                    // A dispatch picked up on the batch's own production date never draws on that
                    // batch.
                    if (picupdate != bactname) {
                        if (storeData.getStoreId().equals(dispatc.getStoreid()) && storeData.getMatId().equals(dispatc.getMatid())) {
                            if (dispatc.getIqty() <= 0) {
                                continue;
                            }
                            if (!(canSupportNum > 0)) {
                                continue;
                            }
                            int qty = dispatc.getIqty();
                            int freshness = dispatc.getFreshness();
                            int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                            // A dispatch with pickup day P and freshness f may use batches
                            // produced from P-f to P-1. For example, with freshness 3 the batch
                            // from P-3 qualifies and the batch from P-4 does not.
                            int startDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(dispatc.getPickupdate(), "yyyyMMdd"), -freshness), "yyyyMMdd"));
                            int endDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(dispatc.getPickupdate(), "yyyyMMdd"), -1), "yyyyMMdd"));
                            if (startDate <= proDate && endDate >= proDate) {
                                // Charging example: support 8 and qty 5 leave support 3 and qty 0.
                                // A following dispatch of 6 leaves support 0 and qty 3, which
                                // stays on the dispatch for later batches. BigDecimal.intValue
                                // truncates a fractional remainder.
                                if (canSupportNum - qty >= 0) {
                                    canSupportNum = canSupportNum - qty;
                                    qty = 0;
                                } else {
                                    qty = new BigDecimal(qty - canSupportNum).intValue();
                                    canSupportNum = 0 * 1.0;
                                }
                                //日志记录
                                ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                                psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                                psae.setStoreName(storeData.getStoreName());
                                psae.setMatCode(storeData.getMatCode());
                                psae.setMatName(storeData.getMatName());

                                psae.setBctName(dispatc.getBctName());
                                psae.setPredictCode(dispatc.getCbillcode());
                                psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
                                psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                                // predictNum is the quantity before this charge, predictSurplusNum
                                // what remains after it, and storeSupportNum the batch support
                                // after it. All later trace rows follow the same pattern.
                                psae.setPredictNum(dispatc.getIqty());
                                psae.setPredictSurplusNum(qty);
                                psae.setSteps("b平衡发货单-发货单(按品)");
                                psae.setPickupdate(dispatc.getPickupdate());

                                psae.setFreshness(dispatc.getFreshness() + "");
                                psae.setOldPickupdate(dispatc.getPickupdate());
                                psae.setPredictStoreName(dispatc.getStoreName());

                                pssts.add(psae);
                                storeData.setCanSupportNum(canSupportNum);
                                // The remaining qty is written back, so later batches only cover
                                // what is still open.
                                dispatc.setIqty(qty);
                            }
                        }
                    }
                }
            }
            // Reads dispatcses, not the dispatcs list whose iqty the pass above lowers. The
            // reduction therefore uses the quantities as loaded.
            for (ProPredictDetailV proPredictDetail : proPredictToday) {
                ifpredictDetaiSumToSotre(dispatcses, proPredictDetail, bctRelationMap);
            }
        }

        // shipments is local per forecast, but the forecast's own value is updated after each
        // charge and checked at the top, so once it is covered, later batches are skipped. Unlike
        // the dispatch pass, batch support is re-read from the batch for every charge.
        for (ProPredictDetailV v : proPredictToday) {
            int shipments = v.getShipments();
            for (FreshnessStatisticsDomainV storeData : storeDatas) {
                int picupdate = Integer.valueOf(v.getPickupdate());
                int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                if (picupdate != bactname) {
                    if (v.getStoreid().equals(storeData.getStoreId()) && v.getMatid().equals(storeData.getMatId())) {
                        if (v.getShipments() <= 0) {
                            continue;
                        }
                        if (!(storeData.getCanSupportNum() > 0)) {
                            continue;
                        }
                        int freshness = v.getFreshness();
                        int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                        int startDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"), -freshness), "yyyyMMdd"));
                        int endDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"), -1), "yyyyMMdd"));
                        // Uses the same window as the dispatch pass: batches produced from pickup
                        // - freshness to pickup - 1.
                        if (startDate <= proDate && endDate >= proDate) {
                            double canSupportNum = storeData.getCanSupportNum();
                            if (canSupportNum - shipments >= 0) {
                                canSupportNum -= shipments;
                                shipments = 0;
                            } else {
                                shipments = new BigDecimal(shipments - canSupportNum).intValue();
                                canSupportNum = 0;
                            }
                            ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                            psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                            psae.setStoreName(storeData.getStoreName());
                            psae.setMatCode(storeData.getMatCode());
                            psae.setMatName(storeData.getMatName());
                            psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
                            psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                            psae.setPredictNum(v.getShipments());
                            psae.setPredictSurplusNum(shipments);
                            psae.setSteps("b平衡预测&获取多余预测量(按品)");
                            psae.setPickupdate(v.getPickupdate());
                            psae.setPredictCode(v.getPreordercode());
                            psae.setFreshness(v.getFreshness() + "");
                            psae.setBctName(v.getBctname());
                            psae.setOldPickupdate(v.getPickupdate());
                            psae.setPredictStoreName(v.getStorename());
                            pssts.add(psae);
                            storeData.setCanSupportNum(canSupportNum);
                            v.setShipments(shipments);
                        }
                    }
                }
            }
        }
        // Only forecasts with shipments still above zero go on to the in-transit and rebalancing
        // steps.
        List<ProPredictDetailV> listNew = new LinkedList<>();
        for (ProPredictDetailV v : proPredictToday) {
            if (v.getShipments() > 0) {
                listNew.add(v);
            }
        }
        return listNew;
    }

    /**
     * 获取在途信息
     *
     * @param storeDatas
     * @param today
     * @param map
     * @param pssts
     * @param allotCalendar
     * @param returnList
     */
    public List<ProPredictDetailV> getInTransitPredict(List<FreshnessStatisticsDomainV> storeDatas, Date today, Map<String, List<ProPredictDetailV>> map, List<ProSupportTheAmountEntity> pssts, Map<String, ProFactoryAllotCalendarV> allotCalendar, Map<String, ProSupportTheAmountEntity> returnList) throws Exception {
        // Runs the per-batch lookup once per distinct matId/storeId pair in storeDatas, using the
        // first batch of each pair. Main stores use the overload below; other stores use
        // FreshnessStatisticsOtherStoreService. An empty result is stored as null, so the pair is
        // not looked up again. Non-empty results are concatenated in HashMap iteration order, and
        // the caller sorts them afterwards.
        List<ProPredictDetailV> list = new ArrayList<>();
        for (FreshnessStatisticsDomainV freshness : storeDatas) {
            String key = freshness.getMatId() + "/" + freshness.getStoreId();
            if (map.containsKey(key)) {
                if (null != map.get(key) && map.get(key).size() > 0) {
                }
            } else {
                //获取生产计划
                //在途
                List<ProPredictDetailV> predicts = null;
                if (StoreParam.mainStoreMap.keySet().contains(freshness.getStoreId())) {
                    predicts = getInTransitPredict(freshness, today, pssts, allotCalendar, returnList);
                } else {
                    predicts = freshnessStatisticsOtherStoreService.getInTransitPredict(freshness, today, pssts, returnList);
                }
                if (null != predicts && predicts.size() > 0) {
                    map.put(key, predicts);
                } else {
                    map.put(key, null);
                }
            }
        }
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, List<ProPredictDetailV>> param : map.entrySet()) {
                if (null != param.getValue() && param.getValue().size() > 0) {
                    list.addAll(param.getValue());
                }
            }
        }
        return list;
    }

    /**
     * Step b, per order. Only dispatch orders picked up today are charged against batches. A
     * forecast then qualifies once: today's forecasts only when their bctid is in the getCustIds
     * set, other days' forecasts always. In both cases some batch must share its store and
     * material, and its shipments must be above zero. Qualifying forecasts are charged against
     * batch support using the toMatDatasNew window, and those with shipments left are returned.
     */
    public List<ProPredictDetailV> toOrderDatas(List<ProNeedDispatchOrderDataNew> dispatcs4, List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> proPredictEqToday, Date today, List<ProSupportTheAmountEntity> pssts) {
        // The customer id set is read once per call and only filters forecasts picked up today.
        Set<String> ids = freshnessStatisticsDomainMapper.getCustIds();
        //按单
        List<ProPredictDetailV> list = new LinkedList<>();
        if (null != dispatcs4 && dispatcs4.size() > 0) {
            List<ProNeedDispatchOrderDataNew> dispatcs = MyCopy.deepCopyList(dispatcs4);
            for (FreshnessStatisticsDomainV storeData : storeDatas) {
                // Support is read once per batch and written back after each charge, as in
                // toMatDatasNew.
                double canSupportNum = storeData.getCanSupportNum();
                for (ProNeedDispatchOrderDataNew dispatc : dispatcs) {
                    int picupdate = Integer.valueOf(dispatc.getPickupdate());
                    int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                    if (picupdate != bactname) {
                        // Orders with a pickup date other than today are not charged in this
                        // branch.
                        if (dispatc.getPickupdate().equals(DateUtils.formatDate(today, "yyyyMMdd"))) {
                            if (storeData.getStoreId().equals(dispatc.getStoreid()) && storeData.getMatId().equals(dispatc.getMatid())) {
                                if (dispatc.getIqty() <= 0) {
                                    continue;
                                }
                                if (!(canSupportNum > 0)) {
                                    continue;
                                }
                                int qty = dispatc.getIqty();
                                int freshness = dispatc.getFreshness();
                                int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                                int startDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(dispatc.getPickupdate(), "yyyyMMdd"), -freshness), "yyyyMMdd"));
                                int endDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(dispatc.getPickupdate(), "yyyyMMdd"), -1), "yyyyMMdd"));
                                // A dispatch with pickup P and freshness f may use batches
                                // produced from P-f to P-1.
                                if (startDate <= proDate && endDate >= proDate) {
                                    if (canSupportNum - qty >= 0) {
                                        canSupportNum = canSupportNum - qty;
                                        qty = 0;
                                    } else {
                                        qty = new BigDecimal(qty - canSupportNum).intValue();
                                        canSupportNum = 0 * 1.0;
                                    }
                                    ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                                    psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                                    psae.setStoreName(storeData.getStoreName());
                                    psae.setMatCode(storeData.getMatCode());
                                    psae.setMatName(storeData.getMatName());
                                    psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
                                    psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                                    psae.setPredictNum(dispatc.getIqty());
                                    psae.setPredictSurplusNum(qty);
                                    psae.setSteps("b平衡发货单-发货单(按单)");
                                    psae.setPickupdate(dispatc.getPickupdate());
                                    psae.setPredictCode(dispatc.getCbillcode());
                                    psae.setBctName(dispatc.getBctName());

                                    psae.setOldPickupdate(dispatc.getPickupdate());
                                    psae.setPredictStoreName(dispatc.getStoreName());

                                    psae.setFreshness(dispatc.getFreshness() + "");
                                    pssts.add(psae);
                                    storeData.setCanSupportNum(canSupportNum);
                                    dispatc.setIqty(qty);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The break stops at the first matching batch, so each forecast enters the list at most
        // once.
        for (ProPredictDetailV v : proPredictEqToday) {
            if (v.getPickupdate().equals(DateUtils.formatDate(today, "yyyyMMdd"))) {
                if (ids.contains(v.getBctid())) {
                    for (FreshnessStatisticsDomainV storeData : storeDatas) {
                        if (v.getStoreid().equals(storeData.getStoreId()) && v.getMatid().equals(storeData.getMatId())) {
                            if (v.getShipments() > 0) {
                                list.add(v);
                                break;
                            }
                        }
                    }
                }
            } else if (!v.getPickupdate().equals(DateUtils.formatDate(today, "yyyyMMdd"))) {
                for (FreshnessStatisticsDomainV storeData : storeDatas) {
                    if (v.getStoreid().equals(storeData.getStoreId()) && v.getMatid().equals(storeData.getMatId())) {
                        if (v.getShipments() > 0) {
                            list.add(v);
                            break;
                        }
                    }
                }
            }
        }
        // Same charging loop as the forecast pass of toMatDatasNew: shipments is local per
        // forecast, support is re-read from the batch, and only batches produced from pickup -
        // freshness to pickup - 1 qualify.
        for (ProPredictDetailV v : list) {
            int shipments = v.getShipments();
            for (FreshnessStatisticsDomainV storeData : storeDatas) {
                int picupdate = Integer.valueOf(v.getPickupdate());
                int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                if (picupdate != bactname) {
                    if (v.getStoreid().equals(storeData.getStoreId()) && v.getMatid().equals(storeData.getMatId())) {
                        if (v.getShipments() <= 0) {
                            continue;
                        }
                        if (!(storeData.getCanSupportNum() > 0)) {
                            continue;
                        }
                        int freshness = v.getFreshness();
                        int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                        int startDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"), -freshness), "yyyyMMdd"));
                        int endDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"), -1), "yyyyMMdd"));
                        if (startDate <= proDate && endDate >= proDate) {
                            double canSupportNum = storeData.getCanSupportNum();
                            if (canSupportNum - shipments >= 0) {
                                canSupportNum -= shipments;
                                shipments = 0;
                            } else {
                                shipments = new BigDecimal(shipments - canSupportNum).intValue();
                                canSupportNum = 0;
                            }
                            ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                            psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
                            psae.setStoreName(storeData.getStoreName());
                            psae.setMatCode(storeData.getMatCode());
                            psae.setMatName(storeData.getMatName());
                            psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
                            psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                            psae.setPredictNum(v.getShipments());
                            psae.setPredictSurplusNum(shipments);
                            psae.setSteps("b平衡预测&获取多余预测量(按单)");
                            psae.setPickupdate(v.getPickupdate());
                            psae.setBctName(v.getBctname());
                            psae.setPredictCode(v.getPreordercode());
                            psae.setOldPickupdate(v.getPickupdate());
                            psae.setPredictStoreName(v.getStorename());
                            psae.setFreshness(v.getFreshness() + "");
                            pssts.add(psae);
                            v.setShipments(shipments);
                            storeData.setCanSupportNum(canSupportNum);
                        }
                    }
                }
            }
        }
        // Returns only forecasts that still have shipments after this step.
        List<ProPredictDetailV> listNew = new LinkedList<>();
        for (ProPredictDetailV v : list) {
            if (v.getShipments() > 0) {
                listNew.add(v);
            }
        }
        return listNew;
    }

    /**
     * 获取在途信息
     *
     * @param freshness
     * @param today
     */
    public List<ProPredictDetailV> getInTransitPredict(FreshnessStatisticsDomainV freshness, Date today, List<ProSupportTheAmountEntity> pssts, Map<String, ProFactoryAllotCalendarV> allotCalendar, Map<String, ProSupportTheAmountEntity> returnList) throws Exception {
        // Step c for one main-store batch. The material's production plans for today and tomorrow
        // become temporary batches. In-transit forecasts are gathered from the factory calendar
        // windows of tomorrow and today, then charged against the plan quantities. Forecasts for
        // non-main stores first have their pickup date moved to the allot calendar's logistics
        // date. Forecasts with shipments left are returned, labelled with the batch's store; with
        // no plan on either day, the result is empty.
        List<ProPredictDetailV> list = new ArrayList<>();
        ProMaterialPlanEntity proMaterialPlan = new ProMaterialPlanEntity();
        proMaterialPlan.setMatid(freshness.getMatId());
        // Only plans with panstatus 2 are read, first for today, then for tomorrow, reusing the
        // same query object.
        proMaterialPlan.setPanstatus(2);
        proMaterialPlan.setPantime(DateUtils.formatDate(today, "yyyyMMdd"));  //当天
        LinkedList<ProMaterialPlanEntity> listAll = new LinkedList<>();
        List<ProMaterialPlanEntity> listT = proMaterialPlanMapper.getList(proMaterialPlan);

        //查询明天的数据
        proMaterialPlan.setPantime(DateUtils.formatDate(DateUtils.getAddDateByDay(today, 1), "yyyyMMdd"));
        List<ProMaterialPlanEntity> listTAdd1 = proMaterialPlanMapper.getList(proMaterialPlan);
        if (null != listT && listT.size() > 0) {
            listAll.addAll(listT);
        }
        if (null != listTAdd1 && listTAdd1.size() > 0) {
            listAll.addAll(listTAdd1);
        }

        List<FreshnessStatisticsDomainV> proStoreMaterials = new LinkedList<>();
        if (listAll.size() > 0) {
            // Sorts by pantime descending, so tomorrow's plan is charged before today's. pantime
            // is yyyyMMdd text, so string order is date order.
            Collections.sort(listAll, new Comparator<ProMaterialPlanEntity>() {
                @Override
                public int compare(ProMaterialPlanEntity o1, ProMaterialPlanEntity o2) {
                    return o2.getPantime().compareTo(o1.getPantime());
                }
            });
            for (ProMaterialPlanEntity proMaterial : listAll) {
                FreshnessStatisticsDomainV proStoreMaterialV = new FreshnessStatisticsDomainV();
                proStoreMaterialV.setMatId(proMaterial.getMatid());
                proStoreMaterialV.setProDate(DateUtils.StrToDate(proMaterial.getPantime(), "yyyyMMdd"));
                proStoreMaterialV.setStoreId(freshness.getStoreId());
                proStoreMaterialV.setStoreName(freshness.getStoreName());
                //生产量
                proStoreMaterialV.setInStoreNum(new BigDecimal(proMaterial.getPlannum().intValue()).doubleValue());
                proStoreMaterialV.setCanSupportNum(new BigDecimal(proMaterial.getPlannum().intValue()).doubleValue());
                proStoreMaterials.add(proStoreMaterialV);
            }
        }
        List<ProPredictDetailV> proPredictDetails = new ArrayList<>();
        // Calendar rows for the product class with proDay tomorrow are read first. Then the same
        // object is reused with proDay today. Each row's start date, end date and store select
        // in-transit forecasts for this material. Results are appended without deduplication.
        ProFactoryCalendarBuildEntity buiil = new ProFactoryCalendarBuildEntity();
        buiil.setProDay(DateUtils.formatDate(DateUtils.getAddDateByDay(today, 1), "yyyyMMdd"));
        buiil.setPodMatClassId(freshness.getProdMatClassId());
        List<ProFactoryCalendarBuildEntity> proFactoryCalendarBuilds = proFactoryCalendarBuildMapper.getList(buiil);
        if (null != proFactoryCalendarBuilds && proFactoryCalendarBuilds.size() > 0) {
            for (ProFactoryCalendarBuildEntity proFactoryCalendarBuild : proFactoryCalendarBuilds) {
                Map<String, Object> param = new HashMap<>();
                param.put("startDate", proFactoryCalendarBuild.getStartdate());
                param.put("endDate", proFactoryCalendarBuild.getEnddate());
                param.put("matid", freshness.getMatId());
                param.put("storeid", proFactoryCalendarBuild.getStoreid());
                List<ProPredictDetailV> proPredictDetails1 = proPredictDetailMapper.findByInTransit(param);
                log.info("============**************=========== A 》》》 " + JSONObject.toJSONString(param));
                if (null != proPredictDetails1 && proPredictDetails1.size() > 0) {
                    proPredictDetails.addAll(proPredictDetails1);
                }
            }
        }

        log.info("============**************=========== B 》》》 " + JSONObject.toJSONString(buiil));
        buiil.setProDay(DateUtils.formatDate(today, "yyyyMMdd"));
        proFactoryCalendarBuilds = proFactoryCalendarBuildMapper.getList(buiil);
        if (null != proFactoryCalendarBuilds && proFactoryCalendarBuilds.size() > 0) {
            for (ProFactoryCalendarBuildEntity proFactoryCalendarBuild : proFactoryCalendarBuilds) {
                Map<String, Object> param = new HashMap<>();
                param.put("startDate", proFactoryCalendarBuild.getStartdate());
                param.put("endDate", proFactoryCalendarBuild.getEnddate());
                param.put("matid", freshness.getMatId());
                param.put("storeid", proFactoryCalendarBuild.getStoreid());
                List<ProPredictDetailV> proPredictDetails1 = proPredictDetailMapper.findByInTransit(param);
                if (null != proPredictDetails1 && proPredictDetails1.size() > 0) {
                    proPredictDetails.addAll(proPredictDetails1);
                }
            }
        }

        //预测ID -> 原收货日期
        Map<String, String> mapParam = new HashMap<>();
        // Records each forecast's pickup date, keyed by guid, before the rewrite below. Trace rows
        // can then show the date as first loaded in oldPickupdate.
        if (null != proPredictDetails && proPredictDetails.size() > 0) {
            proPredictDetails.forEach(o -> {
                mapParam.put(o.getGuid(), MyCopy.deepCopy(o.getPickupdate()));
            });
            log.info("================>>> " + JSONObject.toJSONString(mapParam.values()));
            for (ProPredictDetailV o1 : proPredictDetails) {
                // For non-main-store forecasts, the allot calendar is cached under
                // prodMatClassId|storeId|pickupdate. A null result is cached too, so a missing
                // calendar is queried only once per key. When found, the pickup date becomes the
                // logistics date and freshness is set to 2. When not found, the error is logged
                // and the forecast keeps its values.
                if (!StoreParam.mainStoreMap.keySet().contains(o1.getStoreid())) {
                    ProFactoryAllotCalendarV proFactoryAllot = null;
                    String key = freshness.getProdMatClassId() + "|" + freshness.getStoreId() + "|" + o1.getPickupdate();
                    if (allotCalendar.containsKey(key)) {
                        proFactoryAllot = allotCalendar.get(key);
                    } else {
                        proFactoryAllot = proFactoryAllotCalendarDao.findMaxProFactoryAllotCalendarVByStoreoutidbigToday(freshness.getProdMatClassId(), freshness.getStoreId(), DateUtils.StrToDate(o1.getPickupdate(), "yyyyMMdd"));
                        allotCalendar.put(key, proFactoryAllot);
                    }
                    if (null != proFactoryAllot) {
                        o1.setPickupdate(DateUtils.formatDate(proFactoryAllot.getLogisticsdate(), "yyyyMMdd"));
                        o1.setFreshness(2);
                    } else {
                        log.error("计算C 调拨日历获取 出问题预测未找到调拨日历 :ProdMatClassId(" + freshness.getProdMatClassId() + ") StoreId(" + freshness.getStoreId() + ") Pickupdate(" + o1.getPickupdate() + ")");
                    }
                }
            }
            Collections.sort(proPredictDetails, new Comparator<ProPredictDetailV>() {
                @Override
                public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                    if (!o1.getStorecode().equals(o2.getStorecode())) {
                        return o2.getStorecode().compareTo(o1.getStorecode());
                    }
                    if (o1.getStorecode().equals(o2.getStorecode())) {
                        if (o1.getFreshness() - o2.getFreshness() != 0) {
                            return o1.getFreshness().compareTo(o2.getFreshness());
                        }
                        if (o1.getFreshness() - o2.getFreshness() == 0) {
                            return o2.getPickupdate().compareTo(o1.getPickupdate());
                        }
                    }
                    return 0;
                }
            }); //门店编码降序，保鲜期升序，收货日期降序
        }

        // A forecast whose guid|matcode matches a step-a allocation row takes that row's
        // predictSurplusNum. buildAllocationAndStore always sets this value to 0, and with 0
        // shipments the forecast is skipped below and not returned.
        for (ProPredictDetailV v : proPredictDetails) {
            if (StringUtils.isNotBlank(v.getGuid())) {
                String key = buildKey(v.getGuid(), v.getMatcode());
                if (returnList.keySet().contains(key)) {
                    v.setShipments(MyCopy.deepCopy(returnList.get(key).getPredictSurplusNum()));
                }
            }
        }
        // Each plan batch keeps its own local support. A forecast's remainder carries over to the
        // next plan batch through setShipments.
        if (proStoreMaterials.size() > 0) {
            for (int i = 0; i < proStoreMaterials.size(); i++) {
                FreshnessStatisticsDomainV proFresshEinventory = proStoreMaterials.get(i);
                double canSupportNum = proFresshEinventory.getCanSupportNum();
                if (null != proPredictDetails && proPredictDetails.size() > 0) {
                    for (int k = 0; k < proPredictDetails.size(); k++) {
                        ProPredictDetailV predict = proPredictDetails.get(k);
                        int picupdate = Integer.valueOf(predict.getPickupdate());
                        int bactname = Integer.valueOf(DateUtils.formatDate(proFresshEinventory.getProDate(), "yyyyMMdd"));
                        // This check, together with the range test below, means only a plan dated
                        // from pickup - freshness to pickup - 1 can serve a forecast. Example:
                        // pickup P with freshness 2 accepts plans dated P-2 or P-1; the plan on P
                        // itself never qualifies.
                        if (picupdate != bactname) {
                            int startPicupdate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(predict.getPickupdate(), "yyyyMMdd"), -predict.getFreshness()), "yyyyMMdd"));
                            if (bactname >= startPicupdate && bactname <= picupdate) {
                                // Uses continue rather than break, so the loop still walks the
                                // remaining forecasts even though this plan has nothing left to
                                // give.
                                if (canSupportNum == 0) {
                                    continue;
                                }
                                if (predict.getShipments() == 0) {
                                    continue;
                                }
                                int shipments = predict.getShipments();
                                if (canSupportNum - shipments >= 0) {
                                    canSupportNum -= shipments;
                                    shipments = 0;
                                } else {
                                    shipments = new BigDecimal(shipments - canSupportNum).intValue();
                                    canSupportNum = 0;
                                }
                                ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                                psae.setCbatchname(DateUtils.formatDate(proFresshEinventory.getProDate(), "yyyyMMdd"));
                                psae.setStoreName(proFresshEinventory.getStoreName());
                                psae.setMatCode(predict.getMatcode());
                                psae.setMatName(predict.getMatname());
                                psae.setStoreNum(new BigDecimal(proFresshEinventory.getInStoreNum()).intValue());
                                psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                                psae.setPredictNum(predict.getShipments());
                                psae.setPredictSurplusNum(shipments);
                                psae.setSteps("c平衡在途预测&获取多余预测量");
                                psae.setPickupdate(predict.getPickupdate());
                                psae.setBctName(predict.getBctname());
                                psae.setPredictCode(predict.getPreordercode());
                                psae.setFreshness(predict.getFreshness() + "");
                                psae.setPredictStoreName(predict.getStorename());
                                psae.setOldPickupdate(predict.getPickupdate());
                                // For non-main-store forecasts, the trace keeps the pickup date
                                // recorded before the allot-calendar rewrite.
                                if (!StoreParam.mainStoreMap.keySet().contains(predict.getStoreid())) {
                                    if (StringUtils.isNotBlank(mapParam.get(predict.getGuid()))) {
                                        psae.setOldPickupdate(mapParam.get(predict.getGuid()));
                                        log.info("=================================================" + mapParam.get(predict.getGuid()));
                                    }
                                }

                                pssts.add(psae);
                                predict.setShipments(shipments);
                            }
                        }
                    }
                }
            }
            // Remaining forecasts are relabelled with the requesting batch's store id and name, so
            // steps d to f treat them as belonging to that store.
            for (ProPredictDetailV b : proPredictDetails) {
                if (b.getShipments() > 0) {
                    b.setStoreInid(freshness.getStoreId());
                    b.setStorename(freshness.getStoreName());
                    list.add(b);
                }
            }
        }
        return list;
    }

    /**
     * Step d charges leftover forecasts against batches using the window pickup - freshness to
     * pickup - 1, and returns the forecasts still above zero. Each batch's support is held locally
     * and written back after every charge. A null or empty input returns an empty list and leaves
     * storeDatas unchanged.
     */
    public List<ProPredictDetailV> buildInTransitPredictAndStore0(List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> inTransitPredicts, List<ProSupportTheAmountEntity> pssts) {
        List<ProPredictDetailV> list = new LinkedList<>();
        if (null != inTransitPredicts && inTransitPredicts.size() > 0) {
            // Pass d matches on material only, not store, so any remaining batch of the material
            // can absorb a leftover prediction. Batches with zero or negative support are skipped.
            for (FreshnessStatisticsDomainV v : storeDatas) {
                if (v.getCanSupportNum() <= 0) {
                    continue;
                }
                double canSupportNum = v.getCanSupportNum();
                for (ProPredictDetailV vp : inTransitPredicts) {
                    int picupdate = Integer.valueOf(vp.getPickupdate());
                    int bactname = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                    // A forecast picked up on the batch's production date never draws on it.
                    if (picupdate != bactname) {
                        if (vp.getShipments() == 0) {
                            continue;
                        }
                        if (v.getMatId().equals(vp.getMatid())) {
                            int start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(vp.getPickupdate(), "yyyyMMdd"), -vp.getFreshness()), "yyyyMMdd"));
                            int end = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(vp.getPickupdate(), "yyyyMMdd"), -1), "yyyyMMdd"));
                            int proDate = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                            if (proDate >= start && proDate <= end) {
                                int shipments = vp.getShipments();
                                // Example: support 4 against shipments 10 leaves support 0 and
                                // shipments 6. The trace records surplus 6, and the next batch
                                // continues from 6.
                                if (canSupportNum - shipments >= 0) {
                                    canSupportNum -= shipments;
                                    shipments = 0;
                                } else {
                                    shipments = new BigDecimal(shipments - canSupportNum).intValue();
                                    canSupportNum = 0;
                                }
                                ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                                psae.setCbatchname(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                                psae.setStoreName(v.getStoreName());
                                psae.setMatCode(v.getMatCode());
                                psae.setMatName(v.getMatName());
                                psae.setStoreNum(new BigDecimal(v.getInStoreNum()).intValue());
                                psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                                psae.setPredictNum(vp.getShipments());
                                psae.setPredictSurplusNum(shipments);
                                psae.setSteps("d多余预测平衡");
                                psae.setPickupdate(vp.getPickupdate());

                                psae.setBctName(vp.getBctname());
                                psae.setPredictCode(vp.getPreordercode());
                                psae.setFreshness(vp.getFreshness() + "");
                                psae.setOldPickupdate(vp.getPickupdate());
                                psae.setPredictStoreName(vp.getStorename());
                                pssts.add(psae);
                                v.setCanSupportNum(canSupportNum);
                                vp.setShipments(shipments);
                            }
                        }
                    }
                }

            }
            for (ProPredictDetailV v : inTransitPredicts) {
                if (v.getShipments() > 0) {
                    list.add(v);
                }
            }
        }
        return list;
    }

    /**
     * Step e is a looser rebalance. Forecasts are re-sorted by pickup date ascending and, within
     * one date, freshness descending. A batch serves the first forecast of the same material whose
     * pickup date differs from the batch date and whose window start (pickup - freshness) is not
     * after the production date. There is no upper bound, so batches produced after the pickup
     * date qualify. The break ends the batch's turn after one charge, even if support remains.
     */
    public List<ProPredictDetailV> buildInTransitPredictAndStore1(List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> inTransitPredicts, List<ProSupportTheAmountEntity> pssts) {
        List<ProPredictDetailV> inTransitPredictsNew = new ArrayList<>();
        if (null != inTransitPredicts && inTransitPredicts.size() > 0) {
            Collections.sort(inTransitPredicts, new Comparator<ProPredictDetailV>() {
                public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                    if (!o1.getPickupdate().equals(o2.getPickupdate())) {
                        return o1.getPickupdate().compareTo(o2.getPickupdate());
                    }
                    if (o1.getPickupdate().equals(o2.getPickupdate())) {
                        return o2.getFreshness().compareTo(o1.getFreshness());
                    }
                    return 0;
                }
            }); //保鲜期降序
            for (FreshnessStatisticsDomainV v : storeDatas) {
                // A batch with exactly 0 support passes this guard. It then meets the first
                // eligible forecast, writes a trace row with shipments unchanged, and stops.
                if (v.getCanSupportNum() < 0) {
                    continue;
                }
                double canSupportNum = v.getCanSupportNum();
                for (ProPredictDetailV vp : inTransitPredicts) {
                    int picupdate = Integer.valueOf(vp.getPickupdate());
                    int bactname = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                    if (picupdate != bactname) {
                        if (vp.getShipments() == 0) {
                            continue;
                        }
                        if (v.getMatId().equals(vp.getMatid())) {
                            int start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(vp.getPickupdate(), "yyyyMMdd"), -vp.getFreshness()), "yyyyMMdd"));
                            int proDate = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                            if (proDate >= start) {
                                int shipments = vp.getShipments();
                                if (canSupportNum - shipments >= 0) {
                                    canSupportNum -= shipments;
                                    shipments = 0;
                                } else {
                                    shipments = new BigDecimal(shipments - canSupportNum).intValue();
                                    canSupportNum = 0;
                                }
                                ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                                psae.setCbatchname(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
                                psae.setStoreName(v.getStoreName());
                                psae.setMatCode(v.getMatCode());
                                psae.setMatName(v.getMatName());
                                psae.setStoreNum(new BigDecimal(v.getInStoreNum()).intValue());
                                psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                                psae.setPredictNum(vp.getShipments());
                                psae.setPredictSurplusNum(shipments);
                                psae.setSteps("e多余预测再平衡");
                                psae.setPickupdate(vp.getPickupdate());

                                psae.setBctName(vp.getBctname());
                                psae.setPredictCode(vp.getPreordercode());
                                psae.setFreshness(vp.getFreshness() + "");
                                psae.setOldPickupdate(vp.getPickupdate());
                                psae.setPredictStoreName(vp.getStorename());
                                pssts.add(psae);
                                v.setCanSupportNum(canSupportNum);
                                vp.setShipments(shipments);
                                break;
                            }
                        }
                    }
                }
            }
            // Only forecasts still above zero reach step f.
            for (ProPredictDetailV vp : inTransitPredicts) {
                if (vp.getShipments() > 0) {
                    inTransitPredictsNew.add(vp);
                }
            }
        }
        return inTransitPredictsNew;
    }

    /**
     * 剩余未平衡的预测量转为负库存 / 负支持量
     */
    public void buildInTransitPredictAndStore2(List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> inTransitPredicts, List<ProSupportTheAmountEntity> pssts) {
        // Step f turns each forecast left after step e into negative stock. Forecasts are grouped
        // by store name, material name and derived production date (pickup - freshness), joined
        // without a separator. Each group becomes a new batch in storeDatas whose inStoreNum and
        // canSupportNum are minus the summed shipments. Example: leftovers of 3 and 4 for the same
        // store, material and derived date give one batch at -7. One trace row per forecast
        // records that forecast's own negative quantity.
        if (null != inTransitPredicts && inTransitPredicts.size() > 0) {
            Map<String, FreshnessStatisticsDomainV> map = new LinkedHashMap<>();
            for (ProPredictDetailV v : inTransitPredicts) {
                // Derived production date example: pickup P with freshness 2 gives P-2, which also
                // becomes the trace row's cbatchname.
                Date proDate = DateUtils.getAddDateByDay(DateUtils.StrToDate(v.getPickupdate(), "yyyyMMdd"), -v.getFreshness());
                if (v.getShipments() == 0) {
                    continue;
                }
                String key = v.getStorename() + "" + v.getMatname() + DateUtils.formatDate(proDate, "yyyyMMdd");
                if (map.containsKey(key)) {
                    map.get(key).setInStoreNum(map.get(key).getInStoreNum() - v.getShipments().intValue());
                    map.get(key).setCanSupportNum(map.get(key).getCanSupportNum() - v.getShipments().intValue());
                } else {
                    FreshnessStatisticsDomainV mo = new FreshnessStatisticsDomainV();
                    mo.setProDate(proDate);
                    mo.setStoreId(v.getStoreid());
                    mo.setStoreName(v.getStorename());

                    mo.setMatId(v.getMatid());
                    mo.setMatCode(v.getMatcode());
                    mo.setMatName(v.getMatname());

                    mo.setProdMatClassName(v.getProClassName());
                    mo.setInStoreNum(0.0 - v.getShipments().intValue());
                    mo.setCanSupportNum(0.0 - v.getShipments().intValue());
                    map.put(key, mo);
                }
            }
            if (map.size() > 0) {
                for (Map.Entry<String, FreshnessStatisticsDomainV> param : map.entrySet()) {
                    // Appended after all balancing, so these batches reach
                    // buildProStoreBatchSupportDatas and the freshness summary but are never
                    // charged by any step.
                    storeDatas.add(param.getValue());
                }
            }
            for (ProPredictDetailV v : inTransitPredicts) {
                Date proDate = DateUtils.getAddDateByDay(DateUtils.StrToDate(v.getPickupdate(), "yyyyMMdd"), -v.getFreshness());
                if (v.getShipments() == 0) {
                    continue;
                }

                ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                psae.setCbatchname(DateUtils.formatDate(proDate, "yyyyMMdd"));
                psae.setStoreName(v.getStorename());
                psae.setMatCode(v.getMatcode());
                psae.setMatName(v.getMatname());
                psae.setStoreNum(-new BigDecimal(v.getShipments()).intValue());
                psae.setStoreSupportNum(-new BigDecimal(v.getShipments()).intValue());
                psae.setPredictNum(v.getShipments());
                psae.setPredictSurplusNum(v.getShipments());
                psae.setSteps("f多余预测变更成负支持量");
                psae.setPickupdate(v.getPickupdate());
                psae.setBctName(v.getBctname());
                psae.setPredictCode(v.getPreordercode());
                psae.setFreshness(v.getFreshness() + "");
                psae.setOldPickupdate(v.getPickupdate());
                psae.setPredictStoreName(v.getStorename());

                pssts.add(psae);
            }
        }
    }

    /**
     * Lowers a forecast's shipments by the dispatch quantities already ordered for it. A dispatch
     * counts when store, material and pickup date match, and its bctId equals the forecast's bctid
     * or appears in bctRelationMap's non-empty list for that bctid. Example: shipments 10 with
     * matching dispatches of 4 and 3 leave 3; dispatches totalling 12 leave 0, never a negative
     * value. ifSltcargo starts at 2 and takes the value of the last matching dispatch that has
     * one. If that value is 1, the forecast is left unchanged.
     */
    public synchronized void ifpredictDetaiSumToSotre(List<ProNeedDispatchOrderDataNew> dispatcses, ProPredictDetailEntity proPredictDetail, Map<String, List<String>> bctRelationMap) {
        Integer sum = 0;
        Integer ifSltcargo = 2;
        for (ProNeedDispatchOrderDataNew proNeedDispatch : dispatcses) {
            if (proNeedDispatch.getStoreid().equals(proPredictDetail.getStoreid())
                    && proNeedDispatch.getMatid().equals(proPredictDetail.getMatid())
                    && proNeedDispatch.getPickupdate().equals(proPredictDetail.getPickupdate())) {
                if (null != bctRelationMap) {
                    if (bctRelationMap.get(proPredictDetail.getBctid()) != null) {
                        if (bctRelationMap.get(proPredictDetail.getBctid()).size() > 0) {
                            if (!bctRelationMap.get(proPredictDetail.getBctid()).contains(proNeedDispatch.getBctId())) {
                                if (!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())) {
                                    continue;
                                }
                            }
                        } else {
                            if (!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())) {
                                continue;
                            }
                        }
                    } else {
                        if (!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())) {
                            continue;
                        }
                    }
                } else {
                    if (!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())) {
                        continue;
                    }
                }
                //存在不拆零的发货单
                if (null != proNeedDispatch.getIfSltcargo()) {
                    ifSltcargo = proNeedDispatch.getIfSltcargo();
                }
                sum += proNeedDispatch.getIqty();
            }
        }
        if (ifSltcargo != 1) {
            Integer sumdiff = proPredictDetail.getShipments() - sum;
            // Extra logging for one fixed customer name and material name pair. It does not affect
            // the result.
            if (proPredictDetail.getBctname().equals("示例客户-甲") && proPredictDetail.getMatname().equals("希腊-零脂肪")) {
                log.info("1=====================>>>>>>>>>>>>>> " + JSONObject.toJSONString(proPredictDetail));
                log.info("sum=====================>>>>>>>>>>>>>> " + sum);
                log.info("sumdiff=====================>>>>>>>>>>>>>> " + sumdiff);
            }

            if (sumdiff >= 0) {
                proPredictDetail.setShipments(sumdiff);
            } else {
                proPredictDetail.setShipments(0);
            }
            if (proPredictDetail.getBctname().equals("示例客户-甲") && proPredictDetail.getMatname().equals("希腊-零脂肪")) {
                log.info("2=====================>>>>>>>>>>>>>> " + JSONObject.toJSONString(proPredictDetail));
            }
        }
    }


    /**
     * Sums dispatch quantities per toOnlyOne() key. The first row of each key is cloned into the
     * map, and later rows add their iqty to that entry; for example, rows with iqty 2 and 5 under
     * one key give 7. If clone throws CloneNotSupportedException, the stack trace is printed and
     * null is stored for that key. The method is static and synchronized on the class.
     */
    public static synchronized Map<String, ProNeedDispatchOrderDataNew> toSaleMaterialsMapSum(List<ProNeedDispatchOrderDataNew> saleMaterials) {
        Map<String, ProNeedDispatchOrderDataNew> map = new HashMap<>();
        if (null != saleMaterials && saleMaterials.size() > 0) {
            for (ProNeedDispatchOrderDataNew proNeedDispatchOrderData : saleMaterials) {
                if (map.keySet().contains(proNeedDispatchOrderData.toOnlyOne())) {
                    map.get(proNeedDispatchOrderData.toOnlyOne()).setIqty(map.get(proNeedDispatchOrderData.toOnlyOne()).getIqty() + proNeedDispatchOrderData.getIqty());
                } else {
                    ProNeedDispatchOrderDataNew proNeedDispatchOrderDataNew = null;
                    try {
                        proNeedDispatchOrderDataNew = proNeedDispatchOrderData.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    map.put(proNeedDispatchOrderData.toOnlyOne(), proNeedDispatchOrderDataNew);
                }
            }
        }
        return map;
    }

    /**
     * Splits inShopCode on commas without trimming, so "A, B" gives "A" and " B". A null, empty or
     * blank value returns null, not an empty array.
     */
    public String[] getInShopCode() {
        String[] list = null;
        if (StringUtils.isNotBlank(inShopCode)) {
            list = inShopCode.split(",");
        }
        return list;
    }

    /**
     * Replaces the configured codes. The next getInShopCode call splits the new value.
     */
    public void setInShopCode(String inShopCode) {
        this.inShopCode = inShopCode;
    }


}
