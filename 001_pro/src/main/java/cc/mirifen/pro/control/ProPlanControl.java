/*
 * Exposes the HTTP endpoints for flexible production scheduling plans. They save edited plan rows,
 * page through plans, trigger the future-production summary and plan checks, build the plan mail
 * content, and read stock-occupancy and stock lists. Write endpoints resolve the caller through
 * JedisUtils and pass rows prepared by getProMaterialPlans to ProMaterialPlanService. Query
 * endpoints build a parameter map of filters with dashes stripped from dates, and wrap the
 * service's list in a JqGridData. Several endpoints turn a thrown exception into a status-500
 * BaseJsonVo carrying the exception message, but upDateList, checkPlanSum, findStoreOccupyNum,
 * findStoreSurplusNum and crateProPlanMailContent let exceptions propagate.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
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
import org.springframework.web.bind.annotation.RestController;

//灵活性排产计划
@RestController
@RefreshScope
public class ProPlanControl {
    @Autowired
    private ProMaterialPlanService proMaterialPlanService;//灵活性排产计划

    @Autowired
    private ProStoreMaterialService proStoreMaterialService;

    //保存灵活性排产计划信息
    @RequestMapping("/ProPlan/upDateList")
    public BaseJsonVo upDateList(HttpServletRequest request, @RequestBody ProMaterialPlanForm mpForm) {
        // A failed user lookup is only printed, so user can stay null; getProMaterialPlans then
        // skips creator and verifier names but still sets the timestamps.
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts empty and is filled by getProMaterialPlans as a side effect with the non-blank
        // del ids, so the service receives both the rows to save and the ids to remove.
        List<String> ids = new ArrayList<>();
        List<ProMaterialPlanV> materialFreshnesss = getProMaterialPlans(mpForm, user, "upDateList", ids);
        // This call has no try block, so an exception from saveOrUpdate leaves the controller
        // instead of becoming a status-500 response.
        return proMaterialPlanService.saveOrUpdate(user, materialFreshnesss, ids);
    }

    //查询灵活性排产计划信息
    @RequestMapping("/ProPlan/findPage")
    public Object findPage(Integer page, Integer rows, String storeid, String matNameSearch,String pantime,String actuallyfinishtime, String panstatusNo, String panstatus,String podMatClassId,String panstatusFlag,String planningtype) {
        JqGridData gridData = null;
        BaseJsonVo<List<ProMaterialPlanEntity>> baseJsonVo = new BaseJsonVo<>();
        try {
            // Each filter enters the map only when non-blank, so a missing or whitespace-only
            // parameter adds no key at all.
            Map<String, Object> param = new HashMap<>();
            if (StringUtils.isNotBlank(storeid)) {
                param.put("storeid", storeid);
            }
            if (StringUtils.isNotBlank(matNameSearch)) {
                param.put("matNameSearch", matNameSearch);
            }
            if (StringUtils.isNotBlank(pantime)) {
                // Dashes are stripped so a yyyy-MM-dd value is passed on as yyyyMMdd.
                param.put("pantime", pantime.replace("-",""));
            }
            if (StringUtils.isNotBlank(actuallyfinishtime)) {
                param.put("actuallyfinishtime", actuallyfinishtime.replace("-",""));
            }
            if (StringUtils.isNotBlank(panstatus)) {
                param.put("panstatus", panstatus);
            }
            if (StringUtils.isNotBlank(panstatusFlag)) {
                // The incoming value is ignored: any non-blank panstatusFlag is stored as the
                // string "true".
                param.put("panstatusFlag", "true");
            }
            if (StringUtils.isNotBlank(panstatusNo)) {
                param.put("panstatusNo", panstatusNo);
            }
            if (StringUtils.isNotBlank(podMatClassId)) {
                param.put("podMatClassId", podMatClassId);
            }
            if (StringUtils.isNotBlank(planningtype)) {
                param.put("planningtype", planningtype);
            }
            baseJsonVo = proMaterialPlanService.findList(page, rows, param);

            List<ProMaterialPlanEntity> list = null;
            // On any status other than 200, list stays null and a grid is still built from it, so
            // the caller gets grid data rather than the service's error.
            if (baseJsonVo.getStatus() == 200) {
                list = baseJsonVo.getValue();
            }
            gridData = new JqGridData<>(list);
            return gridData;
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
    }

    //生成区间汇总信息  按日期 未来生产汇总显示
    @RequestMapping("/ProPlan/planSum")
    public Object planSum(HttpServletRequest request) {
        BaseUser user = null;
        try {
            // As in upDateList, a failed lookup leaves user null, and that null is passed on to
            // proPredictSumToproStoreMaterial.
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo<List<ProStoreOccupyRelationV>> baseJsonVo = new BaseJsonVo<>();
        try {
            baseJsonVo = proStoreMaterialService.checkIfHasProClassId();//物料库存表主表 是否有数据
            // The summary runs only when the check returns 200; otherwise the check's own result
            // is returned unchanged.
            if (baseJsonVo.getStatus() == 200) {
                baseJsonVo = proStoreMaterialService.proPredictSumToproStoreMaterial(user);
            }
        } catch (Exception e) {
            // baseJsonVo is whichever result was last assigned, so status and message are
            // overwritten on that object.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    //签收行检查未来N天是否有生产计划
    @RequestMapping("/ProPlan/checkPlanSum")
    public Object checkPlanSum() {
        return proMaterialPlanService.checkPlanSum();
    }

    //检查空白待排程 下达生产计划的时候触发
    @RequestMapping("/ProPlan/issuedUpdateList")
    public BaseJsonVo issuedUpdateList(HttpServletRequest request) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            baseJsonVo = proMaterialPlanService.issuedUpdateList(user);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    //检查空白待排程 成品入库时候触发
    @RequestMapping("/ProPlan/finishInToStoreUpdateList")
    public BaseJsonVo finishInToStoreUpdateList(HttpServletRequest request, @RequestBody ProMaterialPlanForm mpForm) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        // ids is null here, so the form's del list is ignored, and because the flag is not
        // upDateList, add rows get no creator or creattime. This call sits outside the try, so a
        // null form throws straight out.
        List<ProMaterialPlanV> materialFreshnesss = getProMaterialPlans(mpForm, user, "finishInToStoreUpdateList", null);
        try {
            baseJsonVo = proMaterialPlanService.finishInToStoreUpdateList(user, materialFreshnesss);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * 获取已分类排产顺序单列表信息
     *
     * @param storeid
     * @param matNameSearch
     * @param proDateTime
     * @return
     */
    //获取已分类排产顺序单列表信息 生产计划下面筛选
    @RequestMapping("/ProPlan/findStoreOccupyNum")
    public JqGridData findStoreOccupyNum(String storeid, String matNameSearch, String proDateTime) {
        Map<String, Object> param = new HashMap<>();
        // Unlike the other queries, these two keys are put even when the values are null or blank.
        param.put("storeid", storeid);
        param.put("matNameSearch", matNameSearch);
        if (StringUtils.isNotBlank(proDateTime)) {
            param.put("proDateTime", proDateTime.replace("-", ""));
        }
        List<ProStoreOccupyRelationV> storePredictMaterials = proStoreMaterialService.findStoreOccupyNum(param);
        // The whole list is set as rows; no paging parameters are involved.
        JqGridData jqGridData = new JqGridData();
        jqGridData.setRows(storePredictMaterials);
        return jqGridData;
    }

    /**
     * 获取库存信息
     *
     * @param page
     * @param rows
     * @param matSarch
     * @param storeId
     * @return
     */
    //获取库存信息 物料信息查询
    @RequestMapping("/ProPlan/findStoreSurplusNum")
    public JqGridData findStoreSurplusNum(Integer page, Integer rows, String matSarch, String storeId, String podMatClassId, String prodtime, String startProdtime, String endProdtime) {
        Map<String, Object> param = new HashMap<>();
        if (StringUtils.isNotBlank(matSarch)) {
            param.put("matSarch", matSarch);
        }
        if (StringUtils.isNotBlank(storeId)) {
            param.put("storeId", storeId);
        }
        if (StringUtils.isNotBlank(podMatClassId)) {
            param.put("podMatClassId", podMatClassId);
        }
        if (StringUtils.isNotBlank(startProdtime)) {
            param.put("startProdtime", startProdtime.replace("-", ""));
        }
        if (StringUtils.isNotBlank(endProdtime)) {
            param.put("endProdtime", endProdtime.replace("-", ""));
        }
        BaseJsonVo<List<ProStoreMaterialEntity>> baseJsonVo = proStoreMaterialService.findList(page, rows, param);
        JqGridData jqGridData = new JqGridData();
        // On a non-200 status the grid is returned with no rows set.
        if (baseJsonVo.getStatus() == 200) {
            jqGridData.setRows(baseJsonVo.getValue());
        }
        return jqGridData;
    }

    /**
     * 获取需要保存或者修改的数据
     *
     * @param materialProdForm
     * @param user
     * @param flag  标志位， upDateList保存或更新
     * @param ids
     * @return
     */
    private List<ProMaterialPlanV> getProMaterialPlans(ProMaterialPlanForm materialProdForm, BaseUser user, String flag, List<String> ids) {
        // Flattens the form's modify and add rows into one list, mutating each row in place, and
        // appends the non-blank del ids into the caller's ids list. The flag decides whether add
        // rows are stamped as created.
        List<ProMaterialPlanV> list = new ArrayList<>();
        // Only add rows share this single timestamp; modify rows each get a fresh new Date()
        // instead.
        Date date = new Date();

        // A modify row with a blank planid is treated as new and gets creator plus creattime. A
        // row with a planid, e.g. an existing plan, gets verifier plus verifytime instead.
        if (null != materialProdForm.getModify() && materialProdForm.getModify().size() > 0) {
            for (ProMaterialPlanV materialProd : materialProdForm.getModify()) {
                if (StringUtils.isNotBlank(materialProd.getPantime())) {
                    materialProd.setPantime(materialProd.getPantime().replace("-", ""));
                }
                if (StringUtils.isBlank(materialProd.getPlanid())) {
                    if (user != null) {
                        materialProd.setCreator(user.getEmployeeName());
                    }
                    materialProd.setCreattime(new Date());
                } else {
                    if (user != null) {
                        materialProd.setVerifier(user.getEmployeeName());
                    }
                    materialProd.setVerifytime(new Date());
                }
                list.add(materialProd);
            }
        }

        //添加新的加工计划
        if (null != materialProdForm.getAdd() && materialProdForm.getAdd().size() > 0) {
            for (ProMaterialPlanV materialProd : materialProdForm.getAdd()) {
                if (StringUtils.isNotBlank(materialProd.getPantime())) {
                    materialProd.setPantime(materialProd.getPantime().replace("-", ""));
                }
                // Only the literal "upDateList" stamps add rows; finishInToStoreUpdateList passes
                // its own flag and leaves them unstamped.
                if (flag.equals("upDateList")) {
                    if (user != null) {
                        materialProd.setCreator(user.getEmployeeName());
                    }
                    materialProd.setCreattime(date);
                }
                list.add(materialProd);
            }
        }

        // A null ids list skips deletion collection entirely, and blank ids are dropped.
        if (null != ids && null != materialProdForm.getDel() && materialProdForm.getDel().size() > 0) {
            for (String id : materialProdForm.getDel()) {
                if (StringUtils.isNotBlank(id)) {
                    ids.add(id);
                }
            }
        }
        // Modify rows come first, followed by add rows.
        return list;
    }

    //构造生产计划邮件内容
    @RequestMapping("/ProPlan/crateProPlanMailContent")
    public BaseJsonVo<String> crateProPlanMailContent() {
        return proMaterialPlanService.crateProPlanMailContent();
    }
}
