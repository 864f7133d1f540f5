/*
 * Contract for querying material-plan log data with a parameter map.
 */
package cc.mirifen.pro.service.product;

import java.util.Map;

public interface ProMaterialPlanLogService {

    Object findLogCount(Map<String, Object> param);
}
