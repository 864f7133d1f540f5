/*
 * Spring service for order-audit analysis and for saving supply records. Analysis goes straight to
 * AuditOrderAnalysisDoMain. saveOrUpdate works against CanSupportRecordMapper: it matches each
 * incoming record to a stored one by its key fields, then either inserts it with a new id or
 * updates only the stored supply number.
 */
package cc.mirifen.pro.service.order.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.order.CanSupportRecordMapper;
import cc.mirifen.pro.domain.order.AuditOrderAnalysisDoMain;
import cc.mirifen.pro.domain.order.entity.AnalysisDatas;
import cc.mirifen.pro.entity.order.CanSupportRecordEntity;
import cc.mirifen.pro.service.order.AuditOrderAnalysisService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * @ClassName: AuditOrderAnalysisServiceImpl
 * @Description:业务层
 *
 */
@Service
public class AuditOrderAnalysisServiceImpl implements AuditOrderAnalysisService {
    private Logger log = LoggerFactory.getLogger(AuditOrderAnalysisServiceImpl.class);
    @Autowired
    private AuditOrderAnalysisDoMain auditOrderAnalysisDoMain;
    @Autowired
    private CanSupportRecordMapper canSupportRecordMapper;

    @Override
    public BaseJsonVo<List<AnalysisDatas>> analysis(Map<String, Object> param) {
        return auditOrderAnalysisDoMain.analysis(param);
    }

    @Override
    public BaseJsonVo saveOrUpdate(List<CanSupportRecordEntity> list, BaseUser user) {
        // Null or empty input does no work and still returns success.
        if (null != list && list.size() > 0) {
            // One timestamp serves the whole batch, so every record gets the same operation time.
            Date date = new Date();
            list.forEach(v -> {
                // The probe copies just five fields (pickup date, store, material, customer class
                // and freshness), so only these decide whether a stored record matches.
                CanSupportRecordEntity param = new CanSupportRecordEntity();
                param.setPickupDate(v.getPickupDate());
                param.setStoreId(v.getStoreId());
                param.setMatId(v.getMatId());
                param.setCustClassId(v.getCustClassId());
                param.setFreshness(v.getFreshness());
                CanSupportRecordEntity find = canSupportRecordMapper.getSingle(param);
                // Operator and time are set before the branch, yet only the insert writes them;
                // the update sends just the id and the number.
                v.setOperation(user.getEmployeeName());
                v.setOperationTime(date);
                // A record with a null supply number is skipped: it is neither inserted nor
                // updated.
                if (null != v.getSupportNum()) {
                    if (null == find) {
                        v.setCguid(IDGenerate.getUniqueIdStr());
                        canSupportRecordMapper.insertSelective(v);
                    } else {
                        CanSupportRecordEntity update = new CanSupportRecordEntity();
                        update.setCguid(find.getCguid());
                        update.setSupportNum(v.getSupportNum());
                        canSupportRecordMapper.updateByPrimaryKeySelective(update);
                    }
                }
            });
        }

        return new BaseJsonVo();
    }

}
