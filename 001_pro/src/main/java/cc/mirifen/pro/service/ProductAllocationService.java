/*
 * Declares product allocation work: paged lookup by a parameter map returning BO views, a Boolean
 * check over entities, and a combined save that takes the acting user, records to add and update,
 * and guids.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProductAllocationEntity;
import cc.mirifen.pro.entity.bo.ProductAllocationEntityBO;

import java.util.List;
import java.util.Map;

public interface ProductAllocationService {

    public List<ProductAllocationEntityBO> findByParams(Integer pageNo, Integer pageSize, Map<String,Object> map) ;

    public Boolean checkData(List<ProductAllocationEntity> entityList) ;

    public int saveOrUpdateProductAllocation(BaseUser user, List<ProductAllocationEntity> listAdd, List<ProductAllocationEntity> listUpdate, List<String> productAllocationGuids);
}
