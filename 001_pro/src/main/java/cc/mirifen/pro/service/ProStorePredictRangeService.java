/*
 * Declares batch save-or-update, filtered and paged lookup, and delete-by-ids for
 * ProStorePredictRangeEntity records, each reporting its result in a BaseJsonVo.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.ProStorePredictRangeEntity;

import java.util.List;
import java.util.Map;

public interface ProStorePredictRangeService {

    BaseJsonVo saveOrUpdateList(List<ProStorePredictRangeEntity> entityList);

    BaseJsonVo<List<ProStorePredictRangeEntity>> findList(Integer pageNo, Integer pageSize, Map<String,Object> map);

    BaseJsonVo deleteByIds(List<String> ids);
}
