/*
 * REST endpoints for allocation plans. They list plans with filters, delete, update and save them
 * in bulk, generate and back out allocation orders, and import plans from an Excel upload. Each
 * handler reads query parameters, a JSON body or a multipart file. Where the service needs the
 * current user, the handler gets it through JedisUtils. It then calls AllocationPlanService and
 * returns its BaseJsonVo. Order generation is guarded by a Redis key, so while one run holds the
 * key, other callers get status 500 with a retry message.
 */
package cc.mirifen.pro.control.allot;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.allot.AllocationPlanEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.service.allot.AllocationPlanService;
import cc.mirifen.pro.util.FileUtils;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RefreshScope
public class AllocationPlanControl {
    private Logger log = LoggerFactory.getLogger(AllocationPlanControl.class.getName());

    /**
     * Redis key used as the busy flag for order generation. It is set before the service call and
     * removed after the call returns or throws.
     */
    protected String cachKey = "AllocationPlanBuildAllocationOrder";
    @Autowired
	private RedisCacheUtil redisCacheUtil;
    @Autowired
    private AllocationPlanService allocationPlanService;

    /**
     * Paging values are parsed only when both page and rows are non-blank; otherwise 0 and 0 go to
     * the service. A non-numeric value makes Integer.valueOf throw NumberFormatException. The
     * filter map comes from buildParam, and the rows are wrapped in JqGridData for the grid.
     */
    @RequestMapping(value = "/allocation/findpage")
    public Object findpage(HttpServletRequest request) {
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String, Object> params = buildParam(request);
        List<AllocationPlanVO> allocationPlan = allocationPlanService.findList(pageNo, pageSize, params);
        return new JqGridData(allocationPlan);
    }

    @RequestMapping(value = "/allocation/deletes")
    public BaseJsonVo deletes(HttpServletRequest request, @RequestBody List<String> cguids) {
        return allocationPlanService.deletes(cguids);
    }

    @RequestMapping(value = "/allocation/updates")
    public BaseJsonVo updates(HttpServletRequest request, @RequestBody List<AllocationPlanEntity> allocationPlans) {
        BaseUser user = JedisUtils.getBaseUser(request);
        return allocationPlanService.updates(allocationPlans,user);
    }

    @RequestMapping(value = "/allocation/saves")
    public BaseJsonVo saves(HttpServletRequest request, @RequestBody List<AllocationPlanVO> allocationPlans) {
        BaseUser user = JedisUtils.getBaseUser(request);
        return allocationPlanService.saves(allocationPlans,user);
    }

