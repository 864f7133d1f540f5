/*
 * Gathers the inputs for a store supply calculation and then filters and enriches prediction and
 * order rows. It loads on-production, in-transit and in-store stock rows, predictions, materials,
 * stores, customer lists and freshness windows through SupportStoreNumMapper. Two caller-owned
 * maps drive the enrichment. proCalendar_Map is keyed store|proClass|yyyyMMdd day and is filled by
 * getProCalendarOld, toProCalendarMap and lazily by getProCalendar. proCalendarEndDayMaxMap holds
 * the latest calendar end day per store|proClass. Callers must load materials and freshness and
 * build both calendar maps before calling omsNoOccupyList, tobList or tocList, which read them.
 */
package cc.mirifen.pro.domain.support;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.framework.core.database.config.dbconfig.SqlPrintInterceptor;
import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.dao.support.SupportStoreNumMapper;
import cc.mirifen.pro.dao.support.vo.Freshness;
import cc.mirifen.pro.dao.support.vo.Mat;
import cc.mirifen.pro.dao.support.vo.ProCalendar;
import cc.mirifen.pro.dao.support.vo.Store;
import cc.mirifen.pro.domain.order.AuditOrderAnalysisDoMain;
import cc.mirifen.pro.domain.support.vo.AllotCalendarV;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.pro.util.date.MyDateUtil;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton whose only fields are the logger and injected collaborators, so it keeps no
 * state between calls; every calendar and lookup map is owned by the caller and passed in.
 */
@Service
public class SupportStoreNumDataUtil {

    private Logger log = LoggerFactory.getLogger(SupportStoreNumDataUtil.class);

    @Autowired
    private SupportStoreNumMapper supportStoreNumMapper;

    @Autowired
    private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;

    /**
     * Source of the extra rows that tobList appends to the filtered tob predictions.
     */
    @Autowired
    private AuditOrderAnalysisDoMain auditOrderAnalysisDoMain;

