/*
 * Builds the switchable plan summary view and imports arrival plans from parsed spreadsheet rows.
 * The summary fills one SumSwichHtml step by step: name lookups first, then the pickup-day
 * columns, then history and template quantities, predictions and store figures, all read with one
 * shared parameter map. The import checks every row first, resolving names to ids through the
 * CommonMapper lookup maps. It writes only when no row has an error, updating the allot number of
 * a matching plan or inserting a new plan.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.dao.CommonMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanSumMapper;
import cc.mirifen.pro.dao.normal.NormalPlanMapper;
import cc.mirifen.pro.dao.normal.NormalStoreMapper;
import cc.mirifen.pro.entity.common.KeyValue;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.entity.normal.vo.NormalPlanExcel;
import cc.mirifen.pro.entity.normal.vo.NormalSPredictVO;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;
import cc.mirifen.pro.entity.normal.vo.html.SumSwichHtml;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NormalPlanDomain {

    private static Logger log = LoggerFactory.getLogger(NormalPlanDomain.class);

    @Autowired
    private NormalPlanMapper normalPlanMapper;

    @Autowired
    private NormalStoreMapper normalStoreMapper;
    @Autowired
    private NormalPlanSumOneDomain normalPlanSumOneDomain;

    /**
     * A null parameter map is replaced with an empty one. A map passed in by the caller gains the
     * pickupDates key as a side effect.
     */
    public SumSwichHtml findSwichHtml(Map<String, Object> paramMap) {
        if (null == paramMap) {
            paramMap = new HashMap<>();
        }
        // The three maps are keyed by name strings and fetched from the CommonMapper bean on every
        // call.
        Map<String, KeyValue> storeNameMap = SpringGetBeanUtil.getBean(CommonMapper.class).storeNameMap();
        Map<String, KeyValue> matNameMap = SpringGetBeanUtil.getBean(CommonMapper.class).matNameMap();
        Map<String, KeyValue> factoryNameMap = SpringGetBeanUtil.getBean(CommonMapper.class).factoryNameMap();
        SumSwichHtml html = new SumSwichHtml();
        html.buildParam(storeNameMap, matNameMap, factoryNameMap);
        // Uses the same arguments (1, 13L) as the pickupDates list added below, so the header days
        // and the queried dates line up.
        html.buildPickupDays(MyDateUtil.getDateInts(1, 13L));
        // Runs before pickupDates is added, so this query sees only the caller's keys; the
        // template query and every later query also see the date list.
        List<NormalPlanEntity> history = normalPlanMapper.getNormalPlan(paramMap);

        paramMap.put("pickupDates", MyDateUtil.getDates(1, 13L));
        List<NormalPlanEntity> listOldTemp = normalPlanMapper.getTempDataByHtml(paramMap);

        html.addAllNums(history, listOldTemp);
        List<NormalSPredictVO> getPropredictPlans = SpringGetBeanUtil.getBean(ProductionPlanSumMapper.class).getNormalSPredict(paramMap);
        html.addPredictNums(getPropredictPlans);
        List<NormalStoreVO> normalStores = normalStoreMapper.findList(paramMap);
        html.addStoreNums(normalStores);
        return html;
    }

    /**
     * Nothing is written unless every row passes; an empty list returns a default success result
     * without touching the database.
     */
    public BaseJsonVo importArrivalPlanExcel(List<NormalPlanExcel> list, BaseUser user) {
        Map<String, KeyValue> storeCguidMap = SpringGetBeanUtil.getBean(CommonMapper.class).storeCguidMap();
        Map<String, KeyValue> matCguideMap = SpringGetBeanUtil.getBean(CommonMapper.class).matCguidMap();
        Map<String, KeyValue> factoryCguidMap = SpringGetBeanUtil.getBean(CommonMapper.class).factoryCguidMap();
        // Collects the errors of all rows, so one response reports every bad row rather than
        // stopping at the first.
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            NormalPlanExcel excel = list.get(i);
            StringBuffer row = new StringBuffer();
            if (null == excel.getWeekDate()) {
                row.append("日期不能为空。");
            }
            if (StringUtils.isBlank(excel.getFactoryName())) {
                row.append("生产厂不能为空。");
            } else {
                if (!factoryCguidMap.containsKey(excel.getFactoryName())) {
                    row.append("未找到生产厂（" + excel.getFactoryName() +"）配置。");
                } else {
                    // Resolved ids are stored on the row itself and are used later when the row's
                    // key is built and the row is saved.
                    excel.setFactoryId(factoryCguidMap.get(excel.getFactoryName()).getValueFiled());
                }
            }
            if (StringUtils.isBlank(excel.getStoreName())) {
                row.append("仓库不能为空。");
            } else {
                if (!storeCguidMap.containsKey(excel.getStoreName())) {
                    row.append("未找到仓库（" + excel.getStoreName() +"）配置。");
                } else {
                    excel.setStoreId(storeCguidMap.get(excel.getStoreName()).getValueFiled());
                }
            }
            if (StringUtils.isBlank(excel.getMatName())) {
                row.append("物品品不能为空。");
            } else {
                if (!matCguideMap.containsKey(excel.getMatName())) {
                    row.append("未找到物品（" + excel.getMatName() +"）配置。");
                } else {
                    excel.setMatId(matCguideMap.get(excel.getMatName()).getValueFiled());
                }
            }

            if (null == excel.getPickupDate()) {
                row.append("提货日期不能为空。");
            }
            if (null == excel.getFreshnessStart()) {
                row.append("新鲜度开始不能为空。");
            }
            if (null == excel.getFreshnessEnd()) {
                row.append("新鲜度结束不能为空。");
            }
            if (null == excel.getAllotNum()) {
                row.append("数量不能为空。");
            }
            if(!row.toString().equals("")){
                // The reported row number is the list index plus two, e.g. index 0 is reported as
                // row 2.
                all.append("第"+(i+2)+"行数据错误："+row.toString()+"\n");
            }
        }
        if(!all.toString().equals("")){
            return new BaseJsonVo(500, all.toString());
        }
        // Each row is saved as a NormalPlanEntity, keyed by the cguid that NormalPlanSumOneDomain
        // derives from it.
        for(NormalPlanEntity plan:list){
            String cguid = normalPlanSumOneDomain.addkeyIsCguid(plan);
            NormalPlanEntity find = normalPlanMapper.selectByPrimaryKey(cguid);
            if(null != find){
                // A fresh entity carrying only the cguid and allot number keeps the selective
                // update from touching any other column of the existing plan.
                NormalPlanEntity update = new NormalPlanEntity();
                update.setCguid(cguid);
                update.setAllotNum(plan.getAllotNum());
                find.setAllotNum(plan.getAllotNum());
                normalPlanMapper.updateByPrimaryKeySelective(update);
            }else{
                plan.setCguid(cguid);
                normalPlanMapper.insertSelective(plan);
            }
        }

        return new BaseJsonVo();
    }

}
