/*
 * Compares orders with forecasts for business customers. analysis loads the rows and fills in
 * store and material names. It then walks the rows in order so ifExceedPredict can carry a running
 * forecast remainder per key, computes each row's difference, adds up supportable stock grouped by
 * sumSupport under a #store#mat# key, and optionally filters by the overrun flag.
 * getSupportPredictByRecord separately turns grouped support records into forecast objects.
 */
package cc.mirifen.pro.domain.order;

import cc.mirifen.framework.common.utils.SpringUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.order.AnalysisOrderDatasMapper;
import cc.mirifen.pro.dao.order.CanSupportRecordMapper;
import cc.mirifen.pro.dao.support.SupportStoreMapper;
import cc.mirifen.pro.dao.support.SupportStoreNumMapper;
import cc.mirifen.pro.dao.support.vo.Mat;
import cc.mirifen.pro.dao.support.vo.Store;
import cc.mirifen.pro.domain.order.entity.AnalysisDatas;
import cc.mirifen.pro.domain.support.SupportStoreNumMain;
import cc.mirifen.pro.entity.order.CanSupportRecordEntity;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.util.MyCopy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审核订单分析
 */
@Service
public class AuditOrderAnalysisDoMain {

    @Autowired
    private AnalysisOrderDatasMapper analysisOrderDatasMapper;
    @Autowired
    private CanSupportRecordMapper canSupportRecordMapper;
    @Autowired
    private SupportStoreNumMain supportStoreNumMain;

