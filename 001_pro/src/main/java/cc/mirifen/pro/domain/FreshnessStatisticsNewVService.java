/*
 * Builds a paged list of freshness statistics rows and fills each row with stock quantities
 * computed from several sources. freshnessStatisticsNewVs loads each source list once: store
 * materials, inventory relations, prediction details, plan occupancy records and WMS allot
 * details. It then passes them, with four lookup caches, to buildFreshnessStatisticsDatas for each
 * row. Most count methods filter a source list by the row's material id, store id and a date
 * window derived from the row's freshness days, comparing dates as yyyyMMdd numbers. The caches
 * are HashMaps shared by all rows of one call, so each calendar query runs once per day, material
 * class and store, and countTotal runs last because it combines counts already written to the row.
 */
package cc.mirifen.pro.domain;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.apiinvoke.WmsServiceClient;
import cc.mirifen.pro.dao.ProBalancEinventoryRelationMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.impl.FreshnessStatisticsNewVDao;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.dao.impl.ProFactoryCalendarBuilDao;
import cc.mirifen.pro.dao.impl.ProMaterialPlanHistoryOccupyDao;
import cc.mirifen.pro.dao.impl.ProPredictDetailDao;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsNewV;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 享鲜策略数据
 */

@Service
public class FreshnessStatisticsNewVService {
    /**
     * Logs load and build timings per request, matched occupancy lines, and any exception that
     * ends the request.
     */
    private Logger log = LoggerFactory.getLogger(FreshnessStatisticsNewVService.class);
    @Autowired
    private FreshnessStatisticsNewVDao freshnessStatisticsNewVDao;
    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;
    @Autowired
    private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;
    @Autowired
    private WmsServiceClient wmsServiceClient;
    @Autowired
    private ProFactoryCalendarBuilDao proFactoryCalendarBuilDao;
    @Autowired
    private ProPredictDetailDao proPredictDetailDao;
    @Autowired
    private ProMaterialPlanHistoryOccupyDao proMaterialPlanHistoryOccupyDao;
    @Autowired
    private ProFactoryAllotCalendarDao proFactoryAllotCalendarDao;

    /**
     * Returns status 200 with the filled rows, or status 500 with the exception message and no
     * value if any load or count step throws. That includes a NumberFormatException from a date or
     * batch string that does not parse as a number.
     */
    public BaseJsonVo<List<FreshnessStatisticsNewV>> freshnessStatisticsNewVs(Integer page, Integer rows, Map<String, Object> param) {
        BaseJsonVo<List<FreshnessStatisticsNewV>> bseJsonVo = new BaseJsonVo<>();
        bseJsonVo.setStatus(200);
        try {
            long startTime = System.currentTimeMillis();
            // One today is taken per call, so every row and every window in this request is
            // measured from the same day.
            Date today = new Date();
            // Paging applies only to the statistics rows; the supporting lists below are loaded in
            // full with the same param filter.
            List<FreshnessStatisticsNewV> freshnessStatistics = freshnessStatisticsNewVDao.getFreshnessStatisticsByProStoreMaterial(page, rows, param);
            List<ProStoreMaterialV> proStoreMaterias = proStoreMaterialMapper.findList(param);
            List<EinventoryRelationV> balancEinventoryRelations = proBalancEinventoryRelationMapper.findRelationData(param);
            // mapB_ is shared by countOccupyPredictNum and countSellPredictNum through
            // todayIfAllocationDate. mapBAdd, mapMaxDay and mapbuld each serve one lookup method,
            // and all four live only for this call.
            Map<String, ProFactoryAllotCalendarV> mapB_ = new HashMap<>();
            Map<String, ProFactoryAllotCalendarV> mapBAdd = new HashMap<>();
            Map<String, ProFactoryAllotCalendarV> mapMaxDay = new HashMap<>();
            Map<String, ProFactoryCalendarBuildV> mapbuld = new HashMap<>();
            // Prediction details are loaded once and read by both countSellPredictNum and
            // countInTransitPredictNum.
            List<ProPredictDetailV> proPredictDetails = proPredictDetailDao.findPredictDetailsBeforTodayByAllot();
            // Plan occupancy records are requested with today's yyyyMMdd string.
            List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys = proMaterialPlanHistoryOccupyDao.findTosupportAmount(DateUtils.formatDate(today, "yyyyMMdd"));
            // A null or empty value from the WMS call leaves icAllotDetailPros null, which makes
            // countAllocationInTransitNum return 0 for every row.
            BaseJsonVo<List<IcAllotDetailPro>> baseJsonVo = wmsServiceClient.getProAllotDatasByFreshess();
            List<IcAllotDetailPro> icAllotDetailPros = null;
            if (baseJsonVo.getValue() != null && baseJsonVo.getValue().size() > 0)
                icAllotDetailPros = baseJsonVo.getValue();
            long endTime = System.currentTimeMillis();
            log.info("获取平衡数据所需耗时 : " + (endTime - startTime));

            // Rows are filled in place, so the list set as the value below already holds the
            // computed numbers.
            if (freshnessStatistics.size() > 0) {
                for (FreshnessStatisticsNewV freshnessStatisticsNewV : freshnessStatistics) {
                    buildFreshnessStatisticsDatas(freshnessStatisticsNewV, proStoreMaterias, balancEinventoryRelations, today, mapB_, proPredictDetails, mapbuld, proMaterialPlanHistoryOccupys, icAllotDetailPros, mapMaxDay, mapBAdd);
                }
            }

            log.info("组织平衡数据所需耗时 : " + (System.currentTimeMillis() - endTime));
            bseJsonVo.setValue(freshnessStatistics);
        } catch (Exception e) {
            log.error("异常", e);
            bseJsonVo.setStatus(500);
            bseJsonVo.setMessage(e.getMessage());
        }
        return bseJsonVo;
    }

