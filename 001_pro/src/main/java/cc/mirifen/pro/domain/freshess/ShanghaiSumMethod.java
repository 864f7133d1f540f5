/*
 * Computes the Shanghai figures for one freshness statistics row. Most of the quantities are
 * passed unchanged to the matching static method of CommonSumMethod: in-store, forecast occupancy,
 * allocation occupancy, forecast, real forecast occupancy, both offsets, in-store surplus and
 * supportable amount. Only the in-transit quantity is summed here, from allotment detail rows. The
 * class keeps no state of its own. The DAO accessor looks up ProFactoryAllotCalendarDao in the
 * Spring context, so static code can reach it without injection.
 */
package cc.mirifen.pro.domain.freshess;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 上海计算
 */
public class ShanghaiSumMethod {


    /**
     * 在库量
     *
     * @param freshness
     * @param proStoreMateriasOld
     * @param today
     * @return
     */
    public static Double inStoreNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, Date today) {
        // Passes the same arguments through, so the in-store result is whatever CommonSumMethod
        // computes for this row and day.
        return CommonSumMethod.inStoreNumSum(freshness, proStoreMateriasOld, today);
    }

    /**
     * 计算 预测占用量
     *
     * @param freshness
     * @param proStoreMateriasOld
     * @param today
     * @param inventoryRelations
     * @param proCalendarMap
     * @return
     */
    public static Double predictOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, Date today, List<EinventoryRelationV> inventoryRelations, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        return CommonSumMethod.predictOccupyNumSum(freshness, proStoreMateriasOld, today, inventoryRelations, proCalendarMap);
    }

    /**
     * 调拨占用值
     *
     * @param freshness
     * @param inventoryRelations
     * @param today
     */
    public static Double allocationOccupyNumSum(FreshnessStatisticsDomainV freshness, List<EinventoryRelationV> inventoryRelations, Date today) {
        return CommonSumMethod.allocationOccupyNumSum(freshness, inventoryRelations, today);
    }

    /**
     * 预测量
     *
     * @param freshness
     * @param proStoreMateriasOld
     * @param proPredictDetails
     * @param proCalendarMap
     * @return
     */
    public static Double predictNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, List<ProPredictDetailV> proPredictDetails, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        return CommonSumMethod.predictNumSum(freshness, proStoreMateriasOld, proPredictDetails, proCalendarMap);
    }


    /**
     * 计算单品预测实际占用量
     *
     * @param freshness
     * @param proStoreMateriasOld
     * @param inventoryRelations
     * @param proCalendarMap
     * @return
     */
    public static Double predictRealityOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, List<EinventoryRelationV> inventoryRelations, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        return CommonSumMethod.predictRealityOccupyNumSum(freshness, proStoreMateriasOld, inventoryRelations, proCalendarMap);
    }


    /**
     * 占用反冲量
     *
     * @param freshness
     * @return
     */
    public static Double occupyOffsetNumSum(FreshnessStatisticsDomainV freshness) {
        // Takes only the statistics row, so any inputs must already be set on freshness before
        // this call.
        return CommonSumMethod.occupyOffsetNumSum(freshness);
    }


    /**
     * 在库剩余量
     *
     * @param freshness
     * @return
     */
    public static Double inStoreSurplusNumSum(FreshnessStatisticsDomainV freshness) {
        return CommonSumMethod.inStoreSurplusNumSum(freshness);
    }


    /**
     * 在途
     * 汇总同物料、同调入仓且生产日期在保鲜期范围内的调拨数量
     *
     * @param freshness
     * @param icAllotDetailPros
     * @param today
     * @return
     */
    public static Double inTransitNumSum(FreshnessStatisticsDomainV freshness, List<IcAllotDetailPro> icAllotDetailPros, Date today) {
        Double sum = 0d;
        // A null list gives 0.0, and so does an empty one, because the loop never runs.
        if (icAllotDetailPros == null) return sum;
        // The window starts freshness days before today and is formatted as a yyyyMMdd number.
        // Number order then matches calendar order and the time of day is ignored. With freshness
        // 3, the window covers today and the three days before it, four days in all.
        long satrtTime = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshess()), "yyyyMMdd"));
        long endTime = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
        for (IcAllotDetailPro icAllotDetailPro : icAllotDetailPros) {
            // The production time is reduced to the same yyyyMMdd number, so it can be compared
            // against the window bounds.
            long dateTime = Long.valueOf(DateUtils.formatDate(icAllotDetailPro.getProdTime(), "yyyyMMdd"));

            // A row counts only when both its material and its inbound store match the statistics
            // row.
            if (freshness.getMatId().equals(icAllotDetailPro.getCmatId()) && freshness.getStoreId().equals(icAllotDetailPro.getStoreInId())) {
                // Both bounds are inclusive, so stock produced exactly freshness days ago still
                // counts.
                if (satrtTime <= dateTime && dateTime <= endTime) {
                    // intValue() truncates each quantity before it is added, so 2.7 adds 2 and the
                    // total is always a whole number.
                    sum += icAllotDetailPro.getIqty().intValue();
                }
            }
        }
        return sum;

    }

    /**
     * 在途反冲量
     *
     * @param freshness
     * @return
     */
    public static Double inTransitOffsetNumSum(FreshnessStatisticsDomainV freshness) {
        return CommonSumMethod.inTransitOffsetNumSum(freshness);
    }


    /**
     * 可支持量
     *
     * @param freshness
     * @return
     */
    public static Double canSupportNumSum(FreshnessStatisticsDomainV freshness) {
        return CommonSumMethod.canSupportNumSum(freshness);
    }

    /**
     * Fetches the bean from the Spring context on every call instead of caching it in a field.
     */
    public static ProFactoryAllotCalendarDao getProFactoryAllotCalendarDao() {
        ProFactoryAllotCalendarDao proFactoryAllotCalendarDao = SpringGetBeanUtil.getBean(ProFactoryAllotCalendarDao.class);
        return proFactoryAllotCalendarDao;
    }
}
