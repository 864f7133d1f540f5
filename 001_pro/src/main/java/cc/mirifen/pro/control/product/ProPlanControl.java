/*
 * Serves the material plan screens over HTTP: filtered paged listing, batch saving of edited rows,
 * issuing and cancelling an issue per factory, marking stock-in finished, summing predictions
 * against store stock and building mail content. Each handler gathers request data, strips hyphens
 * from date strings, and hands off to ProMaterialPlanService or ProStoreMaterialService. Write
 * handlers first resolve the current user through JedisUtils. If that lookup throws, the stack
 * trace is printed and a null user is passed on. getProMaterialPlans flattens a form's modify, add
 * and del groups into one list of stamped rows plus a list of ids to delete.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.bo.ProMaterialPlanForm;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;
import cc.mirifen.pro.service.ProMaterialPlanService;
import cc.mirifen.pro.service.ProStoreMaterialService;

import java.util.ArrayList;
import java.util.Date;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProPlanControl {
    /**
     * Plan service behind the listing, saving, issuing, stock-in and mail-content endpoints.
     */
    @Autowired
    private ProMaterialPlanService proMaterialPlanService;
    /**
     * Store material service used for the prediction sum and the stock occupancy lookup.
     */
    @Autowired
    private ProStoreMaterialService proStoreMaterialService;

    /**
     * 修改更新列表信息
     */
    @RequestMapping("/ProPlan/upDateList")
    public BaseJsonVo upDateList(HttpServletRequest request,@RequestBody ProMaterialPlanForm mpForm){

        // Stays null when the lookup throws, so everything after this must cope with a null user;
        // getProMaterialPlans then leaves creator and verifier names unset.
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing a non-null list here is what makes getProMaterialPlans collect the del group's
        // ids into it.
        List<String> ids = new ArrayList<>();
        List<ProMaterialPlanV>  materialFreshnesss=getProMaterialPlans(mpForm,user,"upDateList",ids);
        // Modified and added rows travel as one list and deletions as ids, so the service gets the
        // whole batch in one call; there is no try/catch here, so a service exception leaves the
        // handler uncaught.
        return proMaterialPlanService.saveOrUpdate(user, materialFreshnesss,ids);
    }

    /**
     * 查询列表信息
     */
    @RequestMapping("/ProPlan/findPage")
    public Object findPage(Integer page, Integer rows,String startDate,String endDate,String storeid, String matNameSearch,String pantime,String actuallyfinishtime, String panstatusNo,String panstatus,String podMatClassId,String panstatusFlag,String planningtype,String factoryid){
        // Remains null only on the exception path, which returns before it is used.
        JqGridData gridData = null;
        BaseJsonVo<List<ProMaterialPlanEntity>> baseJsonVo = new BaseJsonVo<>();
        try {
            // Only non-blank arguments become keys, so a blank filter leaves its key out of the
            // map entirely.
            Map<String,Object> param = new HashMap<>();
            if(StringUtils.isNotBlank(storeid)){
                param.put("storeid",storeid);
            }
            if(StringUtils.isNotBlank(matNameSearch)){
                param.put("matNameSearch",matNameSearch);
            }
            if(StringUtils.isNotBlank(startDate)){
                // Dates arrive as yyyy-MM-dd and are stored as yyyyMMdd by removing the hyphens.
                param.put("startDate",startDate.replace("-", ""));
            }
            if(StringUtils.isNotBlank(endDate)){
                param.put("endDate",endDate.replace("-", ""));
            }
            if(StringUtils.isNotBlank(actuallyfinishtime)){
                param.put("actuallyfinishtime",actuallyfinishtime.replace("-", ""));
            }
            if(StringUtils.isNotBlank(panstatus)){
                param.put("panstatus",panstatus);
            }
            if(StringUtils.isNotBlank(panstatusFlag)){
                // The argument's own value is ignored; any non-blank value stores the string
                // "true".
                param.put("panstatusFlag","true");
            }
            if(StringUtils.isNotBlank(panstatusNo)){
                param.put("panstatusNo",panstatusNo);
            }
            if(StringUtils.isNotBlank(podMatClassId)){
                param.put("podMatClassId",podMatClassId);
            }
            if(StringUtils.isNotBlank(planningtype)){
                param.put("planningtype",planningtype);
            }
            if(StringUtils.isNotBlank(factoryid)){
                param.put("factoryid",factoryid);
            }

            baseJsonVo = proMaterialPlanService.findList(page, rows, param);
            List<ProMaterialPlanEntity> list = null;
            // On any other status the list stays null and is still wrapped in a JqGridData, so the
            // service's message does not reach the caller.
            if(baseJsonVo.getStatus() == 200){
                list = baseJsonVo.getValue();
            }
            gridData = new JqGridData(list);
        }catch (Exception e){
            // The error path returns a BaseJsonVo rather than grid data, which is why the method's
            // return type is Object.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
        return gridData;
    }

    /**
     * 所选日期内，选择厂商，计算库存，预测排产总数
     */
    @RequestMapping("/ProPlan/planSum")
    public Object planSum(HttpServletRequest request,@RequestBody List<String> factoryIds){

        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rejects an empty or missing factory list with status 500 and a message asking for a
        // factory, before any service call.
        if(null == factoryIds || factoryIds.size()==0){
            return new BaseJsonVo(500,"请选择厂");
        }
        BaseJsonVo<List<ProStoreOccupyRelationV>> baseJsonVo = new BaseJsonVo<>();
        try {
            // Acts as a gate: the sum runs only when this check returns 200, otherwise the check's
            // own result is returned.
            baseJsonVo = proStoreMaterialService.checkIfHasProClassId();
            if(baseJsonVo.getStatus() == 200){
                baseJsonVo = proStoreMaterialService.proPredictSumToproStoreMaterial(user, factoryIds);
            }
        } catch (Exception e) {
            // Marks whichever BaseJsonVo was last assigned as failed, so a response from the check
            // or the sum can be overwritten here.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * 检查当前表内是否已有需要预测的生产品
     */
    @RequestMapping("/ProPlan/checkPlanSum")
    public Object checkPlanSum(){
        return proMaterialPlanService.checkPlanSum();
    }

    /**
     * 下发更改状态
     */
    @RequestMapping("/ProPlan/issuedUpdateList")
    public BaseJsonVo issuedUpdateList(HttpServletRequest request, String factoryid){

        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This instance is only returned if the service throws before assigning a result.
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            // factoryid is a plain query parameter and reaches the service as null when absent.
            baseJsonVo = proMaterialPlanService.issuedUpdateList(user, factoryid);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
        return baseJsonVo;
    }

    /**
     * 取消下发更改状态
     */
    @RequestMapping("/ProPlan/cancelIssuedUpdateList")
    public BaseJsonVo cancelIssuedUpdateList(HttpServletRequest request, String factoryid){
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            // Same shape as issuedUpdateList, calling the cancelling service method instead.
            baseJsonVo = proMaterialPlanService.cancelIssuedUpdateList(user, factoryid);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
        return baseJsonVo;
    }

    /**
     * 是否修改入库状态
     */
    @RequestMapping("/ProPlan/finishInToStoreUpdateList")
    public BaseJsonVo finishInToStoreUpdateList(HttpServletRequest request,@RequestBody ProMaterialPlanForm mpForm) {

        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo baseJsonVo =new BaseJsonVo();
        // Called outside the try, so a failure here propagates; null ids means the form's del
        // group is ignored, and because the flag is not "upDateList" added rows get no creator
        // stamp.
        List<ProMaterialPlanV>  materialFreshnesss=getProMaterialPlans(mpForm,user,"finishInToStoreUpdateList",null);
        try {
            baseJsonVo =proMaterialPlanService.finishInToStoreUpdateList(user,materialFreshnesss);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }

        return baseJsonVo;
    }

    /**
     * 根据所选仓库、所搜索的物料名称，查询对应的库存、预测消耗总数记录列表
     *
     */
    @RequestMapping("/ProPlan/findStoreOccupyNum")
    public JqGridData findStoreOccupyNum(String storeid,String matNameSearch ,String proDateTime){
        // storeid and matNameSearch are put even when null or blank, unlike findPage; only
        // proDateTime is checked and de-hyphenated.
        Map<String, Object> param = new HashMap<>();
        param.put("storeid", storeid);
        param.put("matNameSearch",matNameSearch);
        if(StringUtils.isNotBlank(proDateTime)){
            param.put("proDateTime",proDateTime.replace("-", ""));
        }
        List<ProStoreOccupyRelationV> storePredictMaterials = proStoreMaterialService.findStoreOccupyNum(param);
        // Rows are set directly from the service list with no status check.
        JqGridData jqGridData = new JqGridData();
        jqGridData.setRows(storePredictMaterials);
        return jqGridData;
    }

    /**
     * Mutates the form's own row objects in place and returns them; materialProdForm and flag must
     * be non-null, since flag.equals and the form getters are called unguarded.
     */
    private List<ProMaterialPlanV> getProMaterialPlans(ProMaterialPlanForm materialProdForm, BaseUser user, String flag, List<String> ids) {
        List<ProMaterialPlanV> list = new ArrayList<>();
        // One timestamp shared by all added rows of this call, while modified rows each take their
        // own new Date().
        Date date = new Date();

        if(null != materialProdForm.getModify() && materialProdForm.getModify().size()>0){
            for (ProMaterialPlanV materialProd : materialProdForm.getModify()) {
                if(StringUtils.isNotBlank(materialProd.getPantime())){
                    materialProd.setPantime(materialProd.getPantime().replace("-", ""));
                }
                // A modify row with a blank planid gets creator and creattime; a row with a planid
                // gets verifier and verifytime instead.
                if(StringUtils.isBlank(materialProd.getPlanid())){
                    if(user != null){
                        materialProd.setCreator(user.getEmployeeName());
                    }
                    materialProd.setCreattime(new Date());
                }else{
                    if(user != null){
                        materialProd.setVerifier(user.getEmployeeName());
                    }
                    materialProd.setVerifytime(new Date());
                }

                list.add(materialProd);
            }
        }
        if(null != materialProdForm.getAdd() && materialProdForm.getAdd().size()>0){
            for (ProMaterialPlanV materialProd : materialProdForm.getAdd()) {
                if(StringUtils.isNotBlank(materialProd.getPantime())){
                    materialProd.setPantime(materialProd.getPantime().replace("-", ""));
                }
                // Only the upDateList path stamps added rows; finishInToStoreUpdateList passes
                // them through unchanged apart from pantime.
                if(flag.equals("upDateList")){
                    if(user != null){
                        materialProd.setCreator(user.getEmployeeName());
                    }
                    materialProd.setCreattime(date);
                }
                list.add(materialProd);
            }
        }
        // A null ids list skips deletions entirely; blank ids are dropped and duplicates are kept
        // as given.
        if(ids !=null){
            if(null != materialProdForm.getDel() && materialProdForm.getDel().size()>0){
                for(String id:materialProdForm.getDel()){
                    if(StringUtils.isNotBlank(id)){
                        ids.add(id);
                    }
                }
            }
        }

        // Modified rows come first, then added rows, in form order.
        return list;
    }

    /**
     * 获取邮件内容
     *
     */
    @RequestMapping("/plan/crateProPlanMailContent")
    public List<Map<String,Object>> crateProPlanMailContent(@RequestParam("factoryId") String factoryId, @RequestParam("day") String day){

        // Both parameters are required by @RequestParam, so Spring rejects a request missing
        // either before this runs.
        if(StringUtils.isNotBlank(day)){
            day = day.replace("-", "");
        }
        return proMaterialPlanService.buildMailContent(factoryId, day);
    }

    /**
     * Overload on a different path with no parameters, delegating straight to the service.
     */
    @RequestMapping("/ProPlan/crateProPlanMailContent")
    public BaseJsonVo<String> crateProPlanMailContent(){
        return proMaterialPlanService.crateProPlanMailContent();
    }

    /**
     * 查询列表信息 有bom
     */
    @RequestMapping("/ProPlan/findPageByBom")
    @ResponseBody
    public JqGridData<ProMaterialPlanV> findPageByBom(HttpServletRequest request, String matNameSearch,String pantime, String panstatusNo,String panstatus,String podMatClassId,String panstatusFlag,String planningtype,String factoryid){
        JqGridData gridData = null;
        // Paging and date range are read from the raw request rather than bound as method
        // arguments.
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        Map<String, Object> param = new HashMap<>();
        if(StringUtils.isNotBlank(matNameSearch)){
            param.put("matNameSearch",matNameSearch);
        }
        String startDate=request.getParameter("startDate");
        if(StringUtils.isNotBlank(startDate)){
            param.put("startDate",startDate.replace("-", ""));
        }
        String endDate=request.getParameter("endDate");
        if(StringUtils.isNotBlank(endDate)){
            param.put("endDate",endDate.replace("-", ""));
        }
        if(StringUtils.isNotBlank(panstatus)){
            param.put("panstatus",panstatus);
        }
        if(StringUtils.isNotBlank(panstatusFlag)){
            param.put("panstatusFlag","true");
        }
        if(StringUtils.isNotBlank(panstatusNo)){
            param.put("panstatusNo",panstatusNo);
        }
        if(StringUtils.isNotBlank(podMatClassId)){
            param.put("podMatClassId",podMatClassId);
        }
        if(StringUtils.isNotBlank(planningtype)){
            param.put("planningtype",planningtype);
        }
        if(StringUtils.isNotBlank(factoryid)){
            param.put("factoryid",factoryid);
        }
        int pageNo=0;
        int pageSize=0;
        // Paging applies only when both page and rows are non-blank; otherwise 0 and 0 are passed,
        // and a non-numeric value throws NumberFormatException uncaught.
        if(StringUtils.isNotBlank(page)&&StringUtils.isNotBlank(rows)){
            pageNo=Integer.valueOf(page);
            pageSize=Integer.valueOf(rows);
        }
        // The service returns a bare list, so there is no status to check before wrapping it.
        List<ProMaterialPlanV> list=proMaterialPlanService.findPlanAndBomByPage(pageNo,pageSize,param);
        gridData = new JqGridData(list);
        return gridData;
    }



}
