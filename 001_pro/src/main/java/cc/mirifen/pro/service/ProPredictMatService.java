/*
 * Declares store forecast operations on ProPredictDetailEntity records: several save and update
 * variants, paged listing as ProPredictDetailV, deletion by a params map, by one id or by many
 * ids, and two paged detail queries.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;

import java.util.List;
import java.util.Map;

/**
 * @description 门店预估管理
 */
public interface ProPredictMatService {

    BaseJsonVo saveOrUpdateList(List<ProPredictDetailEntity> proPredictEntitys);

    BaseJsonVo saveOrUpdate(ProPredictDetailEntity proPredictEntity);

    /**
     * This is the only save variant that also receives the current user.
     */
    BaseJsonVo saveOrUpdateDatas(List<ProPredictDetailEntity> proPredictDetails,BaseUser currentUser);

    /**
     * save and update are separate single-record calls, alongside the combined saveOrUpdate above.
     */
    BaseJsonVo save(ProPredictDetailEntity proPredictEntity);
    BaseJsonVo update(ProPredictDetailEntity proPredictEntity);

    BaseJsonVo<List<ProPredictDetailV>> findList(Integer pageNum, Integer pageSize, Map<String, Object> params);

    /**
     * Deletes by a params map, separate from the id-based deletes below.
     */
    BaseJsonVo delete(Map<String,Object> params);

    BaseJsonVo deleteById(String id);

    BaseJsonVo deleteByIds(List<String> ids);
    //计划模块专用获取门店预估数据
    BaseJsonVo details(Integer pageNum, Integer pageSize, Map<String,Object> params);
    //计算自动生产预估价格
    BaseJsonVo sumDetails(Integer pageNum, Integer pageSize, Map<String,Object> params);
}
