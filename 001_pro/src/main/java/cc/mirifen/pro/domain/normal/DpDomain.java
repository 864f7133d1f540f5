/*
 * Fills the pre-production quantity (depNum) of plan template rows from forecasts. First,
 * dpToOccupyNum sets forecasts against store stock whose production date lies within each
 * forecast's freshness window, and it records the results as intermediate records. Then the
 * private buildDp groups those records and the template rows by pickup date and
 * factory/store/material, and it adds the quantities into the template's freshness bands. Both
 * steps mutate their inputs: the forecast list is emptied, the store list is sorted and pruned,
 * and depNum on template rows is increased. One MyStep instance is shared by every intermediate
 * record created in a pass.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.normal.NormalPlanMapper;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.entity.normal.NormalStoreEntity;
import cc.mirifen.pro.entity.normal.vo.NormalMiddlePredictStoreVO;
import cc.mirifen.pro.entity.normal.vo.NormalSPredictVO;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;
import cc.mirifen.pro.entity.normal.vo.step.MyStep;
import cc.mirifen.pro.util.Decimal;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预生产计算
 *
 */
@Service
public class DpDomain {
    private static Logger log = LoggerFactory.getLogger(DpDomain.class);
    @Autowired
    private OtherDomain otherDomain;
    @Autowired
    private NormalPlanMapper normalPlanMapper;


    /**
     * 构建整个thirteens
     *
     * @param factoryId
     * @param build13WeekDaysTemp
     * @param normalStores
     * @param days
     */
    public void buildAllWeekDp(String factoryId, List<NormalPlanEntity> build13WeekDaysTemp, List<NormalStoreVO> normalStores, List<Date> days) {
        // Works on the list returned by MyCopy.deepCopyList rather than on normalStores, because
        // the later steps sort and remove entries from the store list.
        List<NormalStoreVO> normalStoresCop = MyCopy.deepCopyList(normalStores);
        // Loads the forecasts for this factory and these days through OtherDomain.
        List<NormalSPredictVO> propredictPlans = otherDomain.getPropredictPlans(factoryId, days);
        buildDp(propredictPlans, normalStoresCop, build13WeekDaysTemp);
    }


    /**
     * 预测对象转化到预生产
     *
     * @param propredictPlans
     * @param normalStores
     * @param build13WeekDaysTemp 预生产模板
     */
    public void buildDp(List<NormalSPredictVO> propredictPlans, List<NormalStoreVO> normalStores, List<NormalPlanEntity> build13WeekDaysTemp) {
        //将预期占用量放入在库
        List<NormalMiddlePredictStoreVO> middlePredicts = dpToOccupyNum(propredictPlans, normalStores);
        //再将在库数量放入到对应的预生产对象
        buildDp(build13WeekDaysTemp, middlePredicts);
    }


