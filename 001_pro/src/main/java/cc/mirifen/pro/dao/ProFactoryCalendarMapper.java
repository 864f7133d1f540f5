/*
 * MyBatis mapper for ProFactoryCalendarEntity rows with batch insert and update, id-list delete, a
 * filtered load and single-row lookups.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryCalendarEntity;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryCalendarMapper extends BaseDao<ProFactoryCalendarEntity, String> {


    int addRecordsBatch(@Param("addObjects")List<ProFactoryCalendarEntity> entities);


    int updateBatch(@Param("updateObjects")List<ProFactoryCalendarEntity> entities);


    List<ProFactoryCalendarV> loadList(Map<String, Object> para);


    int deleteByIds(@Param("ids")List<String> ids);

    /**
     * Returns the value as a string, not a date, and null when the statement finds no row.
     */
    String getMaxDay();

    /**
     * Null when nothing matches, and MyBatis fails when more than one row does.
     */
    ProFactoryCalendarEntity findOne(Map<String, Object> paraMap);

    int deleteByProFactoryCalendar(ProFactoryCalendarEntity pFpc);
}
