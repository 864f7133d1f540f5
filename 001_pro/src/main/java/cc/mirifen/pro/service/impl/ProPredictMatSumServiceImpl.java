/*
 * Serves paged queries over forecast summary rows and hands summing and unaudited-quantity updates
 * to ProductPlanNeedDomain, returning its BaseJsonVo results unchanged.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.api.ProPredictMatSumService;
import cc.mirifen.pro.control.product.param.UpdateNoAuditNum;
import cc.mirifen.pro.domain.product.ProductPlanNeedDomain;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class ProPredictMatSumServiceImpl implements ProPredictMatSumService {
    @Autowired
    private ProductPlanNeedDomain productPlanNeedDomain;

    @Override
    public BaseJsonVo<List<ProPredictSumV>> findList(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
        BaseJsonVo<List<ProPredictSumV>> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        if(pageNo == null){
            pageNo = 0;
        }
        if(pageSize == null){
            pageSize = 0;
        }
        // Paging starts only when both values are positive, with null counting as 0. The setting
        // is bound to the thread and applies to the next query run.
        if( pageNo > 0 && pageSize > 0){

            PageHelper.startPage(pageNo, pageSize);
        }
        try {
            // A failing query becomes status 500 with the exception message instead of
            // propagating.
            baseJsonVo.setValue(productPlanNeedDomain.findList(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo sum(BaseUser user) {
        // Both remaining methods pass the user straight through; all status handling happens in
        // the domain.
        return productPlanNeedDomain.sum(user);
    }

    @Override
    public BaseJsonVo updateNoAuditNum(BaseUser user, UpdateNoAuditNum v) {
        return productPlanNeedDomain.updateNoAuditNum(user,v);
    }


}
