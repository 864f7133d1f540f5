/*
 * Declares the service contract for predict detail records (ProPredictDetailEntity). It covers
 * batch and single save or update, lookups by one or several ids, paged queries driven by a
 * parameter map, deletes by id, ids, parameters or preorder codes, and sum queries. Every
 * operation returns its outcome wrapped in BaseJsonVo.
 */
package cc.mirifen.pro.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProPredictDetailEntity;

import java.util.List;
import java.util.Map;

public interface ProPredictMatService {



    BaseJsonVo saveOrUpdateList(List<ProPredictDetailEntity> detailEntityList);

    BaseJsonVo predictMatSum();


    BaseJsonVo deleteByPreordercode(List<String> listPreorderCode);

    BaseJsonVo saveOrUpdate(ProPredictDetailEntity entity);
    /**
     * Unlike saveOrUpdateList, this takes the acting BaseUser along with the list.
     */
    BaseJsonVo saveOrUpdateDatas(List<ProPredictDetailEntity> entity,BaseUser baseUser);

    BaseJsonVo save(ProPredictDetailEntity entity);

    BaseJsonVo update(ProPredictDetailEntity entity);

    /**
     * page and rows are boxed Integers, so null can be passed; the implementation decides how null
     * and the params keys are handled.
     */
    BaseJsonVo<List<ProPredictDetailEntity>> findList(Integer page, Integer rows, Map<String, Object> params);

    BaseJsonVo<ProPredictDetailEntity> findById(String id);

    BaseJsonVo<List<ProPredictDetailEntity>> findByIds(List<String> ids);

    BaseJsonVo delete(Map<String, Object> params);

    BaseJsonVo deleteById(String id);

    BaseJsonVo deleteByIds(List<String> ids);

    BaseJsonVo details(Integer page, Integer rows, Map<String, Object> params);

    BaseJsonVo sum(Integer page, Integer rows, Map<String, Object> params);

    BaseJsonVo sumDetails(Integer page, Integer rows, Map<String, Object> params);
}
