/*
 * Serves one HTTP endpoint that turns the query parameters of a request into a filter map and
 * returns the allocation plan rows that GrossRequirementDetailService finds for it. Single-value
 * filters pass through as raw strings, while comma-separated filters become lists, so the service
 * gets one map holding both kinds.
 */
package cc.mirifen.pro.controller.statistics;

import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.service.statistics.GrossRequirementDetailService;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class GrossRequirementDetailController {

    @Autowired
    private GrossRequirementDetailService grossRequirementDetailService;

    /**
     * Mapped without an HTTP method, so any method reaches it; the returned list is written as the
     * response body.
     */
    @RequestMapping("/requirement/getDetail")
    public List<AllocationPlanVO> getDetail(HttpServletRequest request) {
        // getParameter returns null for an absent parameter, and these nulls go into the map
        // unchanged.
        String storeId= request.getParameter("storeId");
        String productLine= request.getParameter("productLine");
        String planningType= request.getParameter("planningType");
        String customerIds= request.getParameter("customerIds");
        String materialIds= request.getParameter("materialIds");
        String pickupDateBegin=request.getParameter("pickupDateBegin");
        String pickupDateEnd= request.getParameter("pickupDateEnd");
        String classNames=request.getParameter("classNames");
        String deptNames=request.getParameter("deptNames");
        Map params= Maps.newHashMap();
        params.put("storeId",storeId);
        params.put("productLine",productLine);
        params.put("planningType",planningType);
        // A fixed marker value under the key customer, added on every call whatever the input.
        params.put("customer", "customer");
        // List filters are added only when non-blank, so an empty or whitespace value leaves the
        // key absent rather than mapping it to an empty list. Splitting keeps inner empties and
        // spaces but drops trailing empties: "A, ,B," gives ["A", " ", "B"].
        if(StringUtils.isNotBlank(customerIds)){
            params.put("customerIds",Arrays.asList(customerIds.split(",")));
        }
        if(StringUtils.isNotBlank(materialIds)){
            params.put("materialIds",Arrays.asList(materialIds.split(",")));
        }
        if(StringUtils.isNotBlank(classNames)){
            params.put("classNames",Arrays.asList(classNames.split(",")));
        }
        if(StringUtils.isNotBlank(deptNames)){
            params.put("deptNames",Arrays.asList(deptNames.split(",")));
        }
        // The dates stay unparsed strings, and nothing here checks their format.
        params.put("pickupDateBegin",pickupDateBegin);
        params.put("pickupDateEnd",pickupDateEnd);
        return grossRequirementDetailService.getGrossRequirementDetail(params);
    }
}
