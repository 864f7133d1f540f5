package cc.mirifen.pro.dao.calculate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calculate.ProductionPlanLogEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanLogVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis mapper for plan log rows. The two findByMaxCreateTme queries return the latest-created
 * log per factory; the This variant further limits the result to rows stored in the current run.
 */
@Mapper
public interface ProductionPlanLogMapper extends BaseDao<ProductionPlanLogEntity,String> {
    /**
     * 粮食力度保存当前计划-历史版本
     * @param parmap
     */
    void addHistory(Map<String, Object> parmap);

    /**
     * 粮食力度删除当前计划-历史版本
     * @param parmap
     */
    void delHistory(Map<String, Object> parmap);

    /**
     *  按工厂查询 数据库中当前的活力力度产品计划量日志
     *  并且是当前最大的创建时间
     * @param parMap
     * @return
     */
    List<ProductionPlanLogVO> findByMaxCreateTmeByFactory(Map<String, Object> parMap);

    /**
     *  按工厂查询 数据库中当前的活力力度产品计划量日志
     *  并且是当前最大的创建时间  , 并且是本次在db中存入的
     * @param parMap
     * @return
     */
    List<ProductionPlanLogVO> findByMaxCreateTmeByFactoryThis(Map<String, Object> parMap);

    /**
     * 日志信息
     * @param params
     * @return
     */
    List<String> check(Map<String, Object> params);
}
