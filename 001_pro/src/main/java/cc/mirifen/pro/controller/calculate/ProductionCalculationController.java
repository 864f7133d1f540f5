/*
 * Runs production plan calculations for a posted list of factory ids over a date range, and passes
 * capacity/MOQ calculations through to their service. Each factory is loaded first. Its origin
 * type then decides between the normal plan service and the production calculation service.
 * Failures are collected as "factory name: message" lines. A Redis busy flag with a 60-second
 * expiry, checked and set under a lock on this controller, lets only one calculation run at a
 * time.
 */
package cc.mirifen.pro.controller.calculate;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.vo.ProFactoryV;
import cc.mirifen.pro.service.ProFactoryService;
import cc.mirifen.pro.service.calculate.ProCalculateCapacityMoqService;
import cc.mirifen.pro.service.calculate.ProductionCalculationService;
import cc.mirifen.pro.service.normal.NormalPlanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ProductionCalculationController {

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    /**
     * Presence of this key in Redis means a production calculation is in progress.
     */
    private String isCalculatingKey = "ProductionCalculationController.calculate";

    @Autowired
    private ProductionCalculationService productionCalculationService;

    @Autowired
    private ProFactoryService proFactoryService;

    @Autowired
    private NormalPlanService normalPlanService;

    @Autowired
    private ProCalculateCapacityMoqService proCalculateCapacityMoqService;

    private Logger log = LoggerFactory.getLogger(ProductionCalculationController.class);

    @RequestMapping("/production/calculate")
    public BaseJsonVo calculate(HttpServletRequest request, @RequestBody List<String> factoryIds, @RequestParam("beginDate") String beginDate, @RequestParam("endDate") String endDate){
        BaseUser user = JedisUtils.getBaseUser(request);
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        Object isCalculating;
        // The read and the conditional set happen together under the monitor, so the null seen
        // below means this request claimed the flag.
        synchronized (this) {
            isCalculating = this.redisCacheUtil.get(this.isCalculatingKey);
            if (isCalculating == null) {
                this.redisCacheUtil.set(this.isCalculatingKey,"false",60L) ;
            }
        }
        StringBuilder sb = new StringBuilder();
        if(isCalculating == null){
            for (String factoryId : factoryIds) {
                long begin = System.currentTimeMillis();
                Map<String,Object> paramMap = new HashMap<>();
                paramMap.put("id",factoryId);
                // The lookup is by factory id. Factories whose lookup status is not 200 are
                // skipped without adding any message.
                BaseJsonVo<ProFactoryV> json = proFactoryService.findfacoryAndSun(paramMap);
                if(json.getStatus()==200){
                    ProFactoryV v = json.getValue();
                    // Origin type 2 goes to the normal plan calculation. Its result is not
                    // captured, so baseJsonVo is reset to a new empty response.
                    if(null != v.getOriginType() && v.getOriginType()==2){
                        normalPlanService.calculate(factoryId, user);
                        baseJsonVo = new BaseJsonVo();
                    }else{
                        // Here baseJsonVo holds this factory's result, so after the loop the
                        // response is the last processed factory's result unless failures replace
                        // its status and message.
                        baseJsonVo = productionCalculationService.productionCalculation(factoryId,beginDate,endDate,user);
                    }
                    long end = System.currentTimeMillis();
                    // Integer division reports whole seconds, e.g. 2500 ms is logged as 2.
                    this.log.info("需求汇总耗时： "+(end-begin)/1000);
                    if(!baseJsonVo.isSuccess()){
                        // Each failing factory adds one line, e.g. "A:msg\n<br>", so the messages
                        // can be shown as HTML line breaks.
                        sb.append(v.getName()).append(":").append(baseJsonVo.getMessage()).append("\n<br>");
                    }
                }
            }
            if(!sb.toString().equals("")){
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage(sb.toString());
            }
            // The flag is cleared only after a normal finish; an exception leaves it to expire
            // after 60 seconds.
            this.redisCacheUtil.remove(this.isCalculatingKey);
        }
        else{
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("排产计划计算中，请稍后重试。");
        }
        return baseJsonVo;
    }

    /**
     * Hands the request body map unchanged to the capacity/MOQ service and returns its result.
     */
    @RequestMapping("/production/calculateCapacityMoq")
    public Map<String, Object> calculateCapacityMoq(HttpServletRequest request , @RequestBody Map<String, Object> param){
        return proCalculateCapacityMoqService.calculateCapacityMoq(param);
    }

}
