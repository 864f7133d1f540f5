/*
 * Exposes order analysis endpoints that forward request bodies to AuditOrderAnalysisService: one
 * returns analysis data for a parameter map, and the other saves support records. Saving always
 * supplies a user, falling back to a placeholder when the session has none.
 */
package cc.mirifen.pro.control.order;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.domain.order.entity.AnalysisDatas;
import cc.mirifen.pro.entity.order.CanSupportRecordEntity;
import cc.mirifen.pro.service.order.AuditOrderAnalysisService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class AuditOrderAnalysisControl {

    @Autowired
    private AuditOrderAnalysisService auditOrderAnalysisService ;

    @RequestMapping("/OrderAnalysis/analysis")
    public BaseJsonVo<List<AnalysisDatas>> analysis(HttpServletRequest request  , @RequestBody Map<String , Object> param){
        // The parameter map is passed through without any checks here.
        return  auditOrderAnalysisService.analysis(param) ;
    }


    @RequestMapping("/OrderAnalysis/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request  , @RequestBody List<CanSupportRecordEntity> list){
        BaseUser user = getBaseUser(request) ;
        return auditOrderAnalysisService.saveOrUpdate(list , user );

    }


    private BaseUser getBaseUser(HttpServletRequest request){
        BaseUser user = null ;
        try{
            // Any exception from the session lookup is swallowed, so the caller cannot tell a
            // failed lookup from a missing user.
            user = JedisUtils.getBaseUser(request) ;
        }catch (Exception e){}
        // The fallback user has only an employee name set, so the service never receives null from
        // this path.
        if (null==user) {
            user = new BaseUser();
            user.setEmployeeName("SYS—ADMIN");
        }
        return user ;
    }

}
