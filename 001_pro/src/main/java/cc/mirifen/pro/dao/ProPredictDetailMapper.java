/*
 * Declares MyBatis data-access methods over ProPredictDetailEntity and related result types. The
 * SQL lives in mapped statements, so each signature fixes only the parameter and result shapes.
 * Batch writes bind their list under an @Param name, and Map-based queries read whatever keys
 * their statement expects.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.ec.entity.PredictOperateHistoryEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.oms.entity.sale.ProNeedDispatchOrderData;
import cc.mirifen.pro.domain.allot.entity.AccountExcelVo;
import cc.mirifen.pro.domain.allot.entity.Pridict;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.bo.PredictDetailBO;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProPredictDetailMapper extends BaseDao<ProPredictDetailEntity, String> {

    int addRecordsBatch(@Param("addProPredictDetails") List<ProPredictDetailEntity> objects);

    int updateBatch(@Param("updateProPredictDetails") List<ProPredictDetailEntity> objects);


    int deleteByParam(Map<String, Object> param);


    List<ProPredictDetailV> findList(Map<String, Object> param);

    List<ProPredictDetailEntity> findListByIds(Map<String, Object> param);

    List<ProPredictDetailEntity> findListdetail(Map<String, Object> param);

    /**
     * A single-entity result makes MyBatis return null when no row matches and throw when more
     * than one comes back.
     */
    ProPredictDetailEntity findByList(ProPredictDetailEntity param);

    List<ProPredictDetailEntity> findListBypreordercode(@Param("preordercode") String preordercode);

    int deleteByList(@Param("preordercode") String preordercode);

    int addRecordsHistoryBatch(@Param("predictOperateHistorys") List<PredictOperateHistoryEntity> objects);


    int addecOrderOccupy(ProPredictDetailEntity obj);

    /**
     * Boxed Integer, so an empty result yields null, and unboxing it unchecked throws
     * NullPointerException.
     */
    Integer findSumProPredictNumByPro(Map<String, Object> param);

    List<ProPredictDetailV> findPredictDetailsBeforToday(Map<String, Object> param);

    List<ProPredictDetailV> findByInTransit(Map<String, Object> param);

    List<ProNeedDispatchOrderData> proNeedDispatchOrder(Map<String, Object> param);


    List<PredictDetailBO> getRequirement(Map map);

    List<Pridict> getPridict(@Param("storeOutId") String storeOutId,@Param("lessThanOrEqToday") String lessThanOrEqToday,@Param("lessThanToday")String lessThanToday);

    /**
     * Collected into a Set, so duplicate strings from the query appear once.
     */
    Set<String> getPridictCheck(@Param("storeOutId")String storeOutId);

    List<AccountExcelVo> getAccountExcelVo(@Param("storeOutId") String storeOutId);

    List<Map> getRequirementSum(Map map);

    List<Map> getSaleSum(Map map);

    List<Map> getUncheckSum(Map map);
}
