package cc.mirifen.pro.dao.calculate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductionPlanMapper extends BaseDao<ProductionPlanEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<ProductionPlanVO> findList(Map<String, Object> map);

    /**
     * confirm
     * @param map
     */
    void confirm(Map<String, Object> map);

    /**
     * cancel
     * @param map
     */
    void cancel(Map<String, Object> map);

    /**
     *  活力力度取邮件消息内容
     * @param parMap
     * @return
     */
    List<Map<String, Object>> buildMailContent(Map parMap);

    /**
     * buildPlanInstoreCount 计划入库数量
     * @param parMap
     * @return
     */
    List<Map<String, Object>> buildPlanInstoreCount(Map parMap);

    /**
     * 批量删除-生产计划-按工厂以及超过当前时间的重新执行的所有活力力度产品的生产计划以及生产计划明细
     * @param factoryId 生产工厂
     * @param beginDate 开始日期
     *
     * @return int 删除成功的行数
     */
    int deletePlanInfo(@Param("factoryId") String factoryId, @Param("beginDate") String beginDate);

    /**
     * 批量删除-生产计划日志-按工厂以及超过当前时间的重新执行的所有活力力度产品的生产计划日志
     * @param factoryId 生产工厂
     * @param beginDate 开始日期
     *
     * @return int 删除成功的行数
     */
    int deletePlan(@Param("factoryId") String factoryId, @Param("beginDate") String beginDate);

    /**
     * 根据生产计划删除该生产计划所有占用
     */
    int deletePlanOccupy(String id);

    int batchDelete(@Param("ids") String[] ids);

}
