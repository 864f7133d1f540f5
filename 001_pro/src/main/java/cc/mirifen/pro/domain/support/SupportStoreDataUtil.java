/*
 * Loads supply-side data through SupportStoreMapper and reshapes it for a support calculation:
 * production, transit and in-store stock, predictions, materials, stores, freshness rules, and
 * production and allot calendars. Prediction lists are filtered against three caller-built maps:
 * materials by matId, freshness rules looked up as cust|shelfLifeClass|store, and the production
 * calendar. The calendar is held in two maps: one keyed store|proClass with the latest end day,
 * and one keyed store|proClass|yyyyMMdd with the calendar row covering that day. getProCalendarOld
 * fills both maps from proCalendarList results, so it must run before tobList, tocList or
 * omsNoOccupyList, and getProCalendar adds day entries to the second map on cache misses. Each
 * loader logs the seconds elapsed since a startTime the caller supplies.
 */
package cc.mirifen.pro.domain.support;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.framework.core.database.config.dbconfig.SqlPrintInterceptor;
import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.dao.support.SupportStoreMapper;
import cc.mirifen.pro.dao.support.vo.Freshness;
import cc.mirifen.pro.dao.support.vo.Mat;
import cc.mirifen.pro.dao.support.vo.ProCalendar;
import cc.mirifen.pro.dao.support.vo.Store;
import cc.mirifen.pro.domain.support.vo.AllotCalendarV;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-call state of its own: the only fields are the logger and two injected mappers, and
 * all shared state lives in the maps callers pass in, several of which are mutated here.
 */
@Service
public class SupportStoreDataUtil {

    private Logger log= LoggerFactory.getLogger(SupportStoreDataUtil.class);

    @Autowired
    private SupportStoreMapper supportStoreMapper;

    @Autowired
    private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;

