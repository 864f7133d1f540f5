/*
 * Spring-managed implementation of the gross requirement detail query. It holds no logic of its
 * own: it passes the caller's parameter map straight to the injected domain service and returns
 * that service's list unchanged, so all filtering happens there.
 */
package cc.mirifen.pro.service.statistics.impl;

import cc.mirifen.pro.domain.statistics.GrossRequirementDomainService;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.service.statistics.GrossRequirementDetailService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description : 毛需求明细统计接口实现类
 */
@Service
public class GrossRequirementDetailServiceImpl implements GrossRequirementDetailService {

    @Autowired
    private GrossRequirementDomainService grossRequirementDomainService;

    @Override
    public List<AllocationPlanVO> getGrossRequirementDetail(Map params) {
        return grossRequirementDomainService.getGrossRequirement(params);
    }
}
