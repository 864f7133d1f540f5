/*
 * MyBatis mapper for factory calendar build data. Its writes take ProFactoryCalendarBuildV lists
 * although the DAO is typed on ProFactoryCalendarBuildEntity, and it has filtered loads, a grouped
 * load and a delete driven by a parameter map.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildU8V;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProFactoryCalendarBuildMapper extends BaseDao<ProFactoryCalendarBuildEntity, String> {


    /**
     * The lists are bound as addObjects and updateObjects for the statements to iterate, and the
     * results are affected row counts.
     */
    int addRecordsBatch(@Param("addObjects")List<ProFactoryCalendarBuildV> addObjects);

    int updateBatch(@Param("updateObjects")List<ProFactoryCalendarBuildV> updateObjects);

    List<ProFactoryCalendarBuildV> loadList(Map<String, Object> map);

    List<ProFactoryCalendarBuildU8V> loadListU8(Map<String, Object> para);

    int deleteTodayAfterData(Map<String, Object> paraMap);

    /**
     * Declared as LinkedList, so MyBatis builds that collection type for the result.
     */
    LinkedList<ProFactoryCalendarBuildV> loadListByPro(Map<String, Object> paraMap);

    List<ProFactoryCalendarBuildV> findProFactoryAllotCalendarVByBalancEinventory(Map<String, Object> params);

    List<ProFactoryCalendarBuildV> getListGroupByProdMatClassId(Map<String, Object> params);

    List<ProFactoryCalendarBuildEntity> getMaxDayBy_LT_Today();
    List<ProFactoryCalendarBuildEntity> getMinDayBy_GT_Today();
}
