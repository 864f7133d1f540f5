/*
 * Declares paged lookup, save-or-update for the current user, and id-based deletion of
 * ProBctRelationV records; findList returns a plain list, not a BaseJsonVo.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.vo.ProBctRelationV;

import java.util.List;
import java.util.Map;

public interface ProBctRelationService {
    List<ProBctRelationV> findList(Integer pageNum, Integer pageSize,Map<String,Object> params);

    void saveOrUpdate(BaseUser currentUser, List<ProBctRelationV> proBctRelationVS);

    void delteByIds(List<String> ids);
}
