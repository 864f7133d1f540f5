/*
 * Declares a lookup of ProPredictDetailAutoAddV rows by parameter map and a no-argument
 * autoAddPreidict run.
 */
package cc.mirifen.pro.service.calculate;

import cc.mirifen.pro.entity.vo.ProPredictDetailAutoAddV;

import java.util.List;
import java.util.Map;

public interface AutoAddPreidictService {
    List<ProPredictDetailAutoAddV> findList(Map<String, Object> params);
    void autoAddPreidict();
}
