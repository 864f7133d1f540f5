/*
 * MyBatis mapper for ProTransportCalendarEntity with bulk insert and update, map-driven listing,
 * and deletes by an id list or by an entity. It also has a map-driven query returning
 * ProTransportAllocationData.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProTransportAllocationData;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProTransportCalendarMapper extends BaseDao<ProTransportCalendarEntity,String>
{
    int addRecordsBatch(@Param("addObjects") List<ProTransportCalendarEntity> addObjects);
    int updateBatch(@Param("updateObjects") List<ProTransportCalendarEntity> updateOBjects);

    List<ProTransportCalendarEntity> loadList(Map<String, Object> map);

    /**
     * The id list reaches the mapped delete under the name ids.
     */
    int deleteByIds(@Param("ids") List<String> ids);

    List<ProTransportAllocationData> findProTransportAllocationData(Map<String, Object> map);



    /**
     * With one unannotated object parameter, MyBatis exposes that object's properties directly to
     * the statement.
     */
    int deleteByproTransportCalendar(ProTransportCalendarEntity newProTransportCalendarEntity);
}
