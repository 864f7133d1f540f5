/*
 * MyBatis mapper for store material BOM rows with String keys, adding a map-filtered list query
 * and an Integer-returning check run on an entity.
 */
package cc.mirifen.pro.dao.config;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StoreMatBomMapper extends BaseDao<StoreMatBomEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<StoreMatBomVO> findList(Map<String, Object> map);

    Integer canSaveCheck(StoreMatBomEntity _proProductDeliveryCondition);
}
