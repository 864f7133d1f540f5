/*
 * Declares how MatFreshnessEntity records are created, updated, looked up and deleted, either
 * singly or in batches, and either by guid or by a parameter map. Each operation reports its
 * outcome in a BaseJsonVo. Lookups carry the entities as the value, and the list lookup also takes
 * a page number and page size.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.MatFreshnessEntity;

import java.util.List;
import java.util.Map;

public interface ProStoreOrProdMaterialService {
    BaseJsonVo saveOrUpdateList(List<MatFreshnessEntity> mtFreshnessEntitys);

    BaseJsonVo saveOrUpdate(MatFreshnessEntity mtFreshnessEntity);

    BaseJsonVo save(MatFreshnessEntity mtFreshnessEntity);

    BaseJsonVo update(MatFreshnessEntity mtFreshnessEntity);

    BaseJsonVo<List<MatFreshnessEntity>> findList(Integer pageNo, Integer pageSize, Map<String, Object> param);

    BaseJsonVo<MatFreshnessEntity> findById(String guid);

    BaseJsonVo<List<MatFreshnessEntity>> findByIds(List<String> guids);

    BaseJsonVo delete(Map<String, Object> pacam);

    BaseJsonVo deleteById(String guid);

    BaseJsonVo deleteByIds(List<String> guids);
}
