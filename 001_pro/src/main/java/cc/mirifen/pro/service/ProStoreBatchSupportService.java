/*
 * Declares one paged query that returns ProStoreBatchSupportEntity rows, filtered by a params map,
 * as a plain list.
 */
package cc.mirifen.pro.service;

import cc.mirifen.pro.entity.ProStoreBatchSupportEntity;

import java.util.List;
import java.util.Map;

public interface ProStoreBatchSupportService {

    List<ProStoreBatchSupportEntity> findStoreBatchSupport(Integer pageNum, Integer pageSize, Map<String,Object> params);

}
