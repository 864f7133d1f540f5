/*
 * Spring service that answers log queries by handing the parameter map to
 * ProMaterialPlanLogDomain.
 */
package cc.mirifen.pro.service.product.impl;

import cc.mirifen.pro.domain.product.ProMaterialPlanLogDomain;
import cc.mirifen.pro.service.product.ProMaterialPlanLogService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProMaterialPlanLogServiceImpl implements ProMaterialPlanLogService {

	private Logger log = LoggerFactory.getLogger(ProMaterialPlanLogServiceImpl.class);
	@Autowired
	private ProMaterialPlanLogDomain proMaterialPlanLogDomain;

	@Override
	public Object findLogCount(Map<String, Object> param) {
		// Returns the domain's findList result unchanged. Because the return type is Object,
		// callers must know the runtime type of what comes back.
		return proMaterialPlanLogDomain.findList(param);
	}
}
