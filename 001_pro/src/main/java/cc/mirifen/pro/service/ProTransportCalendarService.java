package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProTransportAllocationData;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;

import java.util.List;
import java.util.Map;

/**
 * Transport calendar maintenance; saves and generation take the acting user.
 */
public interface ProTransportCalendarService {


    /**
     * 保存和修改
     * @param list
     * @param ids
     * @param user
     * @return
     */
    BaseJsonVo saveOrUpdateList(List<ProTransportCalendarEntity> list,
                                List<String> ids, BaseUser user);

    /**
     * 调拨日历分页查找
     * @param pageNum
     * @param pageSize
     * @param params
     * @return
     */
    BaseJsonVo<List<ProTransportCalendarEntity>> findList(Integer pageNum, Integer pageSize, Map<String,Object> params);

    /**
     * 批量删除
     * @param ids
     * @return
     */
    BaseJsonVo deleteByIds(List<String> ids);

    /**
     * 获取调拨数据生成用数据
     * @return
     */
    BaseJsonVo<List<ProTransportAllocationData>> getProTransportAllocationData();

    /**
     * 生成物流运输日历
     * @return
     */
    BaseJsonVo<List<ProTransportCalendarEntity>> createAllotCalendar(List<ProTransportCalendarEntity> list, BaseUser user);
}
