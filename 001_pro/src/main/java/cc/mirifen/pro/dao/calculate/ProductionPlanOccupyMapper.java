/*
 * MyBatis mapper for production plan occupy rows with String keys; beyond what BaseDao supplies,
 * it adds a list query filtered by a parameter map.
 */
package cc.mirifen.pro.dao.calculate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calculate.ProductionPlanOccupyEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanOccupyVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductionPlanOccupyMapper extends BaseDao<ProductionPlanOccupyEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<ProductionPlanOccupyVO> findList(Map<String, Object> map);
}
