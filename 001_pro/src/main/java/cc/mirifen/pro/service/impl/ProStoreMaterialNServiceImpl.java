/*
 * Spring service that forwards findList calls unchanged to ProStoreMaterialNService. It adds no
 * paging rules, error handling or logging of its own.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.domain.ProStoreMaterialNService;
import cc.mirifen.pro.entity.vo.ProStoreMaterialNV;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreMaterialNServiceImpl {
    private Logger log = LoggerFactory.getLogger(ProStoreMaterialNServiceImpl.class);

    @Autowired
    private ProStoreMaterialNService proStoreMaterialNService;

    /**
     * Paging defaults and the 200/500 status come from the delegate.
     */
    public BaseJsonVo<List<ProStoreMaterialNV>> findList(Integer pageNo, Integer pageSize, Map<String, Object> paramMap) {
        return proStoreMaterialNService.findList(pageNo,pageSize,paramMap);
    }

}
