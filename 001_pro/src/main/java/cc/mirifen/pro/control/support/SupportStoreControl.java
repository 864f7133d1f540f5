/*
 * Exposes two endpoints that pass a JSON request body as a map to one of two store-level
 * supportable quantity services and return the list of SupportStoreVO it produces. Each request
 * logs its parameter map at info level before delegating; neither endpoint does any work of its
 * own.
 */
package cc.mirifen.pro.control.support;

import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.service.support.SupportStoreNumService;
import cc.mirifen.pro.service.support.SupportStoreService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class SupportStoreControl {

    private Logger log = LoggerFactory.getLogger(SupportStoreControl.class);

    @Autowired
    SupportStoreService supportStoreService;

    @Autowired
    SupportStoreNumService supportStoreNumService;


    /**
     * The mapping path says findList while the method is named sumSupport; it returns exactly what
     * SupportStoreService.sumSupport builds from the body.
     */
    @RequestMapping("/Support/Store/findList")
    public List<SupportStoreVO> sumSupport(HttpServletRequest request,@RequestBody Map<String,Object> param){
        log.info("===>> param :{}",param);
       return  supportStoreService.sumSupport(param);
    }

    /**
     * Same pattern as the endpoint above, but routed to SupportStoreNumService, so the two paths
     * differ only in the service used.
     */
    @RequestMapping("/Support/StoreNum/findList")
    public List<SupportStoreVO> sumNumSupport(HttpServletRequest request,@RequestBody Map<String,Object> param){
        log.info("===>> param :{}",param);
        return  supportStoreNumService.sumSupport(param);
    }


}
