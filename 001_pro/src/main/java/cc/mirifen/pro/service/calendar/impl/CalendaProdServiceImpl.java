/*
 * Delegates every operation to CalendarProdDomain. Only saveOrUpdate adds transaction handling, so
 * deletes and saveByFactoryConfig run without a transaction opened here.
 */
package cc.mirifen.pro.service.calendar.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.domain.calendar.CalendarProdDomain;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.service.calendar.CalendaProdService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class CalendaProdServiceImpl implements CalendaProdService {

    @Autowired
    private CalendarProdDomain calendarProdDomain;

    @Override
    public List<CalendarProdVO> findList(Map<String, Object> param) {
        return calendarProdDomain.findList(param);
    }

    /**
     * Rolls back on any exception, checked ones included, not only on runtime exceptions.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public BaseJsonVo saveOrUpdate(List<CalendarProdVO> calendarProds) {
        BaseJsonVo baseJsonVo = calendarProdDomain.saveOrUpdate(calendarProds);
        if(baseJsonVo.getStatus() != 200){
            // A non-200 status marks the transaction rollback-only, so partial writes are undone
            // without throwing, and the caller still receives the domain's own status.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo deletes(List<String> ids) {
        return calendarProdDomain.deletes(ids);
    }

    @Override
    public BaseJsonVo saveByFactoryConfig(String facoryId, String daYutoday) {
        return calendarProdDomain.saveByFactoryConfig(facoryId,daYutoday);
    }

}
