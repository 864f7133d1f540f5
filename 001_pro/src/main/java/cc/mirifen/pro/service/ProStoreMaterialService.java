/*
 * Declares store material operations: single save or update, deletion, paged listing, turning
 * predict sums into store materials for the current user, occupancy queries, data pulls returning
 * ProStoreMaterialV lists, saving plan history occupancy, and a sum over material ids.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;

public interface ProStoreMaterialService {

    BaseJsonVo updateOrSave(@RequestBody ProStoreMaterialEntity record);

    BaseJsonVo delete(String id);

    BaseJsonVo<List<ProStoreMaterialV>> findList(Integer pageNum, Integer pageSize,Map<String,Object> params);

    /**
     * ids selects the records to convert, and the result lists occupancy relations rather than
     * store materials.
     */
    BaseJsonVo<List<ProStoreOccupyRelationV>> proPredictSumToproStoreMaterial(BaseUser currentUser,List<String> ids);

    //查询使用库存占用的数据
    List<ProStoreOccupyRelationV> findStoreOccupyNum(Map<String, Object> params);

    List<ProStoreMaterialV> edbStoreDatasToMyProStoreMaterials();

    /**
     * Takes no arguments and returns occupancy relations wrapped in BaseJsonVo.
     */
    BaseJsonVo<List<ProStoreOccupyRelationV>> checkIfHasProClassId();

    /**
     * Both data pulls declare throws Exception, so every caller must catch or propagate a checked
     * exception.
     */
    List<ProStoreMaterialV> getAllocationData() throws Exception;
    List<ProStoreMaterialV> getProData() throws Exception;

    //保存生产计划历史占用
    List<ProMaterialPlanHistoryOccupyEntity> saveProMaterialPlanHistoryOccupy(ProMaterialPlanV planV,List<ProStoreOccupyRelationV> recordList);

    /**
     * sum returns void, so nothing it computes is handed back to the caller.
     */
    void sum(List<String> matIds);
}
