/*
 * Exposes HTTP endpoints for freshness configuration records and passes each call to the injected
 * service, which does the saving, lookup and deletion. findPage puts the three filter strings into
 * a map and asks the service for every match, with no page or row limits. A successful result is
 * wrapped in a grid object. The other endpoints return the service's BaseJsonVo unchanged.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.ProFreshnessConfigureEntity;
import cc.mirifen.pro.entity.vo.ProFreshnessConfigureV;
import cc.mirifen.pro.service.ProFreshnessConfigureService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProFreshnessConfigureControl {

    @Autowired
    private ProFreshnessConfigureService proFreshnessConfigureService;

    @RequestMapping(value = "/proFreshnessConfigure/saveOrUpDate")
    public BaseJsonVo saveOrUpDate(HttpServletRequest request, @RequestBody List<ProFreshnessConfigureEntity> proFreshnessConfigures) {
        return proFreshnessConfigureService.saveOrUpDate(proFreshnessConfigures);
    }

    @RequestMapping("/proFreshnessConfigure/findPage")
    public Object findPage(String storeid, String bctclasscode, String matclasscode){
        JqGridData gridData = null;
        BaseJsonVo<List<ProFreshnessConfigureV>> baseJsonVo = new BaseJsonVo();
        try {
            Map<String, Object> param = new HashMap();
            param.put("storeid", storeid);
            param.put("bctclasscode", bctclasscode);
            param.put("matclasscode", matclasscode);
            // Null page and rows are passed. Every filter key is put even when its value is null,
            // so how a missing filter behaves depends on the service.
            baseJsonVo = proFreshnessConfigureService.findPage(null, null, param);
            if (baseJsonVo.getStatus() != 200) {
                return baseJsonVo;
            }
            gridData = new JqGridData(baseJsonVo.getValue());
            return gridData;
        } catch (Exception e) {
            // On an exception, baseJsonVo is either the fresh empty object or the service's
            // result; it is marked 500 and carries the exception message.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
    }

    @RequestMapping("/proFreshnessConfigure/getConfig")
    public BaseJsonVo<ProFreshnessConfigureV> getPredictDistrict(@RequestParam("planningType") String planningType, @RequestParam("customerid") String customerid, @RequestParam("storeid") String storeid) {
        return proFreshnessConfigureService.getPredictDistrict(planningType, customerid, storeid);
    }

    @RequestMapping(value = "/proFreshnessConfigure/delete")
    public BaseJsonVo delete(HttpServletRequest request, String guid) {
        return proFreshnessConfigureService.delete(guid);
    }
}
