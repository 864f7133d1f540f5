/*
 * Exposes a single POST endpoint that deletes allocation summary history occupancy records. The
 * JSON body is bound to a list of records and handed, without checks, to
 * ProAllocationSumHistoryOccupyServiceImpl, whose result is returned as is. The concrete
 * implementation class is injected here rather than an interface.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.vo.ProAllocationSumHistoryOccupyV;
import cc.mirifen.pro.service.impl.ProAllocationSumHistoryOccupyServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProAllocationSumHistoryOccupyControl {

    @Autowired
    private ProAllocationSumHistoryOccupyServiceImpl proAllocationSumHistoryOccupyServiceImpl;

    @RequestMapping(value = "/ProAllocationSumHistoryOccupy/delete", method = RequestMethod.POST)
    public BaseJsonVo delete(@RequestBody List<ProAllocationSumHistoryOccupyV> proAllocationSumHistoryOccupys){
        return proAllocationSumHistoryOccupyServiceImpl.deleteProMaterialPlanHistoryOccupy(proAllocationSumHistoryOccupys);
    }
}
