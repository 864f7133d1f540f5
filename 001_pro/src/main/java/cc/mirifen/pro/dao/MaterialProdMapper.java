/*
 * MyBatis mapper for MaterialProdEntity rows that adds batch insert and update, map-driven delete
 * and lookup, and a lookup by material id to the BaseDao operations.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.MaterialProdEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MaterialProdMapper extends BaseDao<MaterialProdEntity, String>  {

    /**
     * The list is bound as addMaterialProds for the statement to iterate, and the result is the
     * affected row count.
     */
    int addRecordsBatch(@Param("addMaterialProds")List<MaterialProdEntity> addMaterialProds);

    int updateBatch(@Param("updateMaterialProds")List<MaterialProdEntity> updateMaterialProds);

    int deleteByParam(Map<String, Object> mapValue);

    int updateByParam(MaterialProdEntity entity);

    MaterialProdEntity getRecordByParam(Map<String, Object> mapValue);

    List<MaterialProdEntity> loadList(Map<String, Object> map);

    MaterialProdEntity findMaterialProdByMatid(@Param("matId") String matId);
}
