/*
 * Adds the allotment quantities already loaded for a factory onto the normal plan template rows.
 * Allotments come from AllocationPlanMapper for the single date MyDateUtil.getDate(1). Allotments
 * and template rows are both grouped by factory, store, material and day. Each allotment's
 * quantity is then added to every template row of the same group whose freshness band contains the
 * allotment's freshness end.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.pro.dao.allot.AllocationPlanMapper;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.util.Decimal;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllotDomain {

    @Autowired
    private AllocationPlanMapper allocationPlanMapper;

    public void buildAllot(String factoryId, List<NormalPlanEntity> build13WeekDaysTemp) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("factoryId", factoryId);
        Set<Date> allotDates = new HashSet<>();
        allotDates.add(MyDateUtil.getDate(1));
        paramMap.put("allotDates", allotDates);
        List<AllocationPlanVO> list = allocationPlanMapper.getNormalAllots(paramMap);
        Map<String, List<AllocationPlanVO>> mapList = list.stream().collect(Collectors.groupingBy(v1 ->
                v1.getFactoryId() + "|" + v1.getStoreId() + "|" + v1.getMatId() + "|" + MyDateUtil.getDateInt(v1.getAllotDate())
        ));
        Map<String, List<NormalPlanEntity>> mapAllotsTemplate = build13WeekDaysTemp.stream().collect(Collectors.groupingBy(v1 ->
                v1.getFactoryId() + "|" + v1.getStoreId() + "|" + v1.getMatId() + "|" + MyDateUtil.getDateInt(v1.getWeekDate())
        ));

        for (String key : mapList.keySet()) {
            // Groups that have no template row are skipped, so their allotments add nothing.
            if (mapAllotsTemplate.get(key) != null) {
                for (AllocationPlanVO v : mapList.get(key)) {
                    Integer freshness = v.getFreshnessEnd();
                    for (NormalPlanEntity v2 : mapAllotsTemplate.get(key)) {
                        // Both band bounds are inclusive. With freshness 5 and bands [0,5] and
                        // [6,10], only the first band gains the quantity. If bands overlapped,
                        // each of them would gain it.
                        if (freshness >= v2.getFreshnessStart().intValue() && freshness <= v2.getFreshnessEnd().intValue()) {
                            // The quantity accumulates, so several allotments that fall into the
                            // same band add up.
                            v2.setAllotNum(Decimal.get(v2.getAllotNum()).add(v.getAllotNum()));
                        }
                    }
                }
            }
        }
    }
}
