/*
 * Saves, lists and deletes store predict range records through a mapper, and wraps every outcome
 * in a BaseJsonVo whose status is 200 on success or 500 with the exception message. Saving sorts
 * the incoming entities into inserts and updates, stamps each with the current time, and runs the
 * batch insert before the batch update in one transaction. Listing can page its query with
 * PageHelper. Exceptions are caught and reported in the response instead of being thrown to the
 * caller.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProStorePredictRangeMapper;
import cc.mirifen.pro.entity.ProStorePredictRangeEntity;
import cc.mirifen.pro.service.ProStorePredictRangeService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

@Service
public class ProStorePredictRangeServiceImpl implements ProStorePredictRangeService {

    @Autowired
    private ProStorePredictRangeMapper proStorePredictRangeMapper;

    /**
     * The exception is caught inside the method, so rollbackFor alone would never fire; rolling
     * back relies on the explicit rollback-only flag in the catch block.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public BaseJsonVo saveOrUpdateList(@RequestBody List<ProStorePredictRangeEntity> proStorePredictRangeEntitys) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try{
            List<ProStorePredictRangeEntity> listAdd = new ArrayList<>();
            List<ProStorePredictRangeEntity> listUpdate = new ArrayList<>();
            if(null != proStorePredictRangeEntitys && proStorePredictRangeEntitys.size() > 0){
                for (ProStorePredictRangeEntity proStorePredictRangeEntity : proStorePredictRangeEntitys) {
                    // A non-blank tsprid marks an existing row to update; a null, empty or
                    // whitespace-only id such as " " is treated as new and gets a freshly
                    // generated id.
                    if (StringUtils.isNotBlank(proStorePredictRangeEntity.getTsprid())) {
                        proStorePredictRangeEntity.setModifytime(new Date());
                        listUpdate.add(proStorePredictRangeEntity);
                    } else {
                        proStorePredictRangeEntity.setModifytime(new Date());
                        proStorePredictRangeEntity.setTsprid(IDGenerate.getUniqueIdStr());
                        listAdd.add(proStorePredictRangeEntity);
                    }
                }
            }
            // Each batch runs only when it has entries, so a null or empty input list writes
            // nothing and still returns status 200.
            if(listAdd.size() > 0){
                proStorePredictRangeMapper.addRecordsBatch(listAdd);
            }
            if(listUpdate.size() > 0){
                proStorePredictRangeMapper.updateBatch(listUpdate);
            }
        }catch (Exception e){
            // Marking rollback-only undoes a batch insert that already ran if the later batch
            // update fails.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<List<ProStorePredictRangeEntity>> findList(@RequestHeader("pageNo") Integer pageNo, @RequestHeader("pageSize") Integer pageSize,@RequestBody Map<String, Object> param) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try{
            if(pageNo == null)pageNo = 0;
            if(pageSize == null)pageSize = 0;
            // Paging applies only when both headers are positive; with pageNo=2 and pageSize=0, or
            // a missing header, every row is returned. startPage affects the next query on this
            // thread, so it must come directly before loadList.
            if(pageNo > 0 && pageSize > 0)PageHelper.startPage(pageNo, pageSize);
            baseJsonVo.setValue(proStorePredictRangeMapper.loadList(param));
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

	@Transactional(rollbackFor = Exception.class)
    @Override
    public BaseJsonVo deleteByIds(@RequestBody List<String> tsprid) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try{
            Map<String,Object> param = new HashMap<>();
            // The mapper reads the id list under the key "ids".
            param.put("ids",tsprid);
            proStorePredictRangeMapper.deleteByParam(param);
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }
}
