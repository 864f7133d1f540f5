/*
 * Handles production-product purchase demand: paged listing of prediction sums, running the sum,
 * and updating unaudited quantities, all through ProPredictMatSumService. The two detail endpoints
 * return a default BaseJsonVo without calling any service. Listing filters come from buildParam,
 * which reads raw request parameters. Unlike the plan controllers, the user lookup here is not
 * wrapped in try/catch, so a lookup exception leaves the handler.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.api.ProPredictMatSumService;
import cc.mirifen.pro.control.product.param.UpdateNoAuditNum;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;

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

/**
 * 生产品采购需求
 */
@RestController
@RefreshScope
public class ProductPlanNeedControl {

    @Autowired
    private ProPredictMatSumService proPredictMatSumService;

    /**
     * 查询列表
     */
    @RequestMapping("/PlanNeed/findList")
    public JqGridData<ProPredictSumV> findList(HttpServletRequest request) {
        // Paging is read from raw parameters; both must be non-blank or 0 and 0 are sent, and
        // non-numeric text throws NumberFormatException.
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        int pageNo=0;
        int pageSize=0;
        if(StringUtils.isNotBlank(page)&&StringUtils.isNotBlank(rows)){
            pageNo=Integer.valueOf(page);
            pageSize=Integer.valueOf(rows);
        }

        BaseJsonVo<List<ProPredictSumV>> baseJsonVo = proPredictMatSumService.findList(pageNo, pageSize, this.buildParam(request));
        JqGridData<ProPredictSumV> jqGridData = new JqGridData<>();
        // On a non-200 status the rows stay unset, so the caller gets an empty grid with no error
        // message.
        if(baseJsonVo.getStatus() == 200){
            jqGridData.setRows(baseJsonVo.getValue());
        }
        return jqGridData;
    }

    /**
     * 执行汇总
     */
    @RequestMapping("/PlanNeed/sum")
    public BaseJsonVo sum(HttpServletRequest request) {
        // Not guarded: a failed lookup throws straight out of the handler.
        BaseUser user = JedisUtils.getBaseUser(request);

        return proPredictMatSumService.sum(user);
    }

    /**
     * 更新未审核数量
     */
    @RequestMapping("/PlanNeed/updateNoAuditNum")
    public BaseJsonVo updateNoAuditNum(HttpServletRequest request, @RequestBody UpdateNoAuditNum v) {
        BaseUser user = JedisUtils.getBaseUser(request);

        // The posted UpdateNoAuditNum body is passed through together with the resolved user.
        return proPredictMatSumService.updateNoAuditNum(user, v);
    }

    /**
     * 预测采购需求详情
     */
    @RequestMapping("/PlanNeed/predictDetail")
    public BaseJsonVo predictDetail() {


        // Returns a default BaseJsonVo with no service call.
        return new BaseJsonVo();
    }

    /**
     * 未审核数量详情
     */

    @RequestMapping("/PlanNeed/noAuditNumDetail")
    public BaseJsonVo noAuditNumDetail() {


        // Returns a default BaseJsonVo with no service call.
        return new BaseJsonVo();
    }

    /**
     * Comma-separated ids become string arrays, so "a,b" yields two entries; dates lose their
     * hyphens; needType is parsed to an Integer and throws NumberFormatException on non-numeric
     * text; blank parameters are left out.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        String storeIds=request.getParameter("storeIds");
        if(StringUtils.isNotBlank(storeIds)){
            param.put("storeIds",storeIds.split(","));
        }
        String matIds=request.getParameter("matIds");
        if(StringUtils.isNotBlank(matIds)){
            param.put("matIds",matIds.split(","));
        }
        String freshness=request.getParameter("freshness");
        if(StringUtils.isNotBlank(freshness)){
            param.put("freshness",freshness);
        }
        String startDate=request.getParameter("startDate");
        if(StringUtils.isNotBlank(startDate)){
            param.put("startDate",startDate.replace("-", ""));
        }
        String endDate=request.getParameter("endDate");
        if(StringUtils.isNotBlank(endDate)){
            param.put("endDate",endDate.replace("-", ""));
        }
        String ipurchasename=request.getParameter("ipurchasename");
        if(StringUtils.isNotBlank(ipurchasename)){
            param.put("ipurchasename",ipurchasename);
        }
        String planningtypename=request.getParameter("planningtypename");
        if(StringUtils.isNotBlank(planningtypename)){
            param.put("planningtypename",planningtypename);
        }
        String needType = request.getParameter("needType");
        if(StringUtils.isNotBlank(needType)){
            param.put("needType", Integer.valueOf(needType));
        }
        return param;
    }
}
