/*
 * Serves two endpoints for automatically added WeChat predictions: a filtered, optionally paged
 * list query and a trigger that runs the auto-add job. The trigger uses a Redis key as a busy flag
 * with a 160-second expiry. The first caller to find the key absent runs the job and removes the
 * key afterwards, and any caller that finds it present gets status 500. The list query builds its
 * filters from request parameters in buildParam.
 */
package cc.mirifen.pro.controller.calculate;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.vo.ProPredictDetailAutoAddV;
import cc.mirifen.pro.service.calculate.AutoAddPreidictService;

import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AutoAddPreidictController {

    private Logger log = LoggerFactory.getLogger(AutoAddPreidictController.class);

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private AutoAddPreidictService autoAddPreidictService;

    /**
     * Presence of this key in Redis marks the auto-add job as running.
     */
    private String isCalculatingKey = "AutoAddPreidictController.autoAddPreidict";



    @RequestMapping("/production/addPreidict/findList")
    public Object findList(HttpServletRequest request , Integer page,Integer rows){
        int pageNo = 0;
        int pageSize = 0;
        if (page != null) {
            pageNo = page;
        }
        if (rows != null) {
            pageSize = rows;
        }
        // Paging needs both values to be positive. For example, page=2 and rows=20 gives
        // startPage(2, 20) and a grid wrapper. If either is missing or zero, the full list is
        // returned as a bare list, not a grid.
        if (pageNo > 0 && pageSize > 0) {
            // PageHelper applies the page setting to the next query run on this thread, which is
            // the one inside findList.
            PageHelper.startPage(pageNo, pageSize);
            List<ProPredictDetailAutoAddV> list = autoAddPreidictService.findList(this.buildParam(request));
            JqGridData<ProPredictDetailAutoAddV> jqGridData = new JqGridData<>();
            jqGridData.setRows(list);
            return jqGridData;
        } else {
            return autoAddPreidictService.findList(this.buildParam(request));
        }
    }

    @RequestMapping(value = "/production/autoAddPreidict",method = RequestMethod.GET)
    public BaseJsonVo autoAddPreidict(HttpServletRequest request){
        // The returned user is not used here.
        JedisUtils.getBaseUser(request);
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        Object isCalculating;
        // This check-and-set is synchronized on the controller, so only one request to this
        // instance can find the key absent and claim it.
        synchronized (this) {
            isCalculating = this.redisCacheUtil.get(this.isCalculatingKey);
            if (isCalculating == null) {
                this.redisCacheUtil.set(this.isCalculatingKey,"false", 160L) ;
            }
        }
        StringBuilder sb = new StringBuilder();
        if(isCalculating == null){
            long a =System.currentTimeMillis();
            log.info("======>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>自动添加微信预测开始");
            this.autoAddPreidictService.autoAddPreidict();
            // Elapsed time is logged in seconds with fractions, e.g. 1500 ms becomes 1.5.
            log.info(  "======>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>自动添加微信预测结束 ，耗时 {} 秒",  (System.currentTimeMillis() -a)/1000.0);
            // Removal is skipped if the job throws, and then the key clears only when it expires
            // after 160 seconds.
            this.redisCacheUtil.remove(this.isCalculatingKey);
        }else{
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("自动添加微信预测进行中，请稍后重试。");
        }
        // On success this is a freshly constructed response with no status or message set here.
        return baseJsonVo;
    }

    /**
     * Comma-separated storeIds and matIds become string arrays, e.g. "a,b" becomes ["a","b"]. The
     * dates are passed as raw strings. Blank or absent parameters add no key at all.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        String storeIds = request.getParameter("storeIds");
        if (StringUtils.isNotBlank(storeIds)) {
            param.put("storeIds", storeIds.split(","));
        }
        String podMatClassIds = request.getParameter("matIds");
        if (StringUtils.isNotBlank(podMatClassIds)) {
            param.put("matIds", podMatClassIds.split(","));
        }
        String startDate = request.getParameter("startDate");
        if(StringUtils.isNotBlank(startDate)){
            param.put("startDate",startDate);
        }
        String endDate = request.getParameter("endDate");
        if(StringUtils.isNotBlank(endDate)){
            param.put("endDate",endDate);
        }
        return param;
    }


}
