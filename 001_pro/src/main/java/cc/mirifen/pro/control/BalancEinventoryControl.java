/*
 * Exposes HTTP endpoints for the inventory batch-balancing run and for grid queries over relation,
 * freshness, store batch support and support amount data. balancEinventory guards the run with a
 * Redis entry under cachKey that holds a per-run id, so concurrent requests get a busy reply.
 * removeFlag releases that entry only for its owner, while removeBalancStoreDatasReidsLock clears
 * it unconditionally. The query endpoints copy only the given filter values into a parameter map,
 * call a service, and wrap the resulting list in JqGridData for the grid, most of them logging
 * elapsed milliseconds.
 */
package cc.mirifen.pro.control;

import cc.mirifen.bp.entity.oi.vo.OiStoreOverdueGoodsVO;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.ProStoreBatchSupportEntity;
import cc.mirifen.pro.entity.ProSupportTheAmountEntity;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.service.BalancEinventoryService;
import cc.mirifen.pro.service.ProStoreBatchSupportService;
import cc.mirifen.pro.service.ProSupportTheAmountService;
import cc.mirifen.pro.service.impl.FreshnessStatisticsNewVServiceImpl;
import cc.mirifen.sys.util.GridPageHelper;

import com.github.pagehelper.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class BalancEinventoryControl {

    /**
     * Redis key of the run flag. It is shared by balancEinventory, removeFlag and
     * removeBalancStoreDatasReidsLock, so changing it changes which entry all three read and
     * delete.
     */
    protected String cachKey = "_" + "BalancStoreDatas";

    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private BalancEinventoryService balancEinventoryService;
    @Autowired
    private FreshnessStatisticsNewVServiceImpl freshnessStatisticsNewVServiceImpl;
    @Autowired
    private ProStoreBatchSupportService proStoreBatchSupportService;
    @Autowired
    private ProSupportTheAmountService proSupportTheAmountService;

    private Logger log = LoggerFactory.getLogger(BalancEinventoryControl.class.getName());

    /**
     * Starts one balancing run and passes flag through to the service unchanged. The response is
     * the service's own BaseJsonVo on success. It is a new one with status 500 when another run
     * holds the flag or when anything throws.
     */
    @RequestMapping("/balanc/einventory")
    public BaseJsonVo balancEinventory(String flag){
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        // Unique per request and stored as the flag value, so a release can tell this run's entry
        // from a newer one.
        String runId = IDGenerate.getUniqueIdStr();
        try {
            Object flagRedis;
            // Get and set happen under the controller's monitor, so two requests on this instance
            // cannot both read null and both start; removeFlag synchronizes on the same object.
            synchronized (this) {
                flagRedis = redisCacheUtil.get(cachKey);
                if (flagRedis == null) {
                    // The 60-second expiry bounds how long a run that never reaches remove can keep
                    // others out. The value names this run, so that it releases only its own flag.
                    redisCacheUtil.set(cachKey, runId, 60L);
                }
            }
            // Only the request that found no flag runs the service. flagRedis holds the value read
            // under the lock, so this decision is made outside the lock without reading Redis
            // again.
            if (flagRedis == null) {
                baseJsonVo =balancEinventoryService.balancEinventoryService(flag);
                // Reached only when the service returns normally; if it throws, this line is
                // skipped and the catch block releases the flag instead.
                removeFlag(runId);
            }else {
                // Busy reply: the service is not called and the other run's flag is left in place.
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("数据正在匹配批次中请稍后再试");
            }
        } catch (Exception e) {
            log.error("未知异常 ：{} " , e);
            // Runs even when this request never set the flag, for example when redisCacheUtil.get
            // threw before set. In that case removeFlag finds a different value or none and
            // deletes nothing.
            removeFlag(runId);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： " + e.getMessage());
        }
        return baseJsonVo;
    }

    /** Removes the flag only while it still holds this run's value, not a later run's after expiry. */
    private synchronized void removeFlag(String runId) {
        // equals on runId also copes with a null read, which occurs when the entry has expired or
        // been cleared.
        if (runId.equals(redisCacheUtil.get(cachKey))) {
            redisCacheUtil.remove(cachKey);
        }
    }

    /**
     * Delegates to the service. The instance created first is kept only when the service throws,
     * and in that case it receives status 500 and the exception message.
     */
    @RequestMapping("/balanc/balancEinventoryStoreOverdueGoods")
    public BaseJsonVo<List<OiStoreOverdueGoodsVO>> balancEinventoryStoreOverdueGoods(){
        BaseJsonVo<List<OiStoreOverdueGoodsVO>> baseJsonVo = new BaseJsonVo<>();
        try {
            baseJsonVo =balancEinventoryService.balancEinventoryStoreOverdueGoods();
        } catch (Exception e) {
            log.error("未知异常 ：{} " , e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： " + e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * Deletes the flag whatever value it holds, unlike removeFlag, so if a run is still going, a
     * new balancEinventory call can start alongside it. Status stays 200 unless remove throws.
     */
    @RequestMapping("/balanc/removeBalancStoreDatasReidsLock")
    public BaseJsonVo removeBalancStoreDatasReidsLock(){
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            redisCacheUtil.remove(cachKey);
            baseJsonVo.setMessage("库存匹配批次-获取分布式锁（key:" + cachKey + "）清除成功");
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： " + e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * Builds filters from the raw request through findParam and passes page and rows to the
     * service. On status 200 the value list is wrapped in a JqGridData. Otherwise the service's
     * BaseJsonVo is returned as it is, so the client receives its status and message instead of
     * grid rows.
     */
    @RequestMapping("/balanc/findRelationData")
    public Object findRelationData(HttpServletRequest request, Integer page, Integer rows) {
        long startTime = System.currentTimeMillis();
        Map<String , Object> param = findParam(request);
        BaseJsonVo<List<EinventoryRelationV>> baseJsonVo = balancEinventoryService.findRelationData(page, rows , param);
        JqGridData<List<EinventoryRelationV>> gridData = null;
        long endTime = System.currentTimeMillis();
        if (baseJsonVo.getStatus() == 200) {
            gridData = new JqGridData((List) baseJsonVo.getValue());
            log.info("查询耗时 " + (endTime - startTime));
            return gridData;
        }else {
            log.info("查询耗时 " + (endTime - startTime));
            return baseJsonVo;
        }
    }

    /**
     * Each filter enters the map only when given, meaning non-blank for strings and non-null for
     * freshness. today is read as yyyy-MM-dd, and when it is blank the current date is used.
     */
    @RequestMapping("/balanc/freshnessStatisticsDomain2")
    public Object freshnessStatisticsDomain2(Integer page, Integer rows, String storeid, String matNameSearch, Integer freshness, String prodMatClassId, String today){
        long startTime = System.currentTimeMillis();
        Map<String , Object> param = null;
        param = new HashMap<>();
        if (StringUtils.isNotBlank(storeid)) {
            param.put("storeid" ,storeid);
        }
        if (StringUtils.isNotBlank(matNameSearch)) {
            param.put("matNameSearch" , matNameSearch);
        }
        if (freshness != null) {
            param.put("freshness" , freshness);
        }
        if (StringUtils.isNotBlank(prodMatClassId)) {
            param.put("prodMatClassId" , prodMatClassId);
        }
        Date date = null;
        if (StringUtils.isNotBlank(today)) {
            date = DateUtils.StrToDate(today , "yyyy-MM-dd");
        }else {
            date = new Date();
        }

        BaseJsonVo<List<FreshnessStatisticsDomainV>> baseJsonVo = freshnessStatisticsNewVServiceImpl.freshnessStatisticsDomain2(page, rows, param, date);
        JqGridData<FreshnessStatisticsDomainV> jqGridData = new JqGridData<FreshnessStatisticsDomainV>();
        if (baseJsonVo.getStatus() == 200) {
            // GridPageHelper pages the returned list in memory by page and rows, and the result is
            // wrapped with page as the grid's page string.
            Page<FreshnessStatisticsDomainV> pageNew = new GridPageHelper().gridPage(page, rows, (List<FreshnessStatisticsDomainV>) baseJsonVo.getValue());
            jqGridData = new JqGridData<FreshnessStatisticsDomainV>(page+"",pageNew);
            return jqGridData;
        }else {
            // On failure the grid gets an empty row list, so the client sees no rows rather than
            // an error. The elapsed time and the size of any returned value are logged.
            jqGridData.setRows(new ArrayList(0));
            long endTime = System.currentTimeMillis();
            log.info("  freshnessStatisticsDomain : " + (endTime - startTime) + " 毫秒 "
                    + "大小 :" + ((baseJsonVo.getValue() != null
                    ? ((List<FreshnessStatisticsDomainV>) baseJsonVo.getValue()).size()
                    : 0)));
            return jqGridData;
        }
    }

    /**
     * Dates lose their hyphens before filtering, so a value in yyyy-MM-dd form is passed on as
     * yyyyMMdd, and the other filters are copied only when non-blank. The service's list, which
     * may be null, is wrapped as it is.
     */
    @RequestMapping("/balanc/findStoreBatchSupport")
    public Object findStoreBatchSupport(Integer page, Integer rows, String storeName, String matName, String startProdtime, String endProdtime){
        long startTime = System.currentTimeMillis();
        Map<String , Object> param = null;
        param = new HashMap<>();
        if (StringUtils.isNotBlank(storeName)) {
            param.put("storeName" , storeName);
        }
        if (StringUtils.isNotBlank(matName)) {
            param.put("matName" , matName);
        }
        if (StringUtils.isNotBlank(startProdtime)) {
            param.put("startProdtime" , startProdtime.replace("-",""));
        }
        if (StringUtils.isNotBlank(endProdtime)) {
            param.put("endProdtime" , endProdtime.replace("-",""));
        }
        List<ProStoreBatchSupportEntity> list = proStoreBatchSupportService.findStoreBatchSupport(page,rows,param);
        JqGridData<List<ProStoreBatchSupportEntity>> gridData = new JqGridData(list);
        long endTime = System.currentTimeMillis();
        log.info("  findStoreBatchSupport : " + (endTime - startTime) + " 毫秒 "
                + "大小 :" + ((list != null
                ? list.size()
                : 0)));
        return gridData;
    }

    /**
     * Same filter handling as findStoreBatchSupport, sent to the support amount service.
     */
    @RequestMapping("/balanc/findSupportTheAmount")
    public Object findSupportTheAmount(Integer page, Integer rows, String storeName, String matName, String startProdtime, String endProdtime){
        long startTime = System.currentTimeMillis();
        Map<String , Object> param = null;
        param = new HashMap<>();
        if (StringUtils.isNotBlank(storeName)) {
            param.put("storeName" , storeName);
        }
        if (StringUtils.isNotBlank(matName)) {
            param.put("matName" , matName);
        }
        if (StringUtils.isNotBlank(startProdtime)) {
            param.put("startProdtime" , startProdtime.replace("-",""));
        }
        if (StringUtils.isNotBlank(endProdtime)) {
            param.put("endProdtime" , endProdtime.replace("-",""));
        }
        List<ProSupportTheAmountEntity> list = proSupportTheAmountService.findSupportTheAmount(page,rows,param);
        JqGridData<List<ProSupportTheAmountEntity>> gridData = new JqGridData(list);
        long endTime = System.currentTimeMillis();
        log.info("  findSupportTheAmount : " + (endTime - startTime) + " 毫秒 "
                + "大小 :" + ((list != null
                ? list.size()
                : 0)));
        return gridData;
    }

    /**
     * Collects grid filters from request parameters and skips blank ones. Range and freshness
     * values stay strings. Id and type lists arrive comma-separated and become String arrays, so
     * storeids=a,b gives {a, b}. String.split drops trailing empty parts, so a,b, also gives two
     * elements, while a,,b keeps an empty middle element.
     */
    private Map<String,Object> findParam(HttpServletRequest request) {
        Map<String,Object> param = new HashMap<>();
        String pickupdateStart = request.getParameter("pickupdateStart");
        if (StringUtils.isNotBlank(pickupdateStart)) {
            param.put("pickupdateStart",pickupdateStart);
        }
        String pickupdateEnd = request.getParameter("pickupdateEnd");
        if (StringUtils.isNotBlank(pickupdateEnd)) {
            param.put("pickupdateEnd",pickupdateEnd);
        }
        String freshness = request.getParameter("freshness");
        if (StringUtils.isNotBlank(freshness)) {
            param.put("freshness",freshness);
        }
        String proDateTimeStart = request.getParameter("proDateTimeStart");
        if (StringUtils.isNotBlank(proDateTimeStart)) {
            param.put("proDateTimeStart",proDateTimeStart);
        }
        String proDateTimeEnd = request.getParameter("proDateTimeEnd");
        if (StringUtils.isNotBlank(proDateTimeEnd)) {
            param.put("proDateTimeEnd",proDateTimeEnd);
        }
        String bctIds = request.getParameter("bctIds");
        if (StringUtils.isNotBlank(bctIds)) {
            param.put("bctIds",bctIds.split(","));
        }
        String storeids = request.getParameter("storeids");
        if (StringUtils.isNotBlank(storeids)) {
            param.put("storeids",storeids.split(","));
        }
        String matIds = request.getParameter("matIds");
        if (StringUtils.isNotBlank(matIds)) {
            param.put("matIds",matIds.split(","));
        }
        String datatpyes = request.getParameter("datatpyes");
        if (StringUtils.isNotBlank(datatpyes)) {
            param.put("datatpyes",datatpyes.split(","));
        }
        String types = request.getParameter("types");
        if (StringUtils.isNotBlank(types)) {
            param.put("types",types.split(","));
        }
        String balancStoreids = request.getParameter("balancStoreids");
        if (StringUtils.isNotBlank(balancStoreids)) {
            param.put("balancStoreids",balancStoreids.split(","));
        }
        return param;
    }

}
