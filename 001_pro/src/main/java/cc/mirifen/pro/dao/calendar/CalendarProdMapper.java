/*
 * MyBatis mapper for production calendar rows keyed by String ids, adding a filtered list query, a
 * delete by factory and day, and an Integer-returning check on an entity.
 */
package cc.mirifen.pro.dao.calendar;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calendar.CalendarProdEntity;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CalendarProdMapper extends BaseDao<CalendarProdEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<CalendarProdVO> findList(Map<String, Object> map);

    /**
     * delete
     * @param factoryId
     * @param today
     * @return
     */
    int deleteCalendaProd(@Param("factoryId") String factoryId, @Param("daYutoday") String today);

    /**
     * canSaveCheck
     * @param _proProductDeliveryCondition
     * @return
     */
    Integer canSaveCheck(CalendarProdEntity _proProductDeliveryCondition);
}
