/*
 * Declares batch save-or-update and paged listing of MaterialProdEntity records, plus a lookup by
 * material id that returns the entity itself rather than a BaseJsonVo wrapper.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.MaterialProdEntity;

import java.util.List;
import java.util.Map;

public interface MaterialProdService {
    BaseJsonVo<List<MaterialProdEntity>> saveOrUpdateMaterialProd(List<MaterialProdEntity> materialProdEntities);
    BaseJsonVo<List<MaterialProdEntity>> findPage(Integer pageNum, Integer pageSize, Map<String, Object> params);
    MaterialProdEntity findMaterialProdByMatid(String matId);
}
