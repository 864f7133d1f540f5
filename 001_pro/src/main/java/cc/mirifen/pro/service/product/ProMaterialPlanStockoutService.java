/*
 * Contract for listing material-plan stockout rows by a filter map, and for a user-scoped sum that
 * may throw a checked exception.
 */
package cc.mirifen.pro.service.product;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanStockoutVO;

import java.util.List;
import java.util.Map;

public interface ProMaterialPlanStockoutService {

	List<ProMaterialPlanStockoutVO> findList(Map<String, Object> findParam);

	BaseJsonVo sum(Map<String, Object> findparam, BaseUser user) throws Exception;
}
