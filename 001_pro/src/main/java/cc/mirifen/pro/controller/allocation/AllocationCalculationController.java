/*
 * Runs the allocation calculation for a posted list of store ids, one store at a time, and gathers
 * the failure messages into one response. A Redis key serves as a busy flag: the first caller to
 * find it absent sets it for 60 seconds and runs the calculation, and callers that find it present
 * get status 500 without any work being done.
 */
package cc.mirifen.pro.controller.allocation;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.service.allocation.AllocationCalculationService;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AllocationCalculationController{
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    /**
     * Only the presence of this Redis key matters; the stored "false" is just a marker meaning a
     * calculation is running.
     */
    private String isCalculatingKey = "AllocationCalculationController.calculate";

    @Autowired
    private AllocationCalculationService allocationCalculationService;

    @RequestMapping("/allocation/calculate")
    public BaseJsonVo calculate(HttpServletRequest request,@RequestBody List<String> storeIds){
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            return BaseJsonVo.error("计算失败,未获取到用户信息");
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        Object isCalculating;
        // The read and the conditional set sit in one block synchronized on this controller, so
        // concurrent requests to this instance cannot both see null.
        synchronized (this) {
            isCalculating = this.redisCacheUtil.get(this.isCalculatingKey);
            if(isCalculating == null){
                this.redisCacheUtil.set(this.isCalculatingKey,"false",60L);
            }
        }
        StringBuilder sb = new StringBuilder();
        // The value was read before the set, so null means this request is the one that set the
        // flag.
        if(isCalculating == null){
            for (String storeId : storeIds) {
                // Each store is calculated with the current time, and the variable is overwritten
                // on every pass, so without failures the response is the last store's result, or
                // an empty one when storeIds is empty.
                baseJsonVo = allocationCalculationService.allocationCalculation(storeId,new Date(),user);
                if(!baseJsonVo.isSuccess()){
                    sb.append(baseJsonVo.getMessage());
                }
            }
            if(!sb.toString().equals("")){
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage(sb.toString());
            }
            // This is reached only when the loop finishes normally; if it throws, the key stays
            // until its 60-second expiry.
            this.redisCacheUtil.remove(this.isCalculatingKey);
        }
        else{
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("调拨计划计算中，请稍后重试。");
        }
        return baseJsonVo;
    }
}
