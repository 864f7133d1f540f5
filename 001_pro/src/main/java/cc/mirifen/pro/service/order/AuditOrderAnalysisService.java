/*
 * Contract for batch order-audit analysis, which returns analysis rows wrapped in BaseJsonVo.
 */
package cc.mirifen.pro.service.order;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.order.entity.AnalysisDatas;
import cc.mirifen.pro.entity.order.CanSupportRecordEntity;

import java.util.List;
import java.util.Map;

/**
 * Implemented by AuditOrderAnalysisServiceImpl, whose save inserts or updates one record per list
 * entry.
 */
public interface AuditOrderAnalysisService {
    /**
     * @Title: analysis
     * @Description: 订单批量审核分析
     */
    BaseJsonVo<List<AnalysisDatas>> analysis(Map<String, Object> param);

    /**
     * @Title: saveOrUpdate
     * @Description: 可供保存
     */
    BaseJsonVo saveOrUpdate(List<CanSupportRecordEntity> list, BaseUser user);

}
