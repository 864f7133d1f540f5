/*
 * Spring service for allocation plans that adds no logic of its own. Every operation forwards its
 * arguments unchanged to AllocationPlanDomain and returns the domain's result: lookup, delete,
 * update, save and import, the suggested-allocation calculation, and creating or backing out
 * allocation orders.
 */
package cc.mirifen.pro.service.allot.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.allot.AllocationPlanDomain;
import cc.mirifen.pro.entity.allot.AllocationPlanEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.service.allot.AllocationPlanService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllocationPlanServiceImpl implements AllocationPlanService {

    @Autowired
    private AllocationPlanDomain allocationPlanDomain;

    @Override
    public List<AllocationPlanVO> findList(int pageNo, int pageSize, Map<String, Object> params) {
        return allocationPlanDomain.findList(pageNo, pageSize, params);
    }

    @Override
    public BaseJsonVo deletes(List<String> cguids) {
        return allocationPlanDomain.deletes(cguids);
    }

    /**
     * 批量修改
     * @param allocationPlans
     * @param user
     * @return
     */
    @Override
    public BaseJsonVo updates(List<AllocationPlanEntity> allocationPlans, BaseUser user) {
        return allocationPlanDomain.updates(allocationPlans, user);
    }

    /**
     * 批量添加
     * @param allocationPlans
     * @param user
     * @return
     */
    @Override
    public BaseJsonVo saves(List<AllocationPlanVO> allocationPlans, BaseUser user) {
        // saves takes view objects whereas updates takes entities, matching what the domain
        // methods accept.
        return allocationPlanDomain.saves(allocationPlans, user);
    }

    /**
     * 计算建议调拨
     * @param user
     * @param storeIds
     * @return
     */
    @Override
    public BaseJsonVo calculate(BaseUser user, List<String> storeIds) {
        return allocationPlanDomain.calculate(user, storeIds);
    }

    /**
     * 按调拨单中的调出门店、调入门店和调拨日期创建普通调拨单
     * @param user
     * @param storeOutId
     * @return
     */
    @Override
    public BaseJsonVo createAllocationOrders(BaseUser user, Date allotDate,String storeOutId, String[] storeInIds, String ifYuLiu, String ifZaiTu) {
        // Order creation is keyed by the date, the single outgoing store and the array of incoming
        // stores; ifYuLiu and ifZaiTu are passed through without being read here.
        return allocationPlanDomain.createAllocationOrders(user, allotDate,storeOutId, storeInIds, ifYuLiu, ifZaiTu);
    }

    /**
     * 批量回退调拨单
     * @param userId
     * @param storeIdOut
     * @return
     */
    @Override
    public BaseJsonVo backoutAllocationOrders(String userId, String allotDate, String storeIdOut, String[] storeInIds) {
        // The undo takes the user id and the date as plain strings, not a BaseUser or a Date.
        return allocationPlanDomain.backoutAllocationOrders(userId, allotDate, storeIdOut, storeInIds);
    }

    @Override
    public BaseJsonVo importAllocationPlan(List<AllocationPlanVO> list, BaseUser user){
        // Import takes the same view-object list type as saves but goes through a separate domain
        // method.
        return allocationPlanDomain.importAllocationPlan(list, user);
    }

}
