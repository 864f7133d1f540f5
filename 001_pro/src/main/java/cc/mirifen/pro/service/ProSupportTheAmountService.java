/*
 * Declares one paged query that returns ProSupportTheAmountEntity rows, filtered by a params map,
 * as a plain list.
 */
package cc.mirifen.pro.service;

import cc.mirifen.pro.entity.ProSupportTheAmountEntity;

import java.util.List;
import java.util.Map;

public interface ProSupportTheAmountService {
    List<ProSupportTheAmountEntity> findSupportTheAmount(Integer pageNum, Integer pageSize, Map<String,Object> params);

}