    /**
     * 预测初始化占用库存
     * 排入产出日期中 与 存货中的日期保持一致
     *
     * @param propredictPlans
     * @param normalStores
     * @return
     */
    private List<NormalMiddlePredictStoreVO> dpToOccupyNum(List<NormalSPredictVO> propredictPlans, List<NormalStoreVO> normalStores) {
        // The same step object is handed to every intermediate record built in this pass.
        MyStep step = new MyStep();
        List<NormalMiddlePredictStoreVO> temTable = new ArrayList<>();

        //准备工作,排序
        Comparator<NormalSPredictVO> comparator = new Comparator<NormalSPredictVO>() {
            @Override
            public int compare(NormalSPredictVO o1, NormalSPredictVO o2) {
                int result = MyDateUtil.getDateInt(o1.getPickupDate()) - MyDateUtil.getDateInt(o2.getPickupDate());
                if (result == 0) {
                    result = o1.getFreshiness() - o2.getFreshiness();
                }
                return result;
            }
        };
        Collections.sort(propredictPlans, comparator);
        // Stock is sorted oldest production day first, so the oldest matching stock is consumed
        // first.
        Collections.sort(normalStores, (o1, o2) -> MyDateUtil.getDateInt(o1.getProDate()) - MyDateUtil.getDateInt(o2.getProDate()));

        /**
         * 按日期和店遍历
         */
        for (Iterator<NormalSPredictVO> planIterator = propredictPlans.iterator(); planIterator.hasNext(); ) {
            NormalSPredictVO predict = planIterator.next();
            // The window runs from pickup minus freshness days to the pickup day itself. With
            // freshness 3, stock produced on the pickup day or up to three days before it
            // qualifies.
            Date startDate = DateUtils.getAddDateByDay(predict.getPickupDate(), -predict.getFreshiness());
            Date endDate = DateUtils.getAddDateByDay(predict.getPickupDate(), 0);
            for (Iterator<NormalStoreVO> storeIterator = normalStores.iterator(); storeIterator.hasNext(); ) {
                //计算一批需要统计在库量的对象

                List<NormalMiddlePredictStoreVO> list = addMiddleTemTable(planIterator, storeIterator, predict, predict.getPredictStoreId(), startDate, endDate, step);
                // Each call advances storeIterator exactly once and returns at most one record.
                if (list.size() > 0) {
                    temTable.addAll(list);
                }
                // The forecast quantity is read again after the match; once it reads 0, the
                // remaining stock is not scanned for this forecast.
                if (predict.getQty().doubleValue() == 0) {
                    break;
                }
            }
            //当预测量值不为0时，落地
            if (predict.getQty().doubleValue() > 0) {
                temTable.add(new NormalMiddlePredictStoreVO(predict, step));
            }
            // Every forecast is removed after it is processed, so the list passed in is empty on
            // return.
            planIterator.remove();
        }
        return temTable;
    }

    /**
     * 计算某个对象的在库,并记录结果
     *
     * @param planIterator
     * @param storeIterator
     * @param predict
     * @param storeId
     * @param startDate
     * @param endDate
     * @param myStep
     * @return
     */
    private List<NormalMiddlePredictStoreVO> addMiddleTemTable(Iterator<NormalSPredictVO> planIterator,
                                                               Iterator<NormalStoreVO> storeIterator, NormalSPredictVO predict,
                                                               String storeId, Date startDate, Date endDate, MyStep myStep) {
        // Returns an empty list when the stock does not match and a single-element list when it
        // does.
        List<NormalMiddlePredictStoreVO> temTable = new ArrayList<>();
        // Advances the shared iterator; the caller's hasNext check guarantees an element exists.
        NormalStoreEntity store = storeIterator.next();
        //同店同物料，且生产日期在保质期范围内
        if (storeId.equals(store.getStoreId()) && predict.getMatId().equals(store.getMatId()) &&
                MyDateUtil.getDateInt(startDate) <= MyDateUtil.getDateInt(store.getProDate()) &&
                MyDateUtil.getDateInt(endDate) >= MyDateUtil.getDateInt(store.getProDate())) {

            // Requires the same store and material, and a production day inside the inclusive
            // window.
            NormalMiddlePredictStoreVO add = new NormalMiddlePredictStoreVO(predict, store, myStep);
            temTable.add(add);
            // Stock is removed when the difference is zero or positive, and it stays available for
            // later forecasts only when the difference is negative.
            if (add.getDiffNum().doubleValue() > 0) {
                storeIterator.remove();
            } else if (add.getDiffNum().doubleValue() == 0) {
                storeIterator.remove();
            }
        }
        return temTable;
    }

