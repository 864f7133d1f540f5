/*
 * Declares service operations keyed by factory code, a parameterless store operation, and a paged
 * lookup of EinventoryRelationV rows.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildU8V;

import java.util.List;
import java.util.Map;

public interface BalancEinventoryService {
    BaseJsonVo balancEinventoryService(String factoryCode);
    BaseJsonVo balancEinventoryStoreOverdueGoods();
    /**
     * pageNum and pageSize pick the page, and params carries the filter map.
     */
    BaseJsonVo<List<EinventoryRelationV>> findRelationData(Integer pageNum, Integer pageSize, Map<String, Object> params);

    /**
     * Returns the calendar object directly, not wrapped in BaseJsonVo, for one factory, one
     * material and a start day given as a string.
     */
    ProFactoryCalendarBuildU8V getProFactoryCalendarBuildU8V(String factoryCode,String matId,String startDay);
}
