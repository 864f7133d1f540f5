/*
 * Thin service over the allocation plan detail mapper, offering paged lookup, batch delete and
 * selective insert, each passing its argument straight to a single mapper call without checks.
 */
package cc.mirifen.pro.domain.allot;

import cc.mirifen.pro.dao.allot.AllocationPlanDetailMapper;
import cc.mirifen.pro.entity.allot.AllocationPlanDetailEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanDetailVO;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllocationPlanDetailDomain {
	
	@Autowired
	private AllocationPlanDetailMapper allocationPlanDetailMapper;
	
	/**  通过条件查询 */
	public List<AllocationPlanDetailVO> findList(int pageNo, int pageSize, Map<String, Object> params) {
		// Paging applies only when both numbers are positive; zero or negative values return all
		// matches. startPage binds to the next query on this thread, so the mapper call must
		// follow directly.
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return allocationPlanDetailMapper.findList(params);
	}
  /**** 批量删除商品 *
  * @param planDetail
  * @return  
  */
  public int deleteBatch(AllocationPlanDetailEntity planDetail){
	  return allocationPlanDetailMapper.deletePlanBatch(planDetail);
  }
  
  public int savePlanDetail(AllocationPlanDetailEntity planDetail){
	  return allocationPlanDetailMapper.insertSelective(planDetail);
  }
}
