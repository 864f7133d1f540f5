/*
 * Exposes the supportable quantity endpoints: a guarded recalculation plus several paged or plain
 * queries, all delegating to SupportService. sumSupport uses a Redis key as a busy marker so that
 * only one calculation runs at a time: the key is checked and set inside a synchronized block, the
 * calculation runs, and the key is removed afterwards or on any exception. The find endpoints
 * start PageHelper paging only when page and rows are both positive, build a parameter map from
 * the request, and wrap the service result in JqGridData.
 */
package cc.mirifen.pro.control.support;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.support.vo.ProSupportVO;
import cc.mirifen.pro.service.support.SupportService;

import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.util.HashMap;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 可支持量计算
 *
 */
@RestController
@RefreshScope
public class SupportControl {

    /**
     * Redis key whose presence, not its value, marks a calculation in progress; both sumSupport
     * branches that finish work remove it.
     */
    protected String  cachKey = "_Supports";

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private SupportService supportService;

    private Logger log = LoggerFactory.getLogger(SupportControl.class.getName());

    @RequestMapping(value = "/Support/sumSupport")
    public BaseJsonVo sumSupport() {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            Object flagRedis;
            // The get and the set happen together under this instance's monitor, so two threads in
            // this controller cannot both see the key missing and both start a calculation.
            synchronized (this) {
                flagRedis = redisCacheUtil.get(cachKey);
                if (flagRedis == null) {
                    // The stored value "false" is never read back; any non-null result from get
                    // makes later callers back off.
                    redisCacheUtil.set(cachKey, "false", 60l);
                }
            }
            // Only the caller that found no marker computes; everyone else gets status 500 with
            // the "calculating" message and leaves the key as it is.
            if (flagRedis == null) {// 缓存中无计算标记，直接计算
                baseJsonVo = supportService.sumSupport();
                redisCacheUtil.remove(cachKey);
            } else {
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("可支持量正在计算中请稍后再试");
            }
        } catch (Exception e) {
            log.error("未知异常 ：{} ", e);
            redisCacheUtil.remove(cachKey);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： " + e.getMessage());
        }
        return baseJsonVo;
    }


    /**
     * matId, storeId and an integer freshness are required; a missing or non-integer freshness
     * makes Spring reject the request before this method runs.
     */
    @RequestMapping("/support/getSupport")
    public List<ProSupportVO> getSupport(@RequestParam("matId") String matId,@RequestParam("storeId") String storeId,@RequestParam("freshness") int freshness){
        Map param = Maps.newHashMap();
        param.put("matId",matId);
        // The map key is lowercase storeid, the same key findSupport uses, so both endpoints feed
        // the service query the same way.
        param.put("storeid",storeId);
        param.put("freshness",freshness);
        return supportService.findSupport(param);
    }

    @RequestMapping("/Support/findSupport")
    public Object findSupport(HttpServletRequest request, Integer page, Integer rows){
        if (page == null)
            page = 0;
        if (rows == null)
            rows = 0;
        // Example: page=2 and rows=20 ask PageHelper for the second page of 20 rows; a missing or
        // zero value skips paging, so the full result is returned.
        if (page > 0 && rows > 0) {
            // PageHelper applies to the next query run on this thread, so the service call must be
            // the first query after this line.
            PageHelper.startPage(page, rows);
        }
        Map<String ,Object> param = new HashMap<>();
        // Unlike the product controllers, these entries are put even when the parameter is
        // missing, so the map may hold null values.
        param.put("freshness",request.getParameter("freshness"));
        param.put("prodMatClassId",request.getParameter("prodMatClassId"));
        param.put("storeid",request.getParameter("storeid"));
        param.put("matId",request.getParameter("matId"));
        return new JqGridData(supportService.findSupport(param));
    }

    @RequestMapping("/Support/findSupportBatch")
    public Object findSupportBatch(HttpServletRequest request, Integer page, Integer rows){
        if (page == null)
            page = 0;
        if (rows == null)
            rows = 0;
        if (page > 0 && rows > 0) {
            PageHelper.startPage(page, rows);
        }
        Map<String ,Object> param = new HashMap<>();
        param.put("storeId",request.getParameter("storeId"));
        param.put("matId",request.getParameter("matId"));
        // Dashes are stripped, so a yyyy-MM-dd value reaches the service as yyyyMMdd; blank bounds
        // are left out of the map.
        if (StringUtils.isNotBlank(request.getParameter("startProdtime"))){
            param.put("startProdtime",request.getParameter("startProdtime").replace("-",""));
        }
        if (StringUtils.isNotBlank(request.getParameter("endProdtime"))){
            param.put("endProdtime",request.getParameter("endProdtime").replace("-",""));
        }
        return new JqGridData(supportService.findSupportBatch(param));
    }

    /**
     * Same paging and date handling as findSupportBatch, but delegated to findSupportPredict.
     */
    @RequestMapping("/Support/findSupportPredict")
    public Object findSupportPredict(HttpServletRequest request, Integer page, Integer rows){
        if (page == null)
            page = 0;
        if (rows == null)
            rows = 0;
        if (page > 0 && rows > 0) {
            PageHelper.startPage(page, rows);
        }
        Map<String ,Object> param = new HashMap<>();
        param.put("storeId",request.getParameter("storeId"));
        param.put("matId",request.getParameter("matId"));
        if (StringUtils.isNotBlank(request.getParameter("startProdtime"))){
            param.put("startProdtime",request.getParameter("startProdtime").replace("-",""));
        }
        if (StringUtils.isNotBlank(request.getParameter("endProdtime"))){
            param.put("endProdtime",request.getParameter("endProdtime").replace("-",""));
        }
        return new JqGridData(supportService.findSupportPredict(param));
    }

    /**
     * The JSON body is passed to the service as an untyped map, and the response is always a newly
     * built BaseJsonVo; any exception from the service is not caught here.
     */
    @RequestMapping("/Support/updateRatioByIds")
    public BaseJsonVo updateRatioByIds(@RequestBody Map<String ,Object> param){
        supportService.updateRatioByIds(param);
        return new BaseJsonVo();
    }

}
