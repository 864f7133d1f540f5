/*
 * Exposes one endpoint that asks NormalStoreService to create store data on behalf of the session
 * user.
 */
package cc.mirifen.pro.control.normal;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.service.normal.NormalStoreService;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class NormalStoreControl {
    private Logger log = LoggerFactory.getLogger(NormalStoreControl.class);

    @Autowired
    private NormalStoreService normalStoreService ;

    @RequestMapping("/NormalStore/createStoreDatas")
    public BaseJsonVo createStoreDatas(HttpServletRequest request){

        // The user comes from JedisUtils without a try block, so a lookup failure propagates out
        // of the handler.
        BaseUser user = JedisUtils.getBaseUser(request);
        normalStoreService.createStoreDatas(user);
        // A new BaseJsonVo is returned without reading anything back from the service, so the
        // reply carries no result of the creation.
        return new BaseJsonVo() ;
    }

}
