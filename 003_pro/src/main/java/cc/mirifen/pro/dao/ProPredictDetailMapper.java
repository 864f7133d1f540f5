/*
 * MyBatis mapper for prediction detail rows that adds batch writes, a map-driven delete, and
 * filtered list and report queries to the generic BaseDao with String ids. The list and report
 * queries can be paginated by a PageHelper page started just before the call.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.ProPredictDetails;
import cc.mirifen.pro.entity.ProPredictSum;
import cc.mirifen.pro.entity.ProPredictSumDetails;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProPredictDetailMapper extends BaseDao<ProPredictDetailEntity,String> {

	int addRecordsBatch(@Param("addProPredictDetails") List<ProPredictDetailEntity> addProPredictDetails);

	int updateBatch(@Param("updateProPredictDetails") List<ProPredictDetailEntity> updateProPredictDetails);

	int deleteByParam(Map<String, Object> param2);

	List<ProPredictDetailEntity> fhindList(Map<String, Object> param2);

	List<ProPredictDetails> details(Map<String,Object> map);
	List<ProPredictSum> sum(Map<String,Object> map);

	List<ProPredictSumDetails> sumDetails(Map<String,Object> map);

}