    /**
     * 在库量放入到预生产
     *
     * @param build13WeekDaysTemp
     * @param middlePropredictPlans
     */
    private void buildDp(List<NormalPlanEntity> build13WeekDaysTemp, List<NormalMiddlePredictStoreVO> middlePropredictPlans) {
        Map<String, List<NormalMiddlePredictStoreVO>> midPickupMap = middlePropredictPlans.stream().collect(Collectors.groupingBy(v -> MyDateUtil.getDateStr(v.getPickupDate())));
        Map<String, List<NormalPlanEntity>> dpPickupMap = build13WeekDaysTemp.stream().collect(Collectors.groupingBy(v -> MyDateUtil.getDateStr(v.getWeekDate())));



        //遍历预测转预生产日期
        for (String midPickuKey : midPickupMap.keySet()) {
            if (dpPickupMap.containsKey(midPickuKey)) {
                //遍历预测时单品（店）保质期
                Map<String, List<NormalMiddlePredictStoreVO>> midPickupMap1 = midPickupMap.get(midPickuKey).stream().collect(Collectors.groupingBy(v -> v.getFactoryId() + "|" + v.getOccupyStoreId() + "|" + v.getMatId()));
                Map<String, List<NormalPlanEntity>> dpPickupMap1 = dpPickupMap.get(midPickuKey).stream().collect(Collectors.groupingBy(v -> v.getFactoryId() + "|" + v.getStoreId() + "|" + v.getMatId()));
                for (Map.Entry<String, List<NormalMiddlePredictStoreVO>> midPickupEntry : midPickupMap1.entrySet()) {
                    if (dpPickupMap1.containsKey(midPickupEntry.getKey())) {
                        List<NormalPlanEntity> list = dpPickupMap1.get(midPickupEntry.getKey());
                        //按保质期结束值升序排序
                        Collections.sort(list, (o1, o2) -> o1.getFreshnessEnd().compareTo(o2.getFreshnessEnd()));


                        //预测剩余量放入排序后的第一段
                        for (NormalMiddlePredictStoreVO s : midPickupMap1.get(midPickupEntry.getKey())) {
                            // After sorting, index 0 is the band with the smallest freshness end.
                            // Every record's surplus forecast quantity goes to that band.
                            NormalPlanEntity depNum = list.get(0);
                            depNum.setDepNum(Decimal.get(depNum.getDepNum()).add(s.getSurplusPredictNum()));
                        }

                        //分配正式生产对象
                        for (NormalMiddlePredictStoreVO s : midPickupMap1.get(midPickupEntry.getKey())) {
                            for (NormalPlanEntity m : list) {
                                //预测新库存的占用放入到预生产时
                                if (null != s.getProDate()) {
                                    // Gets the day gap between production and pickup from
                                    // DateUtils.getDateDiff; records without a production date
                                    // skip this step.
                                    Integer diffFreshness = Integer.valueOf(DateUtils.getDateDiff(s.getProDate(), s.getPickupDate()) + "");
                                    // If several bands contain the gap, only the first in sorted
                                    // order gains the quantity, because the occupancy is zeroed
                                    // right after. With a gap of 4 and bands [0,3] and [4,7], the
                                    // second band gets it.
                                    if (m.getFreshnessStart().doubleValue() <= diffFreshness && m.getFreshnessEnd().doubleValue() >= diffFreshness) {
                                        // A copy of the occupancy is added before the record's
                                        // value is reset.
                                        m.setDepNum(Decimal.get(m.getDepNum()).add((BigDecimal) MyCopy.deepCopy(s.getOccupyNum())));
                                        // Zeroing here keeps the last loop from adding the same
                                        // quantity a second time.
                                        s.setOccupyNum(new BigDecimal(0));
                                    }
                                }
                            }
                        }
                        //预测但是没占上的库存，数量放入排序后的第一段
                        for (NormalMiddlePredictStoreVO s : midPickupMap1.get(midPickupEntry.getKey())) {
                            NormalPlanEntity depNum = list.get(0);
                            // Any occupancy still positive (no production date, or a gap outside
                            // every band) falls back to the first band.
                            if (Decimal.get(s.getOccupyNum()).doubleValue() > 0) {
                                depNum.setDepNum(Decimal.get(depNum.getDepNum()).add(s.getOccupyNum()));
                            }
                        }
                    }
                }
            }
        }
    }
}
