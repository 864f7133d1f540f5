/*
 * Spring service that fulfils NormalPlanService by delegating to three injected domain beans. The
 * switch view and the Excel import go to NormalPlanDomain, the per-factory calculation goes to
 * NormalPlanMoreDomain, and the week-date sum goes to NormalPlanSumOneDomain. Only
 * selectWeekDateSum has logic of its own: it validates its input, saves each edited row, and then
 * recalculates.
 */
package cc.mirifen.pro.service.normal.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.control.normal.findfiled.FindParam;
import cc.mirifen.pro.dao.normal.NormalPlanMapper;
import cc.mirifen.pro.domain.normal.NormalPlanDomain;
import cc.mirifen.pro.domain.normal.NormalPlanMoreDomain;
import cc.mirifen.pro.domain.normal.NormalPlanSumOneDomain;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.entity.normal.vo.NormalPlanExcel;
import cc.mirifen.pro.entity.normal.vo.html.SumSwichHtml;
import cc.mirifen.pro.service.normal.NormalPlanService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NormalPlanServiceImpl implements NormalPlanService {
    private static Logger log = LoggerFactory.getLogger(NormalPlanServiceImpl.class);
    @Autowired
    private NormalPlanDomain normalPlanDomain;
    @Autowired
    private NormalPlanMoreDomain normalPlanMoreDomain;
    @Autowired
    private NormalPlanSumOneDomain normalPlanSumOneDomain;
    @Autowired
    private NormalPlanMapper normalPlanMapper;


    public NormalPlanServiceImpl() {
    }

    @Override
    public SumSwichHtml findSwichHtml(Map<String, Object> paramMap) {
        return normalPlanDomain.findSwichHtml(paramMap);
    }

    @Override
    public BaseJsonVo selectWeekDateSum(FindParam findParam, BaseUser baseUser) {
        // A missing week date is rejected before anything is written, so no row is saved when
        // there is no date to calculate against.
        if (null == findParam.getWeekDate()) {
            return new BaseJsonVo(500, "选择的计算日期不能为空");
        }

        // A null list and an empty list both return 500. With at least one row, the update loop
        // and calculate always run.
        if (null == findParam.getDatas() || findParam.getDatas().size() == 0) {
            return new BaseJsonVo(500, "要修改的数据不能为空");
        }

        // Rows are saved one at a time, all before calculate receives the same list together with
        // the week date.
        for (NormalPlanEntity v : findParam.getDatas()) {
            normalPlanSumOneDomain.update(v);
        }

        normalPlanSumOneDomain.calculate(findParam.getDatas(), findParam.getWeekDate(), baseUser);

        // The no-argument BaseJsonVo is what the success path returns.
        return new BaseJsonVo();
    }

    @Override
    public BaseJsonVo importArrivalPlanExcel(List<NormalPlanExcel> list, BaseUser baseUser) {
        return normalPlanDomain.importArrivalPlanExcel(list, baseUser);
    }

    @Override
    public void calculate(String factoryId, BaseUser baseUser) {
        normalPlanMoreDomain.calculate(factoryId, baseUser);
    }

}
