/*
 * Compares a factory's planned output weight against its minimum order quantity and maximum
 * capacity, both per day and per day and product class. calculateCapacityMoq loads the factory and
 * its plan rows, then gives planDiffs and classDiffs each a separate deep copy of the rows. Each
 * of the two sums weights into groups, builds one row per group with a signed difference and a
 * remark, and sorts the rows by date. The results come back in one map together with the factory
 * name and start date.
 */
package cc.mirifen.pro.service.calculate;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.ProFactoryConfigCapacityMoqMapper;
import cc.mirifen.pro.dao.ProFactoryMapper;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCapacityMoqV;
import cc.mirifen.pro.entity.vo.ProFactoryV;
import cc.mirifen.pro.service.calculate.entity.CapacityMoq;
import cc.mirifen.pro.service.calculate.entity.ClassCapacityMoq;
import cc.mirifen.pro.service.calculate.entity.PlanCapacityMoq;
import cc.mirifen.pro.util.MyCopy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProCalculateCapacityMoqService {

    private Logger log = LoggerFactory.getLogger(ProCalculateCapacityMoqService.class);

    @Autowired
    private ProFactoryMapper proFactoryMapper;

    @Autowired
    private ProFactoryConfigCapacityMoqMapper proFactoryConfigCapacityMoqMapper;

    /**
     * param must hold a non-null factoryId, and the whole map also serves as the filter for
     * getPlans.
     */
    public Map<String, Object> calculateCapacityMoq(Map<String, Object> param) {
        Map<String, Object> calculate = new HashMap<>();

        //获取工厂信息
        ProFactoryV fa = proFactoryMapper.findfacoryById(param.get("factoryId").toString());
        calculate.put("factoryName", fa.getName());
        calculate.put("startDate", param.get("startDate"));

        //获取工厂订单信息
        List<PlanCapacityMoq> plans = proFactoryConfigCapacityMoqMapper.getPlans(param);
        // With no plans the caller gets only factoryName and startDate, without the planDiffs or
        // classDiffs keys.
        if(null == plans || plans.size() ==0)
            return calculate;

        //工厂余量（MOQ）核算
        List<CapacityMoq> planDiffs = planDiffs((List) MyCopy.deepCopy(plans), fa);

        //工厂班次余量（MOQ）
        List<ClassCapacityMoq> classDiffs = classDiffs((List) MyCopy.deepCopy(plans), fa.getProFactoryConfigCapacityMoqs());

        // Each result key is added only when its list is non-empty, so callers must read a missing
        // key as no rows.
        if(planDiffs.size() > 0)
            calculate.put("planDiffs", planDiffs);
        if(classDiffs.size() > 0)
            calculate.put("classDiffs", classDiffs);

        return calculate;
    }

    private List<CapacityMoq> planDiffs(List<PlanCapacityMoq> plans, ProFactoryV fa) {
        List<CapacityMoq> list = new ArrayList<>();
        // Sums totalWeight per calendar day formatted as yyyy-MM-dd; this string key merges the
        // rows of one day and later supplies the sort order.
        Map<String, BigDecimal> group = plans.stream()
                .collect(Collectors.groupingBy(item->DateUtils.formatDate(item.getDate(),"yyyy-MM-dd"),
                        Collectors.mapping(m->m.getTotalWeight(),Collectors.reducing(BigDecimal.ZERO,BigDecimal::add))));

        //获取工厂余量
        for (Map.Entry<String, BigDecimal> paramMap :group.entrySet()){
            CapacityMoq param = getCapacityMoq(fa, paramMap);
            list.add(param);
        }
        // Removing the dashes turns the yyyy-MM-dd key into an eight-digit integer, so numeric
        // order equals date order; iterating the grouping map alone gives no sorted order.
        list = list.stream()
                .sorted(Comparator.comparing(s->Integer.valueOf(s.getDate().replace("-", ""))))
                .collect(Collectors.toList());


        return list;
    }

    /**
     * Builds one day's row from the factory moq and maxCapacity, comparing the values as doubles.
     * With moq 100 and capacity 500, a plan of 300 gives diff 0, 600 gives -100 with the
     * over-capacity remark, and 80 gives 20 with the below-MOQ remark.
     */
    private CapacityMoq getCapacityMoq(ProFactoryV fa, Map.Entry<String, BigDecimal> paramMap) {
        CapacityMoq param = new CapacityMoq();
        param.setDate(paramMap.getKey());
        param.setMoq(fa.getMoq());
        param.setCapacity(fa.getMaxCapacity());
        param.setPlan(paramMap.getValue());

        //计算核算方式
        if(param.getCapacity().doubleValue() >= param.getPlan().doubleValue() && param.getPlan().doubleValue() >= param.getMoq().doubleValue()){
            //1.需求订单在MOQ-产能区间; 不做处理
            param.setDiff(new BigDecimal(0));
        }else if(param.getCapacity().doubleValue() < param.getPlan().doubleValue()){
            //2.需求订单大于产能：差异 =产能-需求订单
            param.setDiff(param.getCapacity().subtract(param.getPlan()));
            // The over-capacity branch is tested before the MOQ branch, so when moq exceeds
            // capacity, a plan above capacity is reported as over capacity. Every plan matches one
            // of the three branches, so diff is always set, but remark stays unset within range.
            param.setRemark("超产能");
        }else if(param.getMoq().doubleValue() > param.getPlan().doubleValue()){
            //3.需求订单小于MOQ：差异 =MOQ-需求订单
            param.setDiff(param.getMoq().subtract(param.getPlan()));
            param.setRemark("低于MOQ");
        }
        return param;
    }


    private List<ClassCapacityMoq> classDiffs(List<PlanCapacityMoq> plans, List<ProFactoryConfigCapacityMoqV> capacityMoqs) {
        List<ClassCapacityMoq> list = new ArrayList<>();
        // Class configs are grouped by proMatClassName, and only the first config of each class is
        // used later.
        Map<String, List<ProFactoryConfigCapacityMoqV>> capacityMoqsMap = capacityMoqs.stream().collect(Collectors.groupingBy(item -> item.getProMatClassName()));
        // Plan weights are summed per day and class under a date|className key, which
        // getClssCapacityMoq splits back apart.
        Map<String, BigDecimal> group = plans.stream()
                .collect(Collectors.groupingBy(item->DateUtils.formatDate(item.getDate(),"yyyy-MM-dd") + "|" + item.getProMatClassName(),
                        Collectors.mapping(m->m.getTotalWeight(),Collectors.reducing(BigDecimal.ZERO,BigDecimal::add))));

        //获取班次余量
        for (Map.Entry<String, BigDecimal> paramMap :group.entrySet()){
            ClassCapacityMoq param = getClssCapacityMoq(capacityMoqsMap, paramMap);
            if(null != param)
                list.add(param);
        }
        // Rows are ordered by date as an integer, then by class name.
        list = list.stream()
                .sorted(Comparator.comparing((ClassCapacityMoq s) -> Integer.valueOf(s.getDate().replace("-", "")))
                        .thenComparing(s->s.getClassName()))
                .collect(Collectors.toList());


        return list;
    }

    private ClassCapacityMoq getClssCapacityMoq(Map<String, List<ProFactoryConfigCapacityMoqV>> capacityMoqsMap, Map.Entry<String, BigDecimal> paramMap) {
        ClassCapacityMoq param = new ClassCapacityMoq();
        // The pipe is escaped because split takes a regular expression, where a bare | would match
        // the empty string.
        String[] splits = paramMap.getKey().split("\\|");
        param.setDate(splits[0]);
        param.setClassName(splits[1]);
        ProFactoryConfigCapacityMoqV v = null;
        // When the class has no config, the row keeps only its date and class name, with no
        // capacity, MOQ, plan or diff, and classDiffs still adds it.
        if(null != capacityMoqsMap && null != capacityMoqsMap.get(splits[1])){
            v = capacityMoqsMap.get(splits[1]).get(0);
            param.setClassCapacity(v.getCapacity());
            param.setClassMoq(v.getMoq());
            param.setPlan(paramMap.getValue());
            //计算核算方式
            if(param.getClassCapacity().doubleValue() >= param.getPlan().doubleValue() && param.getPlan().doubleValue() >= param.getClassMoq().doubleValue()){
                //1.需求订单在MOQ-产能区间; 不做处理
                param.setDiff(new BigDecimal(0));
            }else if(param.getClassCapacity().doubleValue() < param.getPlan().doubleValue()){
                //2.需求订单大于产能：差异 =产能-需求订单
                param.setDiff(param.getClassCapacity().subtract(param.getPlan()));
                // Applies the same three-way rule as the daily check, but against the class
                // capacity and class MOQ. For example, class capacity 200 and MOQ 50 with a plan
                // of 230 gives diff -30.
                param.setRemark("超产能");
            }else if(param.getClassMoq().doubleValue() > param.getPlan().doubleValue()){
                //3.需求订单小于MOQ：差异 =MOQ-需求订单
                param.setDiff(param.getClassMoq().subtract(param.getPlan()));
                param.setRemark("低于MOQ");
            }
        }
        return param;
    }
}
