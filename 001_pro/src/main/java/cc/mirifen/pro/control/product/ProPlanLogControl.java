/*
 * Returns the count of material plan log entries, optionally limited to the factory ids posted as
 * a JSON list.
 */
package cc.mirifen.pro.control.product;

import cc.mirifen.pro.service.product.ProMaterialPlanLogService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProPlanLogControl {
    @Autowired
    private ProMaterialPlanLogService proMaterialPlanLogService;



    /**
     * 查询日志数量
     */
    @RequestMapping("/ProPlan/findLogCount")
    public Object findLogCount(@RequestBody List<String> factoryids){

        Map<String,Object> param = new HashMap<>();
        // A null or empty list leaves the map empty instead of putting an empty factoryIds entry.
        if(null != factoryids && factoryids.size()>0){
            param.put("factoryIds",factoryids);
        }

        return proMaterialPlanLogService.findLogCount(param);
    }
}