    /**
     * Writes each computed field onto the row in a fixed order. countPlanNum and countPlanAddNum
     * read the row's existing planNum and planAddNum before their setters replace them. countTotal
     * must come last because it reads the six quantities set before it.
     */
    public void buildFreshnessStatisticsDatas(FreshnessStatisticsNewV freshnessStatisticsNewV, List<ProStoreMaterialV> proStoreMaterias, List<EinventoryRelationV> balancEinventoryRelations, Date today, Map<String, ProFactoryAllotCalendarV> mapB_, List<ProPredictDetailV> proPredictDetails, Map<String, ProFactoryCalendarBuildV> mapbuld, List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys, List<IcAllotDetailPro> IcAllotDetailPros, Map<String, ProFactoryAllotCalendarV> mapMaxDay, Map<String, ProFactoryAllotCalendarV> mapBAdd) throws Exception {

        freshnessStatisticsNewV.setSiltcargoNum(countSiltcargoNum(freshnessStatisticsNewV, proStoreMaterias, today));
        freshnessStatisticsNewV.setOccupyPredictNum(countOccupyPredictNum(freshnessStatisticsNewV, balancEinventoryRelations, today, mapB_));
        freshnessStatisticsNewV.setSellPredictNum(countSellPredictNum(freshnessStatisticsNewV, today, mapB_, proPredictDetails));
        freshnessStatisticsNewV.setOccupyreleasenum(countOccupyreleasenum(freshnessStatisticsNewV, today, balancEinventoryRelations, mapbuld, mapBAdd));
        freshnessStatisticsNewV.setAllocationInTransitNum(countAllocationInTransitNum(freshnessStatisticsNewV, IcAllotDetailPros, today));
        freshnessStatisticsNewV.setInTransitPredictNum(countInTransitPredictNum(freshnessStatisticsNewV, today, mapMaxDay, proPredictDetails));
        freshnessStatisticsNewV.setPlanNum(countPlanNum(freshnessStatisticsNewV, proMaterialPlanHistoryOccupys, today));
        freshnessStatisticsNewV.setPlanAddNum(countPlanAddNum(freshnessStatisticsNewV, proMaterialPlanHistoryOccupys, today));
        freshnessStatisticsNewV.setTotal(countTotal(freshnessStatisticsNewV));
    }

