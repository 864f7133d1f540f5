/*
 * Lists product allocations for given filter parameters, optionally paged, checks new rows for
 * existing matches, and applies a batch of adds, updates and deletes in one transaction. Saving
 * runs inserts first, then updates, then deletes, and stamps added and modified rows with the
 * user's tenant, maintainer and current date.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProductAllocationMapper;
import cc.mirifen.pro.entity.ProductAllocationEntity;
import cc.mirifen.pro.entity.bo.ProductAllocationEntityBO;
import cc.mirifen.pro.service.ProductAllocationService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductAllocationServiceImpl   implements ProductAllocationService{
    
	@Autowired
	private ProductAllocationMapper productAllocationMapper;

    @Override
    public List<ProductAllocationEntityBO> findByParams(Integer pageNo, Integer pageSize, Map<String, Object> params) {
        // A zero or negative page number or size skips paging, so every matching row is returned.
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        return productAllocationMapper.getProductAllocationByParam(params);
    }

    @Override
    public Boolean checkData(List<ProductAllocationEntity> addList) {
    	// Starts true and turns false once any item gets a match; the loop never stops early, so
    	// each item costs one query, and an empty list returns true.
    	boolean flag = true;
    	for (ProductAllocationEntity item : addList) {
			List<ProductAllocationEntity> m = productAllocationMapper.checkData(item);
			if(m.size() > 0){
				flag = false;
			}
		}
    	return flag;
    }


	@Override
	@Transactional
	public int saveOrUpdateProductAllocation(BaseUser user, List<ProductAllocationEntity> addList, List<ProductAllocationEntity> modifyList,List<String> delIds) {
		if(addList != null && addList.size() > 0){
			List<ProductAllocationEntity> adds = new ArrayList<ProductAllocationEntity>();
			for (ProductAllocationEntity item : addList) {
				// Rows with a blank cmatid are silently left out of the insert.
				if (StringUtils.isNotBlank(item.getCmatid())) {
					// Each added row gets a fresh generated id, replacing any id the caller set.
					item.setCguid(IDGenerate.getUniqueIdStr());  
					if (user!=null) {
						item.setTenantid(user.getCtenantid());
			            item.setMaintainer(user.getId());
					}
	                item.setDdate(new Date());
	                adds.add(item);
	            }
			}
			// The batch insert is skipped when every row was filtered out.
			if(adds.size() > 0){
				productAllocationMapper.saveProductAllocationBatch(adds);
			}
		}
		if(modifyList != null && modifyList.size() > 0){
			for (ProductAllocationEntity item : modifyList) {
				if (StringUtils.isNotBlank(item.getCmatid())) {
					if (user!=null) {
						item.setTenantid(user.getCtenantid());
						item.setMaintainer(user.getId());
					}
					
					item.setDdate(new Date());
					productAllocationMapper.updateByPrimaryKeySelective(item);
				}
			}
		}
		// All given ids are removed in a single mapper call.
		if(delIds != null && delIds.size() > 0){
			Map<String, Object> params = new HashMap<>();
			params.put("ids", delIds);
			productAllocationMapper.deleteProductAllocationByParam(params);
		}
        // Always returns 1; a runtime exception in any step rolls back the whole save.
        return 1;
	}
    
}
