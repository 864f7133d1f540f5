/*
 * Spring service for the store support sum that hands the parameter map to the injected domain
 * object and returns its list directly, with no extra work here.
 */
package cc.mirifen.pro.service.support.impl;

import cc.mirifen.pro.domain.support.SupportStoreMain;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.service.support.SupportStoreService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 类名:SupportStoreServiceImpl</br>
 * 描述:门店数实现</br>
 * 功能:门店数实现</br>
 * 使用:门店数实现</br>
 */
@Service
public class SupportStoreServiceImpl implements SupportStoreService {

	@Autowired
    private SupportStoreMain supportStoreMain;
	@Override
	public List<SupportStoreVO> sumSupport(Map<String, Object> param) {
		return  supportStoreMain.sumSupport(param);
	}

}
