/*
 * Stores and queries factory calendar rows. It offers batch save with deletes through the mapper,
 * paged listing, bulk save through the DAO, and deletion by ids. The transactional methods catch
 * exceptions and return a 500 result instead of rethrowing. Spring rolls back only on an exception
 * that leaves the method, so saveOrUpDate and createProCalendar mark the transaction rollback-only
 * themselves.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProFactoryCalendarMapper;
import cc.mirifen.pro.dao.impl.ProFactoryCalendarDao;
import cc.mirifen.pro.entity.ProFactoryCalendarEntity;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarV;
import cc.mirifen.pro.service.ProFactoryCalendarService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProFactoryCalendarServiceImpl implements ProFactoryCalendarService {
    @Autowired
    private ProFactoryCalendarMapper proFactoryCalendarMapper;
    @Autowired
    private ProFactoryCalendarDao proFactoryCalendarDao;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpDate(List<ProFactoryCalendarEntity> proFactoryCalendarEntitys, List<String> deleteIds) {
        BaseJsonVo<List<ProFactoryCalendarEntity>> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        try {
            List<ProFactoryCalendarEntity> listAdd = new ArrayList<>();
            List<ProFactoryCalendarEntity> listUpdate = new ArrayList<>();
            if (proFactoryCalendarEntitys != null) {

                for (ProFactoryCalendarEntity proFactoryCalendar : proFactoryCalendarEntitys) {
                    if (StringUtils.isNotBlank(proFactoryCalendar.getId())) {
                        listUpdate.add(proFactoryCalendar);
                    } else {
                        proFactoryCalendar.setId(IDGenerate.getUniqueIdStr());
                        listAdd.add(proFactoryCalendar);
                    }
                }

                if (deleteIds != null && deleteIds.size() > 0) {
                    proFactoryCalendarMapper.deleteByIds(deleteIds);
                }

                if (listAdd.size() > 0) {
                    proFactoryCalendarMapper.addRecordsBatch(listAdd);
                }
                if (listUpdate.size() > 0) {
                    proFactoryCalendarMapper.updateBatch(listUpdate);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed here, so without this call the transaction would commit
            // the work already done.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<List<ProFactoryCalendarV>> findPage(Integer pageNo, Integer pageSize, Map<String, Object> param) {
        BaseJsonVo<List<ProFactoryCalendarV>> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        try {
            pageNo = pageNo == null ? 0 : pageNo;
            pageSize = pageSize == null ? 0 : pageSize;
            if (pageNo > 0 && pageSize > 0) {
                PageHelper.startPage(pageNo, pageSize);
            }
            baseJsonVo.setValue(proFactoryCalendarMapper.loadList(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo<List<ProFactoryCalendarEntity>> createProCalendar(List<ProFactoryCalendarEntity> proFactoryCalendarEntitys) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            proFactoryCalendarDao.saveOrUpdate(proFactoryCalendarEntitys);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("后台异常 ：" + e.getMessage());
        }
        return baseJsonVo;

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo deletes(List<String> ids) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            proFactoryCalendarDao.deleteByIds(ids);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

}
