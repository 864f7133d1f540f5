/*
 * Spring service that passes a query-parameter map straight to ProductionPlanOccupyMapper.findList
 * and returns its list of ProductionPlanOccupyVO unchanged. It holds no state besides the injected
 * mapper and a logger.
 */
package cc.mirifen.pro.domain.product;

import cc.mirifen.pro.dao.calculate.ProductionPlanOccupyMapper;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanOccupyVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductionPlanOccupyDomain  {
    private Logger log=LoggerFactory.getLogger(ProductionPlanOccupyDomain.class);

    @Autowired
    private ProductionPlanOccupyMapper productionPlanOccupyMapper;

    public List<ProductionPlanOccupyVO> findList(Map<String, Object> findParam){
        return productionPlanOccupyMapper.findList(findParam);
    }

}
