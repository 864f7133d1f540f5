/*
 * MyBatis mapper for production plan detail rows, keyed by String ids through BaseDao, adding one
 * map-filtered list query that returns view objects.
 */
package cc.mirifen.pro.dao.calculate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calculate.ProductionPlanDetailEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanDetailVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductionPlanDetailMapper extends BaseDao<ProductionPlanDetailEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<ProductionPlanDetailVO> findList(Map<String, Object> map);
}