    /**
     * Hands param to the mapper unchanged. The logged time is measured from the caller's
     * startTime, not from the start of this query, so it is cumulative when one startTime is
     * shared across several loaders.
     */
    public List<SupportStoreVO> proStoreList(long startTime, Map<String, Object> param){

        List<SupportStoreVO> proStoreList=supportStoreMapper.proStoreList(param);

        // Dividing by 1000.00 keeps fractional seconds, e.g. 1534 ms logs as 1.534.
        log.info("===============获取在产数据耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return proStoreList;
    }

    public List<SupportStoreVO> transitStoreList(long startTime,Map<String, Object>param){
        List<SupportStoreVO> transitStoreList=supportStoreMapper.transitStoreList(param);
        log.info("===============获取在途数据耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return transitStoreList;
    }

    public List<SupportStoreVO> inStoreList(long startTime,Map<String, Object>param){
        List<SupportStoreVO> inStoreList=supportStoreMapper.inStoreList(param);
        log.info("===============获取在库数据耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return inStoreList;
    }

    public List<SupportPredict> allPredictsList(long startTime,Map<String, Object>param){

        List<SupportPredict> supportPredicts=supportStoreMapper.allList(param);

        log.info("===============获取所有预测耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return supportPredicts;
    }

    @WriteDataSource
    public List<SupportPredict> noOccupyList(long startTime,Map<String, Object>param){
        // Copies param into a fresh map so the pickupDate and bigFinsh keys added below do not
        // change the caller's map. A null or empty param yields a map holding only those two keys.
        Map<String, Object>newMap=new HashMap<>();
        if(null!=param&&param.keySet().size()>0){
            for (Map.Entry<String, Object> para:param.entrySet()){
                newMap.put(para.getKey(),para.getValue());
            }
        }
        Date nowTime=new Date();
        String day=DateUtils.formatDate(nowTime,"yyyy-MM-dd");
        newMap.put("pickupDate",day);
        // Builds today's 16:00 cutoff from the formatted day string, so the seconds and
        // milliseconds of nowTime play no part in the cutoff.
        Date todayFinsh=DateUtils.getDateFromString(day+" 16:00:00","yyyy-MM-dd HH:mm:ss");
        log.info("=============== nowTime {}",DateUtils.formatDate(nowTime,"yyyy-MM-dd HH:mm:ss"));
        log.info("=============== todayFinsh {}",DateUtils.formatDate(todayFinsh,"yyyy-MM-dd HH:mm:ss"));
        log.info("=============== 秒 {}",DateUtils.getDateDiffSecond(todayFinsh,nowTime));
        // bigFinsh is 1 only when the difference is strictly positive, so a difference of exactly
        // zero falls to the 0 branch.
        if(DateUtils.getDateDiffSecond(todayFinsh,nowTime)>0L){
            //todayFinsh>nowTime
            newMap.put("bigFinsh",1);
        }else{
            //todayFinsh<nowTime
            newMap.put("bigFinsh",0);
        }

        List<SupportPredict> noOccupyList=supportStoreMapper.noOccupyList(newMap);
        SqlPrintInterceptor.printLog();
        SqlPrintInterceptor.outLog();
        log.info("===============获取OMS 未占预测耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);

        return noOccupyList;
    }


    /*物品列表*/
    public Map<String,Mat> matAllList(long startTime,Map<String, Object>param){
        List<Mat> list=supportStoreMapper.getMats(param);
        Map<String,Mat> map=list.stream().collect(Collectors.toMap(v->v.getMatId(),v->v));


        log.info("===============获取所有物品耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return map;
    }

    /**
     * Keeps a no-occupy prediction only if its material, proClassId, shelfLifeClass, freshness
     * rule and calendar coverage are all found, then fills in freshness, batch and type "predict".
     * Items are mutated in place, because setBatch is called inside the filter and inside forEach.
     * A null or empty input returns an empty list.
     */
    List<SupportPredict> omsNoOccupyList(long startTime, List<SupportPredict> noOccupyList, Map<String, Mat> matList, Map<String, Freshness> preshnessList, Map<String, Integer> proCalendarEndDayMaxMap, Map<String,ProCalendar>proCalendar_Map){
        int day= Integer.valueOf(DateUtils.formatDate(new Date(),"yyyyMMdd"));
        List<SupportPredict> ls=new ArrayList<>();
        List<SupportPredict> list=new ArrayList<>();
        if(null!=noOccupyList&&noOccupyList.size()>0){
            list=noOccupyList.stream().filter(v->{

                // Checks the material first, because every key built below dereferences
                // matList.get(v.getMatId()).
                if(null==matList.get(v.getMatId())) return false;
                if(null==matList.get(v.getMatId()).getProClassId()) return false;

                if(null==matList.get(v.getMatId()).getShelfLifeClass())return false;

                // Freshness rules are looked up by customer, shelf-life class and store joined
                // with pipes, e.g. customer C1, class A, store S9 gives "C1|A|S9".
                String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
                if(null==preshnessList.get(key1))return false;

                String key2=storeIdProClassIdKey(v.getStoreId(),matList.get(v.getMatId()).getProClassId());
                String key3=storeIdProClassIdDayKey(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate());


                // Calendar rule: the store|proClass pair must have a recorded latest end day. An
                // exact day entry keeps the row and sets its batch to that calendar's prodDay.
                // Otherwise the row is kept only if its pickup day is not after the latest end
                // day, so with latest end day E a pickup on E+1 is dropped.
                if(proCalendarEndDayMaxMap.containsKey(key2)){
                    ProCalendar cd=proCalendar_Map.get(key3);
                    if(null!=cd){
                        v.setBatch(cd.getProdDay());
                        return true;
                    }
                    if(v.getPickupDate()<=proCalendarEndDayMaxMap.get(key2)){
                        return true;
                    }
                }

                return false;
            }).collect(Collectors.toList());
            // Runs only over rows that passed the filter, so every freshness lookup below is
            // non-null. A start freshness of 0 is raised to 1.
            list.stream().forEach(v->{

                String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
                if(preshnessList.get(key1).getStartFreshness()==0){
                    v.setStartFreshness(1);
                }else{
                    v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
                }
                v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

                // Recomputes the batch through getProCalendar, which may query the database for
                // days not yet in proCalendar_Map and cache what it finds, overwriting any batch
                // set during filtering.
                ProCalendar f=getProCalendar(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate(),proCalendar_Map);
                if(null!=f){
                    v.setBatch(f.getProdDay());
                }else{
                    // Fixed fallback batch used whenever no production calendar covers the pickup
                    // day. The same constant appears in every builder below.
                    v.setBatch(20210315);
                }
                v.setType("predict");
            });
        }
        if(list.size()>0){
            ls.addAll(list);
        }
        log.info("===============构建toc的数据耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return ls;
    }
    /**
         * to b的预测
     */
    List<SupportPredict> tobList(long startTime,
                                 List<SupportPredict> allList,
                                 List<String> custIds,
                                 Map<String,Mat>matList,
                                 Map<String, Object> param,
                                 Map<String, Freshness> preshnessList,
                                 int today,
                                 Map<String, Integer> proCalendarEndDayMaxMap,
                                 Map<String,ProCalendar>proCalendar_Map
    ){
        // B-side predictions. A row is kept when its customer is in custIds, its material is known
        // and a freshness rule exists. Today's pickups are optionally dropped, the same calendar
        // rule is applied, quantities are netted against audited orders, and missing batches are
        // filled. A null or empty allList returns an empty list.
        List<SupportPredict> list=new ArrayList<>();
        if(null!=allList&&allList.size()>0){
            list=allList.stream().filter(v->{
                // custIds is dereferenced here without a null check, so callers must pass a
                // non-null list whenever allList has rows.
                if(custIds.contains(v.getCustId())&&null!=matList.get(v.getMatId())){


                    String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();

                    // Freshness is written during filtering, with 0 raised to 1 as in the other
                    // builders, so kept rows already carry their freshness range.
                    if(preshnessList.containsKey(key1)){
                        if(preshnessList.get(key1).getStartFreshness()==0){
                            v.setStartFreshness(1);
                        }else{
                            v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
                        }
                        v.setEndFreshness(preshnessList.get(key1).getEndFreshness());
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());

            // When param holds tobNoEqToday equal to 1, rows picked up on today are removed. The
            // value is read through toString, so both "1" and 1 match. A non-numeric value throws
            // NumberFormatException.
            if(null!=param&&null!=param.get("tobNoEqToday")&&Integer.valueOf(param.get("tobNoEqToday").toString())==1){
                list=list.stream().filter(v->v.getPickupDate()!=today).collect(Collectors.toList());
            }

            // Repeats the material and freshness checks, then applies the same calendar rule as
            // omsNoOccupyList. A day-entry hit sets the batch here, and the final pass uses that
            // set batch to skip rows that already have one.
            list=list.stream().filter(v->{

                if(null==matList.get(v.getMatId())) return false;
                if(null==matList.get(v.getMatId()).getProClassId()) return false;

                if(null==matList.get(v.getMatId()).getShelfLifeClass())return false;

                String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
                if(null==preshnessList.get(key1))return false;

                String key2=storeIdProClassIdKey(v.getStoreId(),matList.get(v.getMatId()).getProClassId());
                String key3=storeIdProClassIdDayKey(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate());

                if(proCalendarEndDayMaxMap.containsKey(key2)){
                    ProCalendar cd=proCalendar_Map.get(key3);
                    if(null!=cd){
                        v.setBatch(cd.getProdDay());
                        return true;
                    }
                    if(v.getPickupDate()<=proCalendarEndDayMaxMap.get(key2)){
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());

            /*处理tob预测数据和审核*/

            if(null!=custIds&&custIds.size()>0){
                // Copies param and adds custIds so the audit query is scoped to these customers
                // without modifying the caller's map.
                Map<String, Object>map=new HashMap<>();
                if(null!=param){
                    for (Map.Entry<String, Object> parammap:param.entrySet()){
                        map.put(parammap.getKey(),parammap.getValue());
                    }
                }
                map.put("custIds",custIds);
                List<SupportPredict>auditPredict=supportStoreMapper.auditOrder(map);
                if(null!=auditPredict&&auditPredict.size()>0){
                    // Groups audited orders by store|pickupDate|matId, each group sorted by
                    // ascending endFreshness, so the shortest-dated audits are consumed first.
                    Map<String,List<SupportPredict>>auditPredictMap=
                            auditPredict.stream().collect(
                                    Collectors.groupingBy(v->v.getStoreId()+"|"+v.getPickupDate()+"|"+v.getMatId(),
                                            HashMap::new,
                                            Collectors.collectingAndThen(Collectors.toList(),lis->lis.stream().sorted(Comparator.comparing(SupportPredict::getEndFreshness)).collect(Collectors.toList())))
                            );
                    // Groups predictions with the same key and ordering, so each prediction meets
                    // the audits for its own store, day and material.
                    Map<String,List<SupportPredict>>listMap=
                            list.stream().collect(
                                    Collectors.groupingBy(
                                            v->v.getStoreId()+"|"+v.getPickupDate()+"|"+v.getMatId(),
                                            HashMap::new,
                                            Collectors.collectingAndThen(Collectors.toList(),lis->lis.stream().sorted(Comparator.comparing(SupportPredict::getEndFreshness)).collect(Collectors.toList()))
                                    )
                            );
                    ///处理到期审核量
                    for (Map.Entry<String,List<SupportPredict>> paramList:listMap.entrySet()){
                        // Each prediction g walks the audits h of its group. Audits already used
                        // up are skipped, and the walk stops once g reaches zero. Example: g=10
                        // with audits 4 then 8 gives g=6 and a=0 after the first audit, then g=0
                        // and a=2 after the second, and the remaining 2 of the second audit is
                        // left for the next prediction in the group.
                        if(auditPredictMap.containsKey(paramList.getKey())){
                            for(SupportPredict g:paramList.getValue()){
                                for(SupportPredict h:auditPredictMap.get(paramList.getKey())){
                                    // Zero is tested through doubleValue, so BigDecimal scale does
                                    // not matter: 0.00 counts as zero.
                                    if(g.getPredictNum().doubleValue()==0){
                                        break;
                                    }
                                    if(h.getPredictNum().doubleValue()==0){
                                        continue;
                                    }
                                    //预测保质期小于审核保质期跳过，否则可以执行计算
                                    if(g.getEndFreshness()<h.getEndFreshness()){
                                        continue;
                                    }
                                    // A non-negative diff means the audit is fully absorbed by the
                                    // prediction. A negative diff zeroes the prediction and leaves
                                    // the audit holding -diff for later predictions.
                                    BigDecimal diff=g.getPredictNum().subtract(h.getPredictNum());

                                    if(diff.doubleValue()>=0){
                                        g.setPredictNum(diff);
                                        h.setPredictNum(new BigDecimal(0));
                                    }else{
                                        g.setPredictNum(new BigDecimal(0));
                                        h.setPredictNum(new BigDecimal(0).subtract(diff));
                                    }
                                }
                            }
                        }
                    }
                    //将所有的预测量大于0的返回预测列表中
                    list=new ArrayList<>();
                    // Rebuilds the result from listMap, keeping only positive quantities, so the
                    // output order follows HashMap iteration rather than the input order. When the
                    // audit query returns nothing, this step is skipped and the filtered list is
                    // returned as it is.
                    for (Map.Entry<String,List<SupportPredict>> paramList:listMap.entrySet()){
                        List<SupportPredict>as=paramList.getValue().stream().filter(v->v.getPredictNum().doubleValue()>0).collect(Collectors.toList());
                        if(null!=as&&as.size()>0){
                            list.addAll(as);
                        }
                    }
                }
            }

            list.stream().forEach(v->{

                // A batch of 0 means no exact calendar day was matched during filtering. It is
                // filled from getProCalendar or from the fixed fallback.
                if(v.getBatch()==0){
                    ProCalendar f=getProCalendar(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate(),proCalendar_Map);
                    if(null!=f){
                        v.setBatch(f.getProdDay());
                    }else{
                        v.setBatch(20210315);
                    }
                }

            });

        }
        log.info("===============构建tob的预测耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return list;
    }

    /**
     * Passes param straight to the mapper and returns its rows unchanged.
     */
    public List<SupportPredict> transitList(long startTime,Map<String, Object>param){
        List<SupportPredict> list=supportStoreMapper.transitList(param);
        log.info("===============构建tob的预测耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return list;
    }

    /**
     * C-side data in three parts. Future predictions of non-B customers are typed "predict",
     * unaudited orders "noAudit", and sellable quantities "canSell". The result is keyed by type,
     * and groupingBy creates no key for an empty part, so callers can receive a map with fewer
     * than three keys.
     */
    public Map<String, List<SupportPredict>> tocList(long startTime,
                               Map<String, Object> param,
                               List<SupportPredict> allList,
                               List<String> custTobIds,
                               Map<String,Mat>matList,
                               Map<String, Freshness> preshnessList,
                               int today,
                               Map<String, Integer> proCalendarEndDayMaxMap,
                               Map<String,ProCalendar>proCalendar_Map) {

        // Today as a yyyyMMdd integer, used to drop predictions. It is separate from the today
        // argument, which only drives the tocNoEqToday filter.
        int day=Integer.valueOf(DateUtils.formatDate(new Date(),"yyyyMMdd"));
        List<SupportPredict> ls=new ArrayList<>();
        List<SupportPredict> list=new ArrayList<>();
        if(null!=allList&&allList.size()>0){
            // Excludes B customers. custTobIds must be non-null, because contains is called on it
            // without a check.
            list=allList.stream().filter(v->(!custTobIds.contains(v.getCustId()))).collect(Collectors.toList());

            list=list.stream().filter(v->{

                if(null==matList.get(v.getMatId())) return false;
                if(null==matList.get(v.getMatId()).getProClassId()) return false;

                if(null==matList.get(v.getMatId()).getShelfLifeClass())return false;

                String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
                if(null==preshnessList.get(key1))return false;

                // Unlike the B-side path, predictions picked up today or earlier are dropped here,
                // so only future pickups remain.
                if(v.getPickupDate()<=day)return false;

                String key2=storeIdProClassIdKey(v.getStoreId(),matList.get(v.getMatId()).getProClassId());
                String key3=storeIdProClassIdDayKey(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate());

                if(proCalendarEndDayMaxMap.containsKey(key2)){
                    ProCalendar cd=proCalendar_Map.get(key3);
                    if(null!=cd){
                        v.setBatch(cd.getProdDay());
                        return true;
                    }
                    if(v.getPickupDate()<=proCalendarEndDayMaxMap.get(key2)){
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());

            list.stream().forEach(v->{

                String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
                if(preshnessList.get(key1).getStartFreshness()==0){
                    v.setStartFreshness(1);
                }else{
                    v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
                }
                v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

                ProCalendar f=getProCalendar(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate(),proCalendar_Map);
                if(null!=f){
                    v.setBatch(f.getProdDay());
                }else{
                    v.setBatch(20210315);
                }


                v.setType("predict");
            });
        }


        // Timed separately so the log shows the order query alone, measured independently of
        // startTime.
        long tocOrderStart=System.currentTimeMillis();
        List<SupportPredict> tocOrderList=supportStoreMapper.tocOrderList(param);
        long tocOrderEnd=System.currentTimeMillis();
        log.info("----------------------------构建toc未审的订单耗时：{} 秒",(tocOrderEnd-tocOrderStart)/1000.00);
        //下面是toc的数据处理
        tocOrderList=tocOrderList.stream().filter(v->{
            // Orders need only a non-B customer, a known material and a proClassId that
            // StringUtils.isNotBlank accepts, which rejects null, empty and whitespace. No
            // freshness rule or calendar coverage is required.
            if(!custTobIds.contains(v.getCustId())&&null!=matList.get(v.getMatId())&&StringUtils.isNotBlank(matList.get(v.getMatId()).getProClassId())) {
                return true;
            }else {return false;}
        }).collect(Collectors.toList());

        // Compares today's 16:00 cutoff with the current time as strings through
        // DateUtils.dateTimeCompare. A positive result sets isTomorrow, which shifts every order's
        // pickup day.
        String standardTime=DateUtils.formatDate(new Date(),"yyyy-MM-dd")+" 16:00:00";
        String now=DateUtils.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
        boolean isTomorrow=DateUtils.dateTimeCompare(standardTime, now) > 0;

        tocOrderList.stream().forEach(v->{

            if(isTomorrow) {
                // Shifts the pickup a day forward by parsing it as a date, adding one day and
                // reformatting. Adding 1 to the yyyyMMdd integer would produce a non-existent day
                // at month end.
                int pickupDate=Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(v.getPickupDate()+"", "yyyyMMdd"),1),"yyyyMMdd"));
                v.setPickupDate(pickupDate);
            }
            // Looks up the batch with the shifted pickup day, so the calendar used is that of the
            // day actually served.
            ProCalendar f=getProCalendar(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate(),proCalendar_Map);
            if(null!=f){
                v.setBatch(f.getProdDay());
            }else{
                v.setBatch(20210315);
            }
            v.setType("noAudit");
        });

        List<SupportPredict> tocCanSellList=supportStoreMapper.tocCanSellList(param);
        long canSellEnd=System.currentTimeMillis();
        // Measured from tocOrderEnd, so the logged time covers only the can-sell query.
        log.info("----------------------------获取当日预测量 + 当日占用量= 当日可卖量 耗时：{} 秒",(canSellEnd-tocOrderEnd)/1000.00);

        // Same optional removal of today's pickups as tobNoEqToday, controlled by the tocNoEqToday
        // key.
        if(null!=param&&null!=param.get("tocNoEqToday")&&Integer.valueOf(param.get("tocNoEqToday").toString())==1){
            tocCanSellList=tocCanSellList.stream().filter(v->v.getPickupDate()!=today).collect(Collectors.toList());
        }


        // Can-sell rows need a non-B customer, a known material with a shelf-life class and a
        // freshness rule. They have no calendar-coverage requirement, so rows outside the calendar
        // get the fallback batch below.
        tocCanSellList=tocCanSellList.stream().filter(v->{

            if(!custTobIds.contains(v.getCustId())){
                if(null==matList.get(v.getMatId())) return false;
                if(null==matList.get(v.getMatId()).getShelfLifeClass()) return false;
                String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
                if(null!=preshnessList.get(key1)){
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());

        tocCanSellList.stream().forEach(v->{
            String key1=v.getCustId()+"|"+matList.get(v.getMatId()).getShelfLifeClass()+"|"+v.getStoreId();
            if(preshnessList.get(key1).getStartFreshness()==0){
                v.setStartFreshness(1);
            }else{
                v.setStartFreshness(preshnessList.get(key1).getStartFreshness());
            }
            v.setEndFreshness(preshnessList.get(key1).getEndFreshness());

            ProCalendar f=getProCalendar(v.getStoreId(),matList.get(v.getMatId()).getProClassId(),v.getPickupDate(),proCalendar_Map);
            if(null!=f){
                v.setBatch(f.getProdDay());
            }else{
                v.setBatch(20210315);
            }
            v.setType("canSell");
        });

        // Concatenates predictions, unaudited orders and sellable rows before grouping. Every row
        // has a non-null type set above, which groupingBy requires.
        if(list.size()>0){
            ls.addAll(list);
        }

        if(tocOrderList.size()>0){
            ls.addAll(tocOrderList);
        }
        if(tocCanSellList.size()>0){
            ls.addAll(tocCanSellList);
        }
        log.info("===============构建toc的数据耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);

        return ls.stream().collect(Collectors.groupingBy(item->item.getType()));
    }

    /**
            * 通过仓库id，物品分类id，取货日 获取生产日历的日期范围
      * @param storeId
      * @param proClassId
      * @param picupDate
      * @param proCalendar_Map
      * @return ProCalendar
     */
    ProCalendar getProCalendar(String storeId,String proClassId,Integer picupDate,Map<String,ProCalendar>proCalendar_Map){

        // Cache-first lookup by store|proClass|day. On a miss, the mapper is queried with the day
        // as a string. A found calendar has its whole start-to-end range written into the map, so
        // later days in the same range are cache hits. A null result is not cached, so each
        // repeated miss queries again.
        String key=storeIdProClassIdDayKey(storeId,proClassId,picupDate);
        if(proCalendar_Map.containsKey(key)){
            return proCalendar_Map.get(key);
        }

        ProCalendar v=supportStoreMapper.getCalendarByPicupdate(storeId,proClassId,picupDate+"");
        if(null!=v){
            List<ProCalendar>list=new ArrayList<>();
            list.add(v);
            toProCalendarMap(v,proCalendar_Map);
            return v;
        }

        return null;
    }

    /*仓库列表*/
    Map<String,Store> storeAllList(long startTime,Map<String, Object>param){

        // Stores keyed by storeId. A duplicate storeId makes Collectors.toMap throw
        // IllegalStateException.
        List<Store> list=supportStoreMapper.getStores(param);
        Map<String,Store> map=list.stream().collect(Collectors.toMap(v->v.getStoreId(),v->v));

        log.info("===============获取所有仓库耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return map;
    }


    /**
     * Writes today, cunt_plan_num and proClassIds into the caller's map when it is non-empty. A
     * null or empty param is replaced by a new map. cunt_plan_num defaults to 1 when missing or
     * blank. A non-zero value selects proCalendar and zero selects proCalendarBeforeOne. A
     * non-numeric value throws NumberFormatException.
     */
    List<ProCalendar> proCalendarList(long startTime,
                                      Map<String, Object>param,
                                      Map<String,Mat>matList,
                                      int today){
        if(null!=param&&param.size()>0){
            param.put("today",today);
            if(null==param.get("cunt_plan_num")||!StringUtils.isNotBlank(param.get("cunt_plan_num").toString())){
                param.put("cunt_plan_num",1);
            }
        }else{
            param=new HashMap<>();
            param.put("today",today);
            param.put("cunt_plan_num",1);
        }

        // Distinct proClassIds of all materials, with null ids left out. The set is empty when no
        // material has a class, and in that case no query runs and an empty list is returned.
        param.put("proClassIds", matList.values().stream().filter(v->null!=v.getProClassId())
                .map(v->v.getProClassId()).collect(Collectors.toSet()));

        if(null!=param.get("proClassIds")&&((Set)param.get("proClassIds")).size()>0){
            if(Integer.valueOf(param.get("cunt_plan_num").toString())!=0){
                return supportStoreMapper.proCalendar(param);
            }
            return supportStoreMapper.proCalendarBeforeOne(param);
        }
        return new ArrayList<>();
    }

    public List<String> getCustIds(long startTime){

        // Two steps: first the customer-class ids treated as B-side, then the customers in those
        // classes. The result is the list that tobList and tocList use to split B-side from
        // C-side.
        List<String> custClassIds=supportStoreMapper.getCustClassTobIds();

        Map<String, Object>param=new HashMap<>();

        param.put("custClassIds",custClassIds);

        List<String> custTobIds=supportStoreMapper.getCustTobIds(param);

        log.info("===============获取tob客户分类耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return custTobIds;
    }

    /*获取生产日历的具体情况*/
    public void getProCalendarOld(List<ProCalendar>list,Map<String,ProCalendar>proCalendar_Map,Map<String,Integer>proCalendarEndDayMaxMap){
        // Groups non-null calendars by store|proClass, records each group's greatest endDay in
        // proCalendarEndDayMaxMap, and then expands every calendar into per-day entries. Both maps
        // accumulate across calls: a stored maximum only rises, e.g. a stored end day of E1 is
        // replaced only by a group maximum E2 > E1. For overlapping ranges, the calendar expanded
        // later wins each shared day.
        if(null!=list&&list.size()>0){

            Map<String,List<ProCalendar>> mapList=
                    list.stream().filter(v->null!=v).collect(Collectors.groupingBy(v->storeIdProClassIdKey(v.getStoreId(),v.getProClassId())));

            for(Map.Entry<String,List<ProCalendar>> paramsl:mapList.entrySet()) {
                List<ProCalendar> list_=paramsl.getValue();

                ProCalendar max =list_.stream().max(Comparator.comparing(x -> x.getEndDay())).orElse(null);
                if(null!=max){
                    Integer maxDay=max.getEndDay();
                    if(proCalendarEndDayMaxMap.containsKey(paramsl.getKey())){
                        if(maxDay>proCalendarEndDayMaxMap.get(paramsl.getKey())){
                            proCalendarEndDayMaxMap.put(paramsl.getKey(),maxDay);
                        }
                    }else{
                        proCalendarEndDayMaxMap.put(paramsl.getKey(),maxDay);
                    }
                }
            }

            // Runs after all maxima are recorded. Expansion order within a group decides which
            // calendar a shared day points to.
            for(Map.Entry<String,List<ProCalendar>> paramsl:mapList.entrySet()) {
                List<ProCalendar> list_=paramsl.getValue();
                list_.stream().forEach(v->toProCalendarMap(v,proCalendar_Map));
            }
        }
    }

    /**
     * Builds one parameter map per distinct customer, store and shelf-life class found in allList,
     * skipping rows whose material or shelf class is missing, and sends them all in one mapper
     * call. The pipe key here only removes duplicates, so its order differs from the lookup key
     * used elsewhere. allList must be non-null.
     */
    public Map<String,Freshness> preshnessList(long startTime,Map<String,Mat> matList,List<SupportPredict> allList){

        Map<String,Map<String, Object>> param=new HashMap<>();

        for(SupportPredict v:allList){
            if(null==matList.get(v.getMatId())||null==matList.get(v.getMatId()).getShelfLifeClass()) {
                continue;
            }
            String key=v.getCustId()+"|"+v.getStoreId()+"|"+matList.get(v.getMatId()).getShelfLifeClass();
            if(!param.containsKey(key)){
                Map<String, Object>map=new HashMap<>();
                map.put("custId",v.getCustId());
                map.put("shelfLifeClass",matList.get(v.getMatId()).getShelfLifeClass());
                map.put("storeId",v.getStoreId());
                param.put(key,map);
            }
        }
        List<Map<String,Object>>listMap=param.values().stream().collect(Collectors.toList());

        List<Freshness>freshnesses=supportStoreMapper.preshnessList(listMap);

        // Results are keyed by Freshness.key(), and two rows with the same key make toMap throw
        // IllegalStateException.
        Map<String,Freshness> map=freshnesses.stream().collect(Collectors.toMap(v->v.key(),v->v));

        log.info("===============获取新鲜度耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
        return map;
    }
    /**
              *构建ProCalendar map 信息
            * 将仓库id，物品分类id，取货日期 作为key
     * @param pv
     * @param proCalendar_Map
     */
    public void toProCalendarMap(ProCalendar pv,Map<String,ProCalendar> proCalendar_Map){

        // Expands the inclusive startDay to endDay range into one key per day, all pointing to the
        // same calendar object. A range of three days yields three keys. If start is after end,
        // nothing is added.
        int start=pv.getStartDay();
        int end=pv.getEndDay();
        while(start<=end){

            String key=storeIdProClassIdDayKey(pv.getStoreId(),pv.getProClassId(),start);
            proCalendar_Map.put(key, pv);

            // Steps by parsing the yyyyMMdd value, adding one day and reformatting, so the loop
            // moves across month and year ends instead of incrementing the integer.
            start=Integer.valueOf(DateUtils.formatDate(
                    DateUtils.getAddDateByDay(
                            DateUtils.StrToDate(
                                    start+"",
                                    "yyyyMMdd"),1),"yyyyMMdd"));
        }
    }

    /*补全仓库名称和物品名称、编码*/
    public List<SupportStoreVO> toStoreAndMat(List<SupportStoreVO> storeList,Map<String,Mat> matMap,Map<String,Store> storeMap){

        // Each input row is copied with clone(), and the names are set on the copy. A row whose
        // material or store is not found is logged and left out of the result.
        List<SupportStoreVO> list =new ArrayList<>();

        for(SupportStoreVO s:storeList){
            SupportStoreVO v=s.clone();
            Mat mat=matMap.get(s.getMatId());
            if(null!=mat){

                Store store=storeMap.get(s.getStoreId());

                if(null!=store){
                    v.setStoreName(store.getStoreName());
                    v.setMatName(mat.getMatName());
                    v.setMatCode(mat.getMatCode());
                    v.getDiffNum_();
                    list.add(v);
                }else{
                    log.error("未找到对的仓 ID:{}",s.getStoreId());
                }
            }else{
                log.error("未找到对应物品 ID:{}",s.getMatId());
            }
        }
        return list;
    }

    /**
     * Fetches only the materials whose ids appear in list, then sets each row's planClassName in
     * place. A row whose material is not returned gets null. A null planClassName or a duplicate
     * matId from the mapper makes Collectors.toMap throw.
     */
    public void buildPlanClassName(long startTime, List<SupportStoreVO> list){
        Map<String, Object>param=new HashMap<>();
        param.put("matIds", list.stream().map(v->v.getMatId()).collect(Collectors.toSet()));

        List<Mat>lists=supportStoreMapper.getMats(param);

        Map<String,String>matMap=lists.stream().collect(Collectors.toMap(v->v.getMatId(),v->v.getPlanClassName()));

        list.stream().forEach(v->{
            v.setPlanClassName(matMap.get(v.getMatId()));
        });


        log.info("===============更新计划分类耗时：{} 秒",(System.currentTimeMillis()-startTime)/1000.00);
    }

    /**
     * The pipe-joined key is shared by every calendar builder and lookup. The day prints as its
     * decimal yyyyMMdd value, so map writers and readers agree only when they use the same integer
     * form.
     */
    private String storeIdProClassIdDayKey(String storeId,String proClassId,Integer day){
        return storeId+"|"+proClassId+"|"+day;
    }
    private String storeIdProClassIdKey(String storeId,String proClassId){
        return storeId+"|"+proClassId;
    }

    /**
     * 调拨日历的取货日
     * <p>
     * key = storeinid + "|" + matclassid
     */
    public  Map<String,AllotCalendarV> findAllotCalendar() {

        // Passes the current Date as today to the calendar query. Rows are grouped by inbound
        // store and material class, and each group's pickup days are wrapped in an AllotCalendarV.
        Map<String,Object>param=new HashMap<>();
        param.put("today",new Date());
        List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper.findAllotCalendar(param);
        Map<String, List<ProFactoryAllotCalendarV>> tobListMap = list.stream().collect(Collectors.groupingBy(v-> v.getStoreinid() + "|" + v.getMatclassid()));
        Map<String, AllotCalendarV> new_map=new HashMap<>();
        for(Map.Entry<String, List<ProFactoryAllotCalendarV>> calendar: tobListMap.entrySet()){

            new_map.put(calendar.getKey(),new AllotCalendarV(buildPickUpDates(calendar.getValue())));
        }

        return new_map;
    }

    /**
     * Unions every day from each row's plan start to plan end into yyyyMMdd integers, and the
     * HashSet collapses days shared by overlapping plans. A null or empty list gives an empty set.
     */
    Set<Integer> buildPickUpDates(List<ProFactoryAllotCalendarV> list){
        Set< Integer > days= new HashSet<>();
        if(list!=null&&list.size()>0){
            list.stream().forEach(v->{
                List<Date> listDays= MyDateUtil.buildDateByRange(v.getPlanstarttime(),v.getPlanendtime());
                listDays.stream().forEach(s->{
                    days.add(Integer.valueOf(DateUtils.formatDate(s,"yyyyMMdd")));
                });
            });
        }
        return days;
    }
}
