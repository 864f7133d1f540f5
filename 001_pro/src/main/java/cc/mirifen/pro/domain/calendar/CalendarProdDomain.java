/*
 * Spring service that manages production-calendar rows through CalendarProdMapper: listing,
 * deleting by id, saving a batch by insert or update, and regenerating a factory's calendar from
 * its weekly cycle configuration. saveByFactoryConfig first calls deleteCalendaProd for the
 * factory and day, then loads the cycle rows from ProFactoryConfigCycleMapper. It expands each
 * cycle row into dated entries through buildCalendaProd and buildCalendarByConfig, and inserts
 * each entry with a newly generated cguid. check validates a batch in memory, and canSaveCheck
 * validates it against stored rows.
 */
package cc.mirifen.pro.domain.calendar;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProFactoryConfigCycleMapper;
import cc.mirifen.pro.dao.calendar.CalendarProdMapper;
import cc.mirifen.pro.entity.calendar.CalendarProdEntity;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCycleV;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CalendarProdDomain  {
    private Logger log = LoggerFactory.getLogger(CalendarProdDomain.class);
    
    @Autowired
    private CalendarProdMapper calendarProdMapper;

    @Autowired
    private ProFactoryConfigCycleMapper proFactoryConfigCycleMapper;

    public List<CalendarProdVO> findList(Map<String,Object> param){
        return  calendarProdMapper.findList(param);
    }

    /**
     * A null list does nothing; each id is deleted in its own mapper call, and the result is a
     * default BaseJsonVo however many rows matched.
     */
    public BaseJsonVo deletes(List<String> ids){
        if(null!=ids){
            ids.stream().forEach(id->{
                calendarProdMapper.deleteByPrimaryKey(id);
            });
        }
        return new BaseJsonVo();
    }

    /**
     * A blank cguid marks a new row: the generated id is set on the caller's object before clone
     * is called, so the caller sees the new id. Otherwise the clone updates the row by primary
     * key.
     */
    public BaseJsonVo saveOrUpdate(List<CalendarProdVO> calendarProds){
        calendarProds.stream().forEach(v->{
            if(StringUtils.isBlank(v.getCguid())){
                v.setCguid(IDGenerate.getUniqueIdStr());
                calendarProdMapper.insertSelective(v.clone());
            }else {
                calendarProdMapper.updateByPrimaryKey(v.clone());
            }
        });
        return new BaseJsonVo();
    }

    /**
     * daYutoday must be in yyyy-MM-dd form, because buildCalendaProd both parses it with that
     * pattern and strips its dashes to get a yyyyMMdd integer for comparison.
     */
    public  BaseJsonVo saveByFactoryConfig(String facoryId,String daYutoday){
        calendarProdMapper.deleteCalendaProd(facoryId,daYutoday);
        List<ProFactoryConfigCycleV> list  =proFactoryConfigCycleMapper.findByMainId(facoryId);
        List<CalendarProdVO> calendarProds= new ArrayList<>();
        list.stream().forEach(v->{
            List<CalendarProdVO> ss =buildCalendaProd(v,daYutoday);
            if(ss.size()>0){
                calendarProds.addAll(ss);
            }
        });
        calendarProds.stream().forEach(v->{
            v.setCguid(IDGenerate.getUniqueIdStr());
            calendarProdMapper.insertSelective(v);
        });
       return new BaseJsonVo();
    }


    /**
     * For each weekday number, MyDateUtil.getDate derives an anchor date from that number and
     * daYutoday, and the inner loop steps forward from it in whole weeks. Comparing yyyyMMdd
     * integers works because that format orders numerically the same way as the calendar.
     */
    private List<CalendarProdVO> buildCalendaProd(ProFactoryConfigCycleV v ,String daYutoday){
        Integer daYutoday_ = Integer.valueOf(daYutoday.replace("-",""));
        List<CalendarProdVO> calendarProds= new ArrayList<>();
        // weekdays is a comma list ("1,4"); each weekday gets its own weekly dates.
        for (String weekday : v.getWeekdays().split(",")) {
        Date date =MyDateUtil.getDate(Integer.valueOf(weekday.trim()), DateUtils.getDateFromString(daYutoday,"yyyy-MM-dd"));
        // 8*7 gives 56 iterations at index*7 days, so the candidates run from the anchor to 385
        // days (55 weeks) after it.
        for (int index =0; index < 8*7; index++){
            Date dateL =DateUtils.getAddDateByDay(date,index*7);
            Integer dateL_ = Integer.valueOf(DateUtils.formatDate(dateL,"yyyyMMdd"));
            // The >= keeps a candidate that falls on daYutoday itself and drops any earlier one.
            if(dateL_.intValue()>=daYutoday_.intValue()){
                calendarProds.add(buildCalendarByConfig(v,dateL));
            }
        }
        }
        return  calendarProds;
    }

    /**
     * Copies the factory, class and store ids from the cycle row, then derives the cover window
     * from the production day: start = proDay + intervaldays + 1 and end = start + coverdays - 1,
     * so the window is coverdays days long, both ends included. Example: intervaldays 2 and
     * coverdays 3 put start 3 days and end 5 days after proDay. A null intervaldays or coverdays
     * throws a NullPointerException at intValue.
     */
    public CalendarProdVO buildCalendarByConfig(ProFactoryConfigCycleV v,
                 Date sartTaday){
        CalendarProdVO g = new CalendarProdVO();
        g.setFactoryId(v.getParentid());
        g.setPodMatClassId(v.getMatclassid());
        g.setStoreId(v.getStoreid());
        g.setToStoreId(v.getToStoreId());
        g.setProDay(sartTaday);
        g.setStartDate(DateUtils.getAddDateByDay(g.getProDay(),v.getIntervaldays().intValue()+1));
        g.setEndDate(DateUtils.getAddDateByDay(g.getStartDate(),v.getCoverdays().intValue()-1));
        return g;
    }


    /**
     * Returns the first failure from three passes: any row whose start comes after its end, any
     * two rows sharing factory, class and production day, and any day covered twice within one
     * factory-and-class group.
     */
    private   BaseJsonVo check(List<CalendarProdVO> calendarProds){
        List<CalendarProdVO> calendarProdsList = calendarProds.stream().filter(v->{
            Integer start = Integer.valueOf(DateUtils.formatDate(v.getStartDate(),"yyyyMMdd"));
            Integer end = Integer.valueOf(DateUtils.formatDate(v.getEndDate(),"yyyyMMdd"));
            if(start.intValue()>end.intValue()){
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        if(null!=calendarProdsList && calendarProdsList.size()>0){
            return BaseJsonVo.error("提交的数据开始日期不能大于结束日期");
        }
        Map<String,Long> chekCount =calendarProds.stream().collect(Collectors.groupingBy(v->keyBuildThree(v), Collectors.counting()));
        for(long s :chekCount.values()){
            if(s>1){
                return BaseJsonVo.error("提交的数据维度有重复请检查数据");
            }
        }
        //校验同维度的提货日有没有重号
        calendarProds.stream().forEach(v->{
            // Side effect: each row keeps its expanded date list, which the overlap pass below
            // reads.
            v.setDates(MyDateUtil.buildDateByRange(v.getStartDate(), v.getEndDate()));
        });

        Map<String,List<CalendarProdVO>> datas =calendarProds.stream().collect(Collectors.groupingBy(v->keyBuildTwo(v)));

        for(List<CalendarProdVO> dats_ :datas.values()){
            if(dats_.size()>1){
                List<Date> list  = new ArrayList<>();
                dats_.stream().forEach(v->{
                    list.addAll(v.getDates());
                });
                int sum =dats_.stream().mapToInt(v-> v.getDates().size()).sum();
                // All expanded dates of a group are counted against the distinct yyyyMMdd strings;
                // two rows sharing one day give a total one larger than the distinct count, which
                // marks an overlap.
                if(list.stream().map(d->DateUtils.formatDate(d,"yyyyMMdd")).distinct().count()<sum){
                    return BaseJsonVo.error("提交的同维度数据提货日期范围有重叠,请检查数据");
                }

            }

        }
        return  new BaseJsonVo();
    }


    /**
     * Runs one mapper query per row on a clone and stops at the first positive count, so at most
     * one conflict is reported; a null count counts as no conflict.
     */
    private BaseJsonVo canSaveCheck(List<CalendarProdVO> calendarProds){
        for (CalendarProdVO s: calendarProds){
            Integer check =calendarProdMapper.canSaveCheck(s.clone());
            if(null!=check && check.intValue()>0){
                return BaseJsonVo.error("提交的同维度的提货日期范围数据跟数据库中已经存在的数据范围有重叠,请检查数据");
            }
        }
        return  new BaseJsonVo();
    }

    /**
     *组装key
     */
    private  String  keyBuildThree(CalendarProdEntity v){
        // proDay is formatted to day precision, so two rows on the same day at different times get
        // the same key.
        return v.getFactoryId()+"|"+v.getPodMatClassId()+"|"+ DateUtils.formatDate(v.getProDay(),"yyyyMMdd");
    }

    private  String keyBuildTwo(CalendarProdEntity v){
        return v.getFactoryId()+"|"+v.getPodMatClassId();
    }
}
