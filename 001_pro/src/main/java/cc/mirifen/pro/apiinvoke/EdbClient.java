/*
 * Feign client that posts a method name and a string map to mirifen-sys to forward an EDB request,
 * and returns the raw response text.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.pro.apiinvoke.backService.EdbLibServiceFallback;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * With the fallback factory, a failed call yields the result of EdbLibServiceFallback instead of
 * an exception.
 */
@FeignClient(value = "mirifen-sys", fallbackFactory = EdbLibServiceFallback.class)
public interface EdbClient {

    /**
     * 通过lechun-sys转发EDB接口请求
     */
    @RequestMapping(value = "/cil/edbRequstPost", method = RequestMethod.POST)
    String edbRequstPost(@RequestParam(value = "method") String method, @RequestBody Map<String,String> params);


}
