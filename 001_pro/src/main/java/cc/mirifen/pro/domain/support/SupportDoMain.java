/*
 * Computes the supportable quantity of each material in each store by setting stock, planned
 * production and transfer orders against forecast demand, then replaces the stored support, batch
 * and step tables with the results. sumSupport drives the whole run: it loads calendars,
 * forecasts, dispatch orders, store stock and relations, and hands the balancing passes to
 * SupportUtil and to the getInTransitPredict overloads. Two collections carry state through every
 * stage. pssts gathers a record for each deduction step, and returnList gives the forecast surplus
 * left by the first pass to the in-transit matching. Old rows are deleted only after all
 * computation ends, and inserts follow the delete.
 */
package cc.mirifen.pro.domain.support;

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
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.dao.support.ProSupportBatchMapper;
import cc.mirifen.pro.dao.support.ProSupportMapper;
import cc.mirifen.pro.dao.support.ProSupportPredictMapper;
import cc.mirifen.pro.domain.param.StoreParam;
import cc.mirifen.pro.entity.ProBctRelationEntity;
import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.ProNeedDispatchOrderDataNew;
import cc.mirifen.pro.entity.support.vo.ProSupportBatchVO;
import cc.mirifen.pro.entity.support.vo.ProSupportPredictVO;
import cc.mirifen.pro.entity.support.vo.ProSupportVO;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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
 * Holds no state between runs apart from the injected mappers and the configured code. Each
 * sumSupport call builds its own working collections and passes them down to the helper methods.
 */
@Service
public class SupportDoMain {
    private Logger log = LoggerFactory.getLogger(SupportDoMain.class);

    /**
     * Raw configuration value; sumSupport passes it through SupportUtil.getInShopCode before it
     * goes into the dispatch-order query.
     */
    @Value("${inShopCode}")
    private String inShopCode;

    @Autowired
    private ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;

    @Autowired
    private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;

    @Autowired
    private ProBctRelationMapper proBctRelationMapper;

    @Autowired
    private ProMaterialPlanMapper proMaterialPlanMapper;

    @Autowired
    private FreshnessStatisticsDomainMapper freshnessStatisticsDomainMapper;

    /**
     * Used by both in-transit overloads to find allot calendars by store, product class and date.
     */
    @Autowired
    private ProFactoryAllotCalendarDao proFactoryAllotCalendarDao;

    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;

    @Autowired
    private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;

    @Autowired
    private ProSupportMapper proSupportMapper;

    @Autowired
    private ProSupportBatchMapper proSupportBatchMapper;

    @Autowired
    private ProSupportPredictMapper proSupportPredictMapper;

