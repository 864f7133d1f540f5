/*
 * Feign client for mirifen-sys that fetches dictionary entries; SystemDicClientFallback supplies
 * the result when a call fails.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.pro.apiinvoke.backService.SystemDicClientFallback;
import cc.mirifen.sys.entity.SystemDicDataEntity;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name = "mirifen-sys", fallbackFactory = SystemDicClientFallback.class)
public interface SystemDicClient {
    @RequestMapping(value = "/dic/data/search", method = RequestMethod.POST)
    List<SystemDicDataEntity> queryByDicTypeNo(@RequestParam("dicTypeNo") String dicTypeNo);
}
