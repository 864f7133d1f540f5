/*
 * Spring service for production-plan detail rows. It lists them through ProductionPlanDetailDomain
 * with optional PageHelper paging, and sets one rate value on each row named in a comma-separated
 * id string.
 */
package cc.mirifen.pro.service.product.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.domain.product.ProductionPlanDetailDomain;
import cc.mirifen.pro.entity.calculate.ProductionPlanDetailEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanDetailVO;
import cc.mirifen.pro.service.product.ProductionPlanDetailService;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductionPlanDetailServiceImpl implements ProductionPlanDetailService {

	private Logger log = LoggerFactory.getLogger(ProductionPlanDetailServiceImpl.class);
	@Autowired
	private ProductionPlanDetailDomain productionPlanDetailDomain;

	@Override
	public List<ProductionPlanDetailVO> findList(int pageNo, int pageSize, Map<String, Object> findParam) {
		// Paging applies only when both numbers are positive; for example, 0 or -1 in either one
		// returns every matching row. startPage must come directly before the query, because
		// PageHelper pages the next statement run on the thread.
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return productionPlanDetailDomain.findList(findParam);
	}

	@Override
	public BaseJsonVo updateRate(String ids, BigDecimal status) {
		// "a,b" gives two ids, while "a,,b" gives three, the middle one empty, and each is still
		// sent to updateRate.
		String[] cguids = ids.split(",");
		log.info("ids::::::::::" + JSONObject.toJSONString(cguids));
		for (String cguid : cguids) {
			// Each entity carries only the id and the rate, and every row receives the same status
			// value.
			ProductionPlanDetailEntity productionPlanDetailEntity = new ProductionPlanDetailEntity();
			productionPlanDetailEntity.setCguid(cguid);
			productionPlanDetailEntity.setRate(status);
			log.info("productionPlanDetailEntity::::::::::" + JSONObject.toJSONString(productionPlanDetailEntity));
			productionPlanDetailDomain.updateRate(productionPlanDetailEntity);
		}
		return BaseJsonVo.success(200);
	}
}
