/*
 * Declares freshness-configuration operations: batch save-or-update of entities, paged listing as
 * ProFreshnessConfigureV, deletion of one record by id, and a per-store lookup over a date range.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.ProFreshnessConfigureEntity;
import cc.mirifen.pro.entity.vo.ProFreshnessConfigureV;

import java.util.List;
import java.util.Map;

public interface ProFreshnessConfigureService {

    BaseJsonVo saveOrUpDate(List<ProFreshnessConfigureEntity> freshnessConfigureEntities);

    BaseJsonVo<List<ProFreshnessConfigureV>> findPage(Integer pageNum, Integer pageSize, Map<String, Object> params);

    /**
     * storeId, startDate and endDate are all strings, and the result is a single
     * ProFreshnessConfigureV.
     */
    BaseJsonVo<ProFreshnessConfigureV> getPredictDistrict(String storeId,String startDate,String endDate);

    BaseJsonVo<ProFreshnessConfigureV> delete(String id);
}