    /**
     * Checks the three required values, then claims the Redis flag. It runs generation with
     * allotDate parsed as yyyy-MM-dd and storeInIds split on commas, so "S1,S2" becomes
     * ["S1","S2"]. A blank input returns status 500 before the flag is touched, so a failed check
     * never blocks other callers.
     */
    @RequestMapping(value = "/allocation/createAllocationOrders")
    public BaseJsonVo createAllocationOrders(HttpServletRequest request, @RequestParam("allotDate") String allotDate
            , @RequestParam("storeOutId") String storeOutId, @RequestParam("storeInIds") String storeInIds
            , @RequestParam("ifYuLiu") String ifYuLiu, @RequestParam("ifZaiTu") String ifZaiTu) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            log.info("allotDate("+allotDate+")storeOutId("+storeOutId+")storeInIds("+storeInIds+")ifYuLiu("+ifYuLiu+")ifZaiTu("+ifZaiTu+")");
            if(StringUtils.isBlank(allotDate)){
                return new BaseJsonVo(500,"调拨日不能为空");
            }
            if(StringUtils.isBlank(storeOutId)){
                return new BaseJsonVo(500,"出仓不能为空");
            }
            if(StringUtils.isBlank(storeInIds)){
                return new BaseJsonVo(500,"入仓不能为空");
            }
            //缓存标记，防止同时重复生成
            Object flagRedis;
            // The read and the conditional write share one monitor on this controller. Two
            // requests in this process therefore cannot both read an empty key and both go ahead.
            synchronized (this) {
                flagRedis = redisCacheUtil.get(cachKey);
                if (flagRedis == null) {
                    redisCacheUtil.set(cachKey, "false", 60l);
                }
            }
            // flagRedis holds the value read before any write. Null means this request stored the
            // flag; any other value means another run holds it.
            if (flagRedis == null) {
                BaseUser user = JedisUtils.getBaseUser(request);
                long startTime = System.currentTimeMillis();
                baseJsonVo = allocationPlanService.createAllocationOrders(user, DateUtils.StrToDate(allotDate, "yyyy-MM-dd"), storeOutId, storeInIds.split(","), ifYuLiu, ifZaiTu);
                long endTime = System.currentTimeMillis();
                log.info("=========================耗时 " + (endTime - startTime) / 1000.0 + " 返回结果"+JSONObject.toJSONString(baseJsonVo));
                // The flag is released only after the service returns; if the service throws, the
                // catch block releases it instead.
                redisCacheUtil.remove(cachKey);
            } else {
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("数据正在生成计算中请稍后再试");
            }
        } catch (Exception e) {
            log.error("未知异常 ：{} ", e);
            // Clears the flag on failure, so an exception during generation does not leave later
            // attempts refused.
            redisCacheUtil.remove(cachKey);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： " + e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * Takes the same store parameters as generation, but passes allotDate on as the raw string and
     * uses only the user's id. No busy flag guards this path.
     */
    @RequestMapping(value = "/allocation/backoutAllocationOrders")
    public BaseJsonVo backoutAllocationOrders(HttpServletRequest request, @RequestParam("allotDate") String allotDate
            , @RequestParam("storeOutId") String storeOutId, @RequestParam("storeInIds") String storeInIds) {
        BaseUser user = JedisUtils.getBaseUser(request);
        return allocationPlanService.backoutAllocationOrders(user.getId(),allotDate, storeOutId, storeInIds.split(","));
    }

    /**
     * Accepts the upload only if its original name ends in .xls or .xlsx and its size is at most 2
     * MB; a null name is rejected. It then parses the file with FileUtils.importExcel and passes
     * the rows and current user to the service, whose result replaces the initial 200 message. Any
     * exception yields status 500 with the exception message.
     */
    @RequestMapping(value = "/allocation/importAllocationPlanExcel", method = RequestMethod.POST)
    public BaseJsonVo importAllocationPlan(HttpServletRequest request, MultipartFile file, String userid) {
        BaseUser user = JedisUtils.getBaseUser(request);
        long startTime = System.currentTimeMillis();
        BaseJsonVo message = new BaseJsonVo();
        message.setStatus(200);
        message.setMessage("导入成功");
        List<AllocationPlanVO> list = null;
        try {
            String filename = file.getOriginalFilename();
            if (null == filename || (!filename.endsWith(".xls") && !filename.endsWith(".xlsx"))) {
                message.setStatus(500);
                message.setMessage("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
                return message;
            }
            //设置文件上传大小 2M以内
            BigDecimal size = new BigDecimal(file.getSize()).divide(new BigDecimal(1024).multiply(new BigDecimal(1024)), 4, 4);
            if (size.doubleValue() > 2) {
                message.setStatus(500);
                message.setMessage("上传文件大小只能为 2兆 以下 实际为 " + size + "兆(MB) ,请仔细检查上传文件大小");
                return message;
            }
            list = FileUtils.importExcel(file, 0, 1, AllocationPlanVO.class);
            message = allocationPlanService.importAllocationPlan(list, user);
            return message;
        } catch (Exception e) {
            message.setStatus(500);
            log.error("导入失败！异常:{}", e);
            message.setMessage("导入失败！" + e.getMessage());
            e.printStackTrace();
            // Elapsed time is logged only on this failure path.
            log.info("导入  数据 耗时 " + ((System.currentTimeMillis() - startTime) / 1000.0) + "秒 " + JSONObject.toJSONString(message));
            return message;
        }
    }

    /**
     * Turns optional query parameters into the filter map for findList. Blank values are left out,
     * so the service sees only keys that were supplied, spelled as in the request. Comma lists
     * become String arrays, so matIds=1,2 gives ["1","2"]. ifBuildAllot is parsed to an Integer
     * and throws NumberFormatException on non-numeric input.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> params = new HashMap<String, Object>();
        //提货日期
        String picupDateStart = request.getParameter("picupDateStart");
        if (StringUtils.isNotBlank(picupDateStart)) {
            params.put("picupDateStart", picupDateStart);
        }
        String picupDateDateEnd = request.getParameter("picupDateDateEnd");
        if (StringUtils.isNotBlank(picupDateDateEnd)) {
            params.put("picupDateDateEnd", picupDateDateEnd);
        }
        //生成标识
        String ifBuildAllot = request.getParameter("ifBuildAllot");
        if (StringUtils.isNotBlank(ifBuildAllot)) {
            params.put("ifBuildAllot", Integer.valueOf(ifBuildAllot));
        }
        //调拨日
        String allotDateStart = request.getParameter("allotDateStart");
        if (StringUtils.isNotBlank(allotDateStart)) {
            params.put("allotDateStart", allotDateStart);
        }
        String allotDateEnd = request.getParameter("allotDateEnd");
        if (StringUtils.isNotBlank(allotDateEnd)) {
            params.put("allotDateEnd", allotDateEnd);
        }
        //客户
        String storeIds = request.getParameter("storeIds");
        if (StringUtils.isNotBlank(storeIds)) {
            params.put("storeIds", storeIds.split(","));
        }
        //货品
        String matIds = request.getParameter("matIds");
        if (StringUtils.isNotBlank(matIds)) {
            params.put("matIds", matIds.split(","));
        }
        //货品分类
        String classIds = request.getParameter("classIds");
        if (StringUtils.isNotBlank(classIds)) {
            params.put("classIds", classIds.split(","));
        }
        //计划类型
        String planningtypes = request.getParameter("planningtypes");
        if (StringUtils.isNotBlank(planningtypes)) {
            params.put("planningtypes", planningtypes.split(","));
        }
        //货品保质期
        String shelfLifeClasss = request.getParameter("shelfLifeClasss");
        if (StringUtils.isNotBlank(shelfLifeClasss)) {
            params.put("shelfLifeClasss", shelfLifeClasss.split(","));
        }
        return params;
    }

    /**
     * Looks up a user by id and returns null instead of propagating if the lookup throws.
     */
    private BaseUser getBaseUser(String userid) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(userid);
        } catch (Exception e) {
            log.error("获取用户信息异常");
        }
        return user;
    }


}
