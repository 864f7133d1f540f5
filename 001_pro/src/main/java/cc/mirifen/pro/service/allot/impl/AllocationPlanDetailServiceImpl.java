/*
 * Spring service that answers the detail lookup by forwarding page number, page size and the
 * filter map unchanged to AllocationPlanDetailDomain, returning its list as is; it adds no logic
 * of its own.
 */
package cc.mirifen.pro.service.allot.impl;

import cc.mirifen.pro.domain.allot.AllocationPlanDetailDomain;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanDetailVO;
import cc.mirifen.pro.service.allot.AllocationPlanDetailService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllocationPlanDetailServiceImpl implements AllocationPlanDetailService {

    @Autowired
    private AllocationPlanDetailDomain allocationPlanDetailDomain;

    @Override
    public List<AllocationPlanDetailVO> findList(int pageNo, int pageSize, Map<String, Object> params) {
        return allocationPlanDetailDomain.findList(pageNo, pageSize, params);
    }
}
