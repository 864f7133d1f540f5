/*
 * MyBatis mapper for customer batch configuration rows with String keys; its list query returns
 * calendar production view objects, and it offers a pre-save check and the set of batch numbers.
 */
package cc.mirifen.pro.dao.config;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.entity.config.CustBatchConfigEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustBatchConfigMapper extends BaseDao<CustBatchConfigEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<CalendarProdVO> findList(Map<String, Object> map);

    Integer canSaveCheck(CustBatchConfigEntity _proProductDeliveryCondition);

    /**
     * findBatchNum
     * @return
     */
    Set<String> findBatchNum();
}