    /**
     * 计算现存寄存数
     */
    private Integer countSiltcargoNum(FreshnessStatisticsNewV freshness, List<ProStoreMaterialV> proStoreMaterias, Date today) {
        // Sums siltcargonum of store material rows with datatpye 2 that match the row's material
        // and store, where the production day lies from freshness days before today through today,
        // both ends inclusive. For freshness 3, a product made four days ago is excluded and one
        // made three days ago is included.
        int sum = 0;
        if (proStoreMaterias == null)
            return sum;
        // Dates become yyyyMMdd longs so that plain numeric comparison follows calendar order.
        long satrtTime = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshness()), "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        for (ProStoreMaterialEntity store : proStoreMaterias) {
            if (store.getDatatpye() != 2)
                continue;
            long dateTime = Long.valueOf(DateUtils.formatDate(store.getProdtime(), "yyyyMMdd"));
            if (this.sumIf(satrtTime, endTime, dateTime, freshness.getMatId(), store.getMatid(), freshness.getStoreId(), store.getStoreid())) {
                sum += store.getSiltcargonum();
            }
        }
        return sum;
    }

    /**
     * 抽取句式, 计算寄存数
     */
    private boolean sumIf(long satrtTime, long endTime, long dateTime, String oldMatid, String newMatid, String oldtoreId, String newStoreId) {
        // True only when satrtTime <= dateTime <= endTime and both material and store ids match.
        // The left-hand ids come from the statistics row and must be non-null for equals to be
        // called.
        if (sumIfSatrtTime(satrtTime, dateTime) && sumIfSatrtTime(dateTime, endTime))
            return sumIfMatidStoreId(oldMatid, newMatid, oldtoreId, newStoreId);
        return false;
    }

    /**
     * 时间范围校验判断
     */
    private boolean sumIfSatrtTime(long satrtTime, long dateTime) {
        // Inclusive check that the first value is not after the second; callers swap the arguments
        // to test the upper bound.
        if (satrtTime <= dateTime)
            return true;
        return false;
    }

    /**
     * 抽取复杂句式, 判断
     */
    private boolean sumIfMatidStoreId(String oldMatid, String newMatid, String oldtoreId, String newStoreId) {
        if (oldMatid.equals(newMatid) && oldtoreId.equals(newStoreId))
            return true;
        return false;
    }

    /**
     * 1、推移买点，
     *
     */
    private Date todayIfAllocationDate(FreshnessStatisticsNewV freshness, Date today, Map<String, ProFactoryAllotCalendarV> map) {
        // Results, including null when no calendar row exists, are cached under day plus material
        // class plus store, so a missing row is not queried again for later rows.
        String key = DateUtils.formatDate(today, "yyyyMMdd") + freshness.getProdMatClassId() + freshness.getStoreId();
        ProFactoryAllotCalendarV proFactoryAllot = null;
        if (map.keySet().contains(key))
            proFactoryAllot = map.get(key);
        else {
            proFactoryAllot = proFactoryAllotCalendarDao.findProFactoryAllotCalendarVByeqtoday(freshness.getStoreId(), freshness.getProdMatClassId());
            map.put(key, proFactoryAllot);
        }
        // Returns tomorrow when an allot calendar row was found for this store and class,
        // otherwise today; callers use the result as the inclusive end of a pickup window.
        if (proFactoryAllot != null)
            return DateUtils.getAddDateByDay(today, 1);
        return today;
    }

    /**
     * 2、推移买点
     *
     */
    private Date todayBAddIfAllocationDate(FreshnessStatisticsNewV freshness, Date today, Map<String, ProFactoryAllotCalendarV> mapBadd) {
        // Runs the same query as todayIfAllocationDate but with its own cache, and shifts one day
        // further: two days ahead when a calendar row exists, one day ahead when none does.
        String key = DateUtils.formatDate(today, "yyyyMMdd") + freshness.getProdMatClassId() + freshness.getStoreId();
        ProFactoryAllotCalendarV proFactoryAllot = null;
        if (mapBadd.keySet().contains(key))
            proFactoryAllot = mapBadd.get(key);
        else {
            proFactoryAllot = proFactoryAllotCalendarDao.findProFactoryAllotCalendarVByeqtoday(freshness.getStoreId(), freshness.getProdMatClassId());
            mapBadd.put(key, proFactoryAllot);
        }
        if (proFactoryAllot != null)
            return DateUtils.getAddDateByDay(today, 2);
        return DateUtils.getAddDateByDay(today, 1);
    }

    /**
     * 3、ProFactoryCalendarBuild enddate 的后一天
     *
     */
    private Date getProFactoryCalendarBuilEnDate(FreshnessStatisticsNewV freshness, Date today, Map<String, ProFactoryCalendarBuildV> mapbuld) throws Exception {
        String key = today + freshness.getProdMatClassId() + freshness.getStoreId();
        ProFactoryCalendarBuildV proFactoryCalendarBuilsNew = null;
        if (mapbuld.keySet().contains(key))
            proFactoryCalendarBuilsNew = mapbuld.get(key);
        else {
            proFactoryCalendarBuilsNew = proFactoryCalendarBuilDao.findMaxProFactoryCalendarBuilsByToday(DateUtils.formatDate(today, "yyyyMMdd"), freshness.getProdMatClassId(), freshness.getStoreId());
            mapbuld.put(key, proFactoryCalendarBuilsNew);
        }
        // Returns the day after the found row's enddate, parsed as yyyyMMdd, or null when the
        // query finds no row for the day, class and store.
        if (proFactoryCalendarBuilsNew != null)
            return DateUtils.getAddDateByDay(DateUtils.StrToDate(proFactoryCalendarBuilsNew.getEnddate(), "yyyyMMdd"), 1);
        return null;
    }

    /**
     * 5、ProFactoryAllotCalendar
     *
     */
    private ProFactoryAllotCalendarV getTodayProFactoryAllot(FreshnessStatisticsNewV freshness, Date today, Map<String, ProFactoryAllotCalendarV> mapMaxDay) {
        // Caches the row from findMaxProFactoryAllotCalendarVByEqToday for this store and material
        // class, null included; the caller reads its plan start and end times.
        String key = DateUtils.formatDate(today, "yyyyMMdd") + freshness.getProdMatClassId() + freshness.getStoreId();
        ProFactoryAllotCalendarV proFactoryAllot = null;
        if (mapMaxDay.keySet().contains(key))
            proFactoryAllot = mapMaxDay.get(key);
        else {
            proFactoryAllot = proFactoryAllotCalendarDao.findMaxProFactoryAllotCalendarVByEqToday(freshness.getStoreId(), freshness.getProdMatClassId());
            mapMaxDay.put(key, proFactoryAllot);
        }
        return proFactoryAllot;
    }

    /**
     * 计算上海寄存待用数
     */
    private Integer countOccupyPredictNum(FreshnessStatisticsNewV freshness, List<EinventoryRelationV> balancEinventoryRelations, Date today, Map<String, ProFactoryAllotCalendarV> mapB_) {
        int sum = 0;
        // Only rows of store 1069807551659380736 get a value here; all other stores return 0.
        if (!freshness.getStoreId().equals("1069807551659380736"))
            return sum;
        if (balancEinventoryRelations == null)
            return sum;
        // A relation counts when its datatpye is 2, the ids match, its production date lies in the
        // freshness window, and its pickup date lies between today and endPicupdate inclusive.
        // With a calendar row found, endPicupdate is tomorrow, so pickups today and tomorrow
        // count; without one, only today's pickups count.
        long satrtTime = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshness()), "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        /** 买点信息范围 */
        long todayNew = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        long endPicupdate = Long.valueOf(DateUtils.formatDate(todayIfAllocationDate(freshness, today, mapB_), "yyyyMMdd"));
        for (EinventoryRelationV balanc : balancEinventoryRelations) {
            if (balanc.getDatatpye() != 2)
                continue;
            // getProDate and getPickupdate are yyyyMMdd strings parsed with Long.valueOf; a
            // non-numeric value throws and fails the whole request.
            long dateTime = Long.valueOf(balanc.getProDate());
            if (this.sumIf(satrtTime, endTime, dateTime, freshness.getMatId(), balanc.getMatid(), freshness.getStoreId(), balanc.getStoreid())) {
                long picupdate = Long.valueOf(balanc.getPickupdate());
                if (sumIfSatrtTime(todayNew, picupdate) && sumIfSatrtTime(picupdate, endPicupdate)) {  //判断是否在买点信息范围内
                    log.info("todayNew : " + todayNew + "  picupdate  : " + picupdate + "  endPicupdate :" + endPicupdate);
                    sum += balanc.getOccupynum();
                }
            }
        }
        return sum;
    }

    /**
     * 计算上海预测出货数
     */
    private Integer countSellPredictNum(FreshnessStatisticsNewV freshness, Date today, Map<String, ProFactoryAllotCalendarV> map, List<ProPredictDetailV> proPredictDetails) {
        // Sums shipments of prediction details whose pickup date falls between today and the end
        // day from todayIfAllocationDate. The same single store as in countOccupyPredictNum
        // applies, and the same mapB_ cache entry is reused.
        int sum = 0;
        if (proPredictDetails == null)
            return sum;
        if (!freshness.getStoreId().equals("1069807551659380736"))
            return sum;
        long satrtTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(todayIfAllocationDate(freshness, today, map), "yyyyMMdd"));
        for (ProPredictDetailV proPredict : proPredictDetails) {
            long pickupdate = Long.valueOf(proPredict.getPickupdate());
            if (sumIf(satrtTime, endTime, pickupdate, freshness.getMatId(), proPredict.getMatid(), freshness.getStoreId(), proPredict.getStoreid())) {
                // A prediction counts only if its freshness is at most the row's freshness; for a
                // row with freshness 5, a prediction of 3 counts and one of 7 does not.
                if (freshness.getFreshness() >= proPredict.getFreshness())
                    sum += proPredict.getShipments();
            }
        }
        return sum;
    }

    /**
     * 计算备货释放数
     */
    private Integer countOccupyreleasenum(FreshnessStatisticsNewV freshness, Date today, List<EinventoryRelationV> balancEinventoryRelations, Map<String, ProFactoryCalendarBuildV> mapbuld,
                                          Map<String, ProFactoryAllotCalendarV> mapBadd) throws Exception {
        int sum = 0;
        if (balancEinventoryRelations == null)
            return sum;
        // Dispatches by store id: 1037595826996514816 uses the calendar-build rule and
        // 1069807551659380736 uses the allot-calendar rule. Any other store gets 0.
        if (freshness.getStoreId().equals("1037595826996514816"))
            return sumBEinventoryRelationVBeijing(freshness, today, balancEinventoryRelations, mapbuld);
        else if (freshness.getStoreId().equals("1069807551659380736"))
            return sumBEinventoryRelationVShanghai(freshness, today, balancEinventoryRelations, mapBadd);
        return sum;
    }

    private Integer sumBEinventoryRelationVBeijing(FreshnessStatisticsNewV freshness, Date today, List<EinventoryRelationV> balancEinventoryRelations, Map<String, ProFactoryCalendarBuildV> mapbuld) throws Exception {
        int sum = 0;
        long satrtTime = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshness()), "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        long todaynew = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        // The method returns 0 when getProFactoryCalendarBuilEnDate finds no calendar build row
        // for today, class and store.
        Date date = getProFactoryCalendarBuilEnDate(freshness, today, mapbuld);
        if (date != null) {
            for (EinventoryRelationV balanc : balancEinventoryRelations) {
                // Counts only relations with both type 2 and datatpye 2, while the other relation
                // sums check datatpye alone.
                if (balanc.getType() != 2 || balanc.getDatatpye() != 2)
                    continue;
                long dateTime = Long.valueOf(balanc.getProDate());
                if (this.sumIf(satrtTime, endTime, dateTime, freshness.getMatId(), balanc.getMatid(), freshness.getStoreId(), balanc.getStoreid())) {
                    long picupdate = Long.valueOf(balanc.getPickupdate());
                    // The pickup bound here is only a lower one: any pickup from today onward
                    // counts.
                    if (sumIfSatrtTime(todaynew, picupdate)) {
                        sum += balanc.getOccupynum();
                    }
                }
            }
            return sum;
        }
        return 0;
    }

    private Integer sumBEinventoryRelationVShanghai(FreshnessStatisticsNewV freshness, Date today, List<EinventoryRelationV> balancEinventoryRelations, Map<String, ProFactoryAllotCalendarV> mapBadd) throws Exception {
        int sum = 0;
        long satrtTime = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshness()), "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        StringBuffer sb = new StringBuffer();
        sb.append("satrtTime  : " + satrtTime).append(" | ").append("endTime  : " + endTime);
        // Relations count when their pickup date is on or after endPicupdate. That is two days
        // ahead when the class and store have an allot calendar row, and one day ahead otherwise.
        // The production-date window and id match are the same as in the other relation sums.
        long endPicupdate = Long.valueOf(DateUtils.formatDate(todayBAddIfAllocationDate(freshness, today, mapBadd), "yyyyMMdd"));
        sb.append("endPicupdate :" + endPicupdate);
        for (EinventoryRelationV balanc : balancEinventoryRelations) {
            if (balanc.getDatatpye() != 2)
                continue;
            long dateTime = Long.valueOf(balanc.getProDate());
            if (this.sumIf(satrtTime, endTime, dateTime, freshness.getMatId(), balanc.getMatid(), freshness.getStoreId(), balanc.getStoreid())) {
                long picupdate = Long.valueOf(balanc.getPickupdate());
                if (sumIfSatrtTime(endPicupdate, picupdate)) {
                    sb.append("\ndateTime  : " + dateTime).append(" | ").append("picupdate  : " + picupdate).append(" json " + JSONObject.toJSONString(balanc));
                    sum += balanc.getOccupynum();
                }
            }
        }
        return sum;
    }

    /**
     * 计算调拨在途数
     */
    private Integer countAllocationInTransitNum(FreshnessStatisticsNewV freshness, List<IcAllotDetailPro> IcAllotDetailPros, Date today) {
        // Sums the quantity of WMS allot details whose production day is in the freshness window
        // and whose material and receiving store (storeInId) match the row.
        int sum = 0;
        if (IcAllotDetailPros == null)
            return sum;
        long satrtTime = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshness()), "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        for (IcAllotDetailPro icAllotDetailPro : IcAllotDetailPros) {
            long dateTime = Long.valueOf(DateUtils.formatDate(icAllotDetailPro.getProdTime(), "yyyyMMdd"));
            if (this.sumIf(satrtTime, endTime, dateTime, freshness.getMatId(), icAllotDetailPro.getCmatId(), freshness.getStoreId(), icAllotDetailPro.getStoreInId())) {
                sum += icAllotDetailPro.getIqty().intValue();
            }
        }
        return sum;
    }

    /**
     * 计算在途出货数
     */
    private Integer countInTransitPredictNum(FreshnessStatisticsNewV freshness, Date today, Map<String, ProFactoryAllotCalendarV> mapMaxDay, List<ProPredictDetailV> proPredictDetails) {
        int sum = 0;
        if (proPredictDetails == null)
            return sum;
        // Uses the found allot calendar row's plan start and end days as the pickup window instead
        // of the freshness window; with no row the result is 0.
        ProFactoryAllotCalendarV proFactoryAllotCalendarV = getTodayProFactoryAllot(freshness, today, mapMaxDay);
        if (proFactoryAllotCalendarV != null) {
            // Returns 0 when the calendar row belongs to a different material class than the row's
            // product class.
            if (!freshness.getProdMatClassId().equals(proFactoryAllotCalendarV.getMatclassid()))
                return sum;
            if (proPredictDetails.size() > 0) {
                for (ProPredictDetailV proPredictDetailV : proPredictDetails) {
                    long dateTime = Long.valueOf(proPredictDetailV.getPickupdate());
                    // The window bounds are reformatted for every prediction. Both ends are
                    // inclusive, and the freshness filter below is the same as in
                    // countSellPredictNum.
                    if (sumIf(Long.valueOf(DateUtils.formatDate(proFactoryAllotCalendarV.getPlanstarttime(), "yyyyMMdd")),
                            Long.valueOf(DateUtils.formatDate(proFactoryAllotCalendarV.getPlanendtime(), "yyyyMMdd")),
                            dateTime, freshness.getMatId(), proPredictDetailV.getMatid(), freshness.getStoreId(),
                            proPredictDetailV.getStoreid())) {
                        if (freshness.getFreshness() >= proPredictDetailV.getFreshness())
                            sum += proPredictDetailV.getShipments();
                    }
                }
            }
        }
        return sum;
    }

    /**
     * 重新计算公式合计数
     */
    private Integer countTotal(FreshnessStatisticsNewV freshnes) {
        // B keeps occupy minus sell only when it is negative, else 0, and C keeps allocation in
        // transit minus in-transit shipments only when it is negative, else 0. Example: siltcargo
        // 10, occupy 5, sell 8, release 4, in transit 6 and in-transit shipments 2 give B = -3, B1
        // = 1, C = 0 and a total of 11.
        int A = freshnes.getSiltcargoNum();
        int B = freshnes.getOccupyPredictNum() - freshnes.getSellPredictNum() > 0 ? 0 : freshnes.getOccupyPredictNum() - freshnes.getSellPredictNum();
        int B1 = B + freshnes.getOccupyreleasenum();
        int C = freshnes.getAllocationInTransitNum() - freshnes.getInTransitPredictNum() >= 0 ? 0 : freshnes.getAllocationInTransitNum() - freshnes.getInTransitPredictNum();
        return A + B1 + C;
    }

    /**
     * 计算计划占用数（仅北京仓）
     */
    private Integer countPlanNum(FreshnessStatisticsNewV freshness, List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys, Date today) {
        // Only store 1037595826996514816 is computed; other stores return 0.
        int sum = 0;
        if (proMaterialPlanHistoryOccupys == null)
            return sum;
        if (freshness.getStoreId().equals("1037595826996514816"))
            return countPlanNumByBeijing(freshness, proMaterialPlanHistoryOccupys, today);
        return sum;
    }


    private Integer countPlanNumByBeijing(FreshnessStatisticsNewV freshness, List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys, Date today) {
        int sum = 0;
        Integer freshnes = freshness.getFreshness();
        if (proMaterialPlanHistoryOccupys != null && proMaterialPlanHistoryOccupys.size() > 0) {
            for (ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy : proMaterialPlanHistoryOccupys) {
                // Each plan occupy record accepted by checklanHistoryOccupy adds its occupynum
                // plus the row's planNum as loaded, with a null planNum counted as 0.
                if (this.checklanHistoryOccupy(freshness, proMaterialPlanHistoryOccupy, today, freshnes))
                    sum = sum + (freshness.getPlanNum() != null ? freshness.getPlanNum() : 0) + (proMaterialPlanHistoryOccupy.getOccupynum());
            }
        }
        return sum;
    }

    /**
     * 计算计划追加数（仅北京仓）
     */
    private Integer countPlanAddNum(FreshnessStatisticsNewV freshness, List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys, Date today) {
        // As with countPlanNum, only store 1037595826996514816 is computed, and a null record list
        // gives 0.
        int sum = 0;
        if (proMaterialPlanHistoryOccupys == null)
            return sum;
        if (freshness.getStoreId().equals("1037595826996514816"))
            return countPlanAddNumByBeijing(freshness, proMaterialPlanHistoryOccupys, today);
        return sum;
    }


    private Integer countPlanAddNumByBeijing(FreshnessStatisticsNewV freshness, List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys, Date today) {
        int sum = 0;
        Integer freshnes = freshness.getFreshness();
        if (proMaterialPlanHistoryOccupys != null && proMaterialPlanHistoryOccupys.size() > 0) {
            for (ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy : proMaterialPlanHistoryOccupys) {
                // Each accepted record adds its planaddnum plus the row's loaded planAddNum, each
                // counted as 0 when null.
                if (this.checklanHistoryOccupy(freshness, proMaterialPlanHistoryOccupy, today, freshnes))
                    sum = sum + (freshness.getPlanAddNum() != null ? freshness.getPlanAddNum() : 0) + (proMaterialPlanHistoryOccupy.getPlanaddnum() != null ? proMaterialPlanHistoryOccupy.getPlanaddnum() : 0);
            }
        }
        return sum;
    }

    private boolean checklanHistoryOccupy(FreshnessStatisticsNewV freshness, ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy, Date today, Integer freshnes) {
        // A record matches only when its material and store equal the row's and its batch name,
        // read as a yyyyMMdd day, lies in the freshness window.
        if (!proMaterialPlanHistoryOccupy.getMatid().equals(freshness.getMatId()))
            return false;
        if (!proMaterialPlanHistoryOccupy.getStoreid().equals(freshness.getStoreId()))
            return false;
        if (checkTimePlanHistoryOccupy(freshnes, proMaterialPlanHistoryOccupy.getCbatchname(), today))
            return true;
        return false;
    }

    private boolean checkTimePlanHistoryOccupy(Integer freshness, String cbatchname, Date today) {
        /** 批次日期需在鲜度范围内 */
        long startTimeString = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness), "yyyyMMdd"));
        long endTimeString = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        // cbatchname must be all digits; otherwise Long.valueOf throws a NumberFormatException
        // that ends the whole request with status 500.
        long timeString = Long.valueOf(cbatchname);
        if (startTimeString <= timeString && timeString <= endTimeString)
            return true;
        return false;
    }
}
