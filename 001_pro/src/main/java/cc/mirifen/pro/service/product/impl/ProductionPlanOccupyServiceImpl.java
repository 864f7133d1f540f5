/*
 * Spring service that lists production-plan occupancy rows through ProductionPlanOccupyDomain,
 * with optional paging.
 */
package cc.mirifen.pro.service.product.impl;

import cc.mirifen.pro.domain.product.ProductionPlanOccupyDomain;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanOccupyVO;
import cc.mirifen.pro.service.product.ProductionPlanOccupyService;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductionPlanOccupyServiceImpl implements ProductionPlanOccupyService {

	private Logger log = LoggerFactory.getLogger(ProductionPlanOccupyServiceImpl.class);
	@Autowired
	private ProductionPlanOccupyDomain productionPlanOccupyDomain;

	@Override
	public List<ProductionPlanOccupyVO> findList(int pageNo, int pageSize, Map<String, Object> findParam) {
		// Paging starts only when the page number and size are both positive; for example, 2 and
		// 20 give the second page of twenty. Otherwise every matching row comes back. startPage
		// must directly precede the query it pages.
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return productionPlanOccupyDomain.findList(findParam);
	}
}
