/*
 * Spring service that answers the store-number query by passing the parameter map unchanged to the
 * injected domain object and returning its list as is. It keeps no state beyond that injected
 * reference.
 */
package cc.mirifen.pro.service.support.impl;

import cc.mirifen.pro.domain.support.SupportStoreNumMain;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.service.support.SupportStoreNumService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 类名:SupportStoreNumServiceImpl</br>
 * 描述:门店数配置接口</br>
 * 功能:门店数配置接口</br>
 * 使用:门店数配置接口</br>
 */
@Service
public class SupportStoreNumServiceImpl implements SupportStoreNumService {

	@Autowired
    private SupportStoreNumMain supportStoreNumMain;
	@Override
	public List<SupportStoreVO> sumSupport(Map<String, Object> param) {
		return  supportStoreNumMain.sumSupport(param);
	}

}
