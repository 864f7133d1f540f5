/*
 * Stand-alone MyBatis mapper, not extending BaseDao, with one query that maps a parameter map to
 * AnalysisDatas rows.
 */
package cc.mirifen.pro.dao.order;

import cc.mirifen.pro.domain.order.entity.AnalysisDatas;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AnalysisOrderDatasMapper {

    List<AnalysisDatas> getNeedAnalysisDatas(Map<String,Object> param);

}
