/*
 * Declares the service contract for CustFreshessEntity rows: a paged lookup, an export lookup that
 * takes a start offset and row count instead of page number and size, and two batch writes that
 * take the acting user.
 */
package cc.mirifen.pro.service.allot;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.allot.CustFreshessEntity;

import java.util.List;
import java.util.Map;

public interface CustFreshessService {
    List<CustFreshessEntity> findList(Integer pageNo, Integer pageSize, Map<String, Object> params);

    List<CustFreshessEntity> exportExcel(Map<String, Object> params,
                                         Integer start, Integer rows);

    BaseJsonVo updateimportCustFreshess(List<CustFreshessEntity> list, BaseUser user);

    BaseJsonVo update(List<CustFreshessEntity> list, BaseUser user);

}
