/*
 * Manages production plans over HTTP: paged listing, saving, deleting, confirming and cancelling
 * plans, building mail content and stock-in counts, and counting log entries, each delegated to
 * ProductionPlanService. Handlers that record who acted resolve the user from the request first
 * and return an error result if that lookup throws. Listing filters are built from raw request
 * parameters by buildParam.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanVO;
import cc.mirifen.pro.service.product.ProductionPlanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProductionPlanControl {


    @Autowired
    private ProductionPlanService productionPlanService;

    @RequestMapping("/ProductionPlan/findList")
    public JqGridData<ProductionPlanVO> findList(HttpServletRequest request){

        // Both page and rows must be non-blank for paging; otherwise 0 and 0 are passed, and
        // non-numeric text throws NumberFormatException.
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        int pageNo=0;
        int pageSize=0;
        if(StringUtils.isNotBlank(page)&&StringUtils.isNotBlank(rows)){
            pageNo=Integer.valueOf(page);
            pageSize=Integer.valueOf(rows);
        }
        Map<String, Object> param = buildParam(request);
        List<ProductionPlanVO> list = productionPlanService.findList(pageNo, pageSize, param);
        JqGridData<ProductionPlanVO> jqGridData = new JqGridData<>();
        // The list is placed in the grid as returned; there is no status wrapper to check.
        jqGridData.setRows(list);
        return jqGridData;
    }

    @RequestMapping("/ProductionPlan/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request,@RequestBody List<ProductionPlanEntity> datas){
        // Unlike ProPlanControl, a failed user lookup stops here with an error result reading
        // "save failed" instead of continuing with a null user.
        BaseUser user=null;
        try{
            user = JedisUtils.getBaseUser(request);
        }catch (Exception e){
            return BaseJsonVo.error("保存失败");
        }
        return productionPlanService.saveOrUpdate(user,datas);
    }

    @RequestMapping("/ProductionPlan/deleteByIds")
    public BaseJsonVo deleteByIds(HttpServletRequest request,@RequestBody List<String> ids){
        // No user lookup; the posted ids go to the service as given.
        return productionPlanService.deleteByIds(ids);
    }

    @RequestMapping("/ProductionPlan/confirm")
    public BaseJsonVo confirm(HttpServletRequest request, @RequestBody Map<String,Object> param){
        BaseUser user=null;
        try{
            user = JedisUtils.getBaseUser(request);
        }catch (Exception e){
            // Reuses the "save failed" message even though this is the confirm path.
            return BaseJsonVo.error("保存失败");
        }
        return productionPlanService.confirm(user,param);
    }

    @RequestMapping("/ProductionPlan/cancel")
    public BaseJsonVo cancel(HttpServletRequest request, @RequestBody Map<String,Object> param){
        BaseUser user=null;
        try{
            user = JedisUtils.getBaseUser(request);
        }catch (Exception e){
            // Reuses the "save failed" message even though this is the cancel path.
            return BaseJsonVo.error("保存失败");
        }
        return productionPlanService.cancel(user,param);
    }

    @RequestMapping("/ProductionPlan/crateProPlanMailContent")
    public List<Map<String,Object>> crateProPlanMailContent(@RequestParam("factoryId") String factoryId, @RequestParam("day") String day){
        // day is passed on with any hyphens intact, unlike the mail endpoint in ProPlanControl,
        // which strips them.
        return productionPlanService.buildMailContent(factoryId, day);
    }

    @RequestMapping("/ProductionPlan/buildPlanInstoreCount")
    public Map<String,Object> buildPlanInstoreCount(@RequestBody Map<String,Object> param){
        // The posted map goes through unchanged; this controller adds no filtering.
        return productionPlanService.buildPlanInstoreCount(param);
    }

    @RequestMapping("/ProductionPlan/findLogCount")
    public Object findLogCount(@RequestBody List<String> factoryids){

        Map<String,Object> param = new HashMap<>();
        // A null or empty list leaves the map empty instead of putting an empty factoryIds entry.
        if(null != factoryids && factoryids.size()>0){
            param.put("factoryIds",factoryids);
        }

        return productionPlanService.findLogCount(param);
    }

    /**
     * Dates are kept exactly as sent, hyphens included, unlike the other controllers' builders;
     * list parameters are split on commas, so "1,2" yields two entries; blank parameters are left
     * out.
     */
    private Map<String,Object> buildParam(HttpServletRequest request){

        String startDate = request.getParameter("startDate");
        String endDate = request.getParameter("endDate");
        String matIds = request.getParameter("matIds");
        String factoryIds = request.getParameter("factoryIds");
        String statuss = request.getParameter("statuss");
        String matProClassIds = request.getParameter("matProClassIds");
        Map<String,Object> param = new HashMap<>();
        if(StringUtils.isNotBlank(startDate)){
            param.put("startDate",startDate);
        }
        if(StringUtils.isNotBlank(endDate)){
            param.put("endDate",endDate);
        }
        if(StringUtils.isNotBlank(matIds)){
            param.put("matIds",matIds.split(","));
        }
        if(StringUtils.isNotBlank(factoryIds)){
            param.put("factoryIds",factoryIds.split(","));
        }
        if(StringUtils.isNotBlank(statuss)){
            param.put("statuss",statuss.split(","));
        }
        if(StringUtils.isNotBlank(matProClassIds)){
            param.put("matProClassIds",matProClassIds.split(","));
        }
        return param;
    }

}
