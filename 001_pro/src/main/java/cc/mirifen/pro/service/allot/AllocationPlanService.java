/*
 * Declares the service contract for allocation plans. It covers a paged lookup, batch delete by
 * id, update, save and import, a calculation over store ids, and creating or backing out
 * allocation orders for one outgoing store, several incoming stores and a date.
 */
package cc.mirifen.pro.service.allot;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.allot.AllocationPlanEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface AllocationPlanService {
    List<AllocationPlanVO> findList(int pageNo, int pageSize, Map<String, Object> params);

    BaseJsonVo deletes(List<String> cguids);

    BaseJsonVo updates(List<AllocationPlanEntity> allocationPlans, BaseUser user);

    BaseJsonVo saves(List<AllocationPlanVO> allocationPlans, BaseUser user);

    BaseJsonVo calculate(BaseUser user, List<String> storeIds);
    
    BaseJsonVo createAllocationOrders(BaseUser user, Date allotDate,String storeOutId, String[] storeInIds, String ifYuLiu, String ifZaiTu);

    /**
     * Unlike order creation, backing out takes the user id and the date as strings rather than a
     * BaseUser and a Date.
     */
    BaseJsonVo backoutAllocationOrders(String userId, String allotDate, String storeIdOut,  String[] storeInIds);

    BaseJsonVo importAllocationPlan(List<AllocationPlanVO> list, BaseUser user);
}
