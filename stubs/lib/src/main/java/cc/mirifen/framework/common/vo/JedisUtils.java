package cc.mirifen.framework.common.vo;

import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import com.alibaba.fastjson.JSON;
import org.springframework.data.redis.core.StringRedisTemplate;

import javax.servlet.http.HttpServletRequest;

/**
 * Plain stand-in for the sign-in service (not rebuilt): it reads the signed-in user (a BaseUser as JSON)
 * that the sign-in service keeps in Redis under "user:token:<token>" (the request's "token" header or
 * parameter) and "user:id:<userid>". No stored user, no user.
 */
public class JedisUtils {

    public static BaseUser getBaseUser(HttpServletRequest request) {
        String token = request.getHeader("token");
        if (token == null) {
            token = request.getParameter("token");
        }
        return token == null ? null : read("user:token:" + token);
    }

    public static BaseUser getBaseUser(String userid) {
        return userid == null ? null : read("user:id:" + userid);
    }

    private static BaseUser read(String key) {
        String json = SpringGetBeanUtil.getBean(StringRedisTemplate.class).opsForValue().get(key);
        return json == null ? null : JSON.parseObject(json, BaseUser.class);
    }
}
