package cc.mirifen.framework.common.utils.string;

/** Stand-in for the maker's framework class: the blank checks of commons-lang3. */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
