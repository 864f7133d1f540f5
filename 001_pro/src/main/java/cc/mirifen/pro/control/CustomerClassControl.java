/*
 * Serves customer classes for a tree or search view. Request arguments become a filter map that
 * CustomerClassService.getCustomerClasses evaluates, and the resulting list is returned as the
 * response body.
 */
package cc.mirifen.pro.control;

import cc.mirifen.pro.domain.CustomerClassService;
import cc.mirifen.pro.entity.CustomerClassEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class CustomerClassControl {
    @Autowired
    private CustomerClassService customerClassService;

    @RequestMapping(value = "/customerClass/loadItems")
    public List<CustomerClassEntity> loadItems(String isTreeLoad, String nodeid, String customerClassInfo) {
        Map<String, Object> params = new HashMap<>();
        // When there is no search text and no isTreeLoad, a blank nodeid adds the parentId_isnull
        // key. The cparentid put here is set again by the block below.
        if (StringUtils.isBlank(customerClassInfo) && StringUtils.isBlank(isTreeLoad)) {
            if (StringUtils.isBlank(nodeid)) {
                params.put("parentId_isnull", "isnull");
            }else{
                params.put("cparentid", nodeid);
            }
        }
        // This block runs on every request. A non-blank nodeid takes precedence over the search
        // text; otherwise customerClassInfo is put even when it is blank or null. For example,
        // with all three arguments absent the map is {parentId_isnull=isnull,
        // customerClassInfo=null}.
        if (StringUtils.isNotBlank(nodeid)) {
            params.put("cparentid", nodeid);
        } else {
            params.put("customerClassInfo", customerClassInfo);
        }

        List<CustomerClassEntity> custClasses = customerClassService.getCustomerClasses(params);
        return custClasses;
    }
}
