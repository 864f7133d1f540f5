/*
 * Declares one operation that deletes by a single CapacityMoq id string and returns a BaseJsonVo.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ProFactoryConfigCapacityMoqService {
    BaseJsonVo deleteByCapacityMoqId(String id);
}
