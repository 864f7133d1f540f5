/*
 * MyBatis mapper for ProMaterialPlanLogEntity. Every extra statement takes a parameter map, so
 * callers must supply the keys that each mapped statement references by name.
 */
package cc.mirifen.pro.dao.product;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.product.ProMaterialPlanLogEntity;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanLogVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProMaterialPlanLogMapper extends BaseDao<ProMaterialPlanLogEntity, String> {


    List<ProMaterialPlanLogVO> findByMaxCreateTmeByFactory(Map<String,Object> map);

    List<ProMaterialPlanLogVO> findByMaxCreateTmeByFactoryThis(Map<String,Object> map);

    /**
     * Returns plain strings rather than entities, so each result row maps to a single value.
     */
    List<String> check(Map<String,Object> map);

	void deleteByFactoryidAndDate(Map<String, Object> map);


}
