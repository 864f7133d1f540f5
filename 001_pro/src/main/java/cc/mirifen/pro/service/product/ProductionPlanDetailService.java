/*
 * Contract for paged listing of production-plan detail rows, and for setting one rate on the rows
 * named in an id string.
 */
package cc.mirifen.pro.service.product;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanDetailVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface ProductionPlanDetailService {

	List<ProductionPlanDetailVO> findList(int pageNo, int pageSize, Map<String, Object> findParam);

	BaseJsonVo updateRate(String ids, BigDecimal status);
}
