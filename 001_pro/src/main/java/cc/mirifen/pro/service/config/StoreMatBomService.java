/*
 * Service contract for StoreMatBom records: the list query returns StoreMatBomVO, but save takes
 * StoreMatBomEntity objects directly, and writes report their outcome in a BaseJsonVo.
 */
package cc.mirifen.pro.service.config;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;

import java.util.List;
import java.util.Map;

public interface StoreMatBomService {
	
	List<StoreMatBomVO> findList(Map<String, Object> param);

	BaseJsonVo deletes(List<String> ids);

	BaseJsonVo saveOrUpdate(List<StoreMatBomEntity> storeMatBoms, BaseUser user);

}
