/*
 * Declares production-calendar operations: a filtered query, batch save-or-update, delete by ids,
 * and generation from a factory's configuration; the write operations return BaseJsonVo.
 */
package cc.mirifen.pro.service.calendar;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;

import java.util.List;
import java.util.Map;

public interface CalendaProdService {
    List<CalendarProdVO> findList(Map<String, Object> param);

    BaseJsonVo saveOrUpdate(List<CalendarProdVO> list);

    BaseJsonVo deletes(List<String> ids);

    BaseJsonVo saveByFactoryConfig(String facoryId,String daYutoday);
}
