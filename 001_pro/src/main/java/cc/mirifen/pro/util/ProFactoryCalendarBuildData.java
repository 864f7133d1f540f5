/*
 * Turns factory calendar rows into build entries that carry a coverage window. build walks each
 * cycle config of a factory, the Cycle and Batch list methods walk every calendar row, and
 * toProFactoryCalendarBuild filters a single row and copies it, plus the config's store and day
 * counts, into a new entry. The window comes from predictcoverdays, whose first and last days
 * become the entry's start and end dates. buildCanSaveProFactoryCalendar then drops new entries
 * that already appear in a found list. Every method is static synchronized, so calls from any
 * thread run one at a time on the class lock.
 */
package cc.mirifen.pro.util;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigBatchV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCycleV;
import cc.mirifen.pro.entity.vo.ProFactoryV;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProFactoryCalendarBuildData{

    private static final Logger log = LoggerFactory.getLogger(ProFactoryCalendarBuildData.class);


    /**
     * Returns an empty list when the factory or its cycle list is null. Otherwise it makes one
     * full pass over the calendar rows per cycle config, so a row accepted by two cycles appears
     * twice in the result.
     */
    public static synchronized  LinkedList<ProFactoryCalendarBuildV> build(ProFactoryV proFactoryV,List<ProFactoryCalendarV> proFactoryCalendars)throws Exception{
        LinkedList<ProFactoryCalendarBuildV> listnew = new LinkedList<>();
        if(null!=proFactoryV&&proFactoryV.getProFactoryConfigCycles()!=null) {
            for (ProFactoryConfigCycleV proFactoryConfigCycleV : proFactoryV.getProFactoryConfigCycles()) {
                LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarBuils = ProFactoryCalendarBuildData.proFactoryCalendarCycleBuils(proFactoryCalendars, proFactoryConfigCycleV, proFactoryV);
                listnew.addAll(proFactoryCalendarBuils);
            }
        }
        return listnew;
    }

    /**
     * Rows that the batch config rejects come back null and are skipped, so the result holds only
     * the kept rows, in input order.
     */
    public static synchronized  LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarBatchBuils(List<ProFactoryCalendarV> proFactoryCalendarEntitys ,ProFactoryConfigBatchV proFactoryConfigBatchV,ProFactoryV proFactoryV)throws Exception{
        LinkedList<ProFactoryCalendarBuildV> list=new LinkedList<>();
        for(ProFactoryCalendarV proFactoryCalendarEntity:proFactoryCalendarEntitys){
            ProFactoryCalendarBuildV proFactoryCalendarBuildEntity= proFactoryCalendarBuilBatch(proFactoryCalendarEntity,proFactoryConfigBatchV,proFactoryV);
            if(proFactoryCalendarBuildEntity!=null){
                list.add(proFactoryCalendarBuildEntity);
            }
        }
        return  list;
    }


    /**
     * Works the same way as the batch variant, but filters by a cycle config, which adds a weekday
     * check.
     */
    public static synchronized LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarCycleBuils( List<ProFactoryCalendarV> proFactoryCalendarEntitys ,ProFactoryConfigCycleV proFactoryConfigCycleV,ProFactoryV proFactoryV)throws Exception{
        LinkedList<ProFactoryCalendarBuildV> list=new LinkedList<>();
        for(ProFactoryCalendarV proFactoryCalendarEntity:proFactoryCalendarEntitys){
            ProFactoryCalendarBuildV proFactoryCalendarBuildEntity= proFactoryCalendarBuilCycle(proFactoryCalendarEntity,proFactoryConfigCycleV,proFactoryV);
            if(proFactoryCalendarBuildEntity!=null){
                list.add(proFactoryCalendarBuildEntity);
            }
        }
        return  list;
    }

    public static synchronized ProFactoryCalendarBuildV proFactoryCalendarBuilCycle(ProFactoryCalendarV proFactoryCalendarEntity ,ProFactoryConfigCycleV proFactoryConfigCycleV,ProFactoryV proFactoryV)throws Exception{
    // Passes null for the batch config, so store and day counts come from the cycle config.
    return toProFactoryCalendarBuild(proFactoryCalendarEntity,proFactoryConfigCycleV,null,proFactoryV);
    }



    /**
     * Takes at most one of the two configs. The non-null one supplies the store and day counts,
     * and the cycle config wins if both are given.
     */
    private static synchronized ProFactoryCalendarBuildV toProFactoryCalendarBuild(ProFactoryCalendarV proFactoryCalendarEntity, ProFactoryConfigCycleV proFactoryConfigCycleV, ProFactoryConfigBatchV proFactoryConfigBatchV,ProFactoryV proFactoryV)throws Exception{
        if(null==proFactoryCalendarEntity)return null;
        if(null==proFactoryConfigCycleV&&null==proFactoryCalendarEntity)return null;
        // A row belongs to the factory only when its dept id equals the factory id.
        if(!proFactoryCalendarEntity.getDeptid().equals(proFactoryV.getId()))return null;
        // Whichever config is given, the row's material class must equal the config's material
        // class.
        if(null!=proFactoryConfigCycleV&&!proFactoryCalendarEntity.getPodMatClassId().equals(proFactoryConfigCycleV.getMatclassid()))return null;
        if(null!=proFactoryConfigBatchV&&!proFactoryCalendarEntity.getPodMatClassId().equals(proFactoryConfigBatchV.getMatclassid()))return null;
        if(null!=proFactoryConfigCycleV&&proFactoryCalendarEntity.getPodMatClassId().equals(proFactoryConfigCycleV.getMatclassid())) {
            // The day string is parsed as yyyyMMdd, its week index is turned into a string and
            // looked up in the cycle's weekdays, so rows on days outside the cycle are dropped.
            String weekday = DateUtils.getWeekIndexOfDate(DateUtils.StrToDate(proFactoryCalendarEntity.getProDay(),"yyyyMMdd"))+"";
            if(!proFactoryConfigCycleV.getWeekdays().contains(weekday))return null;
        }
        ProFactoryCalendarBuildV pf=new ProFactoryCalendarBuildV();
        pf.setProDay(proFactoryCalendarEntity.getProDay());
        pf.setPodMatClassName(proFactoryCalendarEntity.getPodMatClassName());
        pf.setDeptName(proFactoryCalendarEntity.getDeptName());
        pf.setPodMatClassId(proFactoryCalendarEntity.getPodMatClassId());
        pf.setDeptid(proFactoryCalendarEntity.getDeptid());
        LinkedList<String> list=null;
        String proDay = proFactoryCalendarEntity.getProDay();
        String storeid = proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getStoreid():proFactoryConfigBatchV!=null?proFactoryConfigBatchV.getStoreid():null;
        Integer intervalnum = proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getIntervaldays():proFactoryConfigBatchV!=null?proFactoryConfigBatchV.getIntervaldays():null;
        Integer predictcoverdays = proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getCoverdays():proFactoryConfigBatchV!=null?proFactoryConfigBatchV.getCoverdays():null;
        Integer proscheduling = proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getProducdays():proFactoryConfigBatchV!=null?proFactoryConfigBatchV.getProducdays():null;
        // Only the cycle config has a target store, so batch entries get null here.
        String toStoreId = proFactoryConfigCycleV!=null?proFactoryConfigCycleV.getToStoreId():null;
        pf.setToStoreId(toStoreId);
        pf.setStoreid(storeid);
        pf.setIntervalnum(intervalnum);
        pf.setPredictcoverdays(predictcoverdays);
        pf.setProscheduling(proscheduling);
        pf.setDuration(proFactoryCalendarEntity.getDuration());
        // predictcoverdays unboxes both Integers, so the chosen config must supply the interval
        // and the cover days.
        list=predictcoverdays(proDay,intervalnum,predictcoverdays);
        // With zero cover days the list is empty, and the start and end dates stay unset.
        if(list!=null&&list.size()>0){
            pf.setStartdate(list.getFirst());
            pf.setEnddate(list.getLast());
        }
        return pf;
    }


    public static synchronized ProFactoryCalendarBuildV proFactoryCalendarBuilBatch(ProFactoryCalendarV proFactoryCalendarEntity ,ProFactoryConfigBatchV proFactoryConfigBatchV,ProFactoryV proFactoryV)throws Exception{
    // Passes null for the cycle config, so there is no weekday filter and no target store.
    return toProFactoryCalendarBuild(proFactoryCalendarEntity,null,proFactoryConfigBatchV,proFactoryV);
    }


    // Covered days (yyyyMMdd), starting intervalnum+1 days after the given date
    public static synchronized LinkedList<String> predictcoverdays(String date,Integer intervalnum,Integer predictcoverdays) throws Exception{
        LinkedList<String> addpredictcoverdays=new LinkedList<>();
        // Day i is date plus i+intervalnum+1. For example, intervalnum 2 and 3 cover days give
        // D+3, D+4 and D+5 in order.
        for(int i = 0; i < predictcoverdays; i++){
            addpredictcoverdays.add(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(date,"yyyyMMdd"),i+intervalnum+1),"yyyyMMdd"));
        }
        return addpredictcoverdays;
    }




    // Keeps only the entries without a match (store, day, material class) in listfind
    public static synchronized LinkedList<ProFactoryCalendarBuildV> buildCanSaveProFactoryCalendar(List<ProFactoryCalendarBuildV> listAdd, List<ProFactoryCalendarBuildV> listfind) throws Exception {
        LinkedList<ProFactoryCalendarBuildV> listAddnew = new LinkedList<>();
        boolean flag=false ;
        for (ProFactoryCalendarBuildV addItem : listAdd) {
            // The flag is reset for each new entry, so a match found for one entry never
            // suppresses the next.
            flag=true;
            // A null or empty found list keeps every entry of listAdd.
            if(listfind!=null&&listfind.size()>0)
            for (ProFactoryCalendarBuildEntity findItem : listfind) {
                // Compares store, day and material class with equals on the new entry's values, so
                // those must be non-null. Duplicates within listAdd itself are not collapsed.
                if (addItem.getStoreid().equals(findItem.getStoreid())
                        && addItem.getProDay().equals(findItem.getProDay())
                        && addItem.getPodMatClassId().equals(findItem.getPodMatClassId())
                        ) {
                    flag=false;
                    break;
                }
            }
            if(flag)
            listAddnew.add(addItem);
        }
        return listAddnew;
    }

}
