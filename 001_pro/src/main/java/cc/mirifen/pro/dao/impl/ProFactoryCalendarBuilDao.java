/*
 * Reads production-schedule rows through the calendar-build mapper, each query built from a
 * parameter map. The list method loads factories together with their cycle configs through
 * ProFactoryDao. For each cycle it calls the three-argument overload, which turns lead time and
 * production days into a date window, then joins all the results. The other lookups query by the
 * latest date, by a single production day, by department and day, or over a short window starting
 * tomorrow. The static storeid is used by loadListByPro and can be replaced through setToStoreid.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.domain.param.StoreParam;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigBatchV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCycleV;
import cc.mirifen.pro.entity.vo.ProFactoryV;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryCalendarBuilDao {
    /**
     * Static, so it is shared by every instance and set once at class load from the first key the
     * store map's key set returns; that map must already hold an entry by then.
     */
    public static String storeid= StoreParam.mainStoreMap.keySet().toArray()[0].toString();
    private Logger log= LoggerFactory.getLogger(ProFactoryCalendarBuilDao.class);
    @Autowired
    private ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;
    @Autowired
    private ProFactoryDao ProFactoryDao;

    /**
     * 通过工厂查找生产排期数据。
     * @param factoryIds
     * @return
     * @throws Exception
     */
    public LinkedList<ProFactoryCalendarBuildV> findProFactoryCalendarBuilsByProFactorys(List<String> factoryIds) throws Exception {
        // Collects rows from every cycle of every factory, in factory order and then cycle order;
        // stays empty when no factory or cycle is found.
        LinkedList<ProFactoryCalendarBuildV> list= new LinkedList<ProFactoryCalendarBuildV>();
        //查询所有工厂
        Map<String, Object> paramMap=new HashMap<String, Object>();
        // flag=1 and the id list narrow the factory query; the factories it returns carry the
        // cycle configs walked below.
        paramMap.put("flag",1);
        paramMap.put("factoryIds",factoryIds);
        List<ProFactoryV> proFactoryVs = ProFactoryDao.findfacoryAndSuns(paramMap);
        if(proFactoryVs!=null){
            for (ProFactoryV proFactoryV : proFactoryVs) {
                //如果工厂存在生产周期
                if(proFactoryV.getProFactoryConfigCycles()!=null){
                    for (ProFactoryConfigCycleV proFactoryConfigCycleV : proFactoryV.getProFactoryConfigCycles()) {
                        //查询生产排期数据
                        List<ProFactoryCalendarBuildV> proFactoryCalendarBuilds=findProFactoryCalendarBuilsByProFactorys(proFactoryConfigCycleV,null,proFactoryV);
                        if(proFactoryCalendarBuilds!=null&&proFactoryCalendarBuilds.size()>0){
                            list.addAll(proFactoryCalendarBuilds);
                        }
                    }
                }
            }
        }
        return list;
    }


    /**
     * 查询工厂生产天数数据
     * @param proFactoryConfigCycleV
     * @param proFactoryConfigBatchV
     * @param proFactoryV
     * @return
     * @throws Exception
     */
    public List<ProFactoryCalendarBuildV> findProFactoryCalendarBuilsByProFactorys(ProFactoryConfigCycleV proFactoryConfigCycleV, ProFactoryConfigBatchV proFactoryConfigBatchV,ProFactoryV proFactoryV) throws Exception {
        //查询条件：1，工厂，2，生产时间。3，物品分类，4仓库。5，间隔天数
        String proFactoryId=proFactoryV.getId();
        // Each value comes from the cycle when it is non-null and from the batch otherwise, so one
        // of the two must be supplied. Example: a lead time of 2 run on day D gives a start of
        // D+2.
        Date startTime= DateUtils.getAddDateByDay(new Date(),proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getLeadtime():proFactoryConfigBatchV.getLeadtime());
        // Subtracting one makes the window inclusive: 3 production days from a start of D+2 gives
        // an end of D+4, covering D+2, D+3 and D+4.
        Date endTime= DateUtils.getAddDateByDay(startTime,(proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getProducdays():proFactoryConfigBatchV.getProducdays())-1);
        String proclassId=proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getMatclassid():proFactoryConfigBatchV.getMatclassid();
        // This local shadows the static field, so the query uses the config's store, not the
        // shared default.
        String storeid=proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getStoreid():proFactoryConfigBatchV.getStoreid();
        Integer intervaldays=proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getIntervaldays():proFactoryConfigBatchV.getIntervaldays();
        Integer coverdays=proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getCoverdays():proFactoryConfigBatchV.getCoverdays();
        // Both bounds go to the mapper as yyyyMMdd strings.
        String startTimeStr=DateUtils.formatDate(startTime,"yyyyMMdd");
        String endTimeStr=DateUtils.formatDate(endTime,"yyyyMMdd");
        Map<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("deptid",proFactoryId);
        paramMap.put("podMatClassId",proclassId);
        paramMap.put("startDate",startTimeStr);
        // The end bound is passed as endDateNew, a different key from the endDate used by the
        // latest-date lookup.
        paramMap.put("endDateNew",endTimeStr);
        paramMap.put("storeid",storeid);
        paramMap.put("intervalNum",intervaldays);
        return proFactoryCalendarBuildMapper.loadList(paramMap);
    }


    /**
     * 查找生产最大日期
     * @param today
     * @param proclassId
     * @param storeId
     * @return
     * @throws Exception
     */
    public ProFactoryCalendarBuildV findMaxProFactoryCalendarBuilsByToday(String today,String proclassId,String storeId) throws Exception {
        Map<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("podMatClassId",proclassId);
        paramMap.put("endDate",today);
        paramMap.put("storeid",storeId);
        // The maxDay marker plus an endDate, with no start/end window, sets this query apart from
        // the others that share loadList; only the first returned row is used.
        paramMap.put("maxDay","maxDay");
        List<ProFactoryCalendarBuildV> list=proFactoryCalendarBuildMapper.loadList(paramMap);
        if(list.size()>0){
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 按生产日期查找生产排期数据
     * @param day
     * @param proclassId
     * @param storeId
     * @return
     * @throws Exception
     */
    public ProFactoryCalendarBuildV findProFactoryCalendarBuilsByDay(String day,String proclassId,String storeId) throws Exception {
        Map<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("podMatClassId",proclassId);
        paramMap.put("proDay",day);
        paramMap.put("storeid",storeId);
        List<ProFactoryCalendarBuildV> list=proFactoryCalendarBuildMapper.loadList(paramMap);
        // Only the first matching row is returned, or null when there is none.
        if(list.size()>0){
            return list.get(0);
        }else {
            return null;
        }
    }


    /**
     * 查询同一物品同一天的所有生产排期数据
     * @param deptid(工厂或生产线)
     * @param proDay
     * @param podMatClassId
     * @return
     * @throws Exception
     */
    public List<ProFactoryCalendarBuildV> loadListByPro(String deptid,String proDay,String podMatClassId) throws Exception {
        Map<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("deptid",deptid);
        // The store comes from the shared static field, not from a parameter, so results follow
        // the last setToStoreid call or the class-load default.
        paramMap.put("storeid",this.storeid);
        paramMap.put("proDay",proDay);
        paramMap.put("proDay",proDay);
        paramMap.put("podMatClassId",podMatClassId);
        List<ProFactoryCalendarBuildV> list=proFactoryCalendarBuildMapper.loadListByPro(paramMap);
        return list;
    }

    /**
     * 查询该调拨物品分类下所有工厂从次日起若干天内的最大可售库存
     * @param storeid
     * @param proclassid
     * @return
     */
    public List<ProFactoryCalendarBuildV> findFactoryCalendarBuildVByBalancEinventory(String storeid, String proclassid){
        Map<String,Object> param = new HashMap<>();
        param.put("storeid",storeid);
        param.put("proclassid",proclassid);
        Date today = new Date();
        // Starts tomorrow: run on day D, startDate is D+1.
        String startDate =DateUtils.formatDate(DateUtils.getAddDateByDay(today, 1),"yyyyMMdd");//获取次日日期
        param.put("startDate",startDate);
        int days = 3;
        // The start is reparsed from its string, which drops the time of day; adding 3 days gives
        // D+4 as endDate.
        String endDate =DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(startDate, "yyyyMMdd"), days),"yyyyMMdd");//获取截止日期
        param.put("endDate",endDate);
        return  proFactoryCalendarBuildMapper.findProFactoryAllotCalendarVByBalancEinventory(param);
    }

    /**
     * Writes the static field, so the new store applies to every instance and to every later
     * loadListByPro call.
     */
    public  void setToStoreid(String s){
        storeid=s;
    }



}
