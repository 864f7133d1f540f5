/*
 * Declares one operation deleting by string id, answering with BaseJsonVo.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ProFactoryConfigCycleService {
    BaseJsonVo deleteById(String id);
}
