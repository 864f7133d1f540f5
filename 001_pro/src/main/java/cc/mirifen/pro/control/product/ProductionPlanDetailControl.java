/*
 * Exposes two HTTP endpoints for production plan detail rows: a paged list query and a rate
 * update. findList reads paging from the page and rows parameters, builds a filter map with
 * buildParam, passes both to ProductionPlanDetailService and wraps the returned list as grid rows.
 * updateRate hands the raw ids string and a decimal parsed from status straight to the service and
 * returns its result unchanged.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanDetailVO;
import cc.mirifen.pro.service.product.ProductionPlanDetailService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProductionPlanDetailControl{

    @Autowired
    private ProductionPlanDetailService productionPlanDetailService;



    /**
     * Serves the grid query; its filters come only from buildParam, so a new filter needs a key
     * added there and support in the service.
     */
    @RequestMapping("/ProductionPlanDetail/findList")
    public JqGridData<ProductionPlanDetailVO> findList(HttpServletRequest request){
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        // Both stay 0 unless page and rows are both non-blank, so the service receives 0 and 0
        // when paging is absent or only half given.
        int pageNo=0;
        int pageSize=0;
        // Example: page=3 and rows=50 give pageNo 3 and pageSize 50; page=3 with no rows leaves
        // both at 0.
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc";
            // nothing here catches it, so the request fails.
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        List<ProductionPlanDetailVO> list = productionPlanDetailService.findList(pageNo,pageSize,buildParam(request));
        JqGridData<ProductionPlanDetailVO> jqGridData = new JqGridData<ProductionPlanDetailVO>();
        // Only the rows of the grid object are filled from the service list.
        jqGridData.setRows(list);
        return jqGridData;
    }

    /**
     * ids is passed on as one unsplit string; status must parse as a BigDecimal, for example "0.8"
     * becomes 0.8, and text like "x" throws NumberFormatException before the service is called.
     */
    @RequestMapping("/ProductionPlanDetail/updateRate")
    @ResponseBody
    public BaseJsonVo updateRate(@RequestParam("ids") String ids,@RequestParam("status") String status){
        return productionPlanDetailService.updateRate(ids,new BigDecimal(status));
    }

    /**
     * Adds a key only when its request parameter is non-blank, so an omitted or whitespace-only
     * filter leaves no entry in the map rather than a null or empty value.
     */
    private Map<String,Object> buildParam(HttpServletRequest request){
        Map<String,Object> param = new HashMap<>();
        if(StringUtils.isNotBlank(request.getParameter("factoryIds"))){
            // Comma lists become String arrays: "1,2,3" gives three elements, and a trailing comma
            // as in "1,2," is dropped by split, giving two.
            String[] factoryIds = request.getParameter("factoryIds").split(",");
            param.put("factoryIds",factoryIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("storeIds"))){
            String[] storeIds = request.getParameter("storeIds").split(",");
            param.put("storeIds",storeIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("pickupDateStart"))){
            // Date filters are parsed with the yyyy-MM-dd pattern through DateUtils.StrToDate and
            // stored as Date objects, not strings.
            Date pickupDateStart = DateUtils.StrToDate(request.getParameter("pickupDateStart"),"yyyy-MM-dd");
            param.put("pickupDateStart",pickupDateStart);
        }
        if(StringUtils.isNotBlank(request.getParameter("pickupDateEnd"))){
            Date pickupDateEnd = DateUtils.StrToDate(request.getParameter("pickupDateEnd"),"yyyy-MM-dd");
            param.put("pickupDateEnd",pickupDateEnd);
        }
        if(StringUtils.isNotBlank(request.getParameter("matIds"))){
            String[] matIds = request.getParameter("matIds").split(",");
            param.put("matIds",matIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("requirementTypes"))){
            param.put("requirementTypes",request.getParameter("requirementTypes").split(","));
        }
        if(StringUtils.isNotBlank(request.getParameter("custIds"))){
            String[] custIds = request.getParameter("custIds").split(",");
            param.put("custIds",custIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("productDay"))){
            Date productDay = DateUtils.StrToDate(request.getParameter("productDay"),"yyyy-MM-dd");
            param.put("productDay",productDay);
        }
        if(StringUtils.isNotBlank(request.getParameter("biZero"))){
            // biZero is parsed as a BigDecimal, so non-numeric text throws NumberFormatException
            // here and aborts the list request.
            BigDecimal biZero = new BigDecimal(request.getParameter("biZero"));
            param.put("biZero",biZero);
        }
        return param;
    }

}