    /**
     * 订单与预测的差额分析
     */
    public BaseJsonVo<List<AnalysisDatas>> analysis(Map<String,Object> param) {
        // A null map is replaced so the customer class and customer id filters can be added to it.
        if(null==param){
            param=new HashMap<>();
        }

        // The customer class ids feed both the main query and the customer id lookup, so analysis
        // rows are limited to those classes and their customers.
        List<String> custClassIds = SpringUtil.getBean(SupportStoreMapper.class).getCustClassTobIds();
        param.put("custClassIds",custClassIds);

        Map<String, Object> paramCust = new HashMap<>();
        paramCust.put("custClassIds",custClassIds);
        List<String> custTobIds = SpringUtil.getBean(SupportStoreMapper.class).
                getCustTobIds(paramCust);
        param.put("custIds",custTobIds);

        List<AnalysisDatas>  list = analysisOrderDatasMapper.getNeedAnalysisDatas(param);
        if(null!=list && list.size()>0){
            Map<String, Object> paramMat = new HashMap<>();
            paramMat.put("matIds", list.stream().map(v->v.getMatId()).collect(Collectors.toSet()));
            List<Mat> mats = SpringUtil.getBean(SupportStoreNumMapper.class).getMats(paramMat);
            List<Store> stores = SpringUtil.getBean(SupportStoreNumMapper.class).getStores(null);
            // Stores and materials are indexed by id, and the merge function keeps the first entry
            // when an id repeats, so duplicate ids do not throw.
            Map<String, Store> storeMap = stores.stream().collect(Collectors.toMap(t -> t.getStoreId(), s -> s, (e, f) -> e));
            Map<String, Mat> matMap = mats.stream().collect(Collectors.toMap(t -> t.getMatId(), s -> s, (e, f) -> e));
            list.forEach(v->{
                if(storeMap.containsKey(v.getStoreId())){
                    v.setStoreName(storeMap.get(v.getStoreId()).getStoreName());
                }
                if(matMap.containsKey(v.getMatId())) {
                    v.setMatCode(matMap.get(v.getMatId()).getMatCode());
                    v.setMatName(matMap.get(v.getMatId()).getMatName());
                }
                // Every row gets the same fixed customer class id, whatever the query returned.
                v.setCustClassId("f21e2ddf467c4db9910ab4727830fb69");
            });
            // Rows are processed in list order because each call reads the running remainder that
            // the previous row has just stored. The first row has no predecessor and starts its
            // own total.
            for(int i=0;i<list.size();i++){
                AnalysisDatas thisData = list.get(i);
                AnalysisDatas prevData = null;
                if(i == 0){
                    //skip
                }else{
                    prevData = list.get(i-1);
                }
                ifExceedPredict(thisData,prevData);
            }

            // diifWay must be present: 0 measures forecast minus ordered quantity, and any other
            // value measures forecast minus audited quantity.
            if(Integer.valueOf(param.get("diifWay").toString())==0){
                list.forEach(v->{
                    v.setDiffNum(v.getPredictNum().subtract(v.getOrderNum()));
                });
            }else{
                list.forEach(v->{
                    v.setDiffNum(v.getPredictNum().subtract(v.getAuditNum()));
                });
            }
            // When this flag is 1, the quantity already supplied by support is added back onto the
            // difference.
            if(null != param.get("ifContainHasBeenSupportNum") && Integer.valueOf(param.get("ifContainHasBeenSupportNum").toString())==1){
                list.forEach(v->{
                    v.setDiffNum((BigDecimal)MyCopy.deepCopy(v.getDiffNum().add(v.getHasBeenSupportNum())));
                });
            }
            // A null result from sumSupport leaves canSupportNum unset on every row.
            Map<String,List<SupportStoreVO>> paramMapList=sumSupport(param);
            if(null!=paramMapList){
                list.forEach(v->{
                    // This key must match the #store#mat# format built in sumSupport.
                    String key="#"+v.getStoreId()+"#"+v.getMatId()+"#";
                    // The window runs from the pick-up day minus the row's freshness in days up to
                    // the pick-up day, both as yyyyMMdd integers. With freshness 3, a batch from
                    // three days before pick-up counts and one from four days before does not.
                    Date start1 = DateUtils.StrToDate(v.getPickUpDate()+"","yyyyMMdd");
                    Date start2 = DateUtils.getAddDateByDay(start1,-v.getFreshness());
                    int start = Integer.valueOf(DateUtils.formatDate(start2,"yyyyMMdd"));
                    int end = v.getPickUpDate();
                    if(paramMapList.containsKey(key)){
                        // Only batches inside the window with a positive remaining difference
                        // contribute, and their remainders are summed starting from zero.
                        BigDecimal canSupportNum = paramMapList.get(key).stream().filter(s -> start <= s.getBatch() && s.getBatch() <= end && s.getLastDiffNum().doubleValue()>0)
                                .map(s -> s.getLastDiffNum()).reduce(BigDecimal.ZERO, BigDecimal::add);
                        v.setCanSupportNum(canSupportNum);
                    }
                });
            }
            // ifExceedPredict 2 keeps only overrun rows and 1 keeps only rows within forecast; any
            // other or missing value returns all rows.
            if(null != param.get("ifExceedPredict") && Integer.valueOf(param.get("ifExceedPredict").toString())==2){
                return new BaseJsonVo<>(200,"",list.stream().filter(v->null!=v.getIfExceedPredict() && v.getIfExceedPredict()==2).collect(Collectors.toList()));
            }else if(null != param.get("ifExceedPredict") && Integer.valueOf(param.get("ifExceedPredict").toString())==1){
                return new BaseJsonVo<>(200,"",list.stream().filter(v->null!=v.getIfExceedPredict() && v.getIfExceedPredict()==1).collect(Collectors.toList()));
            }
        }
        // Also reached when the query gave null or an empty list, which is returned as is.
        return new BaseJsonVo<>(200,"",list);
    }