    /**
     * 计算仓库可销售量
     *
     *
     */
    public BaseJsonVo sumSupport() {
        // One timestamp serves as the lower bound (minday) of both forecast queries.
        // buildFreshnessStore later measures its freshness windows from the same timestamp.
        Date today = new Date();
        long start = System.currentTimeMillis();
        long startAll = System.currentTimeMillis();
        //下次生产日期  生产计划
        List<ProFactoryCalendarBuildEntity> proCalendars = proFactoryCalendarBuildMapper.getMaxDayBy_LT_Today();
        log.info("=============== proCalendars" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        start = System.currentTimeMillis();
        //调拨日历 生产计划
        List<ProFactoryAllotCalendarEntity> allotCalendars = proFactoryAllotCalendarMapper.getMaxDayBy_LT_Today();
        log.info("=============== allotCalendars" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //==========================第二步开始========================
        Set<Map<String, Object>> predictMap = new HashSet<>();
        // Both sets receive the same map objects, so predictMap and dispatcMap always hold
        // identical entries. HashMap equality means two calendar rows with the same store, class
        // and max day collapse into one entry.
        Set<Map<String, Object>> dispatcMap = new HashSet<>();
        //主库
        if (null != proCalendars) {
            for (ProFactoryCalendarBuildEntity v : proCalendars) {
                // Only production-calendar rows for main stores are kept here. Their end date
                // string is parsed as yyyyMMdd, so that maxday is a Date from both sources.
                if (StoreParam.mainStoreMap.keySet().contains(v.getStoreid())) {
                    Map<String, Object> param1 = new HashMap<>();
                    param1.put("storeid", v.getStoreid());
                    param1.put("proclassid", v.getPodMatClassId());
                    param1.put("maxday", DateUtils.StrToDate(v.getEnddate(), "yyyyMMdd"));
                    predictMap.add(param1);
                    dispatcMap.add(param1);
                }
            }
        }
        //调度库
        if (null != allotCalendars) {
            for (ProFactoryAllotCalendarEntity v : allotCalendars) {
                // Allot-calendar rows count only for stores that are not main stores, using the
                // inbound store and the planned end time. This keeps main stores on the production
                // calendar and other stores on the allot calendar.
                if (!StoreParam.mainStoreMap.keySet().contains(v.getStoreinid())) {
                    Map<String, Object> param1 = new HashMap<>();
                    param1.put("storeid", v.getStoreinid());
                    param1.put("proclassid", v.getMatclassid());
                    param1.put("maxday", v.getPlanendtime());
                    predictMap.add(param1);
                    dispatcMap.add(param1);
                }
            }
        }
        // The forecast query receives the per-store set, today as the lower bound and, below, the
        // latest maxday of the whole set.
        Map<String, Object> predictParam = new HashMap<>();
        predictParam.put("predictMap", predictMap);
        predictParam.put("minday", today);
        //求出最大生产日期  查询所有预测的下边条件要一样
        Date allPredictMaxday = ((Set<Map<String, Object>>) predictParam.get("predictMap"))
                .stream().filter(o -> o.get("maxday") != null)
                .map(o -> (Date) o.get("maxday")).distinct()
                .max((e1, e2) -> e1.compareTo(e2)).orElse(null);
        // Latest non-null maxday across all entries, or null when the set is empty or every maxday
        // is null. For example, entries ending D+3 and D+7 give D+7.
        predictParam.put("allPredictMaxday", allPredictMaxday);
        // The mapper is called only when predictMap has entries; an empty set yields an empty list
        // without a query. The dispatch query below uses the same guard.
        start = System.currentTimeMillis();
        //预测仓库和分公司仓库的预测
        List<ProPredictDetailV> proPredicts = predictMap.isEmpty() ? new ArrayList<ProPredictDetailV>() : proSupportMapper.proPredictDetails(predictParam);
        log.info("=============== proPredicts" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //调拨  生产计划
        Map<String, Object> dispatParam = new HashMap<>();
        dispatParam.put("dispatcMap", dispatcMap);
        dispatParam.put("minday", today);
        //求出最大生产日期  查询所有预测的下边条件要一样
        Date allDispatMaxday = ((Set<Map<String, Object>>) dispatParam.get("dispatcMap")).stream().filter(o -> o.get("maxday") != null)
                .map(o -> (Date) o.get("maxday")).distinct()
                .max((e1, e2) -> e1.compareTo(e2)).orElse(null);
        dispatParam.put("allDispatMaxday", allDispatMaxday);
        // The dispatch query receives the converted shop code along with the store set and the
        // date bounds.
        dispatParam.put("inShopCode", SupportUtil.getInShopCode(inShopCode));
        start = System.currentTimeMillis();
        List<ProNeedDispatchOrderDataNew> dispatcs = dispatcMap.isEmpty() ? new ArrayList<ProNeedDispatchOrderDataNew>() : proSupportMapper.proDispatchOrder(dispatParam);
        log.info("=============== dispatcs" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //================第二步结束===================
        start = System.currentTimeMillis();
        // Stock rows per material and store. This list is the base that every later balancing pass
        // reads and adjusts.
        List<FreshnessStatisticsDomainV> storeDatas = proSupportMapper.getStoreDatas();
        log.info("=============== storeDatas" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //拼接过期量库存 2 拼接批次量
        start = System.currentTimeMillis();
        // Loads every relation row, because the filter is null. The first row's balance type name
        // later chooses between the material path and the order path.
        List<EinventoryRelationV> einventorys = proBalancEinventoryRelationMapper.findRelationData(null);
        log.info("=============== einventorys" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //先关关系
        start = System.currentTimeMillis();
        // Groups send BCT ids under each predict BCT id, keeping duplicates and arrival order.
        // Rows (P1,S1), (P1,S2), (P2,S3) give P1→[S1,S2] and P2→[S3].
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
        log.info("=============== proBctRelations" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        start = System.currentTimeMillis();
        // Customer ids are read only by the order-based branch (toOrderDatas).
        Set<String> custIds = proSupportMapper.getCustIds();
        log.info("=============== custIds" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");

        //===============================数据初始 模块一结束===============================================
        //存储的是每个客户，每个原料仓点每个生产日期的仓库总量
        log.info("=============== 整体数据准备 " + ((System.currentTimeMillis() - startAll) / 1000.0) + "秒");
        // Every balancing stage appends its step records here, and the list is saved last.
        // SupportUtil.buildReturnList reads it right after the first pass to build returnList, the
        // surplus forecast quantity keyed by forecast guid and material.
        List<ProSupportPredictVO> pssts = new ArrayList<>();
        start = System.currentTimeMillis();
        // This first pass must run before returnList is built, because buildReturnList derives the
        // surplus from the records this call adds to pssts.
        SupportUtil.buildAllocationAndStore(storeDatas, einventorys, pssts);
        log.info("=============== 一 批次减去 调拨的占用量（a-调拨预测）" + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //整理可以调整量 主要是为了减少下次操作的循环次数
        ////返回的可使用的剩余的预测装数
        Map<String, ProSupportPredictVO> returnList = SupportUtil.buildReturnList(pssts);
        //多余耗用预测,在途用
        //=======================================插入批次明细数据==========================================
        start = System.currentTimeMillis();
        // Sorts forecasts by pickup date string, then by freshness ascending. Because the dates
        // are yyyyMMdd strings, string order is chronological order.
        if (proPredicts.size() > 0) {
            Collections.sort(proPredicts, new Comparator<ProPredictDetailV>() {
                @Override
                public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                    if (!o1.getPickupdate().equals(o2.getPickupdate())) {
                        return o1.getPickupdate().compareTo(o2.getPickupdate());
                    } else if (o1.getPickupdate().equals(o2.getPickupdate())) {
                        return o1.getFreshness().compareTo(o2.getFreshness());
                    }
                    return 0;
                }
            });

        }
        // flag is true only when the first inventory relation row's balance type name equals "按品".
        // A null or empty list leaves flag false and selects the order-based path, which also
        // takes today and custIds.
        boolean flag = false;
        if (einventorys != null && einventorys.size() > 0) {
            flag = einventorys.get(0).getBalancTypeName().equals("按品") ? true : false;
        }
        List<ProPredictDetailV> predictEqTodaylist = null;
        if (flag) {
            predictEqTodaylist = SupportUtil.toMatDatasNew(dispatcs, storeDatas, proPredicts, bctRelationMap, pssts);
        } else {
            predictEqTodaylist = SupportUtil.toOrderDatas(dispatcs, storeDatas, proPredicts, today, pssts, custIds);
        }
        log.info("=============== 二 计算 当天的与测量  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //在途pick当天库存pick数据
        start = System.currentTimeMillis();
        // map remembers each material/store key already handled, so duplicate stock rows are not
        // matched twice. allotCalendar caches allot-calendar lookups. storeDatasInTransitPredict
        // collects the planned-production batch rows for the batch table.
        Map<String, List<ProPredictDetailV>> map = new HashMap<>();
        Map<String, ProFactoryAllotCalendarV> allotCalendar = new HashMap<>();
        List<FreshnessStatisticsDomainV> storeDatasInTransitPredict = new ArrayList<>();
        //在途预测
        List<ProPredictDetailV> list = getInTransitPredict(storeDatas, today, map, pssts, allotCalendar, returnList, storeDatasInTransitPredict);
        // Returns only forecasts that still have shipments above zero after in-transit supply has
        // been deducted.
        List<ProPredictDetailV> newlist = new LinkedList<>();
        if (list != null && list.size() > 0) {
            newlist.addAll(list);
        }
        if (predictEqTodaylist != null && predictEqTodaylist.size() > 0) {
            // Today's forecasts use their own store as the summing store. In-transit forecasts
            // already had sumStoreId set inside getInTransitPredict.
            predictEqTodaylist.forEach(v -> v.setSumStoreId(v.getStoreid()));
            newlist.addAll(predictEqTodaylist);
        }
        //语义化才会相添加的 为了在低库存预测出该和冲减多余时预测时用
        if (newlist.size() > 0) {
            // The original pickup date is filled in only where it is blank. In-transit forecasts
            // whose pickup date was moved to a logistics date therefore keep the date saved before
            // that move.
            newlist.forEach(v -> {
                if (StringUtils.isBlank(v.getOldPickupdate())) {
                    v.setOldPickupdate((String) MyCopy.deepCopy(v.getPickupdate()));
                }
            });
        }
        log.info("=============== 三 查找在途多余的预测量 （c-平衡在途预测&获取多余预测量）  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //排序下不然循环查麻烦
        start = System.currentTimeMillis();
        if (newlist.size() > 0) {
            // Re-sorts the merged list by pickup date, then freshness. The merge appended two
            // differently ordered lists, and the in-transit part comes from a HashMap with no
            // fixed order.
            Collections.sort(newlist, new Comparator<ProPredictDetailV>() {
                @Override
                public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                    if (!o1.getPickupdate().equals(o2.getPickupdate())) {
                        return o1.getPickupdate().compareTo(o2.getPickupdate());
                    } else if (o1.getPickupdate().equals(o2.getPickupdate())) {
                        return o1.getFreshness().compareTo(o2.getFreshness());
                    }
                    return 0;
                }
            });
        }
        //==========4先把能平道主仓的平在途道主仓，不能的往分公司仓，跟之前仓库比对，被占的减出来===========
        storeDatas = storeDatas.stream().sorted(Comparator.comparing(u -> StoreParam.mainStoreMap.keySet().contains(u.getStoreId())? "1" :u.getStoreId() ))
                .collect(Collectors.toList());
        //0存主仓可平衡量 优先平衡
        List<ProPredictDetailV> list2 = SupportUtil.buildInTransitPredictAndStore0(storeDatas, newlist, pssts);
        // Just above, store rows were re-sorted so that every main-store row sorts under the key
        // "1" and every other row under its own store id. The first SupportUtil pass balances the
        // merged forecasts against main-store stock before branch stores, and list2 holds the
        // forecasts it leaves unbalanced.
        log.info("=============== 四 批次减去 多余的预测量（d-多余预测平衡）  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        // The second pass matches the remaining surplus again; per the step label, negative
        // remainders are booked to the nearest batch.
        start = System.currentTimeMillis();
        //5上边平过了 把主仓的抵消了 其实  下面是再次匹配多余的预测量，有负的记到最近的那批上
        List<ProPredictDetailV> list3 = SupportUtil.buildInTransitPredictAndStore1(storeDatas, list2, pssts);
        log.info("=============== 五 再次匹配多余的与测量，有负的记到最近的那批上（e-多余预测再平衡）  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //==========6构造展示数据===========
        start = System.currentTimeMillis();
        // The final pass writes the leftover surplus into storeDatas and pssts, labelled in its
        // step as negative support on stock.
        SupportUtil.buildInTransitPredictAndStore2(storeDatas, list3, pssts);
        log.info("=============== 六 添加计算步骤(f-多余预测变更成库存负支持量)  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");
        //==========7保存数据到数据库===========
        start = System.currentTimeMillis();
        // Previous results are cleared only after every calculation has finished. An exception in
        // any earlier step leaves the old tables untouched.
        proSupportMapper.deleteAll();
        log.info("=============== 七 清空所有数据  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒 大小=》"+pssts.size());

        //==========7保存数据到数据库===========
        List<ProSupportBatchVO> proSupportBatchs = SupportUtil.buildProStoreBatchSupportDatas(storeDatas, null);
        // Support totals are built from batch data that excludes in-transit rows (second argument
        // null). The batch table below is rebuilt with storeDatasInTransitPredict included, so
        // planned-production batches appear only in the batch table.
        List<ProSupportVO> proSupports = buildFreshnessStore(proSupportBatchs, today);
        start = System.currentTimeMillis();
        addSupport(proSupports);
        log.info("=============== 八 添加可支持量  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");

        start = System.currentTimeMillis();
        proSupportBatchs = SupportUtil.buildProStoreBatchSupportDatas(storeDatas, storeDatasInTransitPredict);
        addSupportBatch(proSupportBatchs);
        log.info("=============== 九 添加批次信息  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒");

        start = System.currentTimeMillis();
        // Saves every step record gathered by all the passes, including those from the in-transit
        // overloads.
        addSupportPredict(pssts);
        log.info("=============== 十 添加计算明细  " + ((System.currentTimeMillis() - start) / 1000.0) + "秒 大小=》"+pssts.size());
        log.info("=============================================整体结束计算=============================================   " + ((System.currentTimeMillis() - startAll) / 1000.0) + "秒");
        // Returns an empty BaseJsonVo; results reach callers only through the tables read by the
        // find methods.
        return new BaseJsonVo();
    }

    /**
     * 得到在途的正数预测量
     *
     * @param storeDatas
     * @param today
     * @param map
     * @param pssts
     * @param allotCalendar
     * @param returnList
     * @return
     */
    public List<ProPredictDetailV> getInTransitPredict(List<FreshnessStatisticsDomainV> storeDatas, Date today, Map<String, List<ProPredictDetailV>> map, List<ProSupportPredictVO> pssts, Map<String, ProFactoryAllotCalendarV> allotCalendar, Map<String, ProSupportPredictVO> returnList, List<FreshnessStatisticsDomainV> storeDatasInTransitPredict) {
        // For each stock row, the first time its material/store key appears, picks the main-store
        // or branch-store overload, stamps a summing store on the remaining forecasts, and records
        // the result under that key. It then flattens all non-null results into one list.
        List<ProPredictDetailV> list = new ArrayList<>();
        /**
         * 所有商品客户的仓库循环
         */
        for (FreshnessStatisticsDomainV freshness : storeDatas) {
            //同一商品同一仓库只计算一次
            String key = freshness.getMatId() + "/" + freshness.getStoreId();
            // A key seen before is skipped whether its earlier result was empty or not, so each
            // material/store pair is matched once even if storeDatas repeats it.
            if (map.containsKey(key)) {
                if (map.get(key) != null && map.get(key).size() > 0) {

                }
                continue;
            } else {
                //主仓走生产计划，分公司仓走调拨单
                List<ProPredictDetailV> predicts = null;
                // Main stores are supplied by planned production, and their forecasts are summed
                // under the main store. Other stores are supplied by transfer orders, and their
                // forecasts are summed under the forecast's own store.
                if (StoreParam.mainStoreMap.keySet().contains(freshness.getStoreId())) {
                    predicts = getInTransitPredict(freshness, today, pssts, allotCalendar, returnList, storeDatasInTransitPredict);
                    if (null != predicts && predicts.size() > 0) {
                        predicts.forEach(v -> v.setSumStoreId(freshness.getStoreId()));
                    }
                } else {
                    predicts = getInTransitPredict(freshness, today, pssts, returnList);
                    if (null != predicts && predicts.size() > 0) {
                        predicts.forEach(v -> v.setSumStoreId(v.getStoreid()));
                    }
                }
                if (predicts != null && predicts.size() > 0) {
                    map.put(key, predicts);
                } else {
                    // A null value still marks the key as processed, so a pair with no remaining
                    // forecasts is not queried again.
                    map.put(key, null);
                }
            }
        }
        // The order follows HashMap iteration and so is not fixed; sumSupport re-sorts the merged
        // list afterwards.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, List<ProPredictDetailV>> param : map.entrySet()) {
                if (param.getValue() != null && param.getValue().size() > 0) {
                    list.addAll(param.getValue());
                }
            }
        }
        return list;
    }

    /**
     * @param freshness    客户支持量
     * @param today
     * @param allotCalendar
     * @param returnList
     * @return
     */
    public List<ProPredictDetailV> getInTransitPredict(FreshnessStatisticsDomainV freshness, Date today, List<ProSupportPredictVO> pssts, Map<String, ProFactoryAllotCalendarV> allotCalendar, Map<String, ProSupportPredictVO> returnList, List<FreshnessStatisticsDomainV> storeDatasInTransitPredict) {
        // For a main-store stock row, turns approved production plans from the upcoming calendar
        // entries into pseudo stock batches. It deducts matching forecast quantities from each
        // batch, records each deduction in pssts and the resulting batch rows in
        // storeDatasInTransitPredict, and returns forecasts still short.
        List<ProPredictDetailV> list = new ArrayList<>();
        //下次生产日期
        List<ProFactoryCalendarBuildEntity> calendarNoStores = proFactoryCalendarBuildMapper.getMinDayBy_GT_Today();
        if (null != calendarNoStores) {
            //==========================计算仓库量开始=========================
            List<ProMaterialPlanV> listAll = new ArrayList<ProMaterialPlanV>();
            for (ProFactoryCalendarBuildEntity calendar : calendarNoStores) {
                Map<String, Object> param = new HashMap<>();
                param.put("matid", freshness.getMatId());
                // Only plans with status 2 are loaded, for this material, each calendar production
                // day and each product class.
                param.put("panstatus", 2);
                param.put("pantime", calendar.getProDay());
                param.put("podMatClassId", calendar.getPodMatClassId());
                List<ProMaterialPlanV> lista = proMaterialPlanMapper.loadList(param);
                if (lista != null && lista.size() > 0) {
                    listAll.addAll(lista);
                }
            }
            //巧妙利用仓库量的方法赋值
            List<FreshnessStatisticsDomainV> proStoreMaterials = new LinkedList<>();
            if (listAll.size() > 0) {
                // Plans are sorted by plan date string descending, so the latest planned batch is
                // offered to forecasts first.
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
                    //其实是计划生产量
                    proStoreMaterialV.setInStoreNum(new BigDecimal(proMaterial.getPlannum().intValue()).doubleValue());
                    proStoreMaterialV.setCanSupportNum(new BigDecimal(proMaterial.getPlannum().intValue()).doubleValue());
                    proStoreMaterials.add(proStoreMaterialV);
                }
            }
            //==========================计算仓库量结束=========================
            //==========================查询预测开始=========================
            List<ProPredictDetailV> proPredictDetails = new ArrayList<>();
            // Full calendar rows are collected for each production day and class. They can cover
            // several stores, so forecasts from every store in those calendars are matched against
            // this main store's plans.
            List<ProFactoryCalendarBuildEntity> calendars = new ArrayList<>();
            calendarNoStores.forEach(v -> {
                Map<String, Object> param = new HashMap<>();
                param.put("proDay", v.getProDay());
                param.put("proclassid", v.getPodMatClassId());
                List<ProFactoryCalendarBuildV> lists = proFactoryCalendarBuildMapper.loadList(param);
                if (null != lists && lists.size() > 0) {
                    calendars.addAll(lists);
                }
            });
            calendars.forEach(v -> {
                Map<String, Object> param = new HashMap<>();
                param.put("startDate", v.getStartdate());
                param.put("endDate", v.getEnddate());
                param.put("matid", freshness.getMatId());
                param.put("storeid", v.getStoreid());
                param.put("proclassid", v.getPodMatClassId());
                //查询交货日期在日历区间内的预测
                List<ProPredictDetailV> lists = proPredictDetailMapper.findByInTransit(param);
                if (null != lists && lists.size() > 0) {
                    proPredictDetails.addAll(lists);
                }
            });

            if (proPredictDetails != null && proPredictDetails.size() > 0) {
                //保留原始交货日期
                proPredictDetails.forEach(o -> {
                    // Keeps the pickup date before the rewrite below, so records and later steps
                    // can refer to the original date.
                    o.setOldPickupdate((String) MyCopy.deepCopy(o.getPickupdate()));
                });
                // Only forecasts for non-main stores are redirected. Their pickup date becomes the
                // logistics date of the allot calendar found for this product class, this main
                // store and that pickup date, and their freshness is set to 2.
                for (ProPredictDetailV o1 : proPredictDetails) {
                    //只要预测的是分公司仓才修改预测时间点
                    if (!StoreParam.mainStoreMap.keySet().contains(o1.getStoreid())) {
                        ProFactoryAllotCalendarV proFactoryAllot = null;
                        // The cache key is class|store|pickupdate. A null lookup result is cached
                        // as well, because containsKey is then true, so a missing calendar is
                        // looked up only once per run.
                        String key = freshness.getProdMatClassId() + "|" + freshness.getStoreId() + "|" + o1.getPickupdate();
                        //查询相同调拨日期的调拨日历，时常会有相同的
                        if (allotCalendar.containsKey(key)) {
                            proFactoryAllot = allotCalendar.get(key);
                        } else {
                            proFactoryAllot =
                                    proFactoryAllotCalendarDao.findMaxProFactoryAllotCalendarVByStoreoutidbigToday(
                                            freshness.getProdMatClassId(), freshness.getStoreId()
                                            , DateUtils.StrToDate(o1.getPickupdate(), "yyyyMMdd")
                                    );
                            allotCalendar.put(key, proFactoryAllot);
                        }

                        if (proFactoryAllot != null) {
                            o1.setPickupdate(DateUtils.formatDate(proFactoryAllot.getLogisticsdate(), "yyyyMMdd"));
                            o1.setFreshness(2);
                        }else{
                            // Without a calendar, the forecast keeps its original pickup date and
                            // freshness and is still matched; the miss is only logged.
                            log.error("计算C 调拨日历获取 出问题预测未找到调拨日历 :ProdMatClassId(" + freshness.getProdMatClassId()+") StoreId("+freshness.getStoreId()+") Pickupdate("+ o1.getPickupdate() + ")");
                        }
                    }
                }

                // Orders forecasts by store code descending, then freshness ascending, then pickup
                // date descending. This is the order in which forecasts draw on each batch.
                Collections.sort(proPredictDetails, new Comparator<ProPredictDetailV>() {
                    @Override
                    public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                        if (!o1.getStorecode().equals(o2.getStorecode())) {
                            //倒排
                            return o2.getStorecode().compareTo(o1.getStorecode());
                        } else if (o1.getStorecode().equals(o2.getStorecode())) {
                            //仓库号相等比较保质期
                            if (o1.getFreshness().intValue() - o2.getFreshness().intValue() != 0) {
                                //正排
                                return o1.getFreshness().compareTo(o2.getFreshness());
                            } else if (o1.getFreshness().intValue() - o2.getFreshness().intValue() == 0) {
                                //预测日期倒排
                                return o2.getPickupdate().compareTo(o1.getPickupdate());
                            }
                        }
                        return 0;
                    }
                });


            }

            //==========================查询预测结束=========================
            //返回的可使用的剩余的预测装数 由于涉及到先在途再调拨 此处为下次操作用
            for (ProPredictDetailV v : proPredictDetails) {
                // A forecast already partly covered in the first pass asks only for its recorded
                // surplus. Forecasts with a blank guid, or with no entry in returnList, keep their
                // original shipments.
                if (StringUtils.isNotBlank(v.getGuid())) {
                    String key = SupportUtil.buildKey(v.getGuid(), v.getMatid());
                    if (returnList.keySet().contains(key)) {
                        v.setShipments((Integer) MyCopy.deepCopy(returnList.get(key).getPredictSurplusNum()));
                    }
                }
            }

            //===============批次和预测量匹配开始==========
            if (proStoreMaterials.size() > 0) {
                for (int i = 0; i < proStoreMaterials.size(); i++) {
                    FreshnessStatisticsDomainV proFresshEinventory = proStoreMaterials.get(i);
                    // Working copy of the batch quantity, reduced by each forecast it serves in
                    // the loop below.
                    double canSupportNum = (Double) MyCopy.deepCopy(proFresshEinventory.getCanSupportNum());
                    if (proPredictDetails != null && proPredictDetails.size() > 0) {
                        for (int k = 0; k < proPredictDetails.size(); k++) {
                            ProPredictDetailV predict = proPredictDetails.get(k);
                            // Dates are compared as yyyyMMdd integers, which preserves
                            // chronological order.
                            int picupdate = Integer.valueOf(predict.getPickupdate());
                            int bactname = Integer.valueOf(DateUtils.formatDate(proFresshEinventory.getProDate(), "yyyyMMdd"));
                            /**
                             * 这里针对多余的预测量端判断
                             */
                            if(picupdate != bactname){
                                //预测减去保质期
                                int startPicupdate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(predict.getPickupdate(), "yyyyMMdd"), -predict.getFreshness()), "yyyyMMdd"));
                                //过来的批次超过允许的最大时间 超过交货的时间
                                if (bactname < startPicupdate || bactname > picupdate) {
                                    // A batch serves a forecast only if it falls within pickup
                                    // minus freshness up to pickup, and a batch on the pickup day
                                    // itself is skipped. With pickup D and freshness 3, batches on
                                    // D−3, D−2 and D−1 match, while D and D−4 do not.
                                    continue;
                                }
                            }else{
                                continue;
                            }
                            //批次和预测时间匹配才相减
                            if (canSupportNum != 0 && predict.getShipments() != 0) {
                                // Takes as much as possible from the batch. Batch 100 against
                                // shipments 30 leaves batch 70 and shipments 0. Batch 20 against
                                // shipments 30 leaves shipments 10 and batch 0.
                                int shipments = predict.getShipments();
                                if (canSupportNum - shipments >= 0) {
                                    canSupportNum = canSupportNum - shipments;
                                    shipments = 0;
                                } else {
                                    // The difference is computed as a double and truncated to an
                                    // int through BigDecimal.
                                    shipments = new BigDecimal(shipments-canSupportNum).intValue();
                                    canSupportNum = 0;
                                }
                                // Step record for this deduction: storeNum is the planned batch
                                // size, storeSupportNum the batch left after deduction, predictNum
                                // the forecast before deduction, and predictSurplusNum the
                                // forecast after it.
                                ProSupportPredictVO psae = new ProSupportPredictVO();
                                psae.setCbatchname(DateUtils.formatDate(proFresshEinventory.getProDate(), "yyyyMMdd"));
                                //走运输的
                                psae.setStoreId(proFresshEinventory.getStoreId());
                                psae.setMatId(predict.getMatid());
                                psae.setStoreNum(new BigDecimal(proFresshEinventory.getInStoreNum()).intValue());
                                psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                                psae.setPredictNum(predict.getShipments());
                                psae.setPredictSurplusNum(shipments);
                                psae.setSteps("c平衡在途预测&获取多余预测量");
                                psae.setPickupdate(predict.getPickupdate());
                                psae.setBctId(predict.getBctid());
                                psae.setPredictCode(predict.getPreordercode());
                                psae.setFreshness(predict.getFreshness() + "");
                                //变更预测的仓库 走的分公司仓的预测
                                psae.setPredictStoreId(predict.getStoreid());
                                psae.setOldPickupdate(predict.getOldPickupdate());
                                pssts.add(psae);
                                // The forecast keeps only its remainder, so later batches in the
                                // outer loop see the reduced demand.
                                predict.setShipments(shipments);
                            }
                        }
                    }
                    //处理模块end

                    FreshnessStatisticsDomainV v = new FreshnessStatisticsDomainV();
                    // Batch row for the batch table. The in-store quantity is the planned amount
                    // and the supportable quantity is whatever no forecast consumed.
                    v.setProDate(proFresshEinventory.getProDate());
                    v.setStoreId(proFresshEinventory.getStoreId());
                    v.setMatId(proFresshEinventory.getMatId());
                    v.setMatName(proFresshEinventory.getMatName());
                    v.setInStoreNum(proFresshEinventory.getCanSupportNum());
                    v.setCanSupportNum(canSupportNum);
                    storeDatasInTransitPredict.add(v);
                }
            }
            // Only forecasts still short are returned, stamped with this main store as their
            // inbound store so later passes can place them.
            for (ProPredictDetailV b : proPredictDetails) {
                if (b.getShipments() > 0) {
                    b.setStoreInid(freshness.getStoreId());
                    b.setStorename(freshness.getStoreName());
                    list.add(b);
                }
            }
            //===============批次和预测量匹配结束==========
        }
        return list;
    }

    /**
     * @param freshness    客户支持量
     * @param today
     * @param returnList
     * @return
     */
    public List<ProPredictDetailV> getInTransitPredict(FreshnessStatisticsDomainV freshness, Date today, List<ProSupportPredictVO> pssts, Map<String, ProSupportPredictVO> returnList) {
        // For a branch-store stock row, uses transfer lines that arrive on the date of the store's
        // allot calendar as batches. It deducts matching forecasts from them, records each step,
        // and returns forecasts still short.
        List<ProPredictDetailV> list = new ArrayList<>();
        //完成日历=今天 日历中仓库 有预测
        ProFactoryAllotCalendarV proFactoryAllot = proFactoryAllotCalendarDao.findMaxProFactoryAllotCalendarVByEqToday(freshness.getStoreId(), freshness.getProdMatClassId());

        // With no allot calendar for this store and product class, nothing is matched and an empty
        // list is returned.
        if (proFactoryAllot != null) {

            //==========================拼接调拨日期开始=========================
            Map<String, Object> paramMapProAllot = new HashMap<>();
            // Transfer lines are selected by that calendar's logistics date, this material and
            // this inbound store. They are then sorted newest production time first, so the
            // freshest line is consumed first.
            paramMapProAllot.put("eqToday", proFactoryAllot.getLogisticsdate());
            paramMapProAllot.put("cmatId", freshness.getMatId());
            paramMapProAllot.put("storeInId", freshness.getStoreId());
            List<IcAllotDetailPro> icAllotDetailPros = freshnessStatisticsDomainMapper.getProAllotDatasByFreshess(paramMapProAllot);
            //按生产日期倒排
            Collections.sort(icAllotDetailPros, new Comparator<IcAllotDetailPro>() {
                @Override
                public int compare(IcAllotDetailPro o1, IcAllotDetailPro o2) {
                    // Descending order by production time.
                    return o2.getProdTime().compareTo(o1.getProdTime());
                }
            });
            //==========================拼接调拨日期结束=========================

            //==========================查询预测开始=========================
            Map<String, Object> param2 = new HashMap<>();
            // Forecasts are selected for pickup between the calendar's planned start and end,
            // formatted as yyyyMMdd.
            param2.put("startDate", DateUtils.formatDate(proFactoryAllot.getPlanstarttime(), "yyyyMMdd"));
            param2.put("endDate", DateUtils.formatDate(proFactoryAllot.getPlanendtime(), "yyyyMMdd"));
            param2.put("matid", freshness.getMatId());
            param2.put("storeid", freshness.getStoreId());
            //查询交货日期在调拨计划区间内的预测
            List<ProPredictDetailV> proPredictDetails = proPredictDetailMapper.findByInTransit(param2);
            //==========================查询预测结束=========================
            //===============批次和预测量匹配开始==========
            if (proPredictDetails != null && proPredictDetails.size() > 0) {
                // With no forecasts, the transfer lines go unused and an empty list is returned.
                Collections.sort(proPredictDetails, new Comparator<ProPredictDetailV>() {
                    @Override
                    public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {

                        // Only one store is involved here, so the ordering is by freshness
                        // ascending, then pickup date descending.
                        if (o1.getFreshness().intValue() - o2.getFreshness().intValue() != 0) {
                            //正排
                            return o1.getFreshness().compareTo(o2.getFreshness());
                        } else if (o1.getFreshness().intValue() - o2.getFreshness().intValue() == 0) {
                            //预测日期倒排
                            return o2.getPickupdate().compareTo(o1.getPickupdate());
                        }
                        return 0;
                    }
                });
                //返回的可使用的剩余的预测装数 由于涉及到先在途再调拨 此处为下次操作用
                for (ProPredictDetailV v : proPredictDetails) {
                    // As in the main-store overload, a forecast found in returnList asks only for
                    // its first-pass surplus.
                    if (StringUtils.isNotBlank(v.getGuid())) {
                        String key = SupportUtil.buildKey(v.getGuid(), v.getMatid());
                        if (returnList.keySet().contains(key)) {
                            v.setShipments((Integer) MyCopy.deepCopy(returnList.get(key).getPredictSurplusNum()));
                        }
                    }
                }
                for (int i = 0; i < icAllotDetailPros.size(); i++) {
                    IcAllotDetailPro icAllotDetailPro = icAllotDetailPros.get(i);
                    // A line with a null quantity counts as zero and therefore serves no forecast.
                    double canSupportNum = icAllotDetailPro.getIqty() != null ? icAllotDetailPro.getIqty().doubleValue() : 0;
                    for (int k = 0; k < proPredictDetails.size(); k++) {
                        ProPredictDetailV predict = proPredictDetails.get(k);
                        int picupdate = Integer.valueOf(predict.getPickupdate());
                        int bactname = Integer.valueOf(DateUtils.formatDate(icAllotDetailPro.getProdTime(), "yyyyMMdd"));
                        // Uses the same window as the main-store path: pickup minus freshness up
                        // to pickup, with the pickup day itself excluded.
                        if(picupdate != bactname){

                            //预测减去保质期
                            int startPicupdate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(predict.getPickupdate(),"yyyyMMdd"),-predict.getFreshness()), "yyyyMMdd"));
                            //批次时间小于上限，大于下限
                            //过来的批次超过允许的最大时间 超过交货的时间
                            if (bactname < startPicupdate || bactname > picupdate) {
                                continue;
                            }
                        }else{
                            continue;
                        }

                        //批次和预测时间匹配才相减
                        if (canSupportNum != 0 && predict.getShipments() != 0) {
                            int shipments = predict.getShipments();
                            if (canSupportNum - shipments >= 0) {
                                canSupportNum = canSupportNum - shipments;
                                shipments = 0;
                            } else {
                                shipments = new BigDecimal(shipments-canSupportNum).intValue();
                                canSupportNum = 0;
                            }
                            ProSupportPredictVO psae = new ProSupportPredictVO();
                            psae.setCbatchname(DateUtils.formatDate(icAllotDetailPro.getProdTime(), "yyyyMMdd"));
                            //走这的本不属于被可支持的仓库，毕竟在途
                            psae.setStoreId(predict.getStoreid());
                            // The step is recorded under the forecast's store rather than a
                            // supplying store. Because pickup dates are not rewritten in this
                            // path, the old pickup date equals the current one.
                            psae.setMatId(predict.getMatid());
                            psae.setStoreNum(icAllotDetailPro.getIqty() != null ? icAllotDetailPro.getIqty().intValue() : 0);
                            psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                            psae.setPredictNum(predict.getShipments());
                            psae.setPredictSurplusNum(shipments);
                            psae.setSteps("c平衡调拨单&获取多余预测量");
                            psae.setPickupdate(predict.getPickupdate());
                            psae.setBctId(predict.getBctid());
                            psae.setPredictCode(predict.getPreordercode());
                            psae.setFreshness(predict.getFreshness() + "");
                            psae.setOldPickupdate(predict.getPickupdate());
                            psae.setPredictStoreId(predict.getStoreid());
                            pssts.add(psae);
                            // The forecast keeps only its remainder, so later transfer lines see
                            // the reduced demand.
                            predict.setShipments(shipments);
                        }
                    }
                }


                // Forecasts still short are returned without an inbound store stamp; the caller
                // sums them under their own store.
                for (ProPredictDetailV b : proPredictDetails) {
                    if (b.getShipments() > 0) {
                        list.add(b);
                    }
                }
            }
            //===============批次和预测量匹配结束==========
        }
        return list;
    }

    /**
     * Loads every freshness tier row per material and store and sums batch support into each
     * tier's window of production dates. Then each non-negative tier adds in the sums of every
     * non-negative tier with smaller freshness, producing cumulative supportable quantities.
     */
    public List<ProSupportVO> buildFreshnessStore(List<ProSupportBatchVO> proSupportBatchs, Date today) {
        List<ProSupportVO> list = new LinkedList<>();
        // All tier rows are loaded and grouped by material/store. The LinkedHashMap keeps the
        // query's row order, which the window logic below depends on.
        List<ProSupportVO> freshnessStatistics = proSupportMapper.getFreshnessByProStore(null);
        if (freshnessStatistics != null && freshnessStatistics.size() > 0) {
            Map<String, LinkedList<ProSupportVO>> map = new LinkedHashMap<>();
            for (ProSupportVO fv : freshnessStatistics) {
                String key = fv.getMatId() + "/" + fv.getStoreId();
                if (map.containsKey(key)) {
                    map.get(key).add(fv);
                } else {
                    LinkedList<ProSupportVO> listmap = new LinkedList<>();
                    listmap.add(fv);
                    map.put(key, listmap);
                }
            }
            //存储位置 这个map里面的集合保质期是递减的
            for (Map.Entry<String, LinkedList<ProSupportVO>> fvmap : map.entrySet()) {
                // The previous tier's freshness starts at 0, so the first tier's window ends just
                // before today.
                int freesh = 0;
                for (ProSupportVO fv : fvmap.getValue()) {
                    // The window runs from today minus this tier's freshness up to, but not
                    // including, today minus the previous tier's freshness. With tiers of 5 and
                    // then 10 days, the first sums batches from today−5 up to before today, and
                    // the second from today−10 up to before today−5. A tier not above the previous
                    // one gets an empty window.
                    Integer startTime = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -fv.getFreshness()), "yyyyMMdd"));
                    Integer endTime = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freesh), "yyyyMMdd"));
                    for (ProSupportBatchVO ps : proSupportBatchs) {
                        if (fv.getStoreId().equals(ps.getStoreId()) && fv.getMatId().equals(ps.getMatId())) {
                            Integer cbatchname = Integer.valueOf(ps.getBatch());
                            // 这样生产的批次就必须大于开始点，小于先前无支持的结束点，只有  因为相邻间隔会有保质期为零的同一天所以要是由先前的 结束点确定，因为先前的可以说是所有在途或者库存
                            //这个查询的是唯独某产品在仓库当前保质期的所有库存 因此 是独一存在的 因此 是一个开始节点就会是一个无支持量结束点，而接下来的存在就该顺延而生，直到批次时间大于结束点
                            if (cbatchname >= startTime && cbatchname < endTime) {
                                // A null sum counts as zero before the batch's supportable
                                // quantity is added, so negative batch support lowers the tier
                                // total.
                                fv.setSupportNum((fv.getSupportNum() == null ? 0 : fv.getSupportNum()) + ps.getStoreSupportNum());
                            }
                        }
                    }
                    freesh = fv.getFreshness();
                }
            }
            //因为fv在上边会被修改 所以我要深拷贝一个
            Map<String, LinkedList<ProSupportVO>> mapNew = new LinkedHashMap<>();
            for (Map.Entry<String, LinkedList<ProSupportVO>> fvmap : map.entrySet()) {
                mapNew.put(fvmap.getKey(), MyCopy.deepCopyLinkedList(fvmap.getValue()));
            }
            for (Map.Entry<String, LinkedList<ProSupportVO>> fvmap : map.entrySet()) {
                for (ProSupportVO fv : fvmap.getValue()) {
                    int freesh1 = fv.getFreshness();
                    Integer canSupportNum = fv.getSupportNum() == null ? 0 : fv.getSupportNum();
                    // Tiers with a negative sum keep it unchanged. Negative tiers in the snapshot
                    // are also never added to other tiers.
                    if (canSupportNum < 0) {
                        //无支持量本不可用于其他批次
                        continue;
                    }
                    LinkedList<ProSupportVO> lismap = mapNew.get(fvmap.getKey());
                    for (ProSupportVO fvs : lismap) {
                        if (fvs.getSupportNum()!= null && fvs.getSupportNum() >= 0) {
                            int freesh2 = fvs.getFreshness();
                            //listmap集合是保质期由大变小，因此 同时只会有一份对应的保质期的循环，可以累加的批次终止于比自己小或者等于自己的  并且一个节点只记录着一个保质期的累加
                            //这样造成与 相邻0保质期的 一节点（同一天）可能只会累加前者 后者不会的多局面，因此有些文章在置0时候是分两步的，不过与前置时候的累加无影响
                            if (freesh1 > freesh2) {
                                canSupportNum = canSupportNum + fvs.getSupportNum();
                                fv.setSupportNum(canSupportNum);
                            }
                        }
                    }
                }
            }
            //加到一集合里去
            for (Map.Entry<String, LinkedList<ProSupportVO>> fvmap : map.entrySet()) {
                // Tiers are flattened in the grouped order, ready for insertion by addSupport.
                list.addAll(fvmap.getValue());
            }
        }
        return list;
    }

    /**
     * Straight pass-through to the mapper with the caller's filter map. The two find methods below
     * work the same way.
     */
    public List findSupport(Map<String, Object> findParam) {
        return proSupportMapper.findSupport(findParam);
    }

    public List findSupportBatch(Map<String, Object> findParam) {
        return proSupportBatchMapper.findSupportBatch(findParam);
    }

    public List findSupportPredict(Map<String, Object> findParam) {
        return proSupportPredictMapper.findSupportPredict(findParam);
    }

    /**
     * Each row gets a fresh id, and all rows share one operation timestamp. A copy of each row is
     * inserted, one insert per row.
     */
    void addSupport(List<ProSupportVO> list) {
        Date date = new Date();
        if (list.size() > 0) {
            for (ProSupportVO v : list) {
                v.setCguid(IDGenerate.getUniqueIdStr());
                v.setOperationTime(date);
                proSupportMapper.insert(ProSupportVO.copy(v));
            }
        }
    }

    /**
     * Each batch row gets a fresh id and is inserted as a copy, one at a time; no timestamp is
     * set.
     */
    void addSupportBatch(List<ProSupportBatchVO> list) {
        if (list.size() > 0) {
            for (ProSupportBatchVO v : list) {
                v.setCguid(IDGenerate.getUniqueIdStr());
                proSupportBatchMapper.insert(ProSupportBatchVO.copy(v));
            }
        }
    }

    /**
     * Each step record gets a fresh id and is inserted as a copy, one insert per record.
     */
    void addSupportPredict(List<ProSupportPredictVO> pssts) {
        if (pssts.size() > 0) {
            for (ProSupportPredictVO v : pssts) {
                v.setCguid(IDGenerate.getUniqueIdStr());
                proSupportPredictMapper.insert(ProSupportPredictVO.copy(v));
            }
        }
    }

    /**
     * Forwards the caller's parameter map unchanged to the mapper's ratio update.
     */
    public void updateRatioByIds(Map<String, Object> param){
        proSupportMapper.updateRatioByIds(param);
    }


}
