/*
 * Handles transport calendar records: saving a list together with optional deletions, paged
 * listing, deletion by ids, today's allocation data, and saving a generated allot calendar. Each
 * method catches its exceptions and reports the outcome in a BaseJsonVo: status 200 on success, or
 * 500 with the exception message. The two save methods catch inside a transactional method. For
 * that reason they mark the current transaction rollback-only themselves, since otherwise Spring
 * would see a normal return.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProTransportCalendarMapper;
import cc.mirifen.pro.dao.impl.ProTransportCalendarDao;
import cc.mirifen.pro.entity.ProTransportAllocationData;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;
import cc.mirifen.pro.service.ProTransportCalendarService;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

@Service
public class ProTransportCalendarServiceImpl implements ProTransportCalendarService {

    @Autowired
    private ProTransportCalendarMapper proTransportCalendarMapper;
    @Autowired
    private ProTransportCalendarDao proTransportCalendarDao;

    @Autowired
    private ProFactoryAllotCalendarServiceImpl proFactoryAllotCalendarServiceImpl;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpdateList(@RequestBody List<ProTransportCalendarEntity> proTransportCalendarEntitys ,List<String> deleteids, BaseUser user) {

        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {

            if (null != proTransportCalendarEntitys && proTransportCalendarEntitys.size() > 0) {

                proTransportCalendarDao.saveOrUpdate(proTransportCalendarEntitys,user);
            }

            if (deleteids != null && deleteids.size() > 0) {
                proTransportCalendarMapper.deleteByIds(deleteids);
            }

        } catch (Exception e) {

            // Without this call the exception is swallowed, the method returns normally, and any
            // partial save would be committed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }

        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<List<ProTransportCalendarEntity>> findList(@RequestHeader("pageNo") Integer pageNo, @RequestHeader("pageSize") Integer pageSize, @RequestBody Map<String, Object> param) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {
            if (pageNo == null) {
                pageNo = 0;
            }

            if (pageSize == null) {
                pageSize = 0;
            }

            // Same rule as the other list methods: paging happens only when both header values are
            // positive. A null or zero returns every row from loadList.
            if (pageNo > 0 && pageSize > 0) {
                PageHelper.startPage(pageNo, pageSize);
            }

            baseJsonVo.setValue(proTransportCalendarMapper.loadList(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo deleteByIds(@RequestBody List<String> deleteIds) {

        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {

            if (deleteIds != null && deleteIds.size() > 0) {

                proTransportCalendarMapper.deleteByIds(deleteIds);

            } else {
                baseJsonVo.setStatus(500);
                baseJsonVo.setError_msg("deleteIds is null");
            }
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }

        return baseJsonVo;
    }


    @Override
    public BaseJsonVo<List<ProTransportAllocationData>> getProTransportAllocationData() {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        Date date = new Date();
        try {
            Map<String, Object> param = new HashMap<>();
            // The key beforDays carries the current day as an eight-digit yyyyMMdd string, taken
            // from the date built when the method starts.
            String today = DateUtils.formatDate(date,"yyyyMMdd");
            param.put("beforDays",today);
            List<ProTransportAllocationData> list = proTransportCalendarMapper.findProTransportAllocationData(param);

            baseJsonVo.setValue(list);

        } catch (Exception e) {
            e.printStackTrace();
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo<List<ProTransportCalendarEntity>> createAllotCalendar(List<ProTransportCalendarEntity> proTransportCalendarEntitys,BaseUser user) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {

            // No null or empty check happens here, unlike saveOrUpdateList. Any exception becomes
            // status 500 and rolls the transaction back.
            proTransportCalendarDao.saveOrUpdate(proTransportCalendarEntitys,user);


        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("后台异常 ："+e.getMessage());
        }

        return baseJsonVo;
    }
}
