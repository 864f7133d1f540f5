/*
 * Static helpers for allocation planning. They check whether a date has an allocation, sort stock,
 * predictions and sale orders into consumption order, and split allocation records into those on a
 * given date and the rest. They also expand predictions into one copy per matching allocation and
 * test whether a stock row can supply a prediction. Dates are yyyyMMdd strings, compared either as
 * strings or after parsing to int. The synchronized methods share one class-wide lock, while the
 * two matching tests are unsynchronized.
 */
package cc.mirifen.pro.util;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.oms.entity.sale.ProNeedDispatchOrderData;
import cc.mirifen.pro.entity.ProPredictSumEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.ProTransportAllocationData;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AllocationPredictData {

    /**
     * 判断某一个日期是否有配货
     * @param proTransportAllocationDatas
     * @param today
     * @return
     * @throws Exception
     */
    public static synchronized Boolean checkIfAllocationDay(List<ProTransportAllocationData> proTransportAllocationDatas
            ,String today) throws Exception{

        // A null or empty list gives false; otherwise the loop returns true at the first record
        // whose logistics date equals today exactly as a string.
        if(proTransportAllocationDatas!=null&&proTransportAllocationDatas.size()>0){
            for(ProTransportAllocationData proTransportAllocationData:proTransportAllocationDatas){
                if(proTransportAllocationData.getLogisticsDate().equals(today)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对数据进行排序
     * @param storeMaterials
     * @param predictMaterialsToday
     * @param saleMaterials
     * @throws Exception
     */
    public static synchronized void datasSorts(List<ProStoreMaterialV> storeMaterials
          , List<ProPredictSumEntity> predictMaterialsToday
            ,List<ProNeedDispatchOrderData> saleMaterials) throws Exception{
/*存货*/
        Collections.sort(storeMaterials, new Comparator<ProStoreMaterialV>() {
            @Override
            public int compare(ProStoreMaterialV o1, ProStoreMaterialV o2) {
                // Formatting drops the time of day, so stock produced on the same day compares
                // equal. Fixed-width yyyyMMdd strings sort chronologically, oldest first. Unlike
                // the other two lists, storeMaterials is not null-checked.
                String o22=DateUtils.formatDate (o2.getProdtime(),"yyyyMMdd");
                String o11=DateUtils.formatDate (o1.getProdtime(),"yyyyMMdd");
                //按照生产日期顺排序 确保按日期顺序获取库存
                if(!o22.equals(o11)) {
                    return o11.compareTo(o22);
                }
                //同一生产日期按数据类型排序
                if(o22.equals(o11)&&
                        !o2.getDatatpye().equals(o1.getDatatpye()))
                {
                    // Within one production day, rows are ordered by datatpye in its natural
                    // ascending order; equal types keep their relative order because
                    // Collections.sort is stable.
                    return o1.getDatatpye().compareTo(o2.getDatatpye());
                }else{
                    return 0;
                }
            }
        });

/*今日的预测*/
        if(predictMaterialsToday!=null&&predictMaterialsToday.size()>0){
            // Predictions go in order of earliest pickup date first, then by freshness.
            Collections.sort(predictMaterialsToday, new Comparator<ProPredictSumEntity>() {
                @Override
                public int compare(ProPredictSumEntity o1, ProPredictSumEntity o2) {

                    //比较自提时间
                    if(!o2.getPickupdate().equals(o1.getPickupdate())){
                        // Pickup dates are parsed as ints and subtracted, so they must be numeric
                        // strings; yyyyMMdd values subtract without overflow.
                        return Integer.valueOf(o1.getPickupdate()).intValue()-Integer.valueOf(o2.getPickupdate()).intValue();
                    }else{
                        if(o1.getFreshness()==null||o2.getFreshness()==null){
                            // A null freshness sorts after any non-null one: o1 null against a
                            // non-null o2 returns 1, placing o1 later. Two nulls compare equal.
                            return o1.getFreshness()==null?(o2.getFreshness()==null?0:1):-1;
                        }else if(!o2.getFreshness().equals(o1.getFreshness())){//自提日期相同时按新鲜度倒序
                            // Reversed compareTo gives descending freshness, so for the same
                            // pickup date a freshness of 3 comes before 1.
                            return o2.getFreshness().compareTo(o1.getFreshness());
                        }else{
                            return 0;
                        }
                    }
                }
            });
        }

        if(saleMaterials!=null&&saleMaterials.size()>0) {
            // Sale orders use the same rules as predictions: earliest pickup date first, then
            // non-null freshness descending, with nulls last.
            Collections.sort(saleMaterials, new Comparator<ProNeedDispatchOrderData>() {
                @Override
                public int compare(ProNeedDispatchOrderData o1, ProNeedDispatchOrderData o2) {
                    //比较自提时间

                    if (!o2.getPickupdate().equals(o1.getPickupdate())) {
                        return Integer.valueOf(o1.getPickupdate()).intValue() - Integer.valueOf(o2.getPickupdate()).intValue();
                    } else {
                        if (o1.getFreshness() == null || o2.getFreshness() == null) {
                            return o1.getFreshness() == null ? (o2.getFreshness() == null ? 0 : 1) : -1;
                        } else if (!o2.getFreshness().equals(o1.getFreshness())) {//自提日期相同时按新鲜度倒序
                            return o2.getFreshness().compareTo(o1.getFreshness());
                        } else {
                            return 0;
                        }
                    }

                }
            });
        }
}


    /*
     * 获取当天配货信息
     * @param transportAllocationDatas
     * @param today
     * @return
     */
    public static synchronized List<ProTransportAllocationData> getToDayProTransportAllocationData
        (List<ProTransportAllocationData> transportAllocationDatas,String today) throws Exception{

        // Keeps the input order. The list itself must be non-null, since it is iterated without a
        // check.
        List<ProTransportAllocationData> list=new LinkedList<>();

        for(ProTransportAllocationData proTransportAllocationData:transportAllocationDatas){
            // Calling equals on today means records with a null logistics date are skipped rather
            // than failing; today itself must be non-null.
            if(today.equals(proTransportAllocationData.getLogisticsDate())){
                list.add(proTransportAllocationData);
            }
        }
        return list;
    }

    /**
     * The complement of getToDayProTransportAllocationData: it keeps every record whose logistics
     * date differs from today, including those with a null date.
     */
    public static synchronized List<ProTransportAllocationData> getMaxDayProTransportAllocationData
              (List<ProTransportAllocationData> transportAllocationDatas,String today) throws Exception{

          List<ProTransportAllocationData> list=new LinkedList<>();

          for(ProTransportAllocationData proTransportAllocationData:transportAllocationDatas){

                if(!today.equals(proTransportAllocationData.getLogisticsDate())){
                      list.add(proTransportAllocationData);
                  }
          }
          return list;
      }



    /**
     * 获取某一天的配货计划
     * @param predictMaterialsToday
     * @param toDayOrmaxDayProTransportAllocationData
     * @return
     * @throws Exception
     */
    public static synchronized List<ProPredictSumEntity>                                                                                                                               getProPredictToDayAllocationoPredictDatas
            (List<ProPredictSumEntity> predictMaterialsToday,List<ProTransportAllocationData> toDayOrmaxDayProTransportAllocationData)
            throws Exception{

        // A prediction is added once for each matching allocation, so it can appear several times.
        // Each match adds its own copy, carrying that allocation's store ids and allocation time.
        List<ProPredictSumEntity> list=new LinkedList<>();
        // If either list is null the result is empty; the work is the product of both list sizes.
        if(predictMaterialsToday!=null&&toDayOrmaxDayProTransportAllocationData!=null) {
            for (ProPredictSumEntity proPredictSumEntity : predictMaterialsToday) {
                for (ProTransportAllocationData proTransportAllocationData : toDayOrmaxDayProTransportAllocationData) {
                    if (matchingAllocationAndProPredictSum(proTransportAllocationData, proPredictSumEntity)) {
                        ProPredictSumEntity allocationPredict = MyCopy.deepCopy(proPredictSumEntity);
                        /*把配货信息写入预测数据，配货时间为物流日期前两天*/
                        allocationPredict.setStoreInid(proTransportAllocationData.getStoreinId());
                        allocationPredict.setStoreoutid(proTransportAllocationData.getStoreoutId());
                        // The logistics date must parse as yyyyMMdd. The result is stored in the
                        // same format so matchingIcAllotPredictAndStoreMaterial can compare it
                        // with a production date as an int.
                        allocationPredict.setProallocationTime(DateUtils.formatDate(
                                DateUtils.getAddDateByDay(DateUtils.StrToDate(proTransportAllocationData.getLogisticsDate(),"yyyyMMdd"),-2)
                                ,"yyyyMMdd"));
                        list.add(allocationPredict);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 匹配入库仓库、物品类别，且自提日期在配货周期内
     * @param proTransportAllocationData
     * @param proPredictDetail
     * @return
     * @throws Exception
     */
        public static boolean matchingAllocationAndProPredictSum(ProTransportAllocationData proTransportAllocationData,ProPredictSumEntity proPredictDetail) throws Exception{

            // The prediction's store must equal the allocation's inbound store and its material
            // class the allocation's class. Both prediction fields are dereferenced, so they must
            // be non-null.
            if (proPredictDetail.getStoreid().equals(proTransportAllocationData.getStoreinId())
                        && proPredictDetail.getPodMatClassId().equals(proTransportAllocationData.getMatClassId())){
                int pickupdate=Integer.valueOf(proPredictDetail.getPickupdate());
                int startDate=Integer.valueOf(proTransportAllocationData.getEstartTime());
                int endDate=Integer.valueOf(proTransportAllocationData.getEendStartTime());
                // The window is inclusive at both ends: a pickup date equal to either the start or
                // the end date matches. Comparing yyyyMMdd values as ints keeps chronological
                // order.
                if(startDate<=pickupdate&&endDate>=pickupdate){
                     return true;
                }
            }
        return false;
        }


        /**
         * 配货单减物品存货
         * @param proStoreMa 物品存货
         * @param proPredictDetail  预测物品
         * @param proallocationTime 库存配货开始时间
         * @return
         * @throws Exception
         */
        public  static boolean matchingIcAllotPredictAndStoreMaterial(ProStoreMaterialEntity proStoreMa
                ,ProPredictSumEntity proPredictDetail,String proallocationTime) throws Exception{

            // The stock row's store must be the prediction's outbound store, set during allocation
            // expansion, and its material must match.
            if (proStoreMa.getStoreid().equals(proPredictDetail.getStoreoutid())
                        && proStoreMa.getMatid().equals(proPredictDetail.getMatid())){

                // The production date is cut to its day and parsed to int for the comparison
                // below.
                int proDate=Integer.valueOf(DateUtils.formatDate(proStoreMa.getProdtime(),"yyyyMMdd"));
                // A null allocation time rejects the row. Stock qualifies only if produced on or
                // after the allocation time: production on that same day passes, a day earlier
                // fails.
                if(proallocationTime!=null&&Integer.valueOf(proallocationTime).intValue()<=proDate){

                    // A prediction whose need has dropped to zero or below takes no more stock,
                    // even when store, material and date all match.
                    if(proPredictDetail.getNeedsum().intValue()>0){

                        return true;
                    }else{
                        return false;
                    }
                }else{
                        return false;
                    }

            }else{
                return false;
            }

        }




}
