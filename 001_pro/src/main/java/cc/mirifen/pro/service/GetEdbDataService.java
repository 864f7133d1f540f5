/*
 * Declares two service operations, each reporting its outcome through a BaseJsonVo result.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface GetEdbDataService {
    /**
     * 从edb 上获取所需要的数据
     */
    BaseJsonVo saveEdbAndloclStoreData();

	BaseJsonVo addAllMatnAndProMat();
}
