/*
 * Tops up predicted pickup-day shipments from spare supply. For each entry from addCanSellList,
 * autoAddPreidict loads the store's support rows for the material. It takes half of the positive
 * surplus whose batch falls in the entry's freshness window and adds enough to bring the predicted
 * number up toward 5. addOrUpdatePreidict raises shipments on the matching prediction-detail row
 * and logs the added amount as an auto-add record.
 */
package cc.mirifen.pro.service.calculate.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProPredictDetailAutoAddMapper;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.support.SupportStoreMapper;
import cc.mirifen.pro.entity.ProPredictDetailAutoAddEntity;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.entity.vo.ProPredictDetailAutoAddV;
import cc.mirifen.pro.service.calculate.AutoAddPreidictService;
import cc.mirifen.pro.service.support.SupportStoreService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AutoAddPreidictServiceImpl implements AutoAddPreidictService{

    @Autowired
    private SupportStoreMapper supportStoreMapper;
    @Autowired
    private SupportStoreService supportStoreService;
    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;
    @Autowired
    private ProPredictDetailAutoAddMapper proPredictDetailAutoAddMapper;
    @Override
    public List<ProPredictDetailAutoAddV> findList(Map<String, Object> param) {

        return proPredictDetailAutoAddMapper.findList(param);
    }

    /**
     * Each entry is handled through a call on this object, so all entries share the one
     * transaction opened here, and an exception on any entry rolls back every update and log row.
     */
    @Transactional
    @Override
    public void autoAddPreidict() {
        List<SupportPredict> tocCanSellList = supportStoreMapper.addCanSellList();
        tocCanSellList.stream().forEach((v ->autoAddPreidict(v)));
    }

    //按商品、日期、并自由的批次顺序，逐条SQL方式实现
    public void autoAddPreidict(SupportPredict v){
        List<SupportStoreVO> list = sumSupport(v.getMatId(),v.getStoreId());
        BigDecimal canSell = v.getPredictNum();
        BigDecimal support = sumSupport(list,v);
        BigDecimal addSum = new BigDecimal(5).subtract(canSell);
        // Nothing is added unless support is positive. Otherwise the smaller of the support and
        // the gap to 5 is used: predictNum 2 gives a gap of 3, so support 7 adds 3 and support 1
        // adds 1.
        if(support.doubleValue() > 0){
            if(support.doubleValue() >= addSum.doubleValue()){
                addOrUpdatePreidict(v,addSum);
            } else {
                addOrUpdatePreidict(v,support);
            }
        }
    }

    public void addOrUpdatePreidict(SupportPredict v, BigDecimal diff) {
        ProPredictDetailEntity find = new ProPredictDetailEntity();
        find.setMatid(v.getMatId());
        find.setStoreid(v.getStoreId());
        find.setBctid(v.getCustId());
        find.setPickupdate(v.getPickupDate()+"");

        // The lookup matches on material, store, customer and pickup date; when no row matches,
        // nothing is updated or logged.
        ProPredictDetailEntity find_ = (ProPredictDetailEntity) proPredictDetailMapper.getSingle(find);
        if(null != find_){
            ProPredictDetailEntity update_ = new ProPredictDetailEntity();
            update_.setGuid(find_.getGuid());
            // Only the integer part of diff is added, and the same truncated value is logged, so a
            // diff of 2.9 adds 2.
            update_.setShipments(find_.getShipments().intValue()+diff.intValue());
            proPredictDetailMapper.updateByPrimaryKeySelective(update_);

            ProPredictDetailAutoAddEntity add = new ProPredictDetailAutoAddEntity();
            add.setGuid(IDGenerate.getUniqueIdStr());
            add.setBctId(find_.getBctid());
            add.setMatId(find_.getMatid());
            add.setPickupDate(DateUtils.StrToDate(find_.getPickupdate()+"" ,"yyyyMMdd"));
            add.setStoreId(find_.getStoreid());
            add.setPredictNum(diff.intValue());
            add.setCreateTime(new Date());
            proPredictDetailAutoAddMapper.insertSelective(add);
        }
    }

    public List<SupportStoreVO> sumSupport(String matId, String storeId) {
        Map<String, Object> param = new HashMap<>();
        // Double-brace initialization builds a one-element list for each filter, and storeTypes
        // "1" and cunt_plan_num 1 are passed to the support query as fixed values.
        param.put("matIds", new ArrayList<Object>() { {add(matId); }});
        param.put("storeIds", new ArrayList<Object>() { {add(storeId); }});
        param.put("storeTypes", new ArrayList<Object>() { {add("1"); }});
        param.put("cunt_plan_num", 1);
        return supportStoreService.sumSupport(param);
    }

    public BigDecimal sumSupport(List<SupportStoreVO> list , SupportPredict s){
        // The window runs from the pickup date minus endFreshness days to the pickup date minus
        // startFreshness days, with both ends as yyyyMMdd integers so batches compare numerically.
        // endFreshness 3 with startFreshness 1 covers the three days before pickup.
        int start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(s.getPickupDate() + "", "yyyyMMdd"), -s.getEndFreshness()), "yyyyMMdd"));
        int end = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(s.getPickupDate() + "", "yyyyMMdd"), -s.getStartFreshness()), "yyyyMMdd"));
        // Only batches inside the inclusive window with a positive diffNum count, and the
        // reduction starts at zero, so no matches yields 0.
        BigDecimal sum = list.stream().filter(v -> v.getBatch() >= start && v.getBatch() <= end && v.getDiffNum().doubleValue() > 0).collect(Collectors.mapping((m -> m.getDiffNum()), Collectors.reducing(BigDecimal.ZERO, BigDecimal::add)));
        if(null == sum){
            return new BigDecimal("0");
        } else {
           // The sum is halved and truncated: diffs 3 and 4 sum to 7, which gives 3.5 and then 3.
           return sum.multiply(new BigDecimal(0.5)).setScale(0,BigDecimal.ROUND_DOWN);
        }
    }

}
