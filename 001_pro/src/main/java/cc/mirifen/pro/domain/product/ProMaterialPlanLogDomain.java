/*
 * Compares two sets of material plan rows per factory and plan time, within a window from seven
 * days before to thirty days after today. findList first asks the log mapper for items lacking
 * raw-material weight and stops with a 500 result if any are returned. Otherwise it loads both
 * lists, keys each with buildkeyFactoryidPanTime, and writes scaled current, previous and
 * difference values onto the rows of the first list. The result holds only those rows, sorted by
 * factory id then plan time, under the key main.
 */
package cc.mirifen.pro.domain.product;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProMaterialPlanMapper;
import cc.mirifen.pro.dao.product.ProMaterialPlanLogMapper;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanLogVO;
import cc.mirifen.pro.util.MyCopy;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProMaterialPlanLogDomain {
    private Logger log = LoggerFactory.getLogger(ProMaterialPlanLogDomain.class);

    @Autowired
    private ProMaterialPlanLogMapper proMaterialPlanLogMapper;

    @Autowired
    private ProMaterialPlanMapper proMaterialPlanMapper;

    public BaseJsonVo findList(Map<String, Object> param) {
        List<ProMaterialPlanLogVO> findThis;
        List<ProMaterialPlanLogVO> findLast;
        //计算前7天的日期
        Date date = new Date();
        String startDay = DateUtils.formatDate(DateUtils.getAddDateByDay(date, -7), "yyyyMMdd");
        //计算后30天的日期
        String endDay = DateUtils.formatDate(DateUtils.getAddDateByDay(date, 30), "yyyyMMdd");
        // The window bounds are written into the caller's map, so they reach every mapper query
        // below and stay in that map after return.
        param.put("startDay", startDay);
        param.put("endDay", endDay);
        //检查缺少原料克重的物品
        List<String> lsitcheck = proMaterialPlanLogMapper.check(param);
        if(null !=lsitcheck && lsitcheck.size()>0)  {//说明有数据
            return new BaseJsonVo(500,"请完善如下物品的原料克重（在 物品 计划信息中）:"+lsitcheck);
        }

        findThis = proMaterialPlanLogMapper.findByMaxCreateTmeByFactoryThis(param);
        findLast = proMaterialPlanLogMapper.findByMaxCreateTmeByFactory(param);

        Map<String, ProMaterialPlanLogVO> findThisMap = new HashMap<>();
        Map<String, ProMaterialPlanLogVO> findLastMap = new HashMap<>();
        if (findThis != null && findThis.size() > 0) {
            // Collectors.toMap throws IllegalStateException if two rows share a factory id and
            // plan time, so each list must hold at most one row per key.
            findThisMap = findThis.stream().collect(Collectors.toMap(v -> buildkeyFactoryidPanTime(v), v -> v));
        }
        if (findLast != null && findLast.size() > 0) {
            findLastMap = findLast.stream().collect(Collectors.toMap(v -> buildkeyFactoryidPanTime(v), v -> v));
        }
        for (Map.Entry<String, ProMaterialPlanLogVO> entry : findThisMap.entrySet()) {
            //复制一份
            BigDecimal thisTunnage = MyCopy.deepCopy(entry.getValue().getThisTunnage());
            if (findLastMap.containsKey(entry.getKey())) {
                //是否真正存在的一样
                BigDecimal lastTunnage = MyCopy.deepCopy(findLastMap.get(entry.getKey()).getLastTunnage());
                // Rounding mode 6 is HALF_EVEN and mode 0 is UP. The previous value comes from the
                // matched row's lastTunnage. Example: current 2,700,000 and previous 2,000,000
                // give 2.700000, 2.000000 and a difference of 0.700000; the box figure is 700,000
                // / 135 = 5185.18, rounded away from zero to 5186.
                entry.getValue().setThisTunnage(thisTunnage.divide(new BigDecimal(1E06), 6, 6));
                entry.getValue().setLastTunnage(lastTunnage.divide(new BigDecimal(1E06), 6, 6));
                entry.getValue().setDiffTunnage(thisTunnage.subtract(lastTunnage).divide(new BigDecimal(1E06), 6, 6));
                entry.getValue().setDiffBox(thisTunnage.subtract(lastTunnage).divide(new BigDecimal(135), 0, 0));
            } else {
                //新增的
                entry.getValue().setThisTunnage(thisTunnage.divide(new BigDecimal(1E06), 6, 6));
                // With no match the difference equals the current total, and lastTunnage on the
                // row is left as loaded.
                entry.getValue().setDiffTunnage(thisTunnage.subtract(new BigDecimal(0)).divide(new BigDecimal(1E06), 6, 6));
                entry.getValue().setDiffBox(thisTunnage.subtract(new BigDecimal(0)).divide(new BigDecimal(135), 0, 0));
            }
        }
        Map<String, Object> newMap_ = new HashMap<>();
        // Rows found only in the previous list are not part of the result.
        List<ProMaterialPlanLogVO> main = findThisMap.values().stream().collect(Collectors.toList());
        main = main.stream().sorted(Comparator.comparing(ProMaterialPlanLogVO::getFactoryid).thenComparing(ProMaterialPlanLogVO::getPantime)).collect(Collectors.toList());
        newMap_.put("main", main);
        return new BaseJsonVo(200, "", newMap_);
    }

    private String buildkeyFactoryidPanTime(ProMaterialPlanLogVO param) {
        return param.getFactoryid() + "|" + param.getPantime() + "|";
    }
}
