/*
 * MyBatis mapper for material production plan rows. Besides batch insert, update and id-list
 * delete, it has status-driven deletes and updates, an issue update with its cancel, a history
 * insert, calendar and sum queries, mail content rows, and per-factory operations keyed by a
 * factory id and a plan date string.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProMaterialPlanMapper extends BaseDao<ProMaterialPlanEntity, String> {
    /**
     * The lists are bound as addObjects and updateObjects for the statements to iterate, and the
     * results are affected row counts.
     */
    int addRecordsBatch(@Param("addObjects")List<ProMaterialPlanV> asList);

    int updateBatch(@Param("updateObjects")List<ProMaterialPlanV> dbEntity);

    List<ProMaterialPlanV> loadList(Map<String, Object> paraMap);

    /**
     * Rows come back as column-name maps rather than typed objects.
     */
    List<Map<String, Object>> getCalader(Map<String, Object> map);

    /**
     * A boxed Integer, which is null when the statement yields no value, so unboxing it directly
     * would throw.
     */
    Integer sumByCaladers(Map<String, Object> map);

    /**
     * The id list is bound as ids, and the result is the deleted row count.
     */
    int deleteListByIds(@Param("ids")List<String> ids);

    int deleteByPanstatus(Map<String, Object> paraMap);

    int updateIssued(Map<String, Object> paraMap);

    int addHistory(Map<String, Object> paraMap);

    int cancelupdateIssued(Map<String, Object> paraMap);

    /**
     * The creation time is a string bound as creatTime, so the caller supplies it in the format
     * the statement compares against.
     */
    List<ProMaterialPlanEntity> findCheckPlanSum(@Param("creatTime") String creatTime);

    List<ProMaterialPlanV> findPlanAndBomByPage(Map<String, Object> getOneWeekPlanSql);

    /**
     * Takes a raw Map, so its keys are not checked at compile time, and returns one column-name
     * map per row.
     */
    List<Map<String, Object>> buildMailContent(Map map);

    /**
     * 根据生产批次和出产日期删除生产计划
     * @param factoryid
     * @param planDate
     * @return
     */
    int deleteByFactoryIdAndPlanDate(@Param(value = "factoryid")String factoryid, @Param(value = "planDate")String planDate);

    /**
     * 根据生产批次和出产日期 修改计划生产的完成数量为空 审核人状态为待审核
     * @param factoryid
     * @param planDate
     * @return
     */
    int updateByFactoryIdAndPlanDate(@Param(value = "factoryid")String factoryid, @Param(value = "planDate")String planDate);

    /**
     * 获取存在状态为已审核的生产批次最小值
     * @param factoryid
     * @return
     */
    String findMinPlanDateByCreateDate(@Param(value = "factoryid") String factoryid, @Param(value = "createDate") String createDate);

    /**
     * 根据计划生产批次 和日期查看是否存在计划数据
     * @param factoryid
     * @param planDate
     * @return
     */
    Date findByFactoryIdAndPlanDate(@Param(value = "factoryid") String factoryid,@Param(value = "planDate") String planDate);

    /**
     * 修改最后计划时间
     * @param factoryid 生产批次
     * @param planDate 最小计划生产时间
     * @return
     */
    int updateCreateByplanDataMin(@Param(value = "factoryid") String factoryid,@Param(value = "planDate") String planDate);

    /**
     * Filtered by the map's keys and returned as column-name maps, one per row, so the caller
     * reads columns by name.
     */
    List<Map<String, Object>> findMaxCreateTmeByFactory(Map<String, Object> paraMap);
}
