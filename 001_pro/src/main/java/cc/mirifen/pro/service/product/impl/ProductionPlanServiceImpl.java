/*
 * Spring service that forwards every production-plan operation to ProductionPlanDomain, passing
 * arguments and results through unchanged. Only findList adds behaviour, by starting PageHelper
 * paging before the domain query.
 */
package cc.mirifen.pro.service.product.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.product.ProductionPlanDomain;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanVO;
import cc.mirifen.pro.service.product.ProductionPlanService;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductionPlanServiceImpl implements ProductionPlanService {

	private Logger log = LoggerFactory.getLogger(ProductionPlanServiceImpl.class);
	@Autowired
	private ProductionPlanDomain productionPlanDomain;

	@Override
	public List<ProductionPlanVO> findList(int pageNo, int pageSize, Map<String, Object> findParam) {
		// Paging is applied only when number and size are both positive. pageNo 1 with pageSize 50
		// returns the first fifty rows, while 0 in either means no paging and the full result.
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return productionPlanDomain.findList(findParam);
	}

	@Override
	public BaseJsonVo saveOrUpdate(BaseUser user, List<ProductionPlanEntity> datas) {
		// This layer adds no validation; the user and the list go to the domain exactly as given.
		return productionPlanDomain.saveOrUpdate(user, datas);
	}

	@Override
	public BaseJsonVo deleteByIds(List<String> ids) {
		return productionPlanDomain.deleteByIds(ids);
	}

	@Override
	public BaseJsonVo confirm(BaseUser user, Map<String, Object> param) {
		// Confirm and cancel both take the same user-plus-map shape, and the domain decides which
		// map keys they read.
		return productionPlanDomain.confirm(user, param);
	}

	@Override
	public BaseJsonVo cancel(BaseUser user, Map<String, Object> param) {
		return productionPlanDomain.cancel(user, param);
	}

	@Override
	public List<Map<String, Object>> buildMailContent(String factoryId, String day) {
		return productionPlanDomain.buildMailContent(factoryId, day);
	}

	@Override
	public Object findLogCount(Map<String, Object> param) {
		return productionPlanDomain.findLogCount(param);
	}

	@Override
	public Map<String,Object> buildPlanInstoreCount(Map param) {
		return productionPlanDomain.buildPlanInstoreCount(param);
	}
}
