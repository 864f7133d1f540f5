/*
 * Service contract with three operations: a paged list query taking page, rows and a filter map,
 * plus two actions run for a user, all returning BaseJsonVo results.
 */
package cc.mirifen.pro.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.control.product.param.UpdateNoAuditNum;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;

import java.util.List;
import java.util.Map;

public interface ProPredictMatSumService {
	BaseJsonVo<List<ProPredictSumV>> findList(Integer page , Integer rows, Map<String, Object> params);

	BaseJsonVo sum(BaseUser user);

	BaseJsonVo updateNoAuditNum(BaseUser user, UpdateNoAuditNum record);
}
