package cc.mirifen.pro.apiinvoke.backService;

import cc.mirifen.pro.apiinvoke.EdbClient;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class EdbLibServiceFallback implements FallbackFactory<EdbClient> {

    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public EdbClient create(Throwable throwable) {
       // Builds a new anonymous client for each failure; the throwable passed in is not used by
       // it.
       return new EdbClient() {

            @Override
            public String edbRequstPost(@RequestParam(value = "method") String method, @RequestBody Map<String,String> params) {
                logger.error("方法：getAppManageByAppKey，參數method:"+method+",params:"+params+"无法访问lechun-sys服务");
                // Null signals that mirifen-sys was unreachable.
                return null;
            }
        };
    }
}
