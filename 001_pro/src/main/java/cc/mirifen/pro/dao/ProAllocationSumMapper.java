/*
 * MyBatis mapper for ProAllocationSumEntity rows: batch insert and update, delete and update
 * variants driven by id lists or filter maps, view-row queries and a logistics company lookup.
 * Each int-returning write gives the affected row count.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.bd.entity.LogisticsCompanyEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.vo.ProAllocationSumEntityVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProAllocationSumMapper extends BaseDao<ProAllocationSumEntity, String> {

    int addRecordsBatch(@Param("addObjects")List<ProAllocationSumEntity> addObjects);

    int updateBatch(@Param("updateObjects")List<ProAllocationSumEntity> updateObjects);

    List<ProAllocationSumEntityVo> loadList(Map<String, Object> map);

    /**
     * The id list is bound under the name ids, whatever the Java parameter is called, so the
     * statement refers to it as ids.
     */
    int deleteByIds(@Param("ids")List<String> asList);
    
    /**
     * 按条件删除建议单
     * @param params
     * @return
     */
    int deleteByParam(Map<String,Object> params);

    int delete(Map<String,Object> para);
    
     /**
     * 删除不符合当天条件的过期建议单
     * @param params
     * @return
     */
    int updateByTodayAndStauts(Map<String,Object> params);

    /**
     * 需要生成的建议单，查询表里没有的
     * @param params
     * @return
     */
    List<ProAllocationSumEntityVo> findBuildAllocation(Map<String, Object> params);

    int updateBatchProAllocationSumEntityVo(Map<String, Object> para);

    /**
     * Takes a raw Map; returns null when no row matches, and MyBatis fails on more than one row.
     */
    LogisticsCompanyEntity getLogisticsCompany(Map params);
}
