/*
 * Spring service for production plans: it saves and checks plan rows, confirms or cancels them
 * while keeping a history log in step, and reshapes query results into per-material, per-day rows
 * for a mail and for a grid. Plan writes go through ProductionPlanMapper and history through
 * ProductionPlanLogMapper. Confirm sets the confirm fields on the plan, then copies it into the
 * log; cancel clears the log, then cancels the plan. The report builders group flat query rows by
 * matId, fold each group into one map whose keys are a day string plus a suffix, and sort the
 * result.
 */
package cc.mirifen.pro.domain.product;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.calculate.ProductionPlanLogMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanMapper;
import cc.mirifen.pro.dao.config.StoreMatBomMapper;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.ProductionPlanLogEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanLogVO;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanVO;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.pro.util.date.MyDateUtil;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProductionPlanDomain  {
    private Logger log=LoggerFactory.getLogger(ProductionPlanDomain.class);

    @Autowired
    private ProductionPlanMapper productionPlanlMapper;
    @Autowired
    private ProductionPlanLogMapper productionPlanLogMapper;
    @Autowired
    private StoreMatBomMapper storeMatBomMapper;

    /**
     * Passes the filter map to the mapper unchanged; which keys take effect is decided by the
     * mapper query.
     */
    public List<ProductionPlanVO> findList(Map<String, Object> findParam){
        return productionPlanlMapper.findList(findParam);
    }

    /**
     * Runs in one transaction. A duplicate is reported by marking the transaction rollback-only
     * and returning an error, so every insert and update made earlier in the same call is undone
     * even though no exception is thrown.
     */
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpdate(BaseUser user,List<ProductionPlanEntity> datas){
        // One timestamp is shared by every row in the batch.
        Date date=new Date();

        if(null!=datas && datas.size()>0){
            Set<String> set=new HashSet<>();
            datas.stream().forEach(v->{
                // A plan is unique by factory, material and production day; this probe fetches the
                // row that already holds that triple, if any.
                ProductionPlanEntity findParam=new ProductionPlanEntity();
                findParam.setFactoryId(v.getFactoryId());
                findParam.setMaterialId(v.getMaterialId());
                findParam.setProductDay(v.getProductDay());
                ProductionPlanEntity find = productionPlanlMapper.getSingle(findParam);
                v.setOperateDate(date);
                if(null!=user){
                    v.setModifier(user.getEmployeeName());
                }

               // Rows with an id are updates: they are allowed when nobody holds the triple or
               // when the holder is this same row, and a different holder is a clash. Rows without
               // an id are inserts, allowed only when the triple is free.
               if(StringUtils.isNotBlank(v.getCguid())){
                    if(null==find){
                        productionPlanlMapper.updateByPrimaryKeySelective(v);
                    }else{
                        if(find.getCguid().equals(v.getCguid())){
                            productionPlanlMapper.updateByPrimaryKeySelective(v);
                        }else{
                            set.add("数据存在重复。请核实完后再提交");
                        }
                    }
                }else{
                    if(null==find){
                        // New rows get a generated id, status 0 and operate type 1.
                        v.setCguid(IDGenerate.getUniqueIdStr());
                        v.setStatus((short) 0);
                        v.setOperateType(1);
                        productionPlanlMapper.insertSelective(v);
                    }else{
                        set.add("数据存在重复。请核实完后再提交");
                    }
                }
            });

            // Every row has already been processed before this check. All clash messages are
            // identical, so the set holds at most one entry, and that entry is returned.
            if(set.size()>0){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error(set.stream().collect(Collectors.toList()).get(0));
            }

        }
        // Null or empty input reaches here and reports success without touching the database.
        return new BaseJsonVo();
    }

    /**
     * Deletes each id with its own mapper call; a null or empty list does nothing and still
     * returns success.
     */
    public BaseJsonVo deleteByIds(List<String> ids){
        if(null!=ids && ids.size()>0){
            ids.stream().forEach(id->{
                productionPlanlMapper.deleteByPrimaryKey(id);
            });
        }
        return new BaseJsonVo();
    }

    /**
     * Always stamps confirmTime into the caller's map. confirmUser, the confirm update and the
     * history copy happen only when a user is given; otherwise nothing is written, but success is
     * still returned.
     */
    public BaseJsonVo confirm(BaseUser user,Map<String,Object> param){
        Date date=new Date();
        param.put("confirmTime",date);
        if(null!=user){
            param.put("confirmUser",user.getEmployeeName());
            productionPlanlMapper.confirm(param);
            // Runs with the same map, which now also carries confirmTime and confirmUser.
            addHistory(param);
        }

        return new BaseJsonVo();
    }

    /**
     * Deletes and then adds log rows using the same parameter map, so the log for that selection
     * is rebuilt rather than appended to.
     */
    private void addHistory(Map<String,Object> param){
        productionPlanLogMapper.delHistory(param);
        productionPlanLogMapper.addHistory(param);
    }

    /**
     * Reverse of confirm: the log is cleared first, then the plan is cancelled. With a null user
     * neither step runs.
     */
    public BaseJsonVo cancel(BaseUser user,Map<String,Object> param){
        if(null!=user){
            productionPlanLogMapper.delHistory(param);
            productionPlanlMapper.cancel(param);
        }

        return new BaseJsonVo();
    }

    /**
     * Builds mail rows for one factory from the given day onward: query rows are grouped by matId,
     * and each group is folded into one map per material.
     */
    public List<Map<String, Object>> buildMailContent(String factoryId,String day){
        Map param=new HashMap();
        param.put("factoryid",factoryId);
        param.put("pantimeBefore",day);
        List<Map<String, Object>> results = productionPlanlMapper.buildMailContent(param);

        Map<String,List<Map<String, Object>>> data = results.stream().collect(Collectors.groupingBy(item->item.get("matId").toString()));
        List<Map<String, Object>>  finalData= Lists.newArrayList();
        for (String key: data.keySet()) {
            List<Map<String, Object>> plans = data.get(key);
            // The reducer keeps mutating the first row of the group, adding "<panTime>package" and
            // "<panTime>plan" keys for both operands. With rows for days D1 and D2, the first map
            // ends up with D1package, D2package, D1plan and D2plan next to its own fields.
            Optional<Map<String, Object>> optiona = plans.stream().reduce((a,b)->{
                a.put(a.get("panTime").toString()+"package",a.get("packageNum"));
                a.put(b.get("panTime").toString()+"package",b.get("packageNum"));
                a.put(a.get("panTime").toString()+"plan",a.get("planNum"));
                a.put(b.get("panTime").toString()+"plan",b.get("planNum"));
                return a;
            });
            if(optiona.isPresent()){
                Map<String, Object> merge = optiona.get();
                // A one-row group never calls the reducer, so its day keys must be added here.
                if(plans.size()==1){
                    merge.put(merge.get("panTime").toString()+"package",merge.get("packageNum"));
                    merge.put(merge.get("panTime").toString()+"plan",merge.get("planNum"));
                }
                finalData.add(merge);
            }

        }

        // Rows without mailSort get "0" so that the comparator can parse every row.
        finalData.stream().forEach(item->{
            if(item.get("mailSort")==null){
                item.put("mailSort","0");
            }
        });

        // Orders by numeric mailSort, then by matCode text. mailSort 2, 0, 0 with matCode B, C, A
        // sorts as 0/A, 0/C, 2/B.
        Collections.sort(finalData, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                int mailSort1=Integer.parseInt(o1.get("mailSort").toString());
                int mailSort2=Integer.parseInt(o2.get("mailSort").toString());
                if(mailSort1<mailSort2){
                    return -1;
                }else if(mailSort1==mailSort2){
                    return o1.get("matCode").toString().compareTo(o2.get("matCode").toString());
                }else {
                    return 1;
                }

            }
        });
        return finalData;
    }

    /***
     * 组装 计划入库jqgrid 指定天数的数据
     * @param param
     * @return
     */
    public Map<String,Object> buildPlanInstoreCount(Map param){
        // days defaults to 5. startDay is required as yyyy-MM-dd text, and both dates are written
        // back into param as Date objects, with endDay being startDay plus days.
        Integer days= param.get("days")==null?5:Integer.valueOf(param.get("days").toString());
        Date startDay= DateUtils.StrToDate(param.get("startDay").toString(),"yyyy-MM-dd");
        Date endDay= DateUtils.getAddDateByDay(startDay,days);
        param.put("endDay",endDay);
        param.put("startDay",startDay);
        // Each row carries a matId, a productDay, planNum and sotreNum, and possibly the planNum_
        // and sotreNum_ pair that feeds the second summary row.
        List<Map<String, Object>> results= productionPlanlMapper.buildPlanInstoreCount(param);
        Map<String,List<Map<String, Object>>> data = results.stream().collect(Collectors.groupingBy(item->item.get("matId").toString()));
        List<Map<String, Object>>  finalData= new ArrayList<>();
        for (String key: data.keySet()) {
            List<Map<String, Object>> plans = data.get(key);
            // Same fold as the mail builder, adding "<productDay>PlanNum", "SotreNum" and "Ratio"
            // keys. The ratio is sotreNum*100/planNum to two places, half-up, with " %" appended:
            // 45 of 60 gives "75.00 %". It is empty when planNum is missing or zero.
            Optional<Map<String, Object>> optiona = plans.stream().reduce((a1,b1)->{
                a1.put(a1.get("productDay").toString()+"PlanNum",a1.get("planNum"));
                a1.put(a1.get("productDay").toString()+"SotreNum",a1.get("sotreNum"));
               if(null==a1.get("planNum") || new BigDecimal(a1.get("planNum").toString()).doubleValue()==0){
                   a1.put(a1.get("productDay").toString()+"Ratio","");
               }else{
                   a1.put(a1.get("productDay").toString()+"Ratio",new BigDecimal(a1.get("sotreNum").toString()).multiply(new BigDecimal(100)).divide(new BigDecimal(a1.get("planNum").toString()),2,BigDecimal.ROUND_HALF_UP)+" %");
               }

                a1.put(b1.get("productDay").toString()+"PlanNum",b1.get("planNum"));
                a1.put(b1.get("productDay").toString()+"SotreNum",b1.get("sotreNum"));
                if(null==b1.get("planNum") || new BigDecimal(b1.get("planNum").toString()).doubleValue()==0){
                    a1.put(b1.get("productDay").toString()+"Ratio","");
                }else{
                    a1.put(b1.get("productDay").toString()+"Ratio",new BigDecimal(b1.get("sotreNum").toString()).multiply(new BigDecimal(100)).divide(new BigDecimal(b1.get("planNum").toString()),2,BigDecimal.ROUND_HALF_UP)+" %");
                }

                return a1;
            });
            if(optiona.isPresent()){
                Map<String, Object> merge = optiona.get();
                // One-row groups skip the reducer, so the same three keys are computed here.
                if(plans.size()==1){
                    merge.put(merge.get("productDay").toString()+"PlanNum",merge.get("planNum"));
                    merge.put(merge.get("productDay").toString()+"SotreNum",merge.get("sotreNum"));
                    if(null==merge.get("planNum") || new BigDecimal(merge.get("planNum").toString()).doubleValue()==0){
                        merge.put(merge.get("productDay").toString()+"Ratio","");
                    }else{
                        merge.put(merge.get("productDay").toString()+"Ratio",new BigDecimal(merge.get("sotreNum").toString()).multiply(new BigDecimal(100)).divide(new BigDecimal(merge.get("planNum").toString()),2,BigDecimal.ROUND_HALF_UP)+" %");
                    }

                }
                finalData.add(merge);

            }

        }
        // Material rows are sorted by matCode before the two summary rows are appended, which
        // keeps the summaries last.
        finalData = finalData.stream().sorted(Comparator.comparing(v->v.get("matCode").toString())).collect(Collectors.toList());
        Map<String, Object> map_1=new HashMap<>();
        map_1.put("color","#00FFFF");
        Map<String, Object> map_2=new HashMap<>();
        map_2.put("color","#00FFFF");

        map_1.put("factoryName","包装汇总");
        map_2.put("factoryName","生产汇总");
        //组装综合汇总
        List<Map<String, List<Map<String, String>>>> colModels=buildComuns(startDay,days);
        for(Map<String, List<Map<String, String>>> a:colModels){
            for(Map.Entry<String, List<Map<String, String>>> b:a.entrySet()){
                //包装汇总大类
                BigDecimal PlanNum_=results.stream().filter(item->null!=item.get("productDay") && null!=item.get("planNum") && item.get("productDay").toString().equals(b.getKey())).map(w->new BigDecimal(w.get("planNum").toString())).reduce(BigDecimal.ZERO,BigDecimal::add);
                BigDecimal SotreNum_=results.stream().filter(item->null!=item.get("productDay") && null!=item.get("sotreNum") && item.get("productDay").toString().equals(b.getKey())).map(w->new BigDecimal(w.get("sotreNum").toString())).reduce(BigDecimal.ZERO,BigDecimal::add);
                String Ratio_=null;
                // Ratio stays null when the planned total is zero. Totals of 120 planned and 90
                // stored give "75.00 %".
                if(null!=PlanNum_ && PlanNum_.doubleValue()!=0){
                    Ratio_=SotreNum_.multiply(new BigDecimal(100)).divide(PlanNum_,2,BigDecimal.ROUND_HALF_UP)+" %";
                }
                map_1.put(b.getKey()+"PlanNum",PlanNum_);
                map_1.put(b.getKey()+"SotreNum",SotreNum_);
                map_1.put(b.getKey()+"Ratio",Ratio_);

                //生产汇总大类
                BigDecimal PlanNum_1=results.stream().filter(item->null!=item.get("productDay") && null!=item.get("planNum_") && item.get("productDay").toString().equals(b.getKey())).map(w->new BigDecimal(w.get("planNum_").toString())).reduce(BigDecimal.ZERO,BigDecimal::add);
                BigDecimal SotreNum_1=results.stream().filter(item->null!=item.get("productDay") && null!=item.get("sotreNum_") && item.get("productDay").toString().equals(b.getKey())).map(w->new BigDecimal(w.get("sotreNum_").toString())).reduce(BigDecimal.ZERO,BigDecimal::add);
                String Ratio_1=null;
                if(null!=PlanNum_1 && PlanNum_1.doubleValue()!=0){
                    Ratio_1=SotreNum_1.multiply(new BigDecimal(100)).divide(PlanNum_1,2,BigDecimal.ROUND_HALF_UP)+" %";
                }
                map_2.put(b.getKey()+"PlanNum",PlanNum_1);
                map_2.put(b.getKey()+"SotreNum",SotreNum_1);
                map_2.put(b.getKey()+"Ratio",Ratio_1);
            }
        }

        // The result carries colModel for the grid headers and datas with the material rows
        // followed by the two summary rows.
        Map<String, Object> map_3=new HashMap<>();
        map_3.put("colModel",colModels);
        finalData.add(map_1);
        finalData.add(map_2);
        map_3.put("datas",finalData);
        return map_3;
    }

    private Map<String, StoreMatBomVO> getBoms(){
        List<StoreMatBomVO> list =  storeMatBomMapper.findList(null);
        if(null==list || list.size()<=0) return new HashMap<>();

        return list.stream().collect(Collectors.toMap(StoreMatBomVO::getMatIdParent,s->s,(existing, duplicate)->existing));
    }

    /**
     * For each day string from MyDateUtil.buildDateByDays, returns a map from that day to three
     * single-entry column maps keyed day+PlanNum, day+SotreNum and day+Ratio. Their labels read
     * planned quantity, completed quantity and completion rate.
     */
    private List<Map<String, List<Map<String, String>>>> buildComuns(Date start,int days){


        List<String> list= MyDateUtil.buildDateByDays(start,days);
        List<Map<String, List<Map<String, String>>>> list_=new LinkedList<>();

        list.stream().forEach(v->{
            Map<String, List<Map<String, String>>> map=new HashMap<>();

            List<Map<String, String>> list2=new LinkedList<>();
            list2.add(new HashMap<String, String>(){
                {
                    put(v+"PlanNum", "计划量");
                }
            });
            list2.add(new HashMap<String, String>(){
                {
                    put(v+"SotreNum", "完成量");
                }
            });

            list2.add(new HashMap<String, String>(){
                {
                    put(v+"Ratio", "完成率");
                }
            });

            map.put(v,list2);
            list_.add(map);
        });
        return list_;
    }

    /***
     * 计划查看
     * @param param
     * @return
     */
    public BaseJsonVo findLogCount(Map<String, Object> param){
        // The window is fixed relative to now, from seven days back to thirty days ahead,
        // formatted yyyy-MM-dd and written into the caller's map.
        Date date=new Date();
        String startDay=DateUtils.formatDate(DateUtils.getAddDateByDay(date,-7),"yyyy-MM-dd");
        String endDay=DateUtils.formatDate(DateUtils.getAddDateByDay(date,30),"yyyy-MM-dd");
        param.put("startDay",startDay);
        param.put("endDay",endDay);
        // Any returned names end the method with code 500 and a message listing them; no figures
        // are computed in that case.
        List<String> lsitcheck=productionPlanLogMapper.check(param);
        if(null!=lsitcheck && lsitcheck.size()>0){

            return new BaseJsonVo(500,"请完善如下物品的原料克重（在 物品 计划信息中）:"+lsitcheck);
        }
        List<ProductionPlanLogVO> findThis= productionPlanLogMapper.findByMaxCreateTmeByFactoryThis(param);
        List<ProductionPlanLogVO> findLast= productionPlanLogMapper.findByMaxCreateTmeByFactory(param);
        Map<String, ProductionPlanLogVO> findThisMap=new HashMap<>();
        Map<String, ProductionPlanLogVO> findLastMap=new HashMap<>();
        if(findThis!=null && findThis.size()>0){
            // Rows are keyed by factory id and productDay as yyyyMMdd. Collectors.toMap throws
            // IllegalStateException if a key repeats.
            findThisMap=findThis.stream().collect(Collectors.toMap(v->buildkeyFactoryidPanTime(v),v->v));
        }
        if(findLast!=null && findLast.size()>0){
            findLastMap=findLast.stream().collect(Collectors.toMap(v->buildkeyFactoryidPanTime(v),v->v));
        }

        // Each current entry is scaled by 1,000,000 to six places, half-even. diffBox is the raw
        // difference divided by 135, rounded up away from zero to a whole number. With this
        // 2,700,000 and last 1,350,000: this 2.700000, last 1.350000, diff 1.350000, diffBox
        // 10000.
        for(Map.Entry<String, ProductionPlanLogVO> param_:findThisMap.entrySet()){
            // The unscaled value is held in a local before the setters overwrite the field, so the
            // subtraction uses raw figures.
            BigDecimal thisTunnage= (BigDecimal) MyCopy.deepCopy(param_.getValue().getThisTunnage());
            if(findLastMap.containsKey(param_.getKey())){
                BigDecimal lastTunnage= (BigDecimal) MyCopy.deepCopy(findLastMap.get(param_.getKey()).getLastTunnage());

                param_.getValue().setThisTunnage(thisTunnage.divide( new BigDecimal(1000000),6,BigDecimal.ROUND_HALF_EVEN));
                param_.getValue().setLastTunnage(lastTunnage.divide( new BigDecimal(1000000),6,BigDecimal.ROUND_HALF_EVEN));
                param_.getValue().setDiffTunnage(thisTunnage.subtract(lastTunnage).divide( new BigDecimal(1000000),6,BigDecimal.ROUND_HALF_EVEN ));
                param_.getValue().setDiffBox(thisTunnage.subtract(lastTunnage).divide( new BigDecimal(135),0,BigDecimal.ROUND_UP ));
            }else{
                param_.getValue().setThisTunnage(thisTunnage.divide( new BigDecimal(1000000),6,BigDecimal.ROUND_HALF_EVEN));
                param_.getValue().setDiffTunnage(thisTunnage.subtract(new BigDecimal(0)).divide( new BigDecimal(1000000),6,BigDecimal.ROUND_HALF_EVEN));
                param_.getValue().setDiffBox(thisTunnage.subtract(new BigDecimal(0)).divide( new BigDecimal(135),0,BigDecimal.ROUND_UP ));
            }
        }



        Map<String, Object> newMap_=new HashMap<>();
        List<ProductionPlanLogVO> main=findThisMap.values().stream().collect(Collectors.toList());
        // Sorted by factory id, then productDay. Only keys from the current query appear; keys
        // present only in the last query are dropped.
        main=main.stream().sorted(Comparator.comparing(ProductionPlanLogEntity::getFactoryId).thenComparing(ProductionPlanLogEntity::getProductDay)).collect(Collectors.toList());

        newMap_.put("main",main);

        return new BaseJsonVo(200,"",newMap_);
    }

    /**
     * Pairing key shared by the current and last query results.
     */
    private String buildkeyFactoryidPanTime(ProductionPlanLogVO param){
        return param.getFactoryId()+"|"+DateUtils.formatDate(param.getProductDay(),"yyyyMMdd")+"|";
    }


}
