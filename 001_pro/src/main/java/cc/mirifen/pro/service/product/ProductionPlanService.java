/*
 * Contract for maintaining production plans and deriving summaries from them.
 * ProductionPlanServiceImpl passes every call to ProductionPlanDomain, adding only paging to the
 * list query.
 */
package cc.mirifen.pro.service.product;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanVO;

import java.util.List;
import java.util.Map;

public interface ProductionPlanService {

	List<ProductionPlanVO> findList(int pageNo, int pageSize, Map<String, Object> findParam);

	BaseJsonVo saveOrUpdate(BaseUser user, List<ProductionPlanEntity> datas);

	BaseJsonVo deleteByIds(List<String> ids);

	BaseJsonVo confirm(BaseUser user, Map<String, Object> param);

	BaseJsonVo cancel(BaseUser user, Map<String, Object> param);

	List<Map<String, Object>> buildMailContent(String factoryId, String day);

	/**
	 * It takes a raw Map, so key and value types are not checked at compile time.
	 */
	Map<String, Object> buildPlanInstoreCount(Map param);

    Object findLogCount(Map<String, Object> param);

}
