package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProductAllocationEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis mapper for product allocations.
 */
@Mapper
public interface ProductAllocationMapper extends BaseDao<ProductAllocationEntity,String>
{
    /**
     * Filtering comes from the map keys the mapped SQL reads.
     */
    List<ProductAllocationEntity> getProductAllocations(Map<String, Object> map);
}
