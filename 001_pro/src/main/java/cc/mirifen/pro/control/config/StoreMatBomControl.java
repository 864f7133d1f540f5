/*
 * Serves HTTP endpoints that list, save and delete material BOM records by passing request data to
 * StoreMatBomService. Listing turns comma-separated material id parameters into a filter map and
 * pages the result only when both paging numbers are positive. Saving attaches the session user,
 * and deleting forwards the id list unchanged.
 */
package cc.mirifen.pro.control.config;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;
import cc.mirifen.pro.service.config.StoreMatBomService;

import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class StoreMatBomControl {

    @Autowired
    private StoreMatBomService storeMatBomService ;

    @RequestMapping("/StoreMatBom/findList")
    public Object findList(HttpServletRequest request, Integer page , Integer rows) {
        // A missing page or rows value stays 0, which selects the unpaged branch below; for
        // example page=2, rows=20 is paged, while page=2 with no rows returns everything.
        int pageNo = 0 , pageSize =  0 ;
        if(page != null){
            pageNo = page ;
        }
        if (rows != null){
            pageSize = rows ;
        }
        if(pageNo > 0 && pageSize> 0 ){
            // PageHelper.startPage applies to the next query run on this thread, so it has to stay
            // directly before the service call.
            PageHelper.startPage(pageNo , pageSize);
            List<StoreMatBomVO> list = storeMatBomService.findList(buildParam(request));
            JqGridData<StoreMatBomVO> jqGridData = new JqGridData<>() ;
            jqGridData.setRows(list);
            return jqGridData ;
        }else {
            // Without paging, the bare list is returned rather than a JqGridData wrapper, so
            // callers get a different JSON shape.
            return storeMatBomService.findList(this.buildParam(request));
        }


    }

    @RequestMapping("/StoreMatBom/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request ,  @RequestBody List<StoreMatBomEntity> storeMatBomEntity){
        // If the session lookup throws, the error is only printed and the service receives a null
        // user.
        BaseUser user = null ;
        try {
            user = JedisUtils.getBaseUser(request);
        }catch (Exception e){
            e.printStackTrace();
        }
        return storeMatBomService.saveOrUpdate(storeMatBomEntity, user) ;

    }


    @RequestMapping("/StoreMatBom/deletes")
    public BaseJsonVo deletes ( @RequestBody List<String> ids){
        return  storeMatBomService.deletes(ids) ;
    }


    private Map<String , Object> buildParam(HttpServletRequest request){
        Map<String , Object> param = new HashMap<>() ;
        String matIdsParent = request.getParameter("matIdsParent") ;
        if(StringUtils.isNotBlank(matIdsParent)){
            // The comma split yields the array the query filters on; "a,b," gives [a, b] because
            // split drops trailing empty strings.
            param.put("matIdsParent" , matIdsParent.split(",")) ;
        }

        String matIds = request.getParameter("matIds") ;
        if(StringUtils.isNotBlank(matIds)){
            param.put("matIds" , matIds.split(",")) ;
        }
        return  param ;
    }

}
