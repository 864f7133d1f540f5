/*
 * Serves prediction detail data over HTTP with two grid queries and one batch save, all handled by
 * ProPredictMatService. The query endpoints build a filter map from request values, turning dashed
 * dates into yyyyMMdd and comma lists into arrays. They copy the service's rows into a JqGridData
 * only when its status is 200, so any failure gives an empty grid rather than an error. The save
 * endpoint reads the current user through JedisUtils and stamps that user as modifier on every
 * added and modified row. It then sends the merged list to the service in one call.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.bo.ProPredictDetailForm;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.service.ProPredictMatService;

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

@RestController
@RefreshScope
public class ProPredictControl {
    @Autowired
    private ProPredictMatService proPredictMatService;

    /**
     * 查询预测明细
     */
    @RequestMapping(value = "/predict/details")
    public JqGridData<ProPredictDetailV> details(HttpServletRequest request, Integer page, Integer rows) {
        /*获取参数*/
        BaseJsonVo<List<ProPredictDetailV>> baseJsonVo = proPredictMatService.details(page, rows, buildParam(request));
        // On a non-200 status the grid is returned with no rows set, so the client sees an empty
        // table and no message.
        JqGridData<ProPredictDetailV> jqGridData = new JqGridData<>();
        if (baseJsonVo.getStatus() == 200) {
            jqGridData.setRows(baseJsonVo.getValue());
        }
        return jqGridData;
    }

    /**
     * Only non-blank parameters become map entries. The exception is startDate, which is always
     * present, so a details query always has a lower date bound.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        String preordercode = request.getParameter("preordercode");
        if (StringUtils.isNotBlank(preordercode)) {
            param.put("preordercode", preordercode);
        }
        String storeids = request.getParameter("storeids");
        if (StringUtils.isNotBlank(storeids)) {
            // Splitting "s1,s2" gives the array ["s1","s2"]. Per String.split, empty pieces
            // between commas stay in the array as empty strings, while trailing empty pieces are
            // dropped.
            param.put("storeids", storeids.split(","));
        }
        String matids = request.getParameter("matids");
        if (StringUtils.isNotBlank(matids)) {
            param.put("matids", matids.split(","));
        }
        String bctids = request.getParameter("bctids");
        if (StringUtils.isNotBlank(bctids)) {
            param.put("bctids", bctids.split(","));
        }
        String proClassIds = request.getParameter("proClassIds");
        if (StringUtils.isNotBlank(proClassIds)) {
            param.put("proClassIds", proClassIds.split(","));
        }
        String matNodeClassId = request.getParameter("matNodeClassId");
        if (StringUtils.isNotBlank(matNodeClassId)) {
            param.put("matNodeClassId", matNodeClassId);
        }
        String bctNodeClassId = request.getParameter("bctNodeClassId");
        if (StringUtils.isNotBlank(bctNodeClassId)) {
            param.put("bctNodeClassId", bctNodeClassId);
        }
        String startDate = request.getParameter("startDate");
        if (StringUtils.isNotBlank(startDate)) {
            // Removing the dashes turns a yyyy-MM-dd value into the yyyyMMdd form that the default
            // start date also uses.
            param.put("startDate", startDate.replace("-", ""));
        } else {
            // Without a start date, the range begins ten days before today, formatted as yyyyMMdd.
            param.put("startDate", DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), -10), "yyyyMMdd"));
        }
        String endDate = request.getParameter("endDate");
        if (StringUtils.isNotBlank(endDate)) {
            param.put("endDate", endDate.replace("-", ""));
        }
        String pickupDate = request.getParameter("pickupDate");
        if (StringUtils.isNotBlank(pickupDate)) {
            param.put("pickupDate", pickupDate.replace("-", ""));
        }
        return param;
    }

    /**
     * 按单号、仓库、物料、提货日期等条件查询汇总明细
     */
    @RequestMapping(value = "/predict/sumDetails")
    public JqGridData<ProPredictDetailEntity> sumDetails(Integer page, Integer rows,
            String preordercode, String storeid,
            String matid, String bctid,
            String pickupDate, String sumdatetime, Integer freshness) {
        // Unlike buildParam, this puts the four id filters even when they are null or blank. The
        // two dates and freshness are added only when supplied.
        Map<String, Object> param = new HashMap<>();
        param.put("preordercode", preordercode);
        param.put("storeid", storeid);
        param.put("matid", matid);
        param.put("bctid", bctid);
        if (StringUtils.isNotBlank(pickupDate)) {
            param.put("pickupDate", pickupDate.replace("-", ""));
        }
        if (StringUtils.isNotBlank(sumdatetime)) {
            param.put("sumdatetime", sumdatetime.replace("-", ""));
        }

        if (freshness != null) {
            param.put("freshness", freshness);
        }

        BaseJsonVo<List<ProPredictDetailEntity>> baseJsonVo = proPredictMatService.sumDetails(page, rows, param);
        JqGridData<ProPredictDetailEntity> jqGridData = new JqGridData<>();
        if (baseJsonVo.getStatus() == 200) {
            jqGridData.setRows(baseJsonVo.getValue());
        }
        return jqGridData;
    }

    /**
     * 保存新增和修改的预测明细
     */
    @RequestMapping(value = "/predict/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request, @RequestBody ProPredictDetailForm mpForm) {
        BaseUser user = null;
        try {
            // A failed user lookup is only printed. user stays null and is still passed to the
            // entity builder and to the service.
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ProPredictDetailEntity> proPredictDetails = getProPredictDetailEntitys(mpForm, user);
        return proPredictMatService.saveOrUpdateDatas(proPredictDetails, user);
    }

    /**
     * Added rows come first, then modified rows, each in submitted order. A null add or modify
     * list counts as empty. The entity objects from the form are changed in place and placed
     * directly in the result list.
     */
    private List<ProPredictDetailEntity> getProPredictDetailEntitys(ProPredictDetailForm mpForm, BaseUser user) {
        List<ProPredictDetailEntity> proPredictDetails = new ArrayList<>();
        for (ProPredictDetailEntity proPredictDetail : mpForm.getAdd() == null ? new ArrayList<ProPredictDetailEntity>() : mpForm.getAdd()) {
            // The modifier name is read from user, so this step requires the lookup in
            // saveOrUpdate to have returned a user.
            proPredictDetail.setModifier(user.getEmployeeName());
            proPredictDetails.add(proPredictDetail);
        }
        for (ProPredictDetailEntity proPredictDetail : mpForm.getModify() == null ? new ArrayList<ProPredictDetailEntity>() : mpForm.getModify()) {
            proPredictDetail.setModifier(user.getEmployeeName());
            proPredictDetails.add(proPredictDetail);
        }

        return proPredictDetails;
    }
}
