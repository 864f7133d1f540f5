/*
 * Exposes freshness-configuration storage through BaseJsonVo envelopes, reporting failures as
 * status 500 with the exception message in error_msg rather than throwing. Saves go through a
 * transaction that is marked rollback-only when the DAO fails, while the page lookup, the
 * single-store lookup and delete call the DAO without one. getPredictDistrict reuses the same
 * findList query as findPage, filtered by three keys, and keeps the first match.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.impl.ProFreshnessConfigureDao;
import cc.mirifen.pro.entity.ProFreshnessConfigureEntity;
import cc.mirifen.pro.entity.vo.ProFreshnessConfigureV;
import cc.mirifen.pro.service.ProFreshnessConfigureService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProFreshnessConfigureServiceImpl implements ProFreshnessConfigureService{

    @Autowired
    private ProFreshnessConfigureDao proFreshnessConfigureDao;

    @Transactional(rollbackFor = Exception.class)
    @Override
    public BaseJsonVo saveOrUpDate(List<ProFreshnessConfigureEntity> proFreshnessConfigureEntity) {
        BaseJsonVo baseJsonVo =new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            // The DAO receives the whole list in one call, along with a null second argument and a
            // single Date taken at call time.
            proFreshnessConfigureDao.saveOrUpdate(proFreshnessConfigureEntity,null,new java.util.Date());
        }catch (Exception e){
            // Required because the caught exception would otherwise let the transaction commit a
            // partially saved batch.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return  baseJsonVo;
    }

    @Override
    public BaseJsonVo<List<ProFreshnessConfigureV>> findPage(Integer page, Integer rows, Map<String, Object> param) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            List<ProFreshnessConfigureV> list = proFreshnessConfigureDao.findList(page,rows,param);
            baseJsonVo.setValue(list);
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<ProFreshnessConfigureV> getPredictDistrict(String planningType, String customerid, String storeid) {
        BaseJsonVo<ProFreshnessConfigureV> baseJsonVo = new BaseJsonVo();
        Map params = Maps.newHashMap();
        params.put("planningType",planningType);
        params.put("customerid",customerid);
        params.put("storeid",storeid);
        try {
            // Same findList query as findPage, but with 0 for both page and rows instead of
            // caller-supplied paging.
            List<ProFreshnessConfigureV> list = proFreshnessConfigureDao.findList(0,0,params);
            if(list!=null && list.size()>0){
                baseJsonVo.setStatus(200);
                // Only the first row is returned, through setResult rather than setValue as in the
                // other methods; for example, two matching configurations yield just the first in
                // the DAO's order.
                baseJsonVo.setResult(list.get(0));
            }else {
                // A null or empty list yields status 500 with no error message set, so by status
                // alone callers cannot tell "not found" apart from a failure.
                baseJsonVo.setStatus(500);
            }
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<ProFreshnessConfigureV> delete(String guid) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            proFreshnessConfigureDao.delete(guid);
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }
}
