/*
 * Declares the support operations: a summary without parameters, returned in a JSON result object;
 * three list queries driven by a parameter map; and a ratio update driven by a map.
 */
package cc.mirifen.pro.service.support;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;
import java.util.Map;

public interface SupportService {

	public BaseJsonVo sumSupport();

	public List findSupport(Map<String, Object> findParam);

	public List findSupportBatch(Map<String, Object> findParam);

	public void updateRatioByIds(Map<String, Object> param);

	public List findSupportPredict(Map<String, Object> findParam);

}
