/*
 * Declares a Feign client for the service registered as mirifen-bd, whose findpage sends paging,
 * search text, version id and material id to /bom/findpage as HTTP request headers rather than as
 * query parameters.
 */
package cc.mirifen.pro.apiinvoke;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;

@Component
@FeignClient(name = "mirifen-bd")
public interface IbomServiceClient {
    @RequestMapping("/bom/findpage")
    Object findpage(@RequestHeader("page") Integer page,
                    @RequestHeader("rows") Integer rows,
                    @RequestHeader("search") String search,
                    @RequestHeader("versionId") String versionId,
                    @RequestHeader("materialId")String materialId);
}
