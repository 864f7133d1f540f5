/*
 * Rebuilds the stored demand summary from three query results, merged on a
 * storeid|matid|pickupdate|freshness key. sum returns a 500 result when the freshness check yields
 * anything. Otherwise it indexes the prediction rows, adds the unaudited and unoccupied quantities
 * onto matching entries or adds new entries for them, and then replaces the table with the merged
 * rows, each given a computed needsum. findList and updateNoAuditNum pass straight through to the
 * mapper.
 */
package cc.mirifen.pro.domain.product;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.control.product.param.UpdateNoAuditNum;
import cc.mirifen.pro.dao.product.ProPredictSumMapper;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductPlanNeedDomain {
    private Logger log = LoggerFactory.getLogger(ProductPlanNeedDomain.class);
    @Autowired
    private ProPredictSumMapper proPredictSumMapper;

    public List<ProPredictSumV> findList(Map<String, Object> param) {

        return proPredictSumMapper.findListNew(param);
    }

    public BaseJsonVo sum(BaseUser user) {

        //检测必须有值的新鲜度
        Set<String> messages = proPredictSumMapper.checkFreshness();
        if (null != messages && messages.size() > 0) {
            log.error("新鲜度 未配置 ==》 {}", messages);
            return new BaseJsonVo(500,JSONObject.toJSONString(messages));
        }
        //1、获取预测结论
        List<ProPredictSumV> detailList = proPredictSumMapper.findDetailSum();
        Map<String, ProPredictSumV> detailMap = new HashMap<>();
        for (ProPredictSumV v : detailList) {
            // A later detail row with the same key replaces the earlier one.
            detailMap.put(buildKey(v), v);
        }
        //2、未审核客户下单生产过程单
        List<ProPredictSumV> noAuditProcesList = proPredictSumMapper.findNoAuditProcesSum();
        if (null != noAuditProcesList && noAuditProcesList.size() > 0) {
            for (ProPredictSumV v : noAuditProcesList) {
                String key = buildKey(v);
                // Counts for the same key are summed; for example, an existing noAuditNum of 3
                // plus an incoming 4 gives 7. A key with no prediction row enters the map as the
                // incoming row itself, with its other fields as loaded.
                ProPredictSumV find = detailMap.get(key);
                if (null == find) {
                    detailMap.put(key, v);
                } else {
                    if (null == find.getNoAuditNum()) {
                        find.setNoAuditNum(v.getNoAuditNum());
                    } else {
                        find.setNoAuditNum(find.getNoAuditNum() + v.getNoAuditNum());
                    }
                    detailMap.put(key, find);
                }
            }
        }
        //3、未占有生产过程单
        List<ProPredictSumV> noOccupyList = proPredictSumMapper.findOccupySum();
        if (null != noOccupyList && noOccupyList.size() > 0) {
            for (ProPredictSumV v : noOccupyList) {
                String key = buildKey(v);
                ProPredictSumV find = detailMap.get(key);
                if (null == find) {
                    detailMap.put(key, v);
                } else {
                    if (null == find.getNoOccupyNum()) {
                        find.setNoOccupyNum(v.getNoOccupyNum());
                    } else {
                        find.setNoOccupyNum(find.getNoOccupyNum() + v.getNoOccupyNum());
                    }
                    detailMap.put(key, find);
                }
            }
        }
        // When all three queries come back empty, nothing is deleted and the previous summary
        // stays in place.
        if (detailMap.size() > 0) {
            proPredictSumMapper.deleteAllDate();
            // Formatted once, so every inserted row carries the same sumdatetime.
            String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            for (Map.Entry<String, ProPredictSumV> map : detailMap.entrySet()) {
                ProPredictSumV add = map.getValue();
                buildPredictSum(add, date);
                add.setGuid(IDGenerate.getUniqueIdStr());
                log.info("插入数据 ：{}", JSONObject.toJSONString(add));
                proPredictSumMapper.insert(add);
            }
        }
        return new BaseJsonVo();
    }

    /**
     * Missing factors get defaults so the sum is always defined: predictAdd becomes 1, and every
     * other count and multiplier becomes 0. needsum is predictsum*predictAdd +
     * noAuditNum*noAuditAdd + noOccupyNum*noOccupyAdd, truncated by intValue(). For example,
     * 10*1.2 + 5*0.5 + 0 = 14.5, which is stored as 14.
     */
    private void buildPredictSum(ProPredictSumV v, String date) {
        if (v.getPredictsum() == null) {
            v.setPredictsum(0);
        }
        if (v.getPredictAdd() == null) {
            v.setPredictAdd(new BigDecimal(1));
        }
        if (v.getNoAuditNum() == null) {
            v.setNoAuditNum(0l);
        }
        if (v.getNoAuditAdd() == null) {
            v.setNoAuditAdd(new BigDecimal(0));
        }
        if (v.getNoOccupyNum() == null) {
            v.setNoOccupyNum(0l);
        }
        if (v.getNoOccupyAdd() == null) {
            v.setNoOccupyAdd(new BigDecimal(0));
        }
        v.setNeedsum(new BigDecimal(0).add(
                (new BigDecimal(v.getPredictsum())).multiply(v.getPredictAdd())).add(
                (new BigDecimal(v.getNoAuditNum())).multiply(v.getNoAuditAdd())).add(
                (new BigDecimal(v.getNoOccupyNum())).multiply(v.getNoOccupyAdd())).intValue());
        v.setSumdatetime(date);
    }

    private String buildKey(ProPredictSumV v) {
        String key = v.getStoreid() + "|" + v.getMatid() + "|" + v.getPickupdate() + "|" + v.getFreshness();
        return key;
    }

    /**
     * Hands the request object to the mapper unchanged and always returns an empty success result.
     */
    public BaseJsonVo updateNoAuditNum(BaseUser user,UpdateNoAuditNum v) {
        proPredictSumMapper.updateNoAuditNum(v);
        return new BaseJsonVo();
    }
}
