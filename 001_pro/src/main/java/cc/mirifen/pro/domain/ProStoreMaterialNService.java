/*
 * Fetches ProStoreMaterialNV rows through the DAO, paging them only when asked. It wraps either
 * the list or the error in a BaseJsonVo status envelope.
 */
package cc.mirifen.pro.domain;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.impl.ProStoreMaterialNDao;
import cc.mirifen.pro.entity.vo.ProStoreMaterialNV;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreMaterialNService {
    private Logger log = LoggerFactory.getLogger(ProStoreMaterialNService.class);
    @Autowired
    private ProStoreMaterialNDao proStoreMaterialNDao;
    public BaseJsonVo<List<ProStoreMaterialNV>> findList(Integer pageNo, Integer pageSize, Map<String, Object> paramMap) {
        BaseJsonVo<List<ProStoreMaterialNV >> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        try {
            if(pageNo==null) pageNo = 0;
            if(pageSize==null) pageSize = 0;
            // Paging applies only when both values are positive. A null or zero in either one,
            // e.g. pageNo=2 with pageSize=0, returns the full unpaged result.
            if(pageNo>0&&pageSize>0){
                // PageHelper binds the page to the next query on the current thread, so this call
                // must sit directly before the DAO query.
                PageHelper.startPage(pageNo, pageSize);
            }
            List<ProStoreMaterialNV > list=proStoreMaterialNDao.findList(paramMap);
            baseJsonVo.setValue(list);
        } catch (Exception e) {
            log.error("异常 :",e);
            // On failure the value is never set, so callers get status 500, the exception message
            // and a null value.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }
}
