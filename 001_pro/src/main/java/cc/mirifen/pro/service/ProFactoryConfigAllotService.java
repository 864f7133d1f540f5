/*
 * Declares one delete-by-string-id operation whose outcome returns as BaseJsonVo.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ProFactoryConfigAllotService {
    BaseJsonVo deleteById(String id);
}
