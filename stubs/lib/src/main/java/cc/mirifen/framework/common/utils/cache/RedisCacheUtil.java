package cc.mirifen.framework.common.utils.cache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.concurrent.TimeUnit;

/** Stand-in for the maker's framework class: a cache bean over the real Redis. */
@Component
public class RedisCacheUtil {
    @Autowired
    private StringRedisTemplate redisTemplate;

    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    /** Stores the value as text for the given number of seconds. */
    public void set(String key, Object value, long seconds) {
        redisTemplate.opsForValue().set(key, String.valueOf(value), seconds, TimeUnit.SECONDS);
    }

    public void remove(String key) {
        redisTemplate.delete(key);
    }
}
