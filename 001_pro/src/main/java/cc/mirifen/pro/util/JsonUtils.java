package cc.mirifen.pro.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON text of an object.
 */
public class JsonUtils {
    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
