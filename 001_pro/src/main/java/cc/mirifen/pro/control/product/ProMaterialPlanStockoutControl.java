/*
 * Exposes plan stockout endpoints: a list query filtered by store, material, factory and date
 * range, and a sum computation for the session user. Listing converts request parameters into a
 * filter map, applies optional paging and wraps the rows in JqGridData.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanStockoutVO;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;
import cc.mirifen.pro.service.product.ProMaterialPlanLogService;
import cc.mirifen.pro.service.product.ProMaterialPlanStockoutService;

import com.github.pagehelper.PageHelper;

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
public class ProMaterialPlanStockoutControl {

    @Autowired
    private ProMaterialPlanLogService proMaterialPlanLogService;

    @Autowired
    private ProMaterialPlanStockoutService proMaterialPlanStockoutService;

    @RequestMapping("/PlanStockout/findList")
    public JqGridData<ProPredictSumV> findList(HttpServletRequest request) {
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");

        int pageNo = 0, pageSize = 0;

        // Paging numbers are read only when both page and rows are present, and each must parse as
        // an integer; page=3, rows=50 pages the query, while a missing rows value leaves both at
        // 0.
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }

        // When paging is skipped the query still runs and returns all matching rows in the same
        // wrapper.
        if(pageNo > 0 && pageSize> 0 ){
            PageHelper.startPage(pageNo , pageSize);
        }

        List<ProMaterialPlanStockoutVO> list = proMaterialPlanStockoutService.findList(buildParam(request));
        return new JqGridData(list);
    }

    @RequestMapping("/PlanStockout/sum")
    public BaseJsonVo sum(HttpServletRequest request) throws Exception {
        BaseUser user=null;
        try {
            // A failed session lookup is only printed, leaving user null for the service call.
            user = JedisUtils.getBaseUser(request);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The sum is requested with null as the first argument, so none of the request's filter
        // parameters reach it.
        return proMaterialPlanStockoutService.sum(null ,user );
    }

    private Map<String , Object> buildParam( HttpServletRequest request){
        Map<String , Object> param = new HashMap<>() ;
        String storeIds = request.getParameter("storeIds") ;
        if(StringUtils.isNotBlank(storeIds)){
            param.put("storeIds" , storeIds.split(",")) ;
        }
        String matIds = request.getParameter("matIds") ;
        if(StringUtils.isNotBlank(matIds)){
            param.put("matIds" , matIds.split(",")) ;
        }

        String startDate = request.getParameter("startDate");
        if( StringUtils.isNotBlank(startDate)){
            // Dashes are stripped, so a yyyy-MM-dd value becomes yyyyMMdd; a value without dashes
            // passes unchanged.
            param.put("startDate",startDate.replace("-",""));
        }

        String endDate = request.getParameter("endDate");
        if( StringUtils.isNotBlank(endDate)){
            param.put("endDate",endDate.replace("-",""));
        }

        String factoryIds = request.getParameter("factoryIds");
        if( StringUtils.isNotBlank(factoryIds)){
            // Like the id lists above, factoryIds becomes an array by comma split; "1,2" gives two
            // entries.
            param.put("factoryIds",factoryIds.split(","));
        }
        return param ;
    }



}
