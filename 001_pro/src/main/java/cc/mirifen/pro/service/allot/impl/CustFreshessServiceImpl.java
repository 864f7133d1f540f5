/*
 * Spring service that forwards each CustFreshessEntity operation to CustFreshessServiceDomain with
 * its arguments unchanged: the paged lookup, the export query, the import update and the plain
 * batch update.
 */
package cc.mirifen.pro.service.allot.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.allot.CustFreshessServiceDomain;
import cc.mirifen.pro.entity.allot.CustFreshessEntity;
import cc.mirifen.pro.service.allot.CustFreshessService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustFreshessServiceImpl implements CustFreshessService {

    @Autowired
    private CustFreshessServiceDomain custFreshessServiceDomain;

    @Override
    public List<CustFreshessEntity> findList(Integer pageNo, Integer pageSize, Map<String, Object> params) {
        // pageNo and pageSize are boxed Integer values passed as is, so a null reaches the domain
        // unchanged.
        return custFreshessServiceDomain.findList(pageNo, pageSize, params);
    }

    @Override
    public List<CustFreshessEntity> exportExcel(Map<String, Object> params, Integer start, Integer rows) {
        // Export pages by start offset and row count rather than by page number.
        return custFreshessServiceDomain.exportExcel(params, start, rows);
    }

    @Override
    public BaseJsonVo updateimportCustFreshess(List<CustFreshessEntity> list, BaseUser user) {
        return custFreshessServiceDomain.updateimportCustFreshess(list, user);
    }

    @Override
    public BaseJsonVo update(List<CustFreshessEntity> list, BaseUser user) {
        return custFreshessServiceDomain.update(list, user);
    }
}
