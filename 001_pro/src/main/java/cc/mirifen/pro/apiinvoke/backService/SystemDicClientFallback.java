/*
 * Hystrix fallback factory for SystemDicClient: when the dictionary lookup by type number fails,
 * the substitute client logs the type number and returns null rather than an empty list, so
 * callers must check for null before iterating.
 */
package cc.mirifen.pro.apiinvoke.backService;

import cc.mirifen.pro.apiinvoke.SystemDicClient;
import cc.mirifen.sys.entity.SystemDicDataEntity;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SystemDicClientFallback implements FallbackFactory<SystemDicClient> {

    Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public SystemDicClient create(Throwable throwable) {


        return new SystemDicClient() {
            @Override
            public List<SystemDicDataEntity> queryByDicTypeNo(String dicTypeNo) {
                log.error("调用SYS 数据字典服务熔断，编码："+dicTypeNo);
                return null;
            }
        };
    }
}
