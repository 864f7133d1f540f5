/*
 * Feign client for the code-generation endpoints of the mirifen-sys service; both calls are GET
 * requests with plain query parameters.
 */
package cc.mirifen.pro.apiinvoke;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Calls mirifen-sys with no fallback, so a failed call surfaces to the caller as an exception.
 */
@FeignClient(name = "mirifen-sys")
@Component
public interface CodingSchemeServiceClient {
    @RequestMapping(value = "/cod/generateCode",method = RequestMethod.GET)
    String generateCode(@RequestParam(value = "cbilltype") String cbilltype, @RequestParam(value = "ctenantid") String ctenantid);

    /**
     * The tenant parameter is sent as ctenantId here but as ctenantid in generateCode, so the
     * server must accept each spelling exactly as written.
     */
    @RequestMapping(value = "/cod/updategenerateCode",method = RequestMethod.GET)
    int updategenerateCode(@RequestParam(value = "cbilltype") String cbilltype, @RequestParam(value = "ctenantId") String ctenantId);

}
