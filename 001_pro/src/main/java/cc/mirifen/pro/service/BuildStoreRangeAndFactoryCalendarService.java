/*
 * Declares two ways to obtain ProFactoryCalendarBuildV lists wrapped in BaseJsonVo: one built from
 * a params map, and one paged by number and size with a filter map.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;

import java.util.List;
import java.util.Map;

public interface BuildStoreRangeAndFactoryCalendarService {
    /**
     *
     * @return  返回所有的（工厂，门店，日期范围）
     */
    BaseJsonVo<List<ProFactoryCalendarBuildV>> BuildStoreRangeAndFactoryCalendar(Map<String,Object> params);

    BaseJsonVo<List<ProFactoryCalendarBuildV>> findPage(Integer pageNum, Integer pageSize, Map<String, Object> params);
}
