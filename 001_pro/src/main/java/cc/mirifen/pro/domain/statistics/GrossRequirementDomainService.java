/*
 * Spring component that forwards a parameter map to GrossRequirementMapper and returns the
 * gross-requirement rows it yields as allocation plan view objects, adding no logic of its own.
 */
package cc.mirifen.pro.domain.statistics;

import cc.mirifen.pro.dao.statistics.GrossRequirementMapper;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

 @Component
public class GrossRequirementDomainService {

    @Autowired
    private GrossRequirementMapper grossRequirementMapper;

    public List<AllocationPlanVO> getGrossRequirement(Map params){
        return grossRequirementMapper.getGrossRequirement(params);
    }
}
