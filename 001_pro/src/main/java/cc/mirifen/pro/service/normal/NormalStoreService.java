/*
 * Contract for building store data on behalf of a given user.
 */
package cc.mirifen.pro.service.normal;

import cc.mirifen.framework.common.vo.BaseUser;

public interface NormalStoreService {

    void createStoreDatas(BaseUser baseUser);
}
