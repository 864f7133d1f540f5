/*
 * Declares operations on ProAllocationSumEntity records: a combined save-or-update with deletions,
 * paged listing, deletion by ids, two calculations run for the current user, and a paged relation
 * listing of ProAllocationOccupyRelationV.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.vo.ProAllocationOccupyRelationV;

import java.util.List;
import java.util.Map;

public interface ProAllocationSumService {
    /**
     * deletIds travels with the entities in a single call, so saving and deleting are requested
     * together.
     */
    BaseJsonVo saveOrUpdateList(List<ProAllocationSumEntity> entities,List<String> deletIds);

    BaseJsonVo<List<ProAllocationSumEntity>> findList(Integer pageNum, Integer pageSize,
                                                      Map<String, Object> params);

    BaseJsonVo deleteByIds(List<String> ids);

    BaseJsonVo countProMaterialAllocationPlanNew(BaseUser currentUser);

    /**
     * The date range arrives as two plain strings, so the interface itself fixes no date format.
     */
    BaseJsonVo completeProAllocation(BaseUser currentUser,String startDate,String endDate);

    BaseJsonVo<List<ProAllocationOccupyRelationV>> findListrelationNew(Integer pageNum, Integer pageSize,
                                                                        Map<String, Object> params);
}
