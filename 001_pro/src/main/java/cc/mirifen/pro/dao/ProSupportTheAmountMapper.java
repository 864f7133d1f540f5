/*
 * MyBatis mapper for ProSupportTheAmountEntity that adds parameterless void statements and two
 * Map-driven queries.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProNeedDispatchOrderDataNew;
import cc.mirifen.pro.entity.ProSupportTheAmountEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProSupportTheAmountMapper extends BaseDao<ProSupportTheAmountEntity, String> {
    void deleteAll();

    List<ProSupportTheAmountEntity> findSupportTheAmount(Map<String,Object> map);

    /**
     * Returns this module's ProNeedDispatchOrderDataNew, not the oms type used by
     * ProPredictDetailMapper.proNeedDispatchOrder.
     */
    List<ProNeedDispatchOrderDataNew> proNeedDispatchOrder(Map<String, Object> param);

    void updateStoreByOrderCode();
}
