/*
 * Contract for the normal-plan service layer. NormalPlanServiceImpl fulfils it by handing each
 * call to a domain bean, and returns view data or BaseJsonVo status objects.
 */
package cc.mirifen.pro.service.normal;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.control.normal.findfiled.FindParam;
import cc.mirifen.pro.entity.normal.vo.NormalPlanExcel;
import cc.mirifen.pro.entity.normal.vo.html.SumSwichHtml;

import java.util.List;
import java.util.Map;

public interface NormalPlanService {

    SumSwichHtml findSwichHtml(Map<String, Object> paramMap);

    /**
     * Input problems come back as a status-500 BaseJsonVo rather than as a thrown exception.
     */
    cc.mirifen.framework.common.vo.BaseJsonVo selectWeekDateSum(FindParam findParam, BaseUser baseUser);

    BaseJsonVo importArrivalPlanExcel(List<cc.mirifen.pro.entity.normal.vo.NormalPlanExcel> datas, BaseUser baseUser);

    void calculate(String factoryId, BaseUser baseUser);

}
