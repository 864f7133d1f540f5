/*
 * MyBatis mapper for ProductAllocationEntity that provides map-driven queries returning entities
 * or ProductAllocationEntityBO objects. It also has an entity-based check query, a bulk save and a
 * map-driven delete.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProductAllocationEntity;
import cc.mirifen.pro.entity.bo.ProductAllocationEntityBO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductAllocationMapper extends BaseDao<ProductAllocationEntity,String>
{
    List<ProductAllocationEntity> getProductAllocations(Map<String, Object> map);

    List<ProductAllocationEntityBO> getProductAllocationByParam(Map<String, Object> map);

    /**
     * The entity's properties supply the statement's parameters, and the list result allows
     * several matches.
     */
    List<ProductAllocationEntity> checkData(ProductAllocationEntity entity);

    /**
     * The list is bound as addObjects for the bulk save.
     */
    int saveProductAllocationBatch(@Param("addObjects") List<ProductAllocationEntity> objects);

    int deleteProductAllocationByParam(Map<String, Object> map);
}
