/*
 * Spring service that passes stockout listing and summing straight through to
 * ProMaterialPlanStockoutDomain. It adds no paging, validation or exception handling of its own.
 */
package cc.mirifen.pro.service.product.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.product.ProMaterialPlanStockoutDomain;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanStockoutVO;
import cc.mirifen.pro.service.product.ProMaterialPlanStockoutService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProMaterialPlanStockoutServiceImpl implements ProMaterialPlanStockoutService {

	private Logger log = LoggerFactory.getLogger(ProMaterialPlanStockoutServiceImpl.class);
	@Autowired
	private ProMaterialPlanStockoutDomain proMaterialPlanStockoutDomain;

	@Override
	public List<ProMaterialPlanStockoutVO> findList(Map<String, Object> findParam) {
		return proMaterialPlanStockoutDomain.findList(findParam);
	}

	@Override
	public BaseJsonVo sum(Map<String, Object> findparam, BaseUser user) throws Exception {
		return proMaterialPlanStockoutDomain.sum(findparam, user);
	}
}
