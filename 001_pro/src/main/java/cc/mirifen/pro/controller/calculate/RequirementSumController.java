/*
 * Handles requirement summary calculation, bulk edits and deletes of summary rows, and paged grid
 * queries over summaries and their details. The sum endpoint takes its inputs from request
 * parameters. It runs only when a Redis busy flag, checked and set under a class-level lock, is
 * absent, and it clears the flag afterwards. The bulk endpoints first resolve the current user and
 * return an error response if that fails. Both grid endpoints share the same paging rules and
 * build their filters with getFilter.
 */
package cc.mirifen.pro.controller.calculate;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.calculate.ProductionPlanSumEntity;
import cc.mirifen.pro.service.calculate.RequirementSumService;

import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 需求汇总计算
 */

@RestController
@RefreshScope
public class RequirementSumController {

    /**
     * Presence of this Redis key means a requirement summary is running; it expires after 120
     * seconds.
     */
    private String isCalculatingKey = "RequirementSumController.sum";

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private RequirementSumService requirementSum;

    private Logger log = LoggerFactory.getLogger(RequirementSumController.class);


    @RequestMapping("/requirement/sum")
    public BaseJsonVo requirementSum(HttpServletRequest request) {
        String sumFactory = request.getParameter("sumFactory");
        String[] factories = sumFactory.split(",");
        int noPredict2b = Integer.parseInt(request.getParameter("noPredict2b"));
        int noPredict2c = Integer.parseInt(request.getParameter("noPredict2c"));
        String materialIds = request.getParameter("materialIds");
        // Without materialIds an empty array is passed, not null.
        String[] material = {};
        if (StringUtils.isNotBlank(materialIds)) {
            material = materialIds.split(",");
        }
        String day = request.getParameter("day");
        BaseUser user = JedisUtils.getBaseUser(request);
        Object isCalculating;
        // The lock is on the class object, so all instances of this controller in the JVM share
        // it.
        synchronized (RequirementSumController.class) {
            isCalculating = this.redisCacheUtil.get(this.isCalculatingKey);
            if (isCalculating == null) {
                this.redisCacheUtil.set(this.isCalculatingKey, "false", 120L);
            }
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        if(isCalculating==null) {
            long begin = System.currentTimeMillis();
            // The operator name passed to the service is the employee name when not blank,
            // otherwise the user name.
            baseJsonVo = this.requirementSum.requirementSum(factories, material, noPredict2b,noPredict2c, StringUtils.isNotBlank(user.getEmployeeName()) ? user.getEmployeeName() : user.getUserName(), day);
            long end = System.currentTimeMillis();
            // Integer division logs whole seconds.
            this.log.info("需求汇总耗时： "+(end-begin)/1000);
            // The flag is removed only when the service returns normally.
            this.redisCacheUtil.remove(this.isCalculatingKey);
        }else{
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("需求汇总中，请稍后重试。");
        }
        return baseJsonVo;
    }

    @RequestMapping("/requirement/batchUpdateByRate")
    public BaseJsonVo batchUpdateByRate(HttpServletRequest request, @RequestBody List<ProductionPlanSumEntity> list) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            return BaseJsonVo.error("保存失败,未获取到用户信息");

        }
        return requirementSum.batchUpdateByRate(list, user);
    }

    @RequestMapping("/requirement/batchReplaceMats")
    public BaseJsonVo batchReplaceMats(HttpServletRequest request, @RequestBody List<ProductionPlanSumEntity> list) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            return BaseJsonVo.error("保存失败,未获取到用户信息");

        }
        return requirementSum.batchReplaceMats(list, user);
    }

    @RequestMapping("/requirement/deletesByIds")
    public BaseJsonVo deletesByIds(HttpServletRequest request, @RequestBody List<String> list) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            return BaseJsonVo.error("保存失败,未获取到用户信息");

        }
        return requirementSum.deletesByIds(list, user);
    }


    @RequestMapping("/requirement/show")
    public JqGridData<Map> sumShow(HttpServletRequest request) {
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }

        // getFilter runs no query, so the pending page setting still reaches the first query
        // inside show.
        Map param = getFilter(request);
        List<Map> list = requirementSum.show(pageNo, pageSize, param);
        JqGridData<Map> gridData = new JqGridData<>(list);
        return gridData;
    }

    @RequestMapping("/requirement/detail/show")
    public JqGridData<Map> detailShow(HttpServletRequest request) {
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }

        Map param = getFilter(request);
        List<Map> list = requirementSum.detailShow(pageNo, pageSize, param);
        JqGridData<Map> gridData = new JqGridData<>(list);
        return gridData;
    }

    /**
     * The four date keys are always present, even when null. Other filters are added only when
     * non-blank. Comma lists become arrays, e.g. factory="F1,F2" gives ["F1","F2"] under
     * "factories", while productType and operateDate stay single strings.
     */
    public Map getFilter(HttpServletRequest request){
        Map params = Maps.newHashMap();

        String beginDate = request.getParameter("beginDate");
        String endDate = request.getParameter("endDate");
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);

        String productBeginDate = request.getParameter("productBeginDate");
        String productEndDate = request.getParameter("productEndDate");
        params.put("productBeginDate", productBeginDate);
        params.put("productEndDate", productEndDate);

        String factory = request.getParameter("factory");
        if (StringUtils.isNotBlank(factory)) {
            String[] factories = factory.split(",");
            params.put("factories", factories);
        }
        if (StringUtils.isNotBlank(request.getParameter("materialId"))) {
            String[] materialId = request.getParameter("materialId").split(",");
            params.put("materialId", materialId);
        }

        if (StringUtils.isNotBlank(request.getParameter("customerIds"))) {
            String[] customerIds = request.getParameter("customerIds").split(",");
            params.put("customerIds", customerIds);
        }

        if (StringUtils.isNotBlank(request.getParameter("planningType"))) {
            String[] planningType = request.getParameter("planningType").split(",");
            params.put("planningType", planningType);
        }

        if (StringUtils.isNotBlank(request.getParameter("requirementType"))) {
            String[] requirementType = request.getParameter("requirementType").split(",");
            params.put("requirementType", requirementType);
        }

        if (StringUtils.isNotBlank(request.getParameter("storeIds"))) {
            params.put("storeIds", request.getParameter("storeIds").split(","));
        }

        if (StringUtils.isNotBlank(request.getParameter("productType"))) {
            params.put("productType", request.getParameter("productType"));
        }

        if (StringUtils.isNotBlank(request.getParameter("operateDate"))) {
            params.put("operateDate", request.getParameter("operateDate"));
        }

        return params;
    }


}
