/*
 * Derives freshness figures for one store and material pair in a FreshnessStatisticsDomainV from
 * stock rows, reservation rows and forecast rows. Dates are formatted as yyyyMMdd and parsed to
 * longs so that windows are checked by numeric comparison in calendar order. Raw sums come first
 * and may return null when input or a calendar is missing; the derived figures read the values
 * stored on the object with null counted as 0, so callers must store the raw sums before computing
 * the offset, the surplus and the supportable amount. The helpers that pick the latest stock row
 * and load a calendar through a caller-owned cache map are public here, so other classes can share
 * that cache.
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

public class CommonSumMethod2 {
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
        // Null or empty stock history returns null; history with no rows in the window returns 0.
        // The window spans freshess days back from today through today, so freshess 5 covers six
        // production days.
        if (null != proStoreMateriasOld && proStoreMateriasOld.size() > 0) {
            //按保鲜期取“开始生产日期”
            long start = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshess()), "yyyyMMdd"));
            //按保鲜期取“结束生产日期”
            long end = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
            //入库数：保鲜期内入库存储信息的“入库原料数（T）”的求和
            for (ProStoreMaterialV proStoreMaterialV : proStoreMateriasOld) {
                // Store and material must both match; a row whose store id is null throws
                // NullPointerException at this equals call.
                if (proStoreMaterialV.getStoreid().equals(freshness.getStoreId()) && proStoreMaterialV.getMatid().equals(freshness.getMatId())) {
                    // Only the day part of the production time is kept, so time of day never moves
                    // a batch in or out of the window.
                    long batch = Long.valueOf(DateUtils.formatDate(proStoreMaterialV.getProdtime(), "yyyyMMdd"));
                    //按“生产日期”落在区间内
                    if (start <= batch && batch <= end) {
                        //按保鲜期内入库存储信息的“入库原料数（T）”的求和
                        sum += proStoreMaterialV.getEdbinitialnum().intValue();
                    }
                }
            }
            // Quantities are truncated by intValue before they are added: rows of 4.9 and 0.5
            // total 4.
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
        // Candidates are reservations picked up from today through the calendar end date of the
        // latest stock batch; of those, only the ones produced within the freshness window are
        // added up.
        if (null != bs && bs.size() > 0) {
            //按今天取“开始日期”
            long start = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
            //按“库存”和“日历月表”取“结束日期”
            Long end = maxBatch(freshness.getStoreId(), freshness.getMatId(), proStoreMateriasOld, proCalendarMap);
            //若“结束生产日期”为null
            if (null == end) {
                // Without a matching stock row or a calendar for the latest batch there is no end
                // date, and the method returns null regardless of reservations.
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
                                // Both bounds are inclusive, so a pickup on today or on the end
                                // date is kept.
                                list.add(v);
                            }
                        }
                    }

                }
            }
            // No candidates means null at the end; any candidate means a numeric result, which is
            // 0 if none were produced inside the freshness window.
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
        // Same freshness window as inStoreNumSum, applied to the reservation's production date
        // string, which Long.valueOf must be able to parse or NumberFormatException is thrown.
        if (null != bs && bs.size() > 0) {
            //按保鲜期取“开始生产日期”
            long start = Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, -freshness.getFreshess()), "yyyyMMdd"));
            //按保鲜期取“结束生产日期”
            long end = Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
            // No calendar and no pickup date are involved; only store, material, production date
            // window and type decide.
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
            // A non-empty list always yields a number, 0 when nothing passes the filters.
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
        // The calendar is selected from the latest matching stock row's production day, class id
        // and store, not from today.
        if (v != null) {//创编到这步骤前
            if (null != proPredictDetails && proPredictDetails.size() > 0) {//如果在預測分表有記錄
                //5.按“预测出货”、“预测生产”两个表的“创编透视”，“仓库地点”、“物料编码”、”配送日期“等于 库存查询 获取波次月表 ；“预测出货”、创编透视日历维护“日历ID” 等于优先获取波次月表中的 ”定制日历ID“，无则取通用。找到日历维护启动日期、截至日期
                ProFactoryCalendarBuildV p = getProFactoryCalendarBuildV(DateUtils.formatDate(v.getProdtime(), "yyyyMMdd"), v.getPodMatClassId(), v.getStoreid(), proCalendarMap);
                if (p != null) {//创编透滤、日历表有日历信息
                    //按创编透视日历维护中的“启动日期”、“结束日期”
                    long start = Long.valueOf(p.getStartdate());
                    // The calendar bounds are parsed as longs and compared with pickup dates, so
                    // they must be digit strings in the same yyyyMMdd form to compare in date
                    // order.
                    long end = Long.valueOf(p.getEnddate());
                    for (ProPredictDetailV b : proPredictDetails) {
                        //按照 预测分表的”仓库地点“、”物料编码“ 等于库存查询基表的”仓库地点“、”物料编码“； 按照”配送日期“落在开始到结束日期之间；按照“预测出货数”求和
                        if (b.getStoreid().equals(freshness.getStoreId()) && b.getMatid().equals(freshness.getMatId())) {
                            long picupdate = Long.valueOf(b.getPickupdate());
                            if (start <= picupdate && picupdate <= end) {
                                // intValue truncates each shipment figure before it is added.
                                sum += b.getShipments().intValue();
                            }
                        }
                    }
                    // With a calendar found the result is numeric, possibly 0.
                    return sum;
                }
            }
        }

        // Null covers a missing stock row, an empty forecast list or a missing calendar.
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
        // When no stock row matches the method returns 0 at the end rather than null; null arises
        // only from an empty reservation list or a missing calendar.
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
                // The type filters run ahead of the store and material match; all must hold, so
                // the sum is the same in any order.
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
                                    // The calendar window decides here, not the freshness window;
                                    // production dates of the reservations are ignored.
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
        // The offset never exceeds 0: real 60 against forecast 90 gives -30, real 90 against 60
        // gives 0. Missing figures count as 0.
        if (sum > 0) {
            sum = 0;
        } else {
            // The same difference is computed again, so the result is that difference whenever it
            // is not positive.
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
        // Needs occupyOffsetNum stored first. Example: 200 in store, 50 predicted, 20 allocated
        // and an offset of -30 leave 100.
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
        // Can go negative: 40 in transit against 15 predicted gives 25, and 15 against 40 gives
        // -25.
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
        // With the figures above, a surplus of 100 plus a transit offset of 25 gives 125.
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
        // Returns the calendar end date for the latest batch, or null when the stock row or its
        // calendar is missing.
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
    public static ProStoreMaterialV maxProStoreMaterialV(String storeId, String matId, List<ProStoreMaterialV> proStoreMateriasOld) {
        // Largest yyyyMMdd value seen so far; it starts at 0, so the first real date always
        // replaces it.
        long sum = 0;//用来判断最大批次
        ProStoreMaterialV vb = null;//返回的数据实体类
        //b.按“仓库地点”、“产品编码”相同， 从“库存查询基表”中，按保留单单据日期取最大日期批次
        if (null != proStoreMateriasOld && proStoreMateriasOld.size() > 0) {
            for (ProStoreMaterialV v : proStoreMateriasOld) {
                if (v.getStoreid().equals(storeId) && v.getMatid().equals(matId)) {
                    //获当前日期的生产批次
                    long batch = Long.valueOf(DateUtils.formatDate(v.getProdtime(),"yyyyMMdd"));
                    // The strict comparison keeps the first row in list order when several share
                    // the latest production day.
                    if (sum < batch) {
                        sum = batch;
                        vb = v;
                    }

                }
            }
        }
        // Null when the list is null or empty or no row matches this store and material.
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
    public static ProFactoryCalendarBuildV getProFactoryCalendarBuildV(String proDay, String classid, String storeid, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
        // The key joins day, class id and store with a bar; a null part becomes the text null in
        // the key.
        String key = proDay + "|" + classid + "|" + storeid;//缓存的key
        // containsKey also catches cached nulls, so a key with no calendar is queried only once.
        // The map must be non-null; it is owned by the caller and grows with each new key.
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
            // Only the first row returned is used, so the query's ordering decides which calendar
            // applies when several match.
            p = list.get(0);//只取第一条，正常的话应该只有一条
        }
        // A null result is stored as well, so later calls with the same key skip the query.
        proCalendarMap.put(key, p);
        return p;
    }


    public static ProFactoryCalendarBuildMapper getProFactoryCalendarBuildMapper() {
        // The mapper is fetched from the Spring context on every call instead of held in a field,
        // which lets static code reach it.
        ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper = (ProFactoryCalendarBuildMapper) SpringGetBeanUtil.getBean(ProFactoryCalendarBuildMapper.class);
        return proFactoryCalendarBuildMapper;
    }

}
