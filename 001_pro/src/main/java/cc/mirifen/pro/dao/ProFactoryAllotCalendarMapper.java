/*
 * MyBatis mapper for factory allot calendar rows: filtered queries and deletes, name-to-id
 * lookups, and queries relative to a today date the caller supplies.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryAllotCalendarMapper extends BaseDao<ProFactoryAllotCalendarEntity, String> {

	List<ProFactoryAllotCalendarV> findAllotCalendar(Map<String, Object> params);

	int deleteAllotCalendar(Map<String, Object> params);

	/**
	 * Declared void, so the caller gets no row count back.
	 */
	void deleteByAll();

	List<ProFactoryAllotCalendarV> findProFactoryAllotCalendarVByBalancEinventory(Map<String, Object> params);

	public String getStoreId(@Param("cname") String cname);

	public String getLogicsId(@Param("cname") String cname);

	public List<String> getStoreInIds();

    /**
     * Dates come in as strings bound as today and todayAddOne, so the caller must supply the
     * format the statement compares against; null means no row matched.
     */
    ProFactoryAllotCalendarV findEqToday(@Param("storeinid") String storeinid,@Param("today") String today);
    ProFactoryAllotCalendarV findLessThanToday(@Param("storeinid") String storeinid, @Param("today") String today, @Param("todayAddOne") String todayAddOne);

    List<ProFactoryAllotCalendarEntity> getMaxDayBy_LT_Today();
    List<ProFactoryAllotCalendarEntity> getMinDayBy_GT_Today();
}
