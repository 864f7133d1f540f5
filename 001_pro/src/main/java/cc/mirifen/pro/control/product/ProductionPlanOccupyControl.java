/*
 * Serves a paged list of production plan occupy rows through one HTTP endpoint. findList reads the
 * page and rows parameters, builds a filter map with buildParam and passes both to
 * ProductionPlanOccupyService, then returns the resulting list as grid rows. buildParam turns date
 * parameters into Date objects, comma lists into String arrays and passes a few plain strings as
 * they are, adding a key only when its parameter is non-blank.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanOccupyVO;
import cc.mirifen.pro.service.product.ProductionPlanOccupyService;

import java.util.Date;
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
public class ProductionPlanOccupyControl{

    @Autowired
    private ProductionPlanOccupyService productionPlanOccupyService;


    /**
     * Paging follows the same rule as the detail list: both numbers come through only when page
     * and rows are both given.
     */
    @RequestMapping("/ProductionPlanOccupy/findList")
    public JqGridData<ProductionPlanOccupyVO> findList(HttpServletRequest request){
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        // Defaults of 0 reach the service whenever either paging parameter is blank or missing.
        int pageNo=0;
        int pageSize=0;
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            // A non-numeric page or rows value throws NumberFormatException from Integer.valueOf,
            // which is not caught here.
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        // The filter map is rebuilt for every request, so no filter state is shared between calls.
        List<ProductionPlanOccupyVO> list = productionPlanOccupyService.findList(pageNo,pageSize,buildParam(request));
        JqGridData<ProductionPlanOccupyVO> jqGridData = new JqGridData<ProductionPlanOccupyVO>();
        jqGridData.setRows(list);
        return jqGridData;
    }




    /**
     * Missing or blank parameters produce no map key at all, so the service can tell an absent
     * filter from a present one by key presence.
     */
    private Map<String,Object> buildParam(HttpServletRequest request){
        Map<String,Object> param = new HashMap<>();
        // Two independent date ranges are read, pickup and product, each end optional; giving only
        // a start yields just the start key.
        if(StringUtils.isNotBlank(request.getParameter("pickupDateStart"))){
            // Each date string is parsed with the yyyy-MM-dd pattern through DateUtils.StrToDate
            // before being stored.
            Date pickupDateStart = DateUtils.StrToDate(request.getParameter("pickupDateStart"),"yyyy-MM-dd");
            param.put("pickupDateStart",pickupDateStart);
        }
        if(StringUtils.isNotBlank(request.getParameter("pickupDateEnd"))){
            Date pickupDateEnd = DateUtils.StrToDate(request.getParameter("pickupDateEnd"),"yyyy-MM-dd");
            param.put("pickupDateEnd",pickupDateEnd);
        }
        if(StringUtils.isNotBlank(request.getParameter("productDateStart"))){
            Date productDateStart = DateUtils.StrToDate(request.getParameter("productDateStart"),"yyyy-MM-dd");
            param.put("productDateStart",productDateStart);
        }
        if(StringUtils.isNotBlank(request.getParameter("productDateEnd"))){
            Date productDateEnd = DateUtils.StrToDate(request.getParameter("productDateEnd"),"yyyy-MM-dd");
            param.put("productDateEnd",productDateEnd);
        }
        if(StringUtils.isNotBlank(request.getParameter("factoryIds"))){
            // Id lists are split on commas, so "10,20" becomes a two-element String array; no
            // trimming is done, so "10, 20" keeps a leading space in the second element.
            String[] factoryIds = request.getParameter("factoryIds").split(",");
            param.put("factoryIds",factoryIds);
        }
        // custclass, batchName, podMatClassId and type are stored as single raw strings, unlike
        // the id lists, which are split.
        if(StringUtils.isNotBlank(request.getParameter("custclass"))){
            param.put("custclass",request.getParameter("custclass"));
        }
        if(StringUtils.isNotBlank(request.getParameter("batchName"))){
            param.put("batchName",request.getParameter("batchName"));
        }
        if(StringUtils.isNotBlank(request.getParameter("podMatClassId"))){
            param.put("podMatClassId",request.getParameter("podMatClassId"));
        }
        if(StringUtils.isNotBlank(request.getParameter("custIds"))){
            String[] custIds = request.getParameter("custIds").split(",");
            param.put("custIds",custIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("matIds"))){
            String[] matIds = request.getParameter("matIds").split(",");
            param.put("matIds",matIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("storeIds"))){
            String[] storeIds = request.getParameter("storeIds").split(",");
            param.put("storeIds",storeIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("predictStoreIds"))){
            // predictStoreIds is kept under its own key, separate from storeIds, so both lists can
            // be sent in one request.
            String[] predictStoreIds = request.getParameter("predictStoreIds").split(",");
            param.put("predictStoreIds",predictStoreIds);
        }
        if(StringUtils.isNotBlank(request.getParameter("type"))){
            param.put("type",request.getParameter("type"));
        }

        return param;
    }

}
