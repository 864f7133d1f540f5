/*
 * Declares one query that builds store-level support rows from a parameter map.
 */
package cc.mirifen.pro.service.support;

import cc.mirifen.pro.entity.support.vo.SupportStoreVO;

import java.util.List;
import java.util.Map;

public interface SupportStoreNumService {

	public List<SupportStoreVO> sumSupport(Map<String, Object> param);
}
