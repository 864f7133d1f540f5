/*
 * Turns weekly store-replenishment rows into factory production plans, in two stages that share
 * the same loaded stock. The list-based calculate first reruns, for each row, the weekly chain
 * that sets allotNum, storeNum and storeDays and saves it through addDatas. It then reads those
 * saved rows back for the factory, merges them by target store and week, and uses up the demand
 * first from the store's own stock, then from its mapped main store, then from goods in
 * production. Whatever demand is still left becomes planQty, and each plan is saved 14 days before
 * its week date.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProFactoryMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanMapper;
import cc.mirifen.pro.dao.normal.NormalPlanMapper;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.entity.normal.NormalStoreEntity;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;
import cc.mirifen.pro.entity.vo.ProFactoryV;
import cc.mirifen.pro.util.Decimal;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.pro.util.date.MyDateUtil;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NormalPlanSumOneDomain {
    private static Logger log = LoggerFactory.getLogger(NormalPlanSumOneDomain.class);
    @Autowired
    private NormalPlanMapper normalPlanMapper;

    @Autowired
    private ProFactoryMapper proFactoryMapper;

    @Autowired
    private ProductionPlanMapper productionPlanMapper;

    /**
     * Supplies the store stock lots, in-production stock and safety-stock settings that the
     * calculations read.
     */
    @Autowired
    private OtherDomain otherDomain;

    @Transactional
    public void update(NormalPlanEntity v) {
        // The key is rebuilt from the row's fields, so the row must carry factory, store,
        // material, freshnessEnd and weekDate. Only allotNum is written, and nothing happens when
        // no row has that key.
        String cguid = addkeyIsCguid(v);
        NormalPlanEntity find = normalPlanMapper.selectByPrimaryKey(cguid);
        if (null != find) {
            NormalPlanEntity update = new NormalPlanEntity();
            update.setCguid(cguid);
            update.setAllotNum(v.getAllotNum());
            normalPlanMapper.updateByPrimaryKeySelective(update);
        }
    }


    @Transactional
    public void calculate(List<NormalPlanEntity> list, Date selectDate, BaseUser user) {

        // The list must not be empty, since list.get(0) throws otherwise. Stock is loaded once for
        // the first row's factory, and each call below gets its own deep copy, so the quantities
        // one call uses up are not missing in the next.
        List<NormalStoreVO> normalStoresOld = otherDomain.getNormalStores(list.get(0).getFactoryId());
        for (NormalPlanEntity s : list) {
            // This per-row pass must come first: it saves the recomputed weekly rows that the
            // factory-level calculate below reads back through getNormalPlan.
            calculate(s.getFactoryId(), selectDate, s.getStoreId(), s.getMatId(), s.getFreshnessStart(), s.getFreshnessEnd(), user, MyCopy.deepCopy(normalStoresOld));
        }
        this.calculate(list.get(0).getFactoryId(),
                list.stream().map(NormalPlanEntity::getMatId).collect(Collectors.toList()),
                MyCopy.deepCopy(normalStoresOld),
                selectDate,user);

    }

    public void calculate(String factoryId,List<String> matIds,List<NormalStoreVO> normalStores,Date selectDate,BaseUser user) {
        List<Date> dateList = MyDateUtil.getDates(1, 13);
        Map<String, Object> params = new JSONObject();
        params.put("weekDates", dateList);
        params.put("factoryId", factoryId);
        params.put("matIds",matIds);
        List<NormalPlanEntity> normList = normalPlanMapper.getNormalPlan(params);

        // Calls deletePlan for this factory with the second generated date, but only when
        // selectDate minus 14 days is later than MyDateUtil.getDate(1).
        if (MyDateUtil.getDateInt(DateUtils.getAddDateByDay(selectDate, -14)) > MyDateUtil.getDateInt(MyDateUtil.getDate(1))) {
            productionPlanMapper.deletePlan(factoryId,  MyDateUtil.getDateStr(dateList.get(1)));
        }

        Map<String, ProductionPlanEntity> addPlan = new HashMap<>();
        //本厂配置的仓库对应关系
        ProFactoryV find = proFactoryMapper.findfacoryById(factoryId);
        // Maps each store to its configured target store, leaving out configs with no target. When
        // a store appears twice, the first target is kept.
        Map<String,String> yuzhuStoreIds = find.getProFactoryConfigCycles().stream().filter(t -> null != t.getToStoreId()).collect(Collectors.toMap(t -> t.getStoreid(),s -> s.getToStoreId(), (e, f) -> e));
        for (NormalPlanEntity v : normList) {
            // The key uses the target store, so stores that share a main store merge into one plan
            // per week and material. For example, stores A and B both mapped to M with allotNum 20
            // and 30 give a single quantity of 50.
            String key_ = v.getFactoryId() + "|" + MyDateUtil.getDateInt(v.getWeekDate()) + "|" + getStoreId(yuzhuStoreIds, v.getStoreId()) + "|" + v.getMatId();
            if (addPlan.containsKey(key_)) {
                ProductionPlanEntity n = addPlan.get(key_);
                n.setQuantity(n.getQuantity().add(v.getAllotNum()));
            } else {
                ProductionPlanEntity n = build(v, getStoreId(yuzhuStoreIds, v.getStoreId()));
                n.setQuantity(v.getAllotNum());
                addPlan.put(key_, n);
            }
        }


        //按仓库和物料分组
        Map<String, List<NormalPlanEntity>> planStoreMap = normList.stream().collect(Collectors.groupingBy(item -> item.getStoreId() + "|" + item.getMatId()));
        // Stock is grouped under the same store|material key, so plan groups and stock lots can be
        // matched directly.
        Map<String, List<NormalStoreVO>> storeMap = normalStores.stream().collect(Collectors.groupingBy(item -> item.getStoreId() + "|" + item.getMatId()));
        //本店配送
        for (Map.Entry<String, List<NormalPlanEntity>> paramsl : planStoreMap.entrySet()) {

            // A group with no stock of its own in this store is skipped in this pass.
            if (!storeMap.containsKey(paramsl.getKey())) continue;
            List<NormalPlanEntity> collects = paramsl.getValue().stream().sorted(Comparator.comparing(NormalPlanEntity::getWeekDate).thenComparing(NormalPlanEntity::getFreshnessEnd)).collect(Collectors.toList());
            for (NormalPlanEntity v : paramsl.getValue()) {
                if (v.getAllotNum().doubleValue() <= 0) continue;
                String key_ = v.getFactoryId() + "|" + MyDateUtil.getDateInt(v.getWeekDate()) + "|" + getStoreId(yuzhuStoreIds, v.getStoreId()) + "|" + v.getMatId();
                // Only stock lots produced between weekDate minus freshnessEnd days and weekDate,
                // both ends included, may cover this row.
                int startDay = MyDateUtil.getDateInt(DateUtils.getAddDateByDay(v.getWeekDate(), -v.getFreshnessEnd()));//过来开始时间
                int endDay = MyDateUtil.getDateInt(v.getWeekDate());

                List<NormalStoreVO> storeSort = storeMap.get(paramsl.getKey()).stream().sorted(Comparator.comparing(NormalStoreEntity::getProDate)).collect(Collectors.toList());
                // sumDatas changes both the stock lots and v's allotNum. Later rows and later
                // passes therefore see only the stock and demand that are left.
                sumDatas(storeMap.get(paramsl.getKey()), v, startDay, endDay, key_, yuzhuStoreIds, addPlan,1);
            }
        }

        //主仓库库存
        for (Map.Entry<String, List<NormalPlanEntity>> paramsl : planStoreMap.entrySet()) {
            // The group is checked against its first row's target store, and left out when that
            // store has no stock for the material.
            if (!storeMap.containsKey(getStoreId(yuzhuStoreIds, paramsl.getValue().get(0).getStoreId()) + "|" + paramsl.getValue().get(0).getMatId())) continue;
            List<NormalPlanEntity> collects = paramsl.getValue().stream().sorted(Comparator.comparing(NormalPlanEntity::getWeekDate).thenComparing(NormalPlanEntity::getFreshnessEnd)).collect(Collectors.toList());
            for (NormalPlanEntity v : paramsl.getValue()) {
                // Rows whose configured target store is the store itself were covered in the pass
                // above; the others are covered from their target (main) store's stock. Rows with
                // zero or negative allotNum are skipped.
                if (v.getStoreId().equals(yuzhuStoreIds.get(v.getStoreId())) || v.getAllotNum().doubleValue() <= 0) continue;
                // Demand left after the own-store pass is now covered from the target store's
                // stock and recorded as mainAccountQty.
                String toStoreId = getStoreId(yuzhuStoreIds, v.getStoreId());
                String key_ = v.getFactoryId() + "|" + MyDateUtil.getDateInt(v.getWeekDate()) + "|" + toStoreId + "|" + v.getMatId();
                String key = toStoreId + "|" + v.getMatId();
                if (!storeMap.containsKey(key)) continue;

                int startDay = MyDateUtil.getDateInt(DateUtils.getAddDateByDay(v.getWeekDate(), -v.getFreshnessEnd()));//过来开始时间
                int endDay = MyDateUtil.getDateInt(v.getWeekDate());

                sumDatas(storeMap.get(key), v, startDay, endDay, key_, yuzhuStoreIds, addPlan,2);
            }
        }

        //生产中库存
        List<NormalStoreVO> productStores = otherDomain.productStores(factoryId, dateList.get(0), matIds);
        // In-production stock is keyed by store|material, and the loop below looks it up under the
        // row's target store.
        Map<String, List<NormalStoreVO>> storeProMap = productStores.stream().collect(Collectors.groupingBy(item -> item.getStoreId() + "|" + item.getMatId()));
        //生产部分
        for (Map.Entry<String, List<NormalPlanEntity>> paramsl : planStoreMap.entrySet()) {

            if (!storeProMap.containsKey(getStoreId(yuzhuStoreIds, paramsl.getValue().get(0).getStoreId()) + "|" + paramsl.getValue().get(0).getMatId())) continue;
            List<NormalPlanEntity> collects = paramsl.getValue().stream().sorted(Comparator.comparing(NormalPlanEntity::getWeekDate).thenComparing(NormalPlanEntity::getFreshnessEnd)).collect(Collectors.toList());
            for (NormalPlanEntity v : paramsl.getValue()) {
                Date productDay = DateUtils.getAddDateByDay(v.getWeekDate(), -14);
                // Rows whose production day (weekDate minus 14 days) is not after
                // MyDateUtil.getDate(1) are skipped. This is the same cutoff the save loop uses,
                // so no such plan would be written anyway.
                if (MyDateUtil.getDateInt(productDay) <= MyDateUtil.getDateInt(MyDateUtil.getDate(1)) || v.getAllotNum().doubleValue() <= 0)
                    continue;

                String toStoreId = getStoreId(yuzhuStoreIds, v.getStoreId());
                String key_ = v.getFactoryId() + "|" + MyDateUtil.getDateInt(v.getWeekDate()) + "|" + toStoreId + "|" + v.getMatId();
                String key = toStoreId + "|" + v.getMatId();
                if (!storeProMap.containsKey(key)) continue;

                int startDay = MyDateUtil.getDateInt(DateUtils.getAddDateByDay(v.getWeekDate(), -v.getFreshnessEnd()));//过来开始时间
                int endDay = MyDateUtil.getDateInt(v.getWeekDate());

                sumDatas(storeProMap.get(key), v, startDay, endDay, key_, yuzhuStoreIds, addPlan,3);
            }
        }

        // By now each row's allotNum holds only what no stock covered. That remainder is added up
        // as planQty per plan key.
        for (Map.Entry<String, List<NormalPlanEntity>> paramsl : planStoreMap.entrySet()) {
            for (NormalPlanEntity v : paramsl.getValue()) {
                if (v.getAllotNum().doubleValue() <= 0) continue;
                String key_ = v.getFactoryId() + "|" + MyDateUtil.getDateInt(v.getWeekDate()) + "|" + getStoreId(yuzhuStoreIds, v.getStoreId()) + "|" + v.getMatId();
                if (addPlan.containsKey(key_)) {
                    ProductionPlanEntity n = addPlan.get(key_);
                    // Rows that share a key add up. For example, remainders of 12 and 8 give
                    // planQty 20, and realityPlanQty and demandQty are set to the same 20.
                    n.setPlanQty(Decimal.get(n.getPlanQty()).add(Decimal.get(v.getAllotNum())));
                    n.setRealityPlanQty(n.getPlanQty());
                    n.setDemandQty(n.getPlanQty());
                }
            }
        }

        //保存生产计划
        if (addPlan.size() > 0) {
            for (Map.Entry<String, ProductionPlanEntity> param : addPlan.entrySet()) {
                // A plan keyed to a week date 20 days ahead is stored with a production day 6 days
                // ahead. Plans whose shifted day is not after MyDateUtil.getDate(1) are dropped.
                Date productDay = DateUtils.getAddDateByDay(param.getValue().getProductDay(), -14);
                if (MyDateUtil.getDateInt(productDay) <= MyDateUtil.getDateInt(MyDateUtil.getDate(1))) {
                    continue;
                }

                //生产计划
                param.getValue().setProductDay(productDay);
                ProductionPlanEntity findParam = new ProductionPlanEntity();
                findParam.setFactoryId(factoryId);
                findParam.setMaterialId(param.getValue().getMaterialId());
                findParam.setInStoreId(param.getValue().getInStoreId());
                findParam.setProductDay(param.getValue().getProductDay());
                findParam.setOperateType(0);
                // An existing plan matches on factory, material, receiving store, production day
                // and operateType 0.
                ProductionPlanEntity find_ = productionPlanMapper.getSingle(findParam);
                if (find_!=null) {
                    // Only a matching plan with status 0 is overwritten. A match with any other
                    // status is left as it is, and no new row is inserted for it.
                    if (find_.getStatus() == 0) {
                        param.getValue().setCguid(find_.getCguid());
                        productionPlanMapper.updateByPrimaryKeySelective(param.getValue());
                    }
                } else {
                    // A new plan gets a generated id, operateType 0 and status 0, so a later run
                    // finds it and can update it.
                    param.getValue().setCguid(IDGenerate.getUniqueIdStr());
                    param.getValue().setOperateType(0);
                    param.getValue().setStatus((short) 0);
                    productionPlanMapper.insertSelective(param.getValue());
                }
            }
        }
    }


    /**
     * ifTazhan chooses the field that receives the covered amount: 1 is accountQty, 2 is
     * mainAccountQty and 3 is onProductQty.
     */
    public void sumDatas(List<NormalStoreVO> list, NormalPlanEntity v, int startDay, int endDay, String key_, Map<String,String> yuzhuStoreIds, Map<String, ProductionPlanEntity> addPlan,int ifTazhan) {
        for (NormalStoreVO s : list) {
            int paramDay = MyDateUtil.getDateInt(s.getProDate());
            // Lots with no quantity, or produced outside [startDay, endDay], are skipped, as is
            // every lot once the row's demand reaches zero.
            if (s.getQtity().doubleValue() == 0 || v.getAllotNum().doubleValue() == 0 || (startDay > paramDay || paramDay > endDay)) continue;
            BigDecimal add = null;
            // Say the demand is 50 and the lots are 30 then 40. The first lot gives 30 and leaves
            // a demand of 20. The second gives 20 and keeps 20 for later rows. When a lot exactly
            // equals the demand, the else branch takes it all and both become zero.
            if (s.getQtity().subtract(v.getAllotNum()).doubleValue() >0) {
                add = MyCopy.deepCopy(v.getAllotNum());
                s.setQtity(Decimal.get(s.getQtity()).subtract(Decimal.get(v.getAllotNum())));
                v.setAllotNum(BigDecimal.valueOf(0));//备货量为０
            } else {
                add = MyCopy.deepCopy(s.getQtity());
                s.setQtity(BigDecimal.valueOf(0));//库存完全被分配
                v.setAllotNum(Decimal.get(v.getAllotNum()).subtract(add));
            }
            if (addPlan.containsKey(key_)) {
                ProductionPlanEntity n = addPlan.get(key_);
                //本仓库存
                if (ifTazhan == 1) {
                    n.setAccountQty(Decimal.get(n.getAccountQty()).add(add));
                    continue;
                }
                //主仓库存
                if (ifTazhan == 2) {
                    n.setMainAccountQty(Decimal.get(n.getMainAccountQty()).add(add));
                    continue;
                }

                //生产部分
                if (ifTazhan == 3) {
                    n.setOnProductQty(Decimal.get(n.getOnProductQty()).add(add));
                    continue;
                }
            } else {
                // A new entry is made only when the key is missing. The first loop in calculate
                // already creates a key for every row it later passes here.
                ProductionPlanEntity n = build(v, getStoreId(yuzhuStoreIds, v.getStoreId()));
                if (ifTazhan == 1) {//本仓库存
                    n.setAccountQty(add);
                } else if (ifTazhan == 2) {
                    n.setMainAccountQty(add);//主仓库存
                } else if (ifTazhan == 3) {
                    //生产部分
                    n.setOnProductQty(add);
                }

                addPlan.put(key_, n);
            }
        }
    }

    public void calculate(String factoryId, Date selectDate, String storeId, String matId, Integer freshnessStart, Integer freshnessEnd, BaseUser user, List<NormalStoreVO> normalStores) {
        int firstDay = MyDateUtil.getDateInt(MyDateUtil.getDate(1));
        // The window starts one week before selectDate, but never before MyDateUtil.getDate(1).
        Date minDay = MyDateUtil.getDateInt(DateUtils.getAddDateByDay(selectDate, -7)) >= firstDay ? DateUtils.getAddDateByDay(selectDate, -7) : MyDateUtil.getDate(1);
        List<Date> days = MyDateUtil.getDates(1, 13).stream().filter(v -> MyDateUtil.getDateInt(v) >= MyDateUtil.getDateInt(minDay)).collect(Collectors.toList());
        // Loads the saved weekly rows for this one store, material and freshness window, starting
        // at minDay. freshnessEnd is passed as text.
        List<NormalPlanEntity> list = normalPlanMapper.getBaseSumDatas(MyDateUtil.getDateStr(minDay), factoryId, storeId, matId, freshnessEnd +"");
        // Rows are keyed by their week-date integer, and when two rows share a week the later one
        // wins.
        Map<Integer, NormalPlanEntity> planMap = list.stream().collect(Collectors.toMap(v -> MyDateUtil.getDateInt(v.getWeekDate()), Function.identity(), (oldValue, newValue) -> newValue));
        days.sort(Comparator.comparing(v -> MyDateUtil.getDateInt(v)));
        for (Date date : days) {
            // Weeks with no saved row get an empty entity carrying the identifying fields, so the
            // prevWeek and nextWeek lookups below find an entry.
            if (!planMap.containsKey(MyDateUtil.getDateInt(date))) {
                NormalPlanEntity add = new NormalPlanEntity();
                add.setWeekDate(date);
                add.setFactoryId(factoryId);
                add.setStoreId(storeId);
                add.setMatId(matId);
                add.setFreshnessStart(freshnessStart);
                add.setFreshnessEnd(freshnessEnd);
                planMap.put(MyDateUtil.getDateInt(date), add);
            }
        }


        // After sorting, this is the latest generated day. A week is recomputed only when the week
        // after it is no later than this.
        int nextWeekMin = MyDateUtil.getDateInt(days.get(days.size() - 1));
        for (Date date : days) {
            // The lookups expect the generated days to include the dates 7 days before and after
            // each recomputed week.
            int prevWeek = MyDateUtil.getDateInt(DateUtils.getAddDateByDay(date, -7));
            int currentWeek = MyDateUtil.getDateInt(date);//本周
            int nextWeek = MyDateUtil.getDateInt(DateUtils.getAddDateByDay(date, 7));//下周
            //重新计算选择的那一天
            if (MyDateUtil.getDateInt(date) == MyDateUtil.getDateInt(selectDate) && MyDateUtil.getDateInt(selectDate) == firstDay) {//选择时间为第一天
                // When the selected day is the first day, its closing stock is rebuilt from
                // current stock lots rather than carried over from the week before.
                buildFirstStoreEnd(planMap, normalStores, firstDay);
                //计算库存可用天数
                sumStoreDays(planMap, currentWeek);
            } else if (MyDateUtil.getDateInt(date) == MyDateUtil.getDateInt(selectDate)) {//选择时间为选择的那一天
                //计算库存
                sumStoreNum(planMap, prevWeek, currentWeek);
                // The selected week itself keeps its allotNum, and only its stock and covered days
                // are recomputed.
                sumStoreDays(planMap, currentWeek);
            } else if (MyDateUtil.getDateInt(date) > MyDateUtil.getDateInt(selectDate) && nextWeek <= nextWeekMin) {//选择时间之后的周
                //计算配送量
                sumAllotNum(planMap, prevWeek, currentWeek, nextWeek);
                //计算库存
                sumStoreNum(planMap, prevWeek, currentWeek);
                sumStoreDays(planMap, currentWeek);
            }
        }
        // Every week in the window is passed on, including the filled-in empty ones, and addDatas
        // drops those whose values are all zero.
        addDatas(planMap.values().stream().collect(Collectors.toList()), user);
    }

    /**
     * Only identifying fields are copied: the week date becomes the production day until the save
     * loop moves it back 14 days.
     */
    private ProductionPlanEntity build(NormalPlanEntity v, String storeId) {
        ProductionPlanEntity s = new ProductionPlanEntity();
        s.setFactoryId(v.getFactoryId());
        s.setProductDay(v.getWeekDate());
        s.setInStoreId(storeId);
        s.setMaterialId(v.getMatId());
        return s;
    }


    public void buildFirstStoreEnd(Map<Integer, NormalPlanEntity> planMap, List<NormalStoreVO> normalStores, int firstDay) {
        // The grouping uses a deep copy, so the caller's lots are not changed here.
        Map<String, List<NormalStoreVO>> storeMap = MyCopy.deepCopy(normalStores).stream().collect(Collectors.groupingBy(v -> v.getStoreId() + "|" + v.getMatId()));
        NormalPlanEntity firstData = planMap.get(firstDay);
        firstData.setStoreNum(BigDecimal.valueOf(0));
        String key = firstData.getStoreId() + "|" + firstData.getMatId();
        if (null != storeMap.get(key)) {
            for (NormalStoreVO m : storeMap.get(key)) {
                // A lot counts only if its age in days, the DateUtils.getDateDiff result between
                // its production date and MyDateUtil.getDate(1), lies within [freshnessStart,
                // freshnessEnd].
                Integer freesh = Integer.valueOf((DateUtils.getDateDiff(m.getProDate(), MyDateUtil.getDate(1))) + "");
                if (freesh >= firstData.getFreshnessStart() && freesh <= firstData.getFreshnessEnd()) {
                    firstData.setStoreNum(Decimal.get(m.getQtity()).add(Decimal.get(firstData.getStoreNum())));
                }
            }
        }

        BigDecimal storeNum = Decimal.get(firstData.getStoreNum());
        BigDecimal depNum = Decimal.get(firstData.getDepNum());
        BigDecimal allotNum = Decimal.get(firstData.getAllotNum());
        // Closing stock is counted stock minus depNum plus allotNum. For example, lots of 40 and
        // 25 with depNum 30 and allotNum 10 give 45.
        firstData.setStoreNum(storeNum.subtract(depNum).add(allotNum));
    }

    /**
     * Counts how many days the current week's closing stock lasts against the depNum of the
     * following weeks. Say the stock is 100 and the next weeks use 40, 40 and 35: two whole weeks
     * leave 20 and add 14 days, then 35/7 = 5 a day gives 4 more, for 18 days in all.
     */
    void sumStoreDays(Map<Integer, NormalPlanEntity> planMap, int currentWeek) {
        //计算选择的那一天向后几周，能够覆盖本店的库存
        BigDecimal iqty = MyCopy.deepCopy(Decimal.get(planMap.get(currentWeek).getStoreNum()));
        List<NormalPlanEntity> listDepSort = planMap.values().stream().filter(v -> MyDateUtil.getDateInt(v.getWeekDate()) > currentWeek)
                .sorted(Comparator.comparing(NormalPlanEntity::getWeekDate)).collect(Collectors.toList());
        // storeDays stays null when the stock is zero or less, or when no later week exists.
        BigDecimal countDays = null;
        if (iqty.doubleValue() > 0) {
            for (NormalPlanEntity dep : listDepSort) {
                if (iqty.subtract(Decimal.get(dep.getDepNum())).doubleValue() >= 0) {
                    iqty = iqty.subtract(Decimal.get(dep.getDepNum()));
                    countDays = Decimal.get(countDays).add(BigDecimal.valueOf(7));
                } else {
                    // A week with depNum zero or less is never a partial case, because any stock
                    // left covers it whole.
                    BigDecimal depTian = Decimal.get(dep.getDepNum()).divide(BigDecimal.valueOf(7), 6, BigDecimal.ROUND_HALF_DOWN);
                    if (depTian.doubleValue() > 0) {
                        BigDecimal days = Decimal.get(iqty).divide(depTian, 6, BigDecimal.ROUND_DOWN);
                        countDays = Decimal.get(countDays).add(days);
                    }
                    break;
                }
            }
        }
        planMap.get(currentWeek).setStoreDays(countDays);
    }

    //配送量
    void sumAllotNum(Map<Integer, NormalPlanEntity> planMap, int prevWeek, int currentWeek, int nextWeek) {

        // Without a safety-stock setting, safetyDays and maxNum both count as zero.
        StockSafetyEntity safetyStock = otherDomain.getSafetyStocksOne(planMap.get(currentWeek).getFactoryId(), planMap.get(currentWeek).getStoreId(), planMap.get(currentWeek).getMatId());
        BigDecimal safetyDays = BigDecimal.valueOf(0);
        BigDecimal safetyMaxNum = BigDecimal.valueOf(0);
        if (null != safetyStock) {
            safetyDays = Decimal.get(safetyStock.getSafetyDays());
            safetyMaxNum = Decimal.get(safetyStock.getMaxNum());
        }
        BigDecimal endDays = Decimal.get(planMap.get(prevWeek).getStoreDays());
        BigDecimal deepNum = Decimal.get(planMap.get(nextWeek).getDepNum());
        planMap.get(currentWeek).setPickupDate(planMap.get(nextWeek).getWeekDate());
        // A refill is made only when last week's covered days fall below safetyDays plus 7. For
        // example, maxNum 14, endDays 10, safetyDays 5 and next-week depNum 35 give (14 - (10 -
        // 7)) × 35 / 7 = 55, rounded up to a whole number.
        if (endDays.doubleValue() < safetyDays.add(BigDecimal.valueOf(7)).doubleValue()) {
            planMap.get(currentWeek).setAllotNum(safetyMaxNum.subtract(endDays.subtract(BigDecimal.valueOf(7))).multiply(deepNum).divide(BigDecimal.valueOf(7), 0, BigDecimal.ROUND_UP));
        } else {
            planMap.get(currentWeek).setAllotNum(BigDecimal.valueOf(0));
        }

    }

    //期末库存
    void sumStoreNum(Map<Integer, NormalPlanEntity> planMap, int prevWeek, int currentWeek) {
        BigDecimal endNum = Decimal.get(planMap.get(prevWeek).getStoreNum());
        BigDecimal dpNum = Decimal.get(planMap.get(currentWeek).getDepNum());
        BigDecimal planNum = Decimal.get(planMap.get(currentWeek).getAllotNum());
        // Closing stock is last week's closing stock minus this week's depNum plus this week's
        // allotNum. For example, 45 - 30 + 55 gives 70.
        BigDecimal sum = endNum.subtract(dpNum).add(planNum);
        planMap.get(currentWeek).setStoreNum(sum);
    }


    /**
     * user must not be null, because its employee name is written onto every row.
     */
    public void addDatas(List<NormalPlanEntity> list, BaseUser user) {
        Date date = new Date();
        for (NormalPlanEntity v : list) {
            String cguid = addkeyIsCguid(v);
            v.setCguid(cguid);
            v.setCreater(user.getEmployeeName());
            v.setCreateDate(date);
            NormalPlanEntity find = normalPlanMapper.selectByPrimaryKey(cguid);
            if (null != find) {
                // A saved row whose values have all become zero is deleted instead of updated. An
                // all-zero row that is not saved yet is never inserted.
                if (ifFlag(v)) {
                    normalPlanMapper.deleteByEntity(v);
                } else {
                    normalPlanMapper.updateByPrimaryKey(v);
                }
            } else {
                if (!ifFlag(v)) {
                    normalPlanMapper.insert(v);
                }
            }
        }
    }

    public String addkeyIsCguid(NormalPlanEntity s) {
        // freshnessEnd is part of the key, so the same store, material and week with different
        // freshness windows are kept as separate rows.
        return s.getFactoryId() + "|" + s.getStoreId() + "|" + s.getMatId() + "|" + s.getFreshnessEnd() + "|" + MyDateUtil.getDateInt(s.getWeekDate());
    }

    private boolean ifFlag(NormalPlanEntity v) {
        // True only when depNum, allotNum, storeDays and storeNum are all zero.
        return Decimal.get(v.getDepNum()).doubleValue() == 0 && Decimal.get(v.getAllotNum()).doubleValue() == 0 && Decimal.get(v.getStoreDays()).doubleValue() == 0 && Decimal.get(v.getStoreNum()).doubleValue() == 0;
    }

    private String getStoreId(Map<String,String> yuzhuStoreId,String storeId){
        // Falls back to the row's own store when no target is configured or the target is blank.
        if(StringUtils.isNotBlank(yuzhuStoreId.get(storeId))) return yuzhuStoreId.get(storeId);
        return storeId;
    }
}
