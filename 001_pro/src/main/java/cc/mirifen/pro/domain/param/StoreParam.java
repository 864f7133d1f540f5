/*
 * Holds fixed lookup tables from store id to store display name, one main store and four branch
 * stores, filled once when the class loads.
 */
package cc.mirifen.pro.domain.param;

import java.util.HashMap;
import java.util.Map;

public class StoreParam {

    //主仓库
    public static Map<String,String> mainStoreMap = new HashMap<String,String>()
    {{
        put("1562654189860032512","京东北京仓");
    }};

    //分仓库
    public static Map<String,String> branchStoreMap = new HashMap<String,String>()
    {{
        // The double-brace form creates an anonymous HashMap subclass whose instance initializer
        // runs these puts.
        put("1572149560217702400","京东上海仓");
        put("1572149772323655680","京东广州仓");
        put("1572150056542277632","京东武汉仓");
        put("1572150295261089792","京东成都仓");
    }};
}
