/*
 * Feign client to the material endpoint of mirifen-bd that returns a filtered page of materials.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name="mirifen-bd")
public interface MaterialServiceClient {

    /**
     * page and rows go in the query string as text, the filter map goes in the POST body, and the
     * result is a bare list rather than a BaseJsonVo.
     */
    @RequestMapping(value = "/material/getMaterialsByToParam", method = RequestMethod.POST)
    List<MaterialEntityBO> getMaterialsByToParam(@RequestParam("page") String page, @RequestParam("rows") String rows, @RequestBody Map<String, Object> param);

}
