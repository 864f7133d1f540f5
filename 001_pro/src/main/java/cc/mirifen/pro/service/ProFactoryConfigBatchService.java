/*
 * Declares a single delete-by-id operation; callers receive a BaseJsonVo outcome.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ProFactoryConfigBatchService {
    BaseJsonVo deleteById(String id);
}
