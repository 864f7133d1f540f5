/*
 * Matches in-transit allot stock into one store against forecast pickups and reports what each
 * batch covered. getInTransitPredict finds the latest factory allot calendar row for the store and
 * product class. It then loads allot rows for the material into the store using that row's
 * logistics date, and forecast rows inside its plan window. Allot quantities go greedily to
 * forecasts whose freshness window contains the batch's production day. Every allocation step is
 * appended to the caller's pssts list, forecast shipments may first be overwritten from
 * returnList, and the forecasts still left with shipments are returned.
 */
package cc.mirifen.pro.domain;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.FreshnessStatisticsDomainMapper;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.entity.ProSupportTheAmountEntity;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FreshnessStatisticsOtherStoreService {
    private Logger log = LoggerFactory.getLogger(FreshnessStatisticsOtherStoreService.class);
    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;
    @Autowired
    private ProFactoryAllotCalendarDao proFactoryAllotCalendarDao;
    @Autowired
    private FreshnessStatisticsDomainMapper freshnessStatisticsDomainMapper;

    /**
     * Returns an empty list, with pssts untouched, when there is no calendar row or no forecast in
     * its window; pssts is appended to and returnList is only read.
     */
    public List<ProPredictDetailV> getInTransitPredict(FreshnessStatisticsDomainV freshness, Date today, final List<ProSupportTheAmountEntity> pssts, final Map<String, ProSupportTheAmountEntity> returnList) {
        List<ProPredictDetailV> list = new ArrayList<>();
        ProFactoryAllotCalendarV tmp = proFactoryAllotCalendarDao.findMaxProFactoryAllotCalendarVByEqToday(freshness.getStoreId(), freshness.getProdMatClassId());
        if (tmp != null) {
            Map<String, Object> paramMapProAllot = new HashMap<String, Object>();
            paramMapProAllot.put("eqToday", tmp.getLogisticsdate()); //可查询最近起始时间
            paramMapProAllot.put("cmatId", freshness.getMatId());
            paramMapProAllot.put("storeInId", freshness.getStoreId());
            List<IcAllotDetailPro> icAllotDetailPros = freshnessStatisticsDomainMapper.getProAllotDatasByFreshess(paramMapProAllot);
            // Newest production time first, so the freshest allot batches get first claim on the
            // forecasts.
            Collections.sort(icAllotDetailPros, new Comparator<IcAllotDetailPro>() {
                @Override
                public int compare(IcAllotDetailPro o1, IcAllotDetailPro o2) {
                    return o2.getProdTime().compareTo(o1.getProdTime());
                }
            });
            Map<String, Object> param2 = new HashMap<String, Object>();
            param2.put("startDate", DateUtils.formatDate(tmp.getPlanstarttime(), "yyyyMMdd"));
            param2.put("endDate", DateUtils.formatDate(tmp.getPlanendtime(), "yyyyMMdd"));
            param2.put("matid", freshness.getMatId());
            param2.put("storeid", freshness.getStoreId());
            List<ProPredictDetailV> proPredictDetails = proPredictDetailMapper.findByInTransit(param2);
            if (proPredictDetails == null || proPredictDetails.size() <= 0) {
                return list;
            }
            //按照保质期分组排序
            Collections.sort(proPredictDetails, new Comparator<ProPredictDetailV>() {
                @Override
                public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {
                    // Shorter freshness first; equal freshness puts the later pickup date first,
                    // which a plain string compare gets right for the yyyyMMdd form.
                    if (o1.getFreshness() - o2.getFreshness() != 0) {
                        return o1.getFreshness().compareTo(o2.getFreshness());
                    } else if (o1.getFreshness() - o2.getFreshness() == 0) {
                        return o2.getPickupdate().compareTo(o1.getPickupdate());
                    }
                    return 0;
                }
            });
            //在途充值使用
            for (ProPredictDetailV v : proPredictDetails) {
                if (StringUtils.isNotBlank(v.getGuid())) {
                    // Forecasts that already got a surplus from an earlier pass (matched by guid
                    // and material code) start from that surplus instead of their queried
                    // shipments; others keep the queried value.
                    String key = FreshnessStatisticsDomain3Service.buildKey(v.getGuid(), v.getMatcode());
                    if (returnList.keySet().contains(key)) {
                        v.setShipments((Integer) MyCopy.deepCopy(returnList.get(key).getPredictSurplusNum()));
                    }
                }
            }

            // index stays 0, so each allot row scans the whole forecast list; forecasts already
            // brought to 0 are skipped by the shipments check below.
            int index = 0;
            for (int i = index; i < icAllotDetailPros.size(); ++i) {
                IcAllotDetailPro icAllotDetailPro = icAllotDetailPros.get(i);
                // A missing quantity counts as 0, so that row serves no forecast.
                double canSupportNum = icAllotDetailPro.getIqty() != null ? icAllotDetailPro.getIqty().doubleValue() : 0.0;
                for (int k = index; k < proPredictDetails.size(); ++k) {
                    ProPredictDetailV predict = proPredictDetails.get(k);
                    int picupdate = Integer.valueOf(predict.getPickupdate());
                    //bactName 生产日期必须在满足在取货和稳健期之间，能补货为0的在后面自动排除
                    int bactname = Integer.valueOf(DateUtils.formatDate(icAllotDetailPro.getProdTime(), "yyyyMMdd"));
                    // A batch produced on the pickup day itself is never used for that forecast.
                    if (picupdate == bactname) {
                        continue;
                    }
//                    稳健期开始时间
                    int startPicupdate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(predict.getPickupdate(), "yyyyMMdd"), -predict.getFreshness()), "yyyyMMdd"));
                    // Window is inclusive at both ends: pickup day D with freshness 3 gives start
                    // D-3, so batches from D-3 to D-1 qualify once the same-day case is excluded.
                    if ((((bactname >= startPicupdate) && (bactname <= picupdate)) && canSupportNum != 0 && predict.getShipments() != 0)) {
//                    把生产信息加上,不满足的暂时不填保质期开始结束时间
                        int shipments = predict.getShipments();
                        // Greedy split: supply 10 against shipments 4 leaves supply 6 and
                        // shipments 0; supply 3 against shipments 4 leaves shipments 1 and supply
                        // 0, so that row stops serving further forecasts.
                        if (canSupportNum - shipments >= 0) {
                            canSupportNum = canSupportNum - shipments;
                            shipments = 0;
                        } else {
                            // intValue truncates any fractional part of the difference.
                            shipments = new BigDecimal(shipments - canSupportNum).intValue();
                            canSupportNum = 0;
                        }
//                           生产信息
                        ProSupportTheAmountEntity psae = new ProSupportTheAmountEntity();
                        psae.setCbatchname(DateUtils.formatDate(icAllotDetailPro.getProdTime(), "yyyyMMdd"));
                        psae.setStoreName(predict.getStorename());
                        psae.setMatCode(predict.getMatcode());
                        psae.setMatName(predict.getMatname());
                        // storeNum is the batch's full quantity while storeSupportNum is what is
                        // left of it after this step.
                        psae.setStoreNum(icAllotDetailPro.getIqty() != null ? icAllotDetailPro.getIqty().intValue() : 0);
                        psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
                        // Read before the forecast's shipments are updated below, so predictNum is
                        // the amount before this step and predictSurplusNum the amount after.
                        psae.setPredictNum(predict.getShipments());
                        psae.setPredictSurplusNum(shipments);
                        psae.setSteps("c平衡调拨单&获取多余预测量");
                        psae.setPickupdate(predict.getPickupdate());
                        psae.setBctName(predict.getBctname());
                        psae.setPredictCode(predict.getPreordercode());
                        psae.setFreshness(predict.getFreshness() + "");
                        psae.setOldPickupdate(predict.getPickupdate());
                        psae.setPredictStoreName(predict.getStorename());
                        pssts.add(psae);
                        predict.setShipments(shipments);
                    }
                }
            }
            // Only forecasts still short after all batches are returned.
            for (ProPredictDetailV b : proPredictDetails) {
                if (b.getShipments() > 0) {
                    list.add(b);
                }
            }

        }
        return list;
    }
}
