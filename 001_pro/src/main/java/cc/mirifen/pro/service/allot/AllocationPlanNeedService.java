/*
 * Declares the service contract for allocation plan need rows: a paged lookup, saving edited rows,
 * applying one rate to the rows of a chosen date and factor type, and a calculation run over a
 * list of store ids.
 */
package cc.mirifen.pro.service.allot;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.allot.AllocationPlanNeedEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanNeedVO;

import java.util.List;
import java.util.Map;

public interface AllocationPlanNeedService {

    List<AllocationPlanNeedVO> findList(int pageNo, int pageSize, Map<String, Object> params);

    BaseJsonVo updates(List<AllocationPlanNeedEntity> allocationPlanNeeds, BaseUser user);

    BaseJsonVo batchUpdate(List<AllocationPlanNeedVO> needs, double rate, String allocateDate, BaseUser user, String needType);

    BaseJsonVo calculate(BaseUser user, List<String> storeIds);
}