    /**
     * Copies only the support filters from the caller's map. The optional keys are added only when
     * non-null, while cunt_plan_num, storeIds and matIds are always put, possibly as null. Returns
     * null when the service does.
     */
    public Map<String,List<SupportStoreVO>> sumSupport(Map<String,Object> param){
        Map<String,Object> paramNew=new HashMap<>();
        paramNew.put("cunt_plan_num", param.get("cunt_plan_num"));

        paramNew.put("storeIds", param.get("storeIds"));
        paramNew.put("matIds", param.get("matIds"));

        if(null!=param.get("storeTypes")){
            paramNew.put("storeTypes", param.get("storeTypes"));
        }
        if(null!=param.get("tobNoEqToday")){
            paramNew.put("tobNoEqToday", param.get("tobNoEqToday"));
        }
        if(null!=param.get("tocNoEqToday")){
            paramNew.put("tocNoEqToday", param.get("tocNoEqToday"));
        }
        List<SupportStoreVO> list=supportStoreNumMain.sumSupport(paramNew);
        if(null!=list){
            Map<String,List<SupportStoreVO>> paramMapList=list.stream().collect(Collectors.groupingBy(
                    item-> ("#"+item.getStoreId()+"#"+item.getMatId()+"#")
            ));
            return paramMapList;
        }
        return null;
    }



    /**
     * A row whose key differs from its predecessor starts fresh. Example with the same key and a
     * previous remainder of 5, forecast 10: order 7 gives difference 3, remainder 8, flag 1. Order
     * 13 gives -3, and -3 plus 5 is 2, so the row is covered: expended 3, remainder 2, flag 1.
     * Order 20 gives -10, and -5 is still short, so expended is 5, remainder 0, flag 2.
     */
    private void ifExceedPredict(AnalysisDatas thisData, AnalysisDatas prevData) {
        thisData.setPredictDiifNum(thisData.getPredictNum().subtract(thisData.getOrderNum()));
        if(thisData.getPredictDiifNum().doubleValue() >= 0){
            thisData.setAddSumRemainNum((BigDecimal)MyCopy.deepCopy(thisData.getPredictDiifNum()));
            thisData.setIfExceedPredict(1);
            if(null!=prevData && thisData.toKey().equals(prevData.toKey())){
                BigDecimal diff = thisData.getPredictDiifNum().add(prevData.getAddSumRemainNum());
                if(diff.doubleValue() >= 0){
                    thisData.setAddSumRemainNum((BigDecimal)MyCopy.deepCopy(diff));
                }
            }
        }else{
            thisData.setIfExceedPredict(2);
            thisData.setAddSumRemainNum(new BigDecimal(0));
            if(null!=prevData && thisData.toKey().equals(prevData.toKey())){
                BigDecimal diff = thisData.getPredictDiifNum().add(prevData.getAddSumRemainNum());
                if(diff.doubleValue() >= 0){
                    thisData.setExpendRemainNum(new BigDecimal(0).subtract(thisData.getPredictDiifNum()));
                    thisData.setAddSumRemainNum((BigDecimal)MyCopy.deepCopy(diff));
                    thisData.setIfExceedPredict(1);
                }else{
                    thisData.setExpendRemainNum((BigDecimal)MyCopy.deepCopy(prevData.getAddSumRemainNum()));
                }
            }
        }
    }


    /**
     * Each grouped record becomes one forecast whose freshness range runs from 1 to the record's
     * freshness and whose pick-up date is a yyyyMMdd integer.
     */
    public List<SupportPredict> getSupportPredictByRecord(Map<String, Object> param
    ) {
        List<SupportPredict> list=new ArrayList<>();
        List<CanSupportRecordEntity> records = canSupportRecordMapper.findSumByGroup(param);
        records.stream().forEach(v->{
            SupportPredict s=new SupportPredict();
            s.setPredictNum(v.getSupportNum());
            s.setStartFreshness(1);
            s.setEndFreshness(v.getFreshness());
            s.setStoreId(v.getStoreId());
            s.setPickupDate(Integer.valueOf(DateUtils.formatDate(v.getPickupDate(),"yyyyMMdd")));
            s.setMatId(v.getMatId());
            list.add(s);
        });
        return list;
    }
}
