/*
 * Declares three parameterless operations that each return a BaseJsonVo result.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface StoreToProStoreDatasService {

    BaseJsonVo addStoreToProStoreDatas();

    BaseJsonVo addAllMatnAndProMat();

    BaseJsonVo addAllMatnAndProMatNew();
}
