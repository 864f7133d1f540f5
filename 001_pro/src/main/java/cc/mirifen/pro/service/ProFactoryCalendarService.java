/*
 * Declares maintenance of factory calendar records: a combined save-or-update that also takes an
 * id list, paged listing as ProFactoryCalendarV views, creation from a list of entities, and
 * deletion by ids.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.ProFactoryCalendarEntity;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarV;

import java.util.List;
import java.util.Map;

public interface ProFactoryCalendarService {

    BaseJsonVo saveOrUpDate(List<ProFactoryCalendarEntity> calendarEntityList,List<String> ids);

    BaseJsonVo<List<ProFactoryCalendarV>> findPage(Integer pageNum, Integer pageSize, Map<String, Object> params);

    /**
     * Creation returns the entity list wrapped in BaseJsonVo.
     */
    BaseJsonVo<List<ProFactoryCalendarEntity>> createProCalendar(List<ProFactoryCalendarEntity> entities);

    BaseJsonVo deletes(List<String> ids);
}
