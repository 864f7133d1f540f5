/*
 * Wraps factory DAO operations for callers in a BaseJsonVo status envelope. Most methods start the
 * envelope at status 200, call one ProFactoryDao method, and on any exception log it and switch to
 * status 500 with the exception message, so failures return normally instead of throwing. Only
 * saveOrUpdate runs in a transaction. importCycleExcel and getByName hand the DAO result straight
 * back and let exceptions reach the caller.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.impl.ProFactoryDao;
import cc.mirifen.pro.entity.bo.ProFactoryConfigCycleExcel;
import cc.mirifen.pro.entity.vo.ProFactoryV;
import cc.mirifen.pro.service.ProFactoryService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProFactoryServiceImpl implements ProFactoryService
{
    private Logger log = LoggerFactory.getLogger(ProFactoryServiceImpl.class);
    @Autowired
    private ProFactoryDao proFactoryDao;
    @Autowired
    private ProFactoryAllotCalendarServiceImpl proFactoryAllotCalendarServiceImpl;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpdate(ProFactoryV proFactoryV)
    {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            proFactoryDao.saveOrUpdate(proFactoryV);
            // The value is the same ProFactoryV instance that was passed in, set after the DAO
            // call returns.
            baseJsonVo.setValue(proFactoryV);
        }
        catch (Exception e) {
            log.error("异常信息 ： ", e);
            // Because the exception is caught, the transactional proxy sees a normal return and
            // would commit; marking rollback-only undoes any writes the DAO made before failing.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<List<ProFactoryV>> findProFactoryVS(Map<String, Object> paramMap)
    {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            // The filter keys in paramMap go to the DAO untouched; this method adds none.
            baseJsonVo.setValue(proFactoryDao.findProFactoryVS(paramMap));
        }
        catch (Exception e) {
            log.error("异常信息 ： ", e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<ProFactoryV> findfacoryAndSun(Map<String, Object> paramMap)
    {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            baseJsonVo.setValue(proFactoryDao.findfacoryAndSun(paramMap));
        }
        catch (Exception e) {
            log.error("异常信息 ： ", e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo delete(String id)
    {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            // No transaction is declared on this method, so a failure is only reported through
            // status 500, with no rollback marking as in saveOrUpdate.
            proFactoryDao.deleteById(id);
        }
        catch (Exception e) {
            log.error("异常信息 ： ", e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo deletes(List<String> ids)
    {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            proFactoryDao.deleteByIds(ids);
        }
        catch (Exception e) {
            log.error("异常信息 ： ", e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo importCycleExcel(List<ProFactoryConfigCycleExcel> list)
    {
        // Returns the DAO's own envelope unchanged; unlike the methods above, an exception here is
        // neither caught nor logged and propagates to the caller.
        return proFactoryDao.importCycleExcel(list);
    }

    @Override
    public String getByName(String name)
    {
        return proFactoryDao.getByName(name);
    }

}
