/*
 * Contract for paged listing of production-plan occupancy rows filtered by a parameter map.
 */
package cc.mirifen.pro.service.product;

import cc.mirifen.pro.entity.calculate.vo.ProductionPlanOccupyVO;

import java.util.List;
import java.util.Map;

public interface ProductionPlanOccupyService {

	List<ProductionPlanOccupyVO> findList(int pageNo, int pageSize, Map<String, Object> findParam);

}
