/*
 * Computes freshness figures for one store and material pair held in a FreshnessStatisticsDomainV.
 * It first sums raw quantities over stock rows, reservation rows and forecast rows, then derives
 * further figures from those sums. Each date is turned into a yyyyMMdd string and parsed as a
 * long, so every window check is a plain numeric comparison that follows calendar order. Raw sums
 * return null when their input or calendar is missing, and the derived methods read the stored
 * figures back with null counted as 0, so the raw sums must already be set on the object before
 * occupyOffsetNumSum, inStoreSurplusNumSum and canSupportNumSum run. Calendar windows come from
 * the stock row with the latest production day, looked up through a caller-supplied map that
 * caches database results.
 */
package cc.mirifen.pro.domain.freshess;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonSumMethod {
    private static Logger log = LoggerFactory.getLogger(CommonSumMethod.class.getName());

    /**
     * 入库数的求和
     *
     * @param proStoreMateriasOld
     * @param today
     * @return
     */
    public static Double inStoreNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, Date today) {
        //如果在历史记录中可以取到，则：
        double sum = 0;
        // A null or empty stock list returns null, while a list whose rows all fall outside the
        // window returns 0. The window runs from today minus freshess days to today, both ends
        // inclusive, so freshess 3 covers four production days.
        if (null != proStoreMateriasOld && proStoreMateriasOld.size() > 0) {
            //按保鲜期取“开始生产日期”
            long start = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshess()), "yyyyMMdd"));
            //按保鲜期取“结束生产日期”
            long end = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
            //入库数：保鲜期内入库存储信息的“入库原料数（T）”的求和
            for (ProStoreMaterialV proStoreMaterialV : proStoreMateriasOld) {
                // Only rows for this exact store and material are counted; equals is called on the
                // row's own value, so a row with a null store id throws NullPointerException.
                if (proStoreMaterialV.getStoreid().equals(freshness.getStoreId()) && proStoreMaterialV.getMatid().equals(freshness.getMatId())) {
                    // Formatting to yyyyMMdd drops the time of day, so a batch produced at any
                    // hour of the start or end day still falls inside the window.
                    long batch = Long.valueOf(DateUtils.formatDate(proStoreMaterialV.getProdtime(), "yyyyMMdd"));
                    //按“生产日期”落在区间内
                    if (start <= batch && batch <= end) {
                        //按保鲜期内入库存储信息的“入库原料数（T）”的求和
                        sum += proStoreMaterialV.getEdbinitialnum().intValue();
                    }
                }
            }
            // Each quantity is cut by intValue before it is added, so rows of 2.7 and 1.6 add up
            // to 3, not 4.3.
            return sum;
        }
        return null;
    }

    /**
     * 预计占用数的求和
     *
     * @return
     */
    public static Double predictOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, Date today, List<EinventoryRelationV> bs, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        //如果在波次十天表和获取波次月表记录中可以取到，则：
        double sum = 0;
        // Two passes. The first keeps reservations whose pickup date lies between today and the
        // calendar end date of the latest stock batch. The second adds up only those whose
        // production date lies within the freshness window.
        if (null != bs && bs.size() > 0) {
            //按今天取“开始日期”
            long start = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
            //按“库存”和“日历月表”取“结束日期”
            Long end = maxBatch(freshness.getStoreId(), freshness.getMatId(), proStoreMateriasOld, proCalendarMap);
            //若“结束生产日期”为null
            if (null == end) {
                // Returns null when no stock row matches or no calendar exists for the latest
                // batch, even though reservations are present.
                return null;
            }
            List<EinventoryRelationV> list = new ArrayList<EinventoryRelationV>();
            for (EinventoryRelationV v : bs) {
                //按“期初占用数（L）”等于“库存查询基表”的“仓库地点”
                //  “物料编码”的求和
                if (v.getStoreid().equals(freshness.getStoreId()) && v.getMatid().equals(freshness.getMatId())) {
                    //“库存预留表”的类型，过滤为“预占”
                    if (v.getDatatpye() == 2) {
                        //“库存预留表”的类型，过滤为“销售预占”、“广州车销预占” 、“超市预占”
                        if (v.getType() == 1 || v.getType() == 2) {
                            //按“获取波次 月表” 的”配送日期“落在去
                            long pickupdate = Long.valueOf(v.getPickupdate());
                            //按“今天”-“结束日期”区间内
                            if (start <= pickupdate && pickupdate <= end) {
                                // Both bounds are inclusive, so a pickup on today or on the
                                // calendar end date is kept as a candidate.
                                list.add(v);
                            }
                        }
                    }

                }
            }
            // With no candidates the method falls through to null. With candidates it returns a
            // number, which is 0 when none of them has a production date in the freshness window.
            if (list.size() > 0) {
                //按保鲜期、生产日期取“结束生产日期”
                long freshnessEndDate = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
                //按保鲜期、生产日期取“开始生产日期”
                long freshnessStartDate = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshess()), "yyyyMMdd"));
                //按保鲜期取“结束生产日期-开始生产日期”区间内
                for (EinventoryRelationV v : list) {
                    //获当前日期的生产批次
                    long batch = Long.valueOf(v.getProDate());
                    //按保鲜期取“结束生产日期-开始生产日期”区间内
                    if (freshnessStartDate <= batch && batch <= freshnessEndDate) {
                        //按上表字段“占用数 (T)”的求和
                        sum += v.getOccupynum().intValue();
                    }
                }
                return sum;
            }
        }

        return null;
    }


    /**
     * 调拨占用数的求和
     *
     * @return
     */
    public static Double allocationOccupyNumSum(FreshnessStatisticsDomainV freshness, List<EinventoryRelationV> bs, Date today) {
        //如果在獲取調貨月表以及庫存预留表中可以取到记录，则：
        double sum = 0;
        // Uses the same freshness window as inStoreNumSum, but parses getProDate directly, so it
        // must already be a digit string; any other text makes Long.valueOf throw
        // NumberFormatException.
        if (null != bs && bs.size() > 0) {
            //按保鲜期取“开始生产日期”
            long start = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshess()), "yyyyMMdd"));
            //按保鲜期取“结束生产日期”
            long end = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
            // There is no pickup date bound and no calendar lookup here; only the production date
            // window and the type filter decide which rows count.
            for (EinventoryRelationV v : bs) {
                //按为“調貨已占用”等于“庫存预留表”的“仓库地点”、“物料编码”三个条件的求和
                if (v.getStoreid().equals(freshness.getStoreId()) && v.getMatid().equals(freshness.getMatId())) {
                    //“库存预留表”的类型，过滤为“预占”
                    if (v.getDatatpye() == 2) {
                        //获当前日期的生产批次
                        long batch = Long.valueOf(v.getProDate());
                        //按“保鲜期内”日期（当前时间-保鲜期到当前时间）
                        if (start <= batch && batch <= end) {
                            //类型（type）字段落在 3、4、5 
                            if (v.getType() == 3 || v.getType() == 4 || v.getType() == 5) {
                                //按调拨（上表）单数量字段的（occupynum）求和
                                sum += v.getOccupynum().intValue();
                            }
                        }
                    }
                }
            }
            // A non-empty list always yields a number here, 0 if no row passes all filters.
            return sum;
        }
        return null;
    }

    /**
     * @param freshness
     * @param proStoreMateriasOld
     * @param proPredictDetails
     * @param proCalendarMap
     * @return
     */
    public static Double predictNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, List<ProPredictDetailV> proPredictDetails, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        //a.	如果在预测分表、创编透滤、日历表有记录，则
        double sum = 0;
        //4.	如果在预测分表、创编透滤、日历表有记录，则
        ProStoreMaterialV v = maxProStoreMaterialV(freshness.getStoreId(), freshness.getMatId(), proStoreMateriasOld);
        // The calendar is chosen by the production day, class id and store of the latest matching
        // stock row, not by today, so a stale latest batch selects an older calendar window.
        if (v != null) {//创编到这步骤前
            if (null != proPredictDetails && proPredictDetails.size() > 0) {//如果在預測分表有記錄
                //5.按“预测出货”、“预测生产”两个表的“创编透视”，“仓库地点”、“物料编码”、”配送日期“等于 库存查询 获取波次月表 ；“预测出货”、创编透视日历维护“日历ID” 等于优先获取波次月表中的 ”定制日历ID“，无则取通用。找到日历维护启动日期、截至日期
                ProFactoryCalendarBuildV p = getProFactoryCalendarBuildV(DateUtils.formatDate(v.getProdtime(), "yyyyMMdd"), v.getPodMatClassId(), v.getStoreid(), proCalendarMap);
                if (p != null) {//创编透滤、日历表有日历信息
                    //按创编透视日历维护中的“启动日期”、“结束日期”
                    long start = Long.valueOf(p.getStartdate());
                    // The calendar bounds are parsed as longs and compared with pickup dates,
                    // which this class compares against yyyyMMdd values elsewhere, so they must be
                    // digit strings in the same form.
                    long end = Long.valueOf(p.getEnddate());
                    for (ProPredictDetailV b : proPredictDetails) {
                        //按照 预测分表的”仓库地点“、”物料编码“ 等于库存查询基表的”仓库地点“、”物料编码“； 按照”配送日期“落在开始到结束日期之间；按照“预测出货数”求和
                        if (b.getStoreid().equals(freshness.getStoreId()) && b.getMatid().equals(freshness.getMatId())) {
                            long picupdate = Long.valueOf(b.getPickupdate());
                            if (start <= picupdate && picupdate <= end) {
                                // Shipments are truncated by intValue, like every other quantity
                                // in this class.
                                sum += b.getShipments().intValue();
                            }
                        }
                    }
                    // Once a calendar exists the result is a number, 0 when no forecast row
                    // matches or falls in the window.
                    return sum;
                }
            }
        }

        // Reached when no stock row matches, the forecast list is null or empty, or no calendar is
        // found.
        return null;
    }

    /**
     * @param freshness
     * @param proStoreMateriasOld
     * @param bs
     * @param proCalendarMap
     * @return
     */
    public static Double predictRealityOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, List<EinventoryRelationV> bs, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        //如果在创编透视、项目运营维护日历、波次十天表和获取波次月表记录中都可以取到，则：
        double sum = 0;
        //4.	如有，则
        ProStoreMaterialV v = maxProStoreMaterialV(freshness.getStoreId(), freshness.getMatId(), proStoreMateriasOld);
        // When no stock row matches, everything is skipped and the method returns 0, not null;
        // null comes only from an empty reservation list or a missing calendar.
        if (v != null) {//创编到这步骤前
            if (bs != null && bs.size() > 0) {
                //5.	按库存查询基表的“仓库地点”、“物料编码”等于 库存预留表“保留?仓库地点”、“物料编码”；
                // 按“库存预留表”的类型，过滤为“预占”；
                // 按“库存预留表”的类型，过滤为“销售预占”、“广州车销预占” 、“超市预占”；
                // 按 “保留单单据日期”的落在 项目运营维护日历“开始日期”至“结束日期”
                ProFactoryCalendarBuildV p = getProFactoryCalendarBuildV(DateUtils.formatDate(v.getProdtime(), "yyyyMMdd"), v.getPodMatClassId(), v.getStoreid(), proCalendarMap);
                if (p == null) {//没有日历信息直接返回
                    return null;
                }
                //按“项目运营维护日历”“开始日期”-“结束日期”
                long start = Long.valueOf(p.getStartdate());
                long end = Long.valueOf(p.getEnddate());
                // The type checks run before the store and material check; since every condition
                // must hold, the order does not change the sum.
                for (EinventoryRelationV b : bs) {
                    //库存预留表
                    if (b.getDatatpye() == 2) {
                        //类型为“销售预占”、“广州车销预占” 、“超市预占”
                        if (b.getType() == 1 || b.getType() == 2) {
                            //按库存查询基表的“仓库地点”、“物料编码”等于 库存预留表
                            if (b.getStoreid().equals(freshness.getStoreId()) && b.getMatid().equals(freshness.getMatId())) {
                                long picupdate = Long.valueOf(b.getPickupdate());
                                //按 “保留单单据日期”的落在 “开始日期”-“结束日期”
                                if (start <= picupdate && picupdate <= end) {
                                    // The window is the calendar's start to end dates inclusive,
                                    // not the freshness window, and production dates are not
                                    // checked.
                                    sum += b.getOccupynum().intValue();
                                }
                            }
                        }
                    }
                }
            } else {
                return null;
            }
        }
        return sum;
    }

    /**
     * 预测占用偏移数
     *
     * @param freshness
     * @return
     */
    public static Double occupyOffsetNumSum(FreshnessStatisticsDomainV freshness) {
        //“仓库地点”、“产品编码”、“周期”相同的“预测总量”数据
        double sum = 0;
        //“基于真实占用的预测总量”-“基于统计预测的预测总量”，大于0 取0，反之，保持运算结果。
        sum = (freshness.getPredictRealityOccupyNum() == null ? 0 : freshness.getPredictRealityOccupyNum()) - (freshness.getPredictNum() == null ? 0 : freshness.getPredictNum());
        // The result is capped at 0: real occupancy 80 against forecast 100 gives -20, while 120
        // against 100 gives 0. A missing figure counts as 0.
        if (sum > 0) {
            sum = 0;
        } else {
            // Recomputes the same difference, so the result equals it whenever it is 0 or below.
            sum = (freshness.getPredictRealityOccupyNum() == null ? 0 : freshness.getPredictRealityOccupyNum()) - (freshness.getPredictNum() == null ? 0 : freshness.getPredictNum());
        }
        return sum;
    }

    /**
     * 入库存储剩余数
     *
     * @param freshness
     * @return
     */
    public static Double inStoreSurplusNumSum(FreshnessStatisticsDomainV freshness) {
        //以上为 1入库数-2预计占用数-3調貨占用数+4“预测占用偏移”数
        double sum = 0;
        //以上为 1入库数-2预计占用数-3調貨占用数+4“预测占用偏移”数
        sum = (freshness.getInStoreNum() == null ? 0 : freshness.getInStoreNum()) - (freshness.getPredictOccupyNum() == null ? 0 : freshness.getPredictOccupyNum()) - (freshness.getAllocationOccupyNum() == null ? 0 : freshness.getAllocationOccupyNum()) + (freshness.getOccupyOffsetNum() == null ? 0 : freshness.getOccupyOffsetNum());
        // Reads the stored figures, so occupyOffsetNum must be set first. Example: 100 in store,
        // 30 predicted, 10 allocated and an offset of -20 give 40.
        return sum;
    }

    /**
     * 在途偏移数
     *
     * @param freshness
     * @return
     */
    public static Double inTransitOffsetNumSum(FreshnessStatisticsDomainV freshness) {
        //1-2
        double sum = 0;
        // The result can be negative; 50 in transit against 20 predicted gives 30, and 20 against
        // 50 gives -30.
        sum = (freshness.getInTransitNum() == null ? 0 : freshness.getInTransitNum()) - (freshness.getInTransitPredictNum() == null ? 0 : freshness.getInTransitPredictNum());
        return sum;
    }

    /**
     * 可支撑数
     *
     * @param freshness
     * @return
     */

    public static Double canSupportNumSum(FreshnessStatisticsDomainV freshness) {
        double sum = 0;
        //入库存储剩余数 + 在途偏移数
        sum = (freshness.getInStoreSurplusNum() == null ? 0 : freshness.getInStoreSurplusNum()) + (freshness.getInTransitOffsetNum() == null ? 0 : freshness.getInTransitOffsetNum());
        // Continuing the examples, a surplus of 40 plus a transit offset of 30 gives 70 that can
        // be supported.
        return sum;
    }

    /**
     * !
     * 求该数据的终点日期批次（预计占用数）
     *
     * @param storeId
     * @param proStoreMateriasOld
     * @return
     */
    private static Long maxBatch(String storeId, String matId, List<ProStoreMaterialV> proStoreMateriasOld, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        //求该数据的保留单单据最大日期批次
        ProStoreMaterialV vb = maxProStoreMaterialV(storeId, matId, proStoreMateriasOld);
        // Yields the end date of the calendar for the latest batch, or null if no stock row
        // matches or no calendar is found.
        if (vb != null) {
            //a.	按“项目运营维护日历” 的“定制日历ID”，优先获取“定制日历”，无结果时再查询“通用日历”的生产、配送两个“日期区间”
            ProFactoryCalendarBuildV b = getProFactoryCalendarBuildV(DateUtils.formatDate(vb.getProdtime(),"yyyyMMdd"), vb.getPodMatClassId(), vb.getStoreid(), proCalendarMap);
            if (b != null) {
                //获取“结束生产日期”
                return Long.valueOf(b.getEnddate());
            }
        }
        return null;

    }

    /**!
    求该数据的保留单单据最大日期批次的实体
     * @param storeId
     * @param proStoreMateriasOld
     * @return
     */
    private static ProStoreMaterialV maxProStoreMaterialV(String storeId, String matId, List<ProStoreMaterialV> proStoreMateriasOld) {
        // Holds the largest yyyyMMdd value seen so far; starting at 0 lets any real date replace
        // it.
        long sum = 0;//用来判断最大批次
        ProStoreMaterialV vb = null;//返回的数据实体类
        //b.按“仓库地点”、“产品编码”相同， 从“库存查询基表”中，按保留单单据日期取最大日期批次
        if (null != proStoreMateriasOld && proStoreMateriasOld.size() > 0) {
            for (ProStoreMaterialV v : proStoreMateriasOld) {
                if (v.getStoreid().equals(storeId) && v.getMatid().equals(matId)) {
                    //获当前日期的生产批次
                    long batch = Long.valueOf(DateUtils.formatDate(v.getProdtime(),"yyyyMMdd"));
                    // The comparison is strict, so among rows sharing the latest production day
                    // the first one in list order is returned.
                    if (sum < batch) {
                        sum = batch;
                        vb = v;
                    }

                }
            }
        }
        // Returns null when the list is null or empty or has no row for this store and material.
        return vb;
    }

    /**
     * @Description:按“项目运营维护日历” 的“定制日历ID”，优先获取“定制日历”，无结果时再查询“通用日历”的生产、配送两个“日期区间”
     * @param proDay      传入时间参数，可以用作缓存的key
     * @param classid   “创编透视”中的产品分类
     * @param storeid   仓库地点
     * @param proCalendarMap    缓存
     * @return
     */
    private static ProFactoryCalendarBuildV getProFactoryCalendarBuildV(String proDay, String classid, String storeid, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        // Joins day, class id and store with a bar; string concatenation turns a null class id
        // into the text null inside the key.
        String key = proDay + "|" + classid + "|" + storeid;//缓存的key
        // containsKey is used instead of checking get for null, so a cached null (no calendar)
        // also skips the query and each key hits the database only once. The map must not be null;
        // it belongs to the caller and grows with every new key.
        if (proCalendarMap.containsKey(key)) {//包含key，则直接取值
            return proCalendarMap.get(key);
        }
        //不包含key
        //a. 按“项目运营维护日历” 的“定制日历ID”，优先获取“定制日历”，无结果时再查询“通用日历”的生产、配送两个“日期区间”
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("proDay", proDay);
        param.put("podMatClassId", classid);
        param.put("storeid", storeid);
        List<ProFactoryCalendarBuildV> list = getProFactoryCalendarBuildMapper().loadList(param);
        ProFactoryCalendarBuildV p = null;
        if (list != null && list.size() > 0) {
            // Only the first returned row is used; which row comes first depends on the query's
            // ordering.
            p = list.get(0);//只取第一条，正常的话应该只有一条
        }
        // Null results are cached too, which is what lets containsKey short-circuit keys without a
        // calendar.
        proCalendarMap.put(key, p);
        return p;
    }


    public static ProFactoryCalendarBuildMapper getProFactoryCalendarBuildMapper() {
        // The mapper bean is looked up from the Spring context on each call rather than kept in a
        // field, which lets static methods use it.
        ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper = (ProFactoryCalendarBuildMapper) SpringGetBeanUtil.getBean(ProFactoryCalendarBuildMapper.class);
        return proFactoryCalendarBuildMapper;
    }

}
