/*
 * Recalculates a factory's normal plans from its stored template rows. calculate reads the
 * templates for the date range from MyDateUtil.getDates(1, 13L) and, only if any exist, copies
 * them onto every date. These copies pass through DpDomain and then take the allot numbers of
 * existing first-day plans. Old plans are then deleted from the third date on and the copies are
 * saved. It always finishes by loading the plans dated seven days after MyDateUtil.getDate(1) and
 * handing them to NormalPlanSumOneDomain.calculate.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.calculate.ProductionPlanMapper;
import cc.mirifen.pro.dao.normal.NormalPlanMapper;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NormalPlanMoreDomain {

    private static Logger log = LoggerFactory.getLogger(NormalPlanMoreDomain.class);

    @Autowired
    private NormalPlanMapper normalPlanMapper;

    @Autowired
    private DpDomain dpDomain;
    @Autowired
    private OtherDomain otherDomain;
    @Autowired
    private NormalPlanSumOneDomain normalPlanSumOneDomain;
    @Autowired
    private ProductionPlanMapper productionPlanMapper;

    public void calculate(String factoryId, BaseUser user) {
        List<java.util.Date> dateList = MyDateUtil.getDates(1, 13L);
        List<NormalStoreVO> normalStores = otherDomain.getNormalStores(factoryId);
        // The range runs from the first to the last entry of dateList. The delete below reads
        // dateList.get(2), so the list needs at least three dates.
        List<NormalPlanEntity> tempData = normalPlanMapper.getTempData(factoryId,
                MyDateUtil.getDateStr(dateList.get(0)),
                MyDateUtil.getDateStr(dateList.get((dateList.size() - 1))));
        if(null != tempData && tempData.size() > 0){
            List<NormalPlanEntity> build13WeekDaysTemp = build13WeekDaysTemp(tempData, dateList);
            dpDomain.buildAllWeekDp(factoryId, build13WeekDaysTemp, normalStores, dateList);
            // Runs before the delete and the save, so it reads the plans that already exist for
            // the first day and copies their allot numbers onto the new copies.
            buildFirstAllot(build13WeekDaysTemp, factoryId, MyDateUtil.getDateStr(dateList.get(0)));
            normalPlanMapper.deleteNormalPlan(factoryId,
                    MyDateUtil.getDateStr(dateList.get(2)));
            normalPlanSumOneDomain.addDatas(build13WeekDaysTemp, user);
        }
        java.util.Date twoWeek = DateUtils.getAddDateByDay(MyDateUtil.getDate(1), 7);
        NormalPlanEntity findParam = new NormalPlanEntity();
        findParam.setFactoryId(factoryId);
        findParam.setWeekDate(twoWeek);
        List<NormalPlanEntity> list = normalPlanMapper.getList(findParam);
        normalPlanSumOneDomain.calculate(list, dateList.get(0), user);
    }

    /**
     * Yields one deep copy of every template for each date, grouped by date. For example, 3 dates
     * and 2 templates give 6 rows, the first two dated on the first date. The deep copy keeps a
     * change to one date's row from reaching another date.
     */
    private List<NormalPlanEntity> build13WeekDaysTemp(List<NormalPlanEntity> listOldTemp, List<java.util.Date> dateList) {
        List<NormalPlanEntity> list = new ArrayList<>();
        for(java.util.Date date:dateList){
            for (NormalPlanEntity data : listOldTemp) {
                NormalPlanEntity copy = (NormalPlanEntity)MyCopy.deepCopy(data);
                copy.setWeekDate(date);
                list.add(copy);
            }
        }
        return list;
    }
    /**
     * 将首日已有计划的分配数量赋值给首日的模板数据
     */
    public void buildFirstAllot(List<NormalPlanEntity> build13WeekDaysTemp, String factoryId, String firstDay){
        Map<String, Object> params = new HashMap<>();
        params.put("factoryId", factoryId);
        params.put("weekDate", firstDay);
        List<NormalPlanEntity> list = normalPlanMapper.getNormalPlan(params);

        for(NormalPlanEntity firstPlan:list){
            // Only the loaded first-day plans are zeroed in memory here; only their allot numbers
            // are read afterwards.
            firstPlan.setStoreDays(new BigDecimal(0));
            firstPlan.setStoreNum(new BigDecimal(0));
        }
        // The copies are picked by comparing integer dates with MyDateUtil.getDate(1), not with
        // the firstDay string argument.
        List<NormalPlanEntity> firstDayTemps = build13WeekDaysTemp.stream()
                .filter(plan -> (MyDateUtil
                        .getDateInt(plan.getWeekDate())) == Integer.valueOf(MyDateUtil
                        .getDateInt(MyDateUtil.getDate(1))))
                .collect(Collectors.toList());

        // Plans are matched by store, material and freshness end, e.g. "S1|M1|5". When two share a
        // key, the later one is kept.
        Map<String, NormalPlanEntity> firstAllotMap = list.stream().collect(Collectors.toMap(plan ->
                        plan.getStoreId() + "|" + plan.getMatId() + "|" + plan.getFreshnessEnd(),
                Function.identity(), (oldValue, newValue) -> newValue));

        Map<String, NormalPlanEntity> firstTempMap = firstDayTemps.stream().collect(Collectors.toMap(plan ->
                        plan.getStoreId() + "|" + plan.getMatId() + "|" + plan.getFreshnessEnd(),
                Function.identity(), (oldValue, newValue) -> newValue));

        for(String key:firstAllotMap.keySet()){
            if(firstTempMap.containsKey(key)){
                BigDecimal allotNum = firstAllotMap.get(key).getAllotNum();
                NormalPlanEntity temp = firstTempMap.get(key);
                // This changes the copy inside the caller's list, so the allot number is carried
                // into the rows that calculate later saves.
                temp.setAllotNum(allotNum);
            }
        }
    }


}
