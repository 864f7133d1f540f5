/*
 * Maintains factory allot calendar rows: paged queries, weekly generation from allot configs,
 * single and list upserts, deletion, and Excel import. Generation by factory and day first calls
 * deleteByparam, then loads that factory's configs and expands each one through the per-config
 * overload and buildCalendarByConfig. It then gives every generated row a new id and timestamp and
 * inserts it. Import runs in a fixed order: it resolves names to ids and validates every row, then
 * rejects duplicates, then clears the table and writes. A failed stage returns a 500 result with
 * per-row messages before anything is written.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.apiinvoke.SystemDicClient;
import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.dao.ProFactoryConfigAllotMapper;
import cc.mirifen.pro.dao.ProFactoryMapper;
import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cc.mirifen.pro.entity.ProFactoryEntity;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigAllotV;
import cc.mirifen.pro.util.date.MyDateUtil;
import cc.mirifen.sys.entity.SystemDicDataEntity;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProFactoryAllotCalendarServiceImpl {

    @Autowired
    private SystemDicClient systemDicClient;
    @Autowired
    private ProFactoryMapper proFactoryMapper;
    @Autowired
    private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;

    @Autowired
    private ProFactoryConfigAllotMapper proFactoryConfigAllotMapper;


    /**
     * Paging is applied only when both pageNo and pageSize are positive; null or zero for either
     * returns every match of findAllotCalendar. On any exception the result carries status 500 and
     * the message, with no value.
     */
    public BaseJsonVo<List<ProFactoryAllotCalendarV>> findList(Integer pageNo, Integer pageSize, Map<String, Object> param) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            pageNo = pageNo == null ? 0 : pageNo;
            pageSize = pageSize == null ? 0 : pageSize;
            if (pageNo > 0 && pageSize > 0) {
                PageHelper.startPage(pageNo, pageSize);
            }
            baseJsonVo.setValue(proFactoryAllotCalendarMapper.findAllotCalendar(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;

    }


    /**
     * Runs in one transaction, so the delete and all inserts roll back together if any step
     * throws. The delete comes first, so the inserts replace what it removed.
     */
    @Transactional(rollbackFor = Exception.class)
    public void buildAllotCalenda(String factoryid, String daYutoday) {
        deleteByparam(factoryid, daYutoday);
        Map<String, Object> param = new HashMap<>();
        param.put("factoryid", factoryid);
        List<ProFactoryConfigAllotV> list = proFactoryConfigAllotMapper.getAll(param);
        List<ProFactoryAllotCalendarEntity> list_ = new ArrayList<>();
        list.stream().forEach((v) -> {
            List<ProFactoryAllotCalendarEntity> list1=    buildAllotCalenda(v, daYutoday);
            list_.addAll(list1);
        });
        list_.stream().forEach((s) -> {
            s.setId(IDGenerate.getUniqueIdStr());
            s.setCreatetime(new Date());
            proFactoryAllotCalendarMapper.insertSelective(s);
        });

    }


    /**
     * The start date comes from MyDateUtil.getDate for the config's weekdays and the given day.
     * The loop then builds 56 candidates spaced 7 days apart. Dates are compared as yyyyMMdd
     * integers, which order like calendar days because the most significant field comes first. So
     * a candidate falling before daYutoday is dropped, and fewer than 56 rows can come back.
     */
    public List<ProFactoryAllotCalendarEntity> buildAllotCalenda(ProFactoryConfigAllotV v, String daYutoday) {
        Date date = MyDateUtil.getDate(v.getWeekdays(), DateUtils.getDateFromString(daYutoday, "yyyy-MM-dd"));
        // Removing the dashes turns the yyyy-MM-dd input into the same 8-digit form that day_
        // uses, so the two can be compared directly.
        Integer daYutoday_ = Integer.valueOf(daYutoday.replace("-", ""));
        List<ProFactoryAllotCalendarEntity> list = new ArrayList<>();
        for (int index = 0; index < 56; index++) {//每周一条，共56周
            Date dateL = DateUtils.getAddDateByDay(date, index * 7);
            Integer day_ = Integer.valueOf(DateUtils.formatDate(dateL, "yyyyMMdd"));
            if (day_ >= daYutoday_) {
                list.add(buildCalendarByConfig(v, dateL));
            }
        }
        return list;

    }


    /**
     * Lays the periods out back to back. Arrival is useTime-1 days after the logistics date, so
     * the transit spans useTime days counting both ends. The plan starts intervaldays after
     * arrival and ends coverDays-1 days later. Example with useTime 3, intervaldays 2, coverDays 7
     * and the logistics date as day 0: arrival is day 2, plan start day 4, plan end day 10.
     */
    public ProFactoryAllotCalendarEntity buildCalendarByConfig(ProFactoryConfigAllotV v, Date sartTaday) {
        ProFactoryAllotCalendarEntity g = new ProFactoryAllotCalendarEntity();
        g.setFactoryid(v.getParentid());
        g.setMatclassid(v.getPromatclassid());
        g.setStoreinid(v.getStoreinid());
        g.setStoreoutid(v.getStoreoutid());
        g.setLogisticsdate(sartTaday);
        g.setArrivetime(DateUtils.getAddDateByDay(sartTaday, v.getUseTime() - 1));
        g.setPlanstarttime(DateUtils.getAddDateByDay(g.getArrivetime(), v.getIntervaldays()));
        g.setPlanendtime(DateUtils.getAddDateByDay(g.getPlanstarttime(), v.getCoverDays() - 1));
        return g;
    }


    /**
     * Always overwrites any id already on the entity with a fresh one, so this only ever inserts.
     */
    public void save(ProFactoryAllotCalendarEntity v) {
        v.setId(IDGenerate.getUniqueIdStr());
        v.setCreatetime(new Date());
        proFactoryAllotCalendarMapper.insertSelective(v);
    }


    /**
     * For each entity, the row under its own id is deleted first. Then a row is looked up by
     * factory, logistics date, material class and both stores. A match keeps the matched id and
     * gets a selective update; otherwise save inserts under a new id. Because of that delete, an
     * entity whose only match was its own row is re-inserted with a new id. This method has no
     * transaction of its own.
     */
    public void saveOrUpdate(List<ProFactoryAllotCalendarEntity> list) {

        list.stream().forEach((v) -> {

            if (null != v.getId()) {
                proFactoryAllotCalendarMapper.deleteByPrimaryKey(v.getId());
            }
            ProFactoryAllotCalendarEntity findparam = new ProFactoryAllotCalendarEntity();
            findparam.setFactoryid(v.getFactoryid());
            findparam.setLogisticsdate(v.getLogisticsdate());
            findparam.setMatclassid(v.getMatclassid());
            findparam.setStoreinid(v.getStoreinid());
            findparam.setStoreoutid(v.getStoreoutid());
            ProFactoryAllotCalendarEntity find = proFactoryAllotCalendarMapper.getSingle(findparam);
            if (null != find) {
                v.setId(find.getId());
                proFactoryAllotCalendarMapper.updateByPrimaryKeySelective(v);
            } else {
                save(v);
            }
        });
    }


    /**
     * Sends factoryid and daYutoday to deleteAllotCalendar. deleteByIds calls the same statement
     * with an "ids" key instead, so the rows removed depend on which keys are present.
     */
    public void deleteByparam(String factoryid, String daYutoday) {
        Map<String, Object> param = new HashMap<>();
        param.put("factoryid", factoryid);
        param.put("daYutoday", daYutoday);
        proFactoryAllotCalendarMapper.deleteAllotCalendar(param);
    }


    /**
     * Errors are reported as row i+2, so list index 0 appears as row 2. Row messages are joined
     * with "\n<br>" for display. The whole import is one transaction, so an exception during the
     * writes also undoes deleteByAll.
     */
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo importExcle(List<ProFactoryAllotCalendarV> list, BaseUser user) {

        List<SystemDicDataEntity> syss = systemDicClient.queryByDicTypeNo("PRO_MATERIAL_CLASS");
        // Material classes are keyed by dictionary name. Collectors.toMap throws
        // IllegalStateException if two dictionary entries share a name.
        Map<String, SystemDicDataEntity> maps = syss.stream().collect(Collectors.toMap(SystemDicDataEntity::getDicName, Function.identity()));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            ProFactoryAllotCalendarV v = list.get(i);
            StringBuffer sbRow = new StringBuffer();
            if (StringUtils.isBlank(v.getFactoryName())) {
                sbRow.append("工厂名称不能为空").append("。");
            } else {
                //查找工厂
                ProFactoryEntity find = new ProFactoryEntity();
                find.setName(v.getFactoryName());
                ProFactoryEntity f = proFactoryMapper.getSingle(find);
                if (null != f) {
                    v.setFactoryid(f.getId());
                } else {
                    sbRow.append("工厂名称在配置表中未找到").append("。");
                }
            }
            if (StringUtils.isBlank(v.getStoreOutName())) {
                sbRow.append("出仓不能为空").append("。");
            } else {
                String w = proFactoryAllotCalendarMapper.getStoreId(v.getStoreOutName().trim());
                if (StringUtils.isNotBlank(w)) {
                    v.setStoreoutid(w);
                } else {
                    sbRow.append("出仓在配置表中未找到").append("。");
                }
            }
            if (StringUtils.isBlank(v.getStoreInName())) {
                sbRow.append("入仓不能为空").append("。");
            } else {
                String w = proFactoryAllotCalendarMapper.getStoreId(v.getStoreInName().trim());
                if (StringUtils.isNotBlank(w)) {
                    v.setStoreinid(w);
                } else {
                    sbRow.append("入仓在配置表中未找到").append("。");
                }
            }
            if (StringUtils.isBlank(v.getProMatClassName())) {
                sbRow.append("生产分类名称不能为空").append("。");
            } else {
                SystemDicDataEntity st = maps.get(v.getProMatClassName().trim());
                if (null != st) {
                    v.setMatclassid(st.getDicId());
                } else {
                    sbRow.append("生产分类在配置表中未找到").append("。");
                }
            }
            if (null == v.getLogisticsdate()) {
                sbRow.append("物流开始时间不能为空").append("。");
            }
            if (null == v.getArrivetime()) {
                sbRow.append("预计到达时间不能为空").append("。");
            }
            if (null == v.getPlanstarttime()) {
                sbRow.append("预测计划开始时间不能为空").append("。");
            }
            if (null == v.getPlanendtime()) {
                sbRow.append("预测计划结束时间不能为空").append("。");
            }
            // Compares the trimmed names, so inputs that differ only in surrounding spaces count
            // as the same store.
            if (StringUtils.isNotBlank(v.getStoreOutName()) && StringUtils.isNotBlank(v.getStoreInName()) && v.getStoreOutName().trim().equals(v.getStoreInName().trim())) {
                sbRow.append("出仓 入仓不能相同").append("。");
            }
            // Compares at day precision through yyyyMMdd integers, so time of day is ignored and a
            // same-day arrival passes with a difference of 0.
            if ((null != v.getLogisticsdate() && null != v.getArrivetime())) {
                Integer logisticsdate = Integer.valueOf(DateUtils.formatDate(v.getLogisticsdate(), "yyyyMMdd"));
                Integer arrivetime = Integer.valueOf(DateUtils.formatDate(v.getArrivetime(), "yyyyMMdd"));
                if (arrivetime - logisticsdate < 0) {
                    sbRow.append("预计到达时间 不能小于 物流开始时间").append("。");
                }
            }
            if ((null != v.getPlanstarttime() && null != v.getPlanendtime())) {
                Integer planstarttime = Integer.valueOf(DateUtils.formatDate(v.getPlanstarttime(), "yyyyMMdd"));
                Integer planendtime = Integer.valueOf(DateUtils.formatDate(v.getPlanendtime(), "yyyyMMdd"));
                if (planendtime - planstarttime < 0) {
                    sbRow.append("预测计划结束时间 不能小于 预测计划结束开始时间").append("。");
                }
            }
            if (!sbRow.toString().equals("")) {
                sb.append("第" + (i + 2) + "行数据" + sbRow).append("\n<br>");
            }
        }
        // Any validation error stops here, before the duplicate check and before any write.
        if (!sb.toString().equals("")) {
            return new BaseJsonVo(500, sb.toString());
        }

        //判断excle是否有重复数据
        Set<String> set = new HashSet<>();
        // The key uses the raw, untrimmed names and the logistics date to the second. The first
        // occurrence is kept and each later one with the same key is flagged. Blank names and null
        // dates were already rejected, so buildkey gets no nulls here.
        for (int i = 0; i < list.size(); i++) {
            ProFactoryAllotCalendarV v = list.get(i);
            StringBuffer sbRow = new StringBuffer();
            String key = buildkey(v);
            if (set.contains(key)) {
                sbRow.append("和他数据重复(工厂名称/出仓code/入仓code/生产分类名称/物流开始时间)").append("。");
            } else {
                set.add(key);
            }
            if (!sbRow.toString().equals("")) {
                sb.append("第" + (i + 2) + "行数据" + sbRow).append("\n<br>");
            }
        }
        if (!sb.toString().equals("")) {
            return new BaseJsonVo(500, sb.toString());
        }
        // Clears existing rows before writing the imported list.
        proFactoryAllotCalendarMapper.deleteByAll();
        // One timestamp is shared by every imported row.
        Date date = new Date();
        for (ProFactoryAllotCalendarV s : list) {
            s.setId(IDGenerate.getUniqueIdStr());
            s.setCreatetime(date);
            ProFactoryAllotCalendarEntity find = new ProFactoryAllotCalendarEntity();
            find.setMatclassid(s.getMatclassid());
            find.setFactoryid(s.getFactoryid());
            find.setLogisticsid(s.getLogisticsid());
            find.setStoreoutid(s.getStoreoutid());
            find.setStoreinid(s.getStoreinid());
            find.setLogisticsdate(s.getLogisticsdate());
            // The lookup also matches on logisticsid. A found row is fully overwritten by
            // updateByPrimaryKey under its existing id; otherwise the row is inserted with the id
            // just assigned.
            ProFactoryAllotCalendarEntity retrunData = proFactoryAllotCalendarMapper.getSingle(find);
            if (null != retrunData) {
                s.setId(retrunData.getId());
                proFactoryAllotCalendarMapper.updateByPrimaryKey(s);
            } else {
                proFactoryAllotCalendarMapper.insert(s);
            }
        }
        return new BaseJsonVo();
    }

    /**
     * Joins the display names and the logistics date, formatted to the second, with "|"
     * separators. Row identity during import is therefore based on names and not on the resolved
     * ids.
     */
    private String buildkey(ProFactoryAllotCalendarV v) {
        return v.getFactoryName() + "|" + v.getStoreOutName() + "|" + v.getStoreInName() + "|" + v.getProMatClassName() + "|" + DateUtils.formatDate(v.getLogisticsdate(), "yyyyMMddHHmmss");
    }

    /**
     * Uses the same delete statement as deleteByparam, passing only "ids". It has no transaction
     * or catch, so an exception reaches the caller; otherwise a default result is returned.
     */
    public BaseJsonVo deleteByIds(List<String> ids) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", ids);
        proFactoryAllotCalendarMapper.deleteAllotCalendar(param);
        return new BaseJsonVo();
    }
}