    /**
     * startTime is a millisecond timestamp taken by the caller, so the logged figure is time since
     * that start, not the duration of this query alone. For example, a start taken 2500 ms earlier
     * logs 2.5 seconds. The loaders below log the same way.
     */
    public List<SupportStoreVO> proStoreList(long startTime, Map<String, Object> param) {
        List<SupportStoreVO> proStoreList = supportStoreNumMapper.proStoreList(param);

        log.info("===============获取在产数据耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return proStoreList;
    }

    public List<SupportStoreVO> transitStoreList(long startTime, Map<String, Object> param) {
        List<SupportStoreVO> transitStoreList = supportStoreNumMapper.transitStoreList(param);

        log.info("===============获取在途数据耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return transitStoreList;
    }

    public List<SupportStoreVO> inStoreList(long startTime, Map<String, Object> param) {
        List<SupportStoreVO> inStoreList = supportStoreNumMapper.inStoreList(param);

        log.info("===============获取在库数据耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return inStoreList;
    }

    public List<SupportPredict> allPredictsList(long startTime, Map<String, Object> param) {
        List<SupportPredict> supportPredicts = supportStoreNumMapper.allList(param);

        log.info("===============获取所有预测耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return supportPredicts;
    }

    @WriteDataSource
    public List<SupportPredict> noOccupyList(long startTime, Map<String, Object> param) {
        // Copies the caller's parameters into a fresh map, so the pickupDate and bigFinsh keys
        // added here never appear in the caller's map. A null or empty param yields a map holding
        // only those two keys.
        Map<String, Object> newMap = new HashMap<>();
        if(null != param && param.keySet().size() > 0){
            for (Map.Entry<String, Object> para : param.entrySet()){
                newMap.put(para.getKey(), para.getValue());
            }
        }

        Date nowTime = new Date();
        // pickupDate is passed as a yyyy-MM-dd string, unlike the yyyyMMdd integers used by the
        // rest of this class.
        String day = DateUtils.formatDate(nowTime, "yyyy-MM-dd");

        newMap.put("pickupDate", day);
        Date todayFinsh = DateUtils.getDateFromString(day + " 16:00:00", "yyyy-MM-dd HH:mm:ss");
        // bigFinsh is 1 when DateUtils.getDateDiffSecond between today's 16:00 and the current
        // time is positive, and 0 otherwise. The flag therefore depends only on which side of
        // today's 16:00 the call happens.
        if(DateUtils.getDateDiffSecond(todayFinsh, nowTime) > 0){
            newMap.put("bigFinsh", 1);
        }else{
            newMap.put("bigFinsh", 0);
        }

        List<SupportPredict> noOccupyList = supportStoreNumMapper.noOccupyList(newMap);

        SqlPrintInterceptor.printLog();
        SqlPrintInterceptor.outLog();

        log.info("===============获取OMS 未占预测耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return noOccupyList;
    }

    public Map<String, Mat> matAllList(long startTime, Map<String, Object> param) {
        List<Mat> list = supportStoreNumMapper.getMats(param);
        // Keyed by matId. Collectors.toMap throws IllegalStateException if the query returns two
        // materials with the same id.
        Map<String, Mat> map = list.stream().collect(Collectors.toMap(v -> v.getMatId(), v -> v));

        log.info("===============获取所有物品耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return map;
    }

    /**
     * Keeps only unoccupied prediction rows whose material has both a proClassId and a
     * shelfLifeClass, that have a freshness window for cust|shelfLifeClass|store, and that pass
     * the calendar rule. It then sets freshness, batch, toStoreId and type "predict" on the kept
     * rows. The rows are changed in place, so the caller's noOccupyList objects carry these values
     * afterwards.
     */
    List<SupportPredict> omsNoOccupyList(long startTime, List<SupportPredict> noOccupyList
            , Map<String, Mat> matList, Map<String, Freshness> preshnessList, Map<String, Integer> proCalendarEndDayMaxMap, Map<String, ProCalendar> proCalendar_Map) {
        int today = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
        List<SupportPredict> ls = new ArrayList<>();

        List<SupportPredict> list = new ArrayList<>();
        if(null != noOccupyList && noOccupyList.size() > 0) {
            list = noOccupyList.stream().filter(v -> {
                if (null == matList.get(v.getMatId())) {
                    return false;
                }
                if(null == matList.get(v.getMatId()).getProClassId()){
                    return false;
                }

                if (null == matList.get(v.getMatId()).getShelfLifeClass()) {
                    return false;
                }

                String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                if (null == preshnessList.get(key1)) {
                    return false;
                }

                String key2 = storeIdProClassIdKey(v.getStoreId(), matList.get(v.getMatId()).getProClassId());
                String key3 = storeIdProClassIdDayKey(
                        v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate());

                // This calendar rule is shared with tobList and tocList: the store|proClass must
                // have a latest calendar end day. An exact store|proClass|day entry sets batch and
                // toStoreId inside the filter. Without one, the row survives only if its pickup
                // day is not later than that end day. For example, with end day N a pickup on N is
                // kept with no batch yet, and any later pickup is dropped.
                if(proCalendarEndDayMaxMap.containsKey(key2)){
                    ProCalendar cd = proCalendar_Map.get(key3);
                    if(null != cd){
                        v.setBatch(cd.getProdDay());
                        v.setToStoreId(cd.getToStoreId());
                        return true;
                    }else{
                        if(v.getPickupDate() <= proCalendarEndDayMaxMap.get(key2)){
                            return true;
                        }
                    }
                }

                return false;
            }).collect(Collectors.toList());

            list.stream().forEach(v -> {
                String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                // A stored start freshness of 0 is raised to 1, so a window of 0..5 becomes 1..5.
                // Any other start value is copied unchanged.
                if(preshnessList.get(key1).getStartFreshness() == 0){
                    v.setStartFreshness(1);
                }else{
                    v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
                }

                v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

                // Re-resolves the calendar for every kept row, which also covers rows kept only by
                // the end-day rule. getProCalendar may query the database and cache what it finds.
                // Rows that still have no calendar get the fixed batch constant instead of a
                // production day.
                ProCalendar f = getProCalendar(v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate(), proCalendar_Map);
                if(null != f){
                    v.setBatch(f.getProdDay());
                    v.setToStoreId(f.getToStoreId());
                }else{
                    v.setBatch(20210315);
                }

                v.setType("predict");
            });
        }

        if (list.size() > 0) {
            ls.addAll(list);
        }

        log.info("===============构建toc的数据耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return ls;
    }

    /**
     * Builds the tob prediction rows. It restricts allList to tob customers with a freshness
     * window and appends rows from AuditOrderAnalysisDoMain. It then applies the optional
     * tobNoEqToday filter and the calendar filter, merges duplicates, and nets the result against
     * audited orders. today is a yyyyMMdd integer from the caller. The filters mutate rows of
     * allList.
     */
    List<SupportPredict> tobList(long startTime, List<SupportPredict> allList, List<String> custIds
            , Map<String, Mat> matList, Map<String, Object> param
            , Map<String, Freshness> preshnessList, int today
            , Map<String, Integer> proCalendarEndDayMaxMap, Map<String, ProCalendar> proCalendar_Map) {
        List<SupportPredict> list = new ArrayList<>();
        if(null != allList && allList.size() > 0) {
            log.info("==========>>tobList {}", JSONObject.toJSONString(allList));
            // Sets start and end freshness as a side effect of filtering, with the same 0-to-1
            // rule as the other builders. Rows whose customer is not in custIds or whose material
            // is unknown are dropped.
            list = allList.stream().filter(v -> {
                if (custIds.contains(v.getCustId()) && null != matList.get(v.getMatId())) {
                    String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                    if (preshnessList.containsKey(key1)) {
                        if(preshnessList.get(key1).getStartFreshness() == 0){
                            v.setStartFreshness(1);
                        }else{
                            v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
                        }

                        v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

                        return true;
                    }
                }

                return false;
            }).collect(Collectors.toList());
            log.info("==========>>tobList {}", JSONObject.toJSONString(list));
            log.info("==========>>matList {}", JSONObject.toJSONString(matList));
            // A second pass drops rows whose material lacks proClassId or shelfLifeClass, because
            // the calendar keys built below need the proClassId.
            list = list.stream().filter(v -> {
                if (null == matList.get(v.getMatId())) {
                    return false;
                }
                if(null == matList.get(v.getMatId()).getProClassId()){
                    return false;
                }

                if (null == matList.get(v.getMatId()).getShelfLifeClass()) {
                    return false;
                }

                String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                if (null == preshnessList.get(key1)) {
                    return false;
                }

                return true;
            }).collect(Collectors.toList());
            log.info("==========>>tobList {}", JSONObject.toJSONString(list));
            // Rows from getSupportPredictByRecord are appended after the freshness filters, so
            // they skip the customer and freshness checks and keep whatever freshness they already
            // carry. They still go through the today and calendar filters below. The call must
            // return a non-null list.
            List<SupportPredict> list_ = auditOrderAnalysisDoMain.getSupportPredictByRecord(param);
            if(list_.size() > 0) {
                list.addAll(list_);
            }
            log.info("==========>>tobList {}", JSONObject.toJSONString(list));
            // When param carries tobNoEqToday equal to 1, rows picked up today are removed; any
            // other value, or a missing key, keeps them. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            if(null != param && null != param.get("tobNoEqToday")
                    && Integer.valueOf(param.get("tobNoEqToday").toString()) == 1){
                list = list.stream().filter(v -> v.getPickupDate() != today).collect(Collectors.toList());
            }
            log.info("==========>>tobList {}", JSONObject.toJSONString(list));
            // Applies the same calendar rule as omsNoOccupyList. Rows matched to an exact day get
            // their batch here; the others keep batch 0 until the final pass.
            list = list.stream().filter(v -> {
                if (null == matList.get(v.getMatId())) {
                    return false;
                }
                String key2 = storeIdProClassIdKey(v.getStoreId(), matList.get(v.getMatId()).getProClassId());
                String key3 = storeIdProClassIdDayKey(
                        v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate());

                if(proCalendarEndDayMaxMap.containsKey(key2)){
                    ProCalendar cd = proCalendar_Map.get(key3);
                    if(null != cd){
                        v.setBatch(cd.getProdDay());
                        v.setToStoreId(cd.getToStoreId());
                        return true;
                    }else{
                        if(v.getPickupDate() <= proCalendarEndDayMaxMap.get(key2)){
                            return true;
                        }
                    }
                }

                return false;
            }).collect(Collectors.toList());
            log.info("==========>>tobList {}", JSONObject.toJSONString(list));


            // Merges rows that share store, pickup day, material and freshness window into one. A
            // deep copy of the group's first row keeps that row's other fields and gets the summed
            // predictNum, so two rows of 3 and 4 become one row of 7. Working on deep copies
            // detaches the result from allList and the appended rows. Group order follows HashMap
            // iteration, so the order of the list is not stable.
            Map<String, List<SupportPredict>> paramList_ = MyCopy.deepCopyList(list).stream().collect(Collectors.groupingBy(
                    item -> item.getStoreId() + "|" + item.getPickupDate() + "|" + item.getMatId() + "|" + item.getStartFreshness() + "|" + item.getEndFreshness()
            ));
            list = new ArrayList<>();
            for(Map.Entry<String, List<SupportPredict>> paramV : paramList_.entrySet()){
                SupportPredict v = MyCopy.deepCopy(paramV.getValue().get(0));
                v.setPredictNum(paramV.getValue().stream().map(s -> s.getPredictNum()).reduce(BigDecimal.ZERO, BigDecimal::add));

                list.add(v);
            }
            log.info("==========>>tobList {}", JSONObject.toJSONString(list));
            // Netting against audited orders runs only when custIds is non-empty. The query
            // receives a copy of param plus custIds, leaving param itself untouched.
            if(null != custIds && custIds.size() > 0){
                Map<String, Object> map = new HashMap<>();
                if(null != param){
                    for(Map.Entry<String, Object> parammap : param.entrySet()){
                        map.put(parammap.getKey(), parammap.getValue());
                    }
                }
                map.put("custIds", custIds);

                List<SupportPredict> auditPredict = supportStoreNumMapper.auditOrder(map);
                if(null != auditPredict && auditPredict.size() > 0 ) {
                    // Both sides are grouped by store|pickup day|material, and each group is
                    // sorted by ascending endFreshness, so rows with the lowest end freshness are
                    // matched first.
                    Map<String, List<SupportPredict>> auditPredictMap = auditPredict.stream().
                            collect(Collectors.groupingBy(v -> v.getStoreId() + "|" + v.getPickupDate() + "|" + v.getMatId(),
                                    HashMap::new,
                                    Collectors.collectingAndThen(Collectors.toList(), lis -> lis.stream().sorted(Comparator.comparing(SupportPredict::getEndFreshness)).collect(Collectors.toList()))));

                    Map<String, List<SupportPredict>> listMap = list.stream().
                            collect(Collectors.groupingBy(v -> v.getStoreId() + "|" + v.getPickupDate() + "|" + v.getMatId(),
                                    HashMap::new,
                                    Collectors.collectingAndThen(Collectors.toList(), lis -> lis.stream().sorted(Comparator.comparing(SupportPredict::getEndFreshness)).collect(Collectors.toList()))));

                    for (Map.Entry<String, List<SupportPredict>> paramList : listMap.entrySet()){
                        if (auditPredictMap.containsKey(paramList.getKey())) {
                            // Each prediction greedily consumes audited quantity, but only from
                            // audit rows whose endFreshness is not above its own. Audit quantities
                            // are mutated, so whatever one prediction takes is gone for the next.
                            // Example: a prediction with end 5 and 10 units faces audits (end 3, 4
                            // units) and (end 7, 8 units). It takes all 4 units from the first,
                            // skips the second, and ends at 6. With only 3 units it would drop to
                            // 0 and leave 1 unit on the first audit.
                            for(SupportPredict predict : paramList.getValue()){
                                for(SupportPredict audit : auditPredictMap.get(paramList.getKey())){
                                    // A prediction already netted to zero stops scanning, and
                                    // exhausted audit rows are skipped.
                                    if(predict.getPredictNum().doubleValue() == 0){
                                        break;
                                    }

                                    if(audit.getPredictNum().doubleValue() == 0){
                                        continue;
                                    }

                                    if(predict.getEndFreshness() < audit.getEndFreshness()){
                                        continue;
                                    }

                                    BigDecimal diff = predict.getPredictNum().subtract(audit.getPredictNum());
                                    if(diff.doubleValue() >= 0){
                                        predict.setPredictNum(diff);
                                        audit.setPredictNum(new BigDecimal(0));
                                    }else{
                                        predict.setPredictNum(new BigDecimal(0));
                                        audit.setPredictNum(new BigDecimal(0).subtract(diff));
                                    }
                                }
                            }
                        }
                    }

                    // Only predictions left with a positive quantity survive. Groups with no
                    // matching audit group pass through unchanged.
                    list = new ArrayList<>();
                    for (Map.Entry<String, List<SupportPredict>> paramList : listMap.entrySet()){
                        List<SupportPredict> as = paramList.getValue().stream().filter(v -> v.getPredictNum().doubleValue() > 0).collect(Collectors.toList());
                        if(null != as && as.size() > 0) {
                            list.addAll(as);
                        }
                    }

                    log.info("==========>>tobList {}", JSONObject.toJSONString(list));
                }
            }

            log.info("==========>>tobList {}", JSONObject.toJSONString(list));

            // Rows still at batch 0 are resolved through getProCalendar, falling back to the fixed
            // batch constant. These are rows kept only by the end-day rule. The earlier calendar
            // filter already dropped rows with unknown materials, so the matList lookup here finds
            // each material.
            list.stream().forEach(v -> {
                if(v.getBatch() == 0){
                    ProCalendar f = getProCalendar(
                            v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate(), proCalendar_Map);
                    if(null != f){
                        v.setBatch(f.getProdDay());
                        v.setToStoreId(f.getToStoreId());
                    }else{
                        v.setBatch(20210315);
                    }
                }
            });
        }

        log.info("===============构建tob的预测耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return list;
    }

    /**
     * Returns the transit prediction rows exactly as queried; the only extra work is the timing
     * log.
     */
    public List<SupportPredict> transitList(long startTime, Map<String, Object> param) {
        List<SupportPredict> list = supportStoreNumMapper.transitList(param);

        log.info("===============构建tob的预测耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return list;
    }

    /**
     * Builds three toc row sets, each limited to customers outside custTobIds: predictions from
     * allList, unaudited orders from tocOrderList, and sellable rows from tocCanSellList. Each row
     * gets a batch and toStoreId from the calendar and a type of "predict", "noAudit" or
     * "canSell". The result is grouped by that type, and a type with no rows has no key in the
     * returned map.
     */
    public Map<String, List<SupportPredict>> tocList(long startTime, Map<String, Object> param, List<SupportPredict> allList
            , List<String> custTobIds
            , Map<String, Mat> matList, Map<String, Freshness> preshnessList, int today, Map<String, Integer> proCalendarEndDayMaxMap, Map<String, ProCalendar> proCalendar_Map) {
        // day comes from the clock here, while the tocNoEqToday filter below uses the caller's
        // today argument. The two differ if the caller passes another day.
        int day = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
        List<SupportPredict> ls = new ArrayList<>();
        List<SupportPredict> list = new ArrayList<>();
        if(null != allList && allList.size() > 0) {
            list = allList.stream().filter(v -> !custTobIds.contains(v.getCustId())).collect(Collectors.toList());
            list = list.stream().filter(v -> {
                if (null == matList.get(v.getMatId())) {
                    return false;
                }
                if(null == matList.get(v.getMatId()).getProClassId()){
                    return false;
                }

                if (null == matList.get(v.getMatId()).getShelfLifeClass()) {
                    return false;
                }

                String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                if (null == preshnessList.get(key1)) {
                    return false;
                }

                // Predictions are kept only for pickup days strictly after today. Today's and
                // earlier days are dropped before the calendar rule is applied.
                if (v.getPickupDate() <= day) {
                    return false;
                }

                String key2 = storeIdProClassIdKey(v.getStoreId(), matList.get(v.getMatId()).getProClassId());
                String key3 = storeIdProClassIdDayKey(
                        v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate());

                if(proCalendarEndDayMaxMap.containsKey(key2)){
                    ProCalendar cd = proCalendar_Map.get(key3);
                    if(null != cd){
                        v.setBatch(cd.getProdDay());
                        v.setToStoreId(cd.getToStoreId());
                        return true;
                    }else{
                        if(v.getPickupDate() <= proCalendarEndDayMaxMap.get(key2)){
                            return true;
                        }
                    }
                }

                return false;
            }).collect(Collectors.toList());

            list.stream().forEach(v -> {
                String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                if(preshnessList.get(key1).getStartFreshness() == 0){
                    v.setStartFreshness(1);
                }else{
                    v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
                }

                v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

                ProCalendar f = getProCalendar(v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate(), proCalendar_Map);
                if(null != f){
                    v.setBatch(f.getProdDay());
                    v.setToStoreId(f.getToStoreId());
                }else{
                    v.setBatch(20210315);
                }

                v.setType("predict");
            });
        }
        // The order query is timed separately from the overall startTime.
        long tocOrderStart = System.currentTimeMillis();
        List<SupportPredict> tocOrderList = supportStoreNumMapper.tocOrderList(param);
        long tocOrderEnd = System.currentTimeMillis();
        log.info("----------------------------构建toc未审的订单耗时：{} 秒", (tocOrderEnd - tocOrderStart) / 1000.000);

        // Unaudited orders are kept for non-tob customers whose material has a non-blank
        // proClassId. No freshness or calendar filtering applies to them, and no freshness values
        // are set on them.
        tocOrderList = tocOrderList.stream().filter(v -> {
            if(!custTobIds.contains(v.getCustId())
                    && null != matList.get(v.getMatId()) && StringUtils.isNotBlank(matList.get(v.getMatId()).getProClassId())){
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        String standardTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd") + " 16:00:00";
        String now = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        // isTomorrow is true when DateUtils.dateTimeCompare of today's 16:00 against the current
        // time returns a positive value. Both strings carry today's date, so the result depends
        // only on the time of day.
        boolean isTomorrow = DateUtils.dateTimeCompare(standardTime, now) > 0;

        tocOrderList.stream().forEach(v -> {
            // When isTomorrow holds, each order's pickup day moves forward one day before the
            // calendar lookup. The yyyyMMdd integer is parsed into a date, shifted by one day and
            // formatted back, rather than having 1 added to it.
            if (isTomorrow) {
                int pickupDate = Integer.valueOf(
                        DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(v.getPickupDate() + "", "yyyyMMdd"), 1), "yyyyMMdd"));
                v.setPickupDate(pickupDate);
            }

            ProCalendar f = getProCalendar(v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate(), proCalendar_Map);
            if(null != f){
                v.setBatch(f.getProdDay());
                v.setToStoreId(f.getToStoreId());
            }else{
                v.setBatch(20210315);
            }

            v.setType("noAudit");
        });

        List<SupportPredict> tocCanSellList =  supportStoreNumMapper.tocCanSellList(param);

        long tocCanSellEnd = System.currentTimeMillis();
        log.info("----------------------------获取当日预测量 + 当日占用量= 当日可卖量 耗时：{} 秒", (tocCanSellEnd - tocOrderEnd) / 1000.000);
        // When param carries tocNoEqToday equal to 1, sellable rows for the caller's today are
        // dropped. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if(null != param && null != param.get("tocNoEqToday")
                && Integer.valueOf(param.get("tocNoEqToday").toString()) == 1){
            tocCanSellList = tocCanSellList.stream().filter(v -> v.getPickupDate() != today).collect(Collectors.toList());
        }

        // Sellable rows need a non-tob customer, a known material with a shelfLifeClass, and a
        // freshness window for cust|shelfLifeClass|store.
        tocCanSellList = tocCanSellList.stream().filter(v -> {
            if(!custTobIds.contains(v.getCustId())){
                if (null == matList.get(v.getMatId())) {
                    return false;
                }

                if (null == matList.get(v.getMatId()).getShelfLifeClass()) {
                    return false;
                }

                String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
                if (null != preshnessList.get(key1)) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());

        tocCanSellList.stream().forEach(v -> {
            String key1 = v.getCustId() + "|" + matList.get(v.getMatId()).getShelfLifeClass() + "|" + v.getStoreId();
            if(preshnessList.get(key1).getStartFreshness() == 0){
                v.setStartFreshness(1);
            }else{
                v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
            }

            v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

            ProCalendar f = getProCalendar(v.getStoreId(), matList.get(v.getMatId()).getProClassId(), v.getPickupDate(), proCalendar_Map);
            if(null != f){
                v.setBatch(f.getProdDay());
                v.setToStoreId(f.getToStoreId());
            }else{
                v.setBatch(20210315);
            }

            v.setType("canSell");
        });

        // ls holds the predictions, then the orders, then the sellable rows. groupingBy keeps this
        // relative order within each type.
        if(list.size() > 0){
            ls.addAll(list);
        }

        if(tocOrderList.size() > 0){
            ls.addAll(tocOrderList);
        }

        if(tocCanSellList.size() > 0){
            ls.addAll(tocCanSellList);
        }

        log.info("===============构建toc的数据耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return ls.stream().collect(Collectors.groupingBy(item -> item.getType()));
    }

    /**
     * Looks up the calendar entry for a store, proClass and yyyyMMdd pickup day in
     * proCalendar_Map, and on a miss asks the database for the entry covering that day. A found
     * entry is expanded into the map for every day of its start..end range, so later lookups in
     * that range need no query. A day the database also lacks is not recorded, so it is queried
     * again on each later call.
     */
    ProCalendar getProCalendar(String storeId, String proClassId, Integer picupDate, Map<String, ProCalendar> proCalendar_Map){
        String key = storeIdProClassIdDayKey(storeId, proClassId, picupDate);
        if(proCalendar_Map.containsKey(key)){
            return proCalendar_Map.get(key);
        }else{

            ProCalendar v = supportStoreNumMapper.getCalendarByPicupdate(storeId, proClassId, picupDate + "");
            if(null != v){
                List<ProCalendar> list = new ArrayList<>();
                list.add(v);
                toProCalendarMap(v, proCalendar_Map);
                return v;
            }
        }

        return null;
    }

    Map<String, Store> storeAllList(long startTime, Map<String, Object> param) {
        List<Store> list = supportStoreNumMapper.getStores(param);
        // Keyed by storeId. A duplicate id makes Collectors.toMap throw IllegalStateException.
        Map<String, Store> map = list.stream().collect(Collectors.toMap(v -> v.getStoreId(), v -> v));
        log.info("===============获取所有仓库耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);
        return map;
    }

    /**
     * Chooses the calendar query. cunt_plan_num defaults to 1 when it is absent or blank; a
     * nonzero value runs proCalendar and 0 runs proCalendarBeforeOne. A non-empty param is changed
     * in place, gaining today, the default and proClassIds, and the caller sees these keys
     * afterwards. A null or empty param is replaced by a new map.
     */
    List<ProCalendar> proCalendarList(long startTime, Map<String, Object> param, Map<String, Mat> matList, int today) {
        if(null != param && param.size() > 0){
            param.put("today", today);
            if(null == param.get("cunt_plan_num") || !StringUtils.isNotBlank(param.get("cunt_plan_num").toString())){
                param.put("cunt_plan_num", 1);
            }
        }else{
            param = new HashMap<>();
            param.put("today", today);
            param.put("cunt_plan_num", 1);
        }

        // proClassIds is the distinct set of non-null proClassIds across all materials. When that
        // set is empty, no query runs and an empty list is returned.
        param.put("proClassIds", matList.values().stream().filter(v -> null != v.getProClassId()).map(v -> v.getProClassId()).collect(Collectors.toSet()));

        if(null != param.get("proClassIds") && ((Set)param.get("proClassIds")).size() > 0){
            if(Integer.valueOf(param.get("cunt_plan_num").toString()) != 0){
                return supportStoreNumMapper.proCalendar(param);
            }else{
                return supportStoreNumMapper.proCalendarBeforeOne(param);
            }
        }

        return new ArrayList<>();

    }

    /**
     * Two-step lookup: first the class ids from getCustClassTobIds, then the customers in those
     * classes. The resulting ids select customers in tobList and exclude them in tocList.
     */
    public List<String> getCustIds(long startTime) {
        List<String> custClassIds = supportStoreNumMapper.getCustClassTobIds();
        Map<String, Object> param = new HashMap<>();
        param.put("custClassIds", custClassIds);
        List<String> custTobIds = supportStoreNumMapper.getCustTobIds(param);
        log.info("===============获取tob客户分类耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);

        return custTobIds;
    }

    /**
     * Fills both shared calendar maps from a list of calendar rows, skipping null rows. First it
     * records the largest endDay per store|proClass, only ever raising an existing value, so
     * repeated calls keep the overall maximum. For example, an existing 10 stays when the new
     * list's max is 8, and becomes 12 when the new max is 12. Then every row is expanded into
     * per-day entries, and a later row overwrites an earlier one on overlapping days.
     */
    public void getProCalendarOld(List<ProCalendar> list, Map<String, ProCalendar> proCalendar_Map, Map<String, Integer> proCalendarEndDayMaxMap) {
        if(null != list && list.size() > 0){
            Map<String, List<ProCalendar>> mapList = list.stream().filter(v -> null != v).collect(Collectors.groupingBy(v -> storeIdProClassIdKey(v.getStoreId(), v.getProClassId())));
            for(Map.Entry<String, List<ProCalendar>> paramsl : mapList.entrySet()) {
                List<ProCalendar> list_ = paramsl.getValue();
                ProCalendar max = list_.stream().max(Comparator.comparing(x -> x.getEndDay())).orElse(null);
                if(null != max){
                    Integer maxDay = max.getEndDay();
                    if(proCalendarEndDayMaxMap.containsKey(paramsl.getKey())){
                        if(maxDay > proCalendarEndDayMaxMap.get(paramsl.getKey())){
                            proCalendarEndDayMaxMap.put(paramsl.getKey(), maxDay);
                        }
                    }else{
                        proCalendarEndDayMaxMap.put(paramsl.getKey(), maxDay);
                    }
                }
            }

            for(Map.Entry<String, List<ProCalendar>> paramsl : mapList.entrySet()) {
                List<ProCalendar> list_ = paramsl.getValue();

                list_.stream().forEach(v -> toProCalendarMap(v, proCalendar_Map));
            }
        }
    }

    /**
     * Builds one request per distinct customer, store and shelfLifeClass among prediction rows
     * whose material is known and has a shelfLifeClass, then fetches all freshness windows in a
     * single query. allList must be non-null. The result is keyed by each Freshness's own key(),
     * while the builders in this class look entries up with custId|shelfLifeClass|storeId strings.
     * A repeated key() makes Collectors.toMap throw IllegalStateException.
     */
    public Map<String, Freshness> preshnessList(long startTime, Map<String, Mat> matList, List<SupportPredict> allList) {
        Map<String, Map<String, Object>> param = new HashMap<>();
        for (SupportPredict v : allList) {
            if (null != matList.get(v.getMatId()) && null != matList.get(v.getMatId()).getShelfLifeClass()) {
                String key = v.getCustId() + "|" + v.getStoreId() + "|" + matList.get(v.getMatId()).getShelfLifeClass();
                if (!param.containsKey(key)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("custId", v.getCustId());
                    map.put("shelfLifeClass", matList.get(v.getMatId()).getShelfLifeClass());
                    map.put("storeId", v.getStoreId());
                    param.put(key, map);
                }
            }
        }

        List<Map<String, Object>> listMap = param.values().stream().collect(Collectors.toList());

        List<Freshness> freshnesses = supportStoreNumMapper.preshnessList(listMap);

        Map<String, Freshness> map = freshnesses.stream().collect(Collectors.toMap(v -> v.key(), v -> v));
        log.info("===============获取新鲜度耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);
        return map;
    }

    /**
     * Registers the calendar row under store|proClass|day for every day from startDay to endDay
     * inclusive. Each step parses the day, shifts it by one day and formats it back to yyyyMMdd,
     * rather than adding 1 to the integer. Existing entries for those days are overwritten, and a
     * startDay after endDay adds nothing.
     */
    public void toProCalendarMap(ProCalendar pv, Map<String, ProCalendar> proCalendar_Map){
        int start = pv.getStartDay();
        int end = pv.getEndDay();
        while(start <= end){
            String key = storeIdProClassIdDayKey(pv.getStoreId(), pv.getProClassId(), start);
            proCalendar_Map.put(key, pv);

            start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(start + "", "yyyyMMdd"), 1), "yyyyMMdd"));
        }
    }

    /**
     * Returns clones of the stock rows carrying the store name, material name and material code. A
     * row whose material or store is unknown is logged as an error and left out of the result.
     */
    public List<SupportStoreVO> toStoreAndMat(List<SupportStoreVO> storeList, Map<String, Mat> matMap, Map<String, Store> storeMap) {
        List<SupportStoreVO> list = new ArrayList<>();
        for (SupportStoreVO s : storeList) {
            SupportStoreVO v = s.clone();
            Mat mat = matMap.get(s.getMatId());
            if (null != mat) {
                Store store = storeMap.get(s.getStoreId());
                if (null != store) {
                    v.setStoreName(store.getStoreName());
                    v.setMatName(mat.getMatName());
                    v.setMatCode(mat.getMatCode());

                    v.getDiffNum_();

                    list.add(v);
                } else {
                    log.error("未找到对的仓 ID:{}", s.getStoreId());
                }
            } else {
                log.error("未找到对应物品 ID:{}", s.getMatId());
            }
        }

        return list;
    }

    /**
     * Loads only the materials referenced by the list and sets each row's planClassName in place;
     * a row whose material is not returned gets null. Collectors.toMap throws on a repeated matId
     * or a null planClassName, so each returned material needs a unique id and a plan class name.
     */
    public void buildPlanClassName(long startTime, List<SupportStoreVO> list) {
        Map<String, Object> param = new HashMap<>();
        param.put("matIds", list.stream().map(v -> v.getMatId()).collect(Collectors.toSet()));
        List<Mat> lists = supportStoreNumMapper.getMats(param);
        Map<String, String> matMap = lists.stream().collect(Collectors.toMap(v -> v.getMatId(), v -> v.getPlanClassName()));

        list.stream().forEach(v -> v.setPlanClassName(matMap.get(v.getMatId())));
        log.info("===============更新计划分类耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.000);
    }

    /**
     * Day key used by proCalendar_Map. The day is the yyyyMMdd integer, so store S, proClass P and
     * day D give "S|P|D".
     */
    private String storeIdProClassIdDayKey(String storeId, String proClassId, Integer day){
        return storeId + "|" + proClassId + "|" + day;
    }

    /**
     * Key used by proCalendarEndDayMaxMap: the day key without its last part.
     */
    private String storeIdProClassIdKey(String storeId, String proClassId){
        return storeId + "|" + proClassId;
    }

    /**
     * Passes the current Date as today to the allocation calendar query and groups the returned
     * rows by storeinid|matclassid. Each group becomes an AllotCalendarV holding the set of its
     * pickup days.
     */
    public Map<String, AllotCalendarV> findAllotCalendar() {
        Map<String, Object> param = new HashMap<>();

        param.put("today", new Date());
        List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper.findAllotCalendar(param);

        Map<String, List<ProFactoryAllotCalendarV>> tobListMap = list.stream().collect(Collectors.groupingBy(v -> v.getStoreinid() + "|" + v.getMatclassid()));

        Map<String, AllotCalendarV> new_map = new HashMap<>();
        for(Map.Entry<String, List<ProFactoryAllotCalendarV>> calendar : tobListMap.entrySet()){

            new_map.put(calendar.getKey(), new AllotCalendarV(buildPickUpDates(calendar.getValue())));
        }

        return new_map;
    }

    /**
     * Unions every day that MyDateUtil.buildDateByRange yields for each row's plan start and end
     * times, as yyyyMMdd integers. Overlapping ranges collapse in the set, and a null or empty
     * list gives an empty set.
     */
    Set<Integer> buildPickUpDates(List<ProFactoryAllotCalendarV> list){
        Set<Integer> days = new HashSet<>();

        if(list == null || list.size() <= 0){
            return days;
        }else{
            list.stream().forEach(v -> {
                List<Date> listDays = MyDateUtil.buildDateByRange(v.getPlanstarttime(), v.getPlanendtime());
                listDays.stream().forEach(s -> days.add(Integer.valueOf(DateUtils.formatDate(s, "yyyyMMdd"))));
            });
        }
        return days;
    }

}
