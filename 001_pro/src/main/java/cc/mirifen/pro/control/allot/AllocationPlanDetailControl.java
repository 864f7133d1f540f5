/*
 * Serves the paged, filtered listing of allocation plan detail rows. findpage parses the paging
 * values and buildParam turns query parameters into a filter map.
 * AllocationPlanDetailService.findList returns the rows, which are wrapped in JqGridData for the
 * grid.
 */
package cc.mirifen.pro.control.allot;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanDetailVO;
import cc.mirifen.pro.service.allot.AllocationPlanDetailService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class AllocationPlanDetailControl {
    @Autowired
    private AllocationPlanDetailService allocationPlanDetailService;

    /**
     * Paging values are parsed only when both page and rows are non-blank; otherwise 0 and 0 are
     * passed. A non-numeric value throws NumberFormatException.
     */
    @RequestMapping(value = "/allocationDetail/findpage")
    public Object findpage(HttpServletRequest request) {
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String, Object> params = buildParam(request);
        List<AllocationPlanDetailVO> allocationPlan = allocationPlanDetailService.findList(pageNo, pageSize, params);
        return new JqGridData(allocationPlan);
    }

    /**
     * Only non-blank parameters become map entries, each keyed by its parameter name. The pickup
     * date, production time, type and batchName values stay as strings. storeIds, matIds,
     * classIds, planningtypes and custIds are split on commas into String arrays, so custIds=A,B
     * gives ["A","B"]. Here type is kept as a string, whereas the plan and need filters parse
     * their flag fields to Integer.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> params = new HashMap<String, Object>();
        //提货日期
        String pickupDateStart = request.getParameter("pickupDateStart");
        if (StringUtils.isNotBlank(pickupDateStart)) {
            params.put("pickupDateStart", pickupDateStart);
        }
        String pickupDateEnd = request.getParameter("pickupDateEnd");
        if (StringUtils.isNotBlank(pickupDateEnd)) {
            params.put("pickupDateEnd", pickupDateEnd);
        }
        //类型
        String type = request.getParameter("type");
        if (StringUtils.isNotBlank(type)) {
            params.put("type", type);
        }
        //生产时间
        String productTimeStart = request.getParameter("productTimeStart");
        if (StringUtils.isNotBlank(productTimeStart)) {
            params.put("productTimeStart", productTimeStart);
        }
        String productTimeEnd = request.getParameter("productTimeEnd");
        if (StringUtils.isNotBlank(productTimeEnd)) {
            params.put("productTimeEnd", productTimeEnd);
        }
        //产品批次
        String batchName = request.getParameter("batchName");
        if (StringUtils.isNotBlank(batchName)) {
            params.put("batchName", batchName);
        }
        //客户
        String storeIds = request.getParameter("storeIds");
        if (StringUtils.isNotBlank(storeIds)) {
            params.put("storeIds", storeIds.split(","));
        }
        //货品
        String matIds = request.getParameter("matIds");
        if (StringUtils.isNotBlank(matIds)) {
            params.put("matIds", matIds.split(","));
        }
        //货品分类
        String classIds = request.getParameter("classIds");
        if (StringUtils.isNotBlank(classIds)) {
            params.put("classIds", classIds.split(","));
        }
        //计划类型
        String planningtypes = request.getParameter("planningtypes");
        if (StringUtils.isNotBlank(planningtypes)) {
            params.put("planningtypes", planningtypes.split(","));
        }
        //出仓
        String custIds = request.getParameter("custIds");
        if (StringUtils.isNotBlank(custIds)) {
            params.put("custIds", custIds.split(","));
        }
        return params;
    }
}
