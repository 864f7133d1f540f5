/*
 * Spring service that passes StoreMatBom list, delete and save-or-update calls straight through to
 * StoreMatBomDomain and returns its results unchanged; no paging, validation or transaction is
 * added here.
 */
package cc.mirifen.pro.service.config.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.config.StoreMatBomDomain;
import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;
import cc.mirifen.pro.service.config.StoreMatBomService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreMatBomServiceImpl implements StoreMatBomService {

	@Autowired
	private StoreMatBomDomain storeMatBomDomain;

	@Override
	public List<StoreMatBomVO> findList(Map<String, Object> param) {
		return storeMatBomDomain.findList(param);
	}

	@Override
	public BaseJsonVo deletes(List<String> ids) {
		return storeMatBomDomain.deletes(ids);
	}

	@Override
	public BaseJsonVo saveOrUpdate(List<StoreMatBomEntity> storeMatBoms, BaseUser user) {
		return storeMatBomDomain.saveOrUpdate(storeMatBoms, user);
	}

}
