package cc.mirifen.framework.common.utils;

import cc.mirifen.framework.core.common.SpringGetBeanUtil;

/** Stand-in for the maker's framework class: the same static bean lookup as SpringGetBeanUtil. */
public class SpringUtil {
    public static <T> T getBean(Class<T> type) {
        return SpringGetBeanUtil.getBean(type);
    }
}
