/*
 * Spring service for allocation plan need rows. Lookup, plain batch update and calculation are
 * forwarded to AllocationPlanNeedDomain, while batchUpdate recomputes the demand figures in memory
 * before handing the changed rows to the same domain update.
 */
package cc.mirifen.pro.service.allot.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.allot.AllocationPlanNeedDomain;
import cc.mirifen.pro.entity.allot.AllocationPlanNeedEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanNeedVO;
import cc.mirifen.pro.service.allot.AllocationPlanNeedService;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllocationPlanNeedServiceImpl implements AllocationPlanNeedService {

    @Autowired
    private AllocationPlanNeedDomain allocationPlanNeedDomain;

    @Override
    public List<AllocationPlanNeedVO> findList(int pageNo, int pageSize, Map<String, Object> params) {
        return allocationPlanNeedDomain.findList(pageNo, pageSize, params);
    }

    /**
     * 批量更新
     * @param allocationPlanNeeds
     * @param user
     * @return
     */
    @Override
    public BaseJsonVo updates(List<AllocationPlanNeedEntity> allocationPlanNeeds, BaseUser user) {
        return allocationPlanNeedDomain.updates(allocationPlanNeeds, user);
    }

    /**
     * 批量修改
     * @param needs
     * @param rate
     * @param allocateDate
     * @param user
     * @return
     */
    @Override
    public BaseJsonVo batchUpdate(List<AllocationPlanNeedVO> needs, double rate, String allocateDate, BaseUser user, String needType) {
        //当日
        List<AllocationPlanNeedEntity> results = Lists.newArrayList();
        // Rows whose allotDate differs from allocateDate (parsed as yyyy-MM-dd) are skipped, so
        // they are neither changed nor saved.
        for (AllocationPlanNeedVO need : needs) {
                if(need.getAllotDate().compareTo(DateUtils.StrToDate(allocateDate, "yyyy-MM-dd")) != 0)
                    continue;
                //统一规则修改
                if(StringUtils.isEmpty(needType) || needType.equalsIgnoreCase("1"))
                    need.setPredictAdd(BigDecimal.valueOf(rate));
                if(StringUtils.isEmpty(needType) || needType.equalsIgnoreCase("2"))
                    need.setNoAuditAdd(BigDecimal.valueOf(rate));
                if(StringUtils.isEmpty(needType) || needType.equalsIgnoreCase("3"))
                    need.setNoTransferNumAdd(BigDecimal.valueOf(rate));

                //判断预测数量
                if(need.getPredictNum().compareTo(BigDecimal.ZERO) == 0) {
                    BigDecimal demand = need.getNoTransferNumAdd().multiply(need.getNoTransferNum()).add(need.getNoAuditAdd().multiply(need.getNoAuditNum()));
                    need.setFinishDemandNum(demand.setScale(0, BigDecimal.ROUND_HALF_UP));
                }else {
                    // Otherwise the final demand is predictNum times predictAdd, rounded half up
                    // to a whole number, e.g. 7 × 1.5 = 10.5 becomes 11.
                    need.setFinishDemandNum(need.getPredictNum().multiply(need.getPredictAdd()).setScale(0, BigDecimal.ROUND_HALF_UP)); //最终需求
                }
                // The difference is final demand minus the original demandNum, so 11 against a
                // demandNum of 9 gives 2.
                need.setDiffNum(need.getFinishDemandNum().subtract(need.getDemandNum()).setScale(0, BigDecimal.ROUND_HALF_UP)); //差异数（最终需求量-需求量）
                results.add(need);
        }
        // Each VO can be collected as an entity because AllocationPlanNeedVO is a subtype of
        // AllocationPlanNeedEntity; only the rows of the matching date are sent.
        return allocationPlanNeedDomain.updates(results, user);
    }

    @Override
    public BaseJsonVo calculate(BaseUser user, List<String> storeIds) {
        return allocationPlanNeedDomain.calculate(user, storeIds);
    }

}
