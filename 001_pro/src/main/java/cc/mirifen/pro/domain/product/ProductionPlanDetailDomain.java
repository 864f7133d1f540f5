/*
 * Thin service over the production-plan detail mapper. findList passes the filter map to the list
 * query, and updateRate hands the entity to a primary-key update; neither adds any logic of its
 * own.
 */
package cc.mirifen.pro.domain.product;

import cc.mirifen.pro.dao.calculate.ProductionPlanDetailMapper;
import cc.mirifen.pro.entity.calculate.ProductionPlanDetailEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanDetailVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductionPlanDetailDomain {
    private Logger log = LoggerFactory.getLogger(ProductionPlanDetailDomain.class);
    @Autowired
    private ProductionPlanDetailMapper productionPlanDetailMapper;

    public List<ProductionPlanDetailVO> findList(Map<String, Object> findParam) {
        return productionPlanDetailMapper.findList(findParam);
    }

    /**
     * All fields the caller set on the entity, including its key, go straight to the mapper; no
     * checks are made here.
     */
    public void updateRate(ProductionPlanDetailEntity productionPlanDetailEntity) {
        productionPlanDetailMapper.updateByPrimaryKeySelective(productionPlanDetailEntity);
    }
}
