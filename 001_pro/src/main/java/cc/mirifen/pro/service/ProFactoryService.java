/*
 * Declares factory-settings operations over ProFactoryV: save or update, filtered listing, single
 * lookup, deletion by one or many ids, and import of ProFactoryConfigCycleExcel rows.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.bo.ProFactoryConfigCycleExcel;
import cc.mirifen.pro.entity.vo.ProFactoryV;

import java.util.List;
import java.util.Map;

public interface ProFactoryService {

    BaseJsonVo saveOrUpdate(ProFactoryV factoryVS);

    /*
     * 查询工厂设置带可见物料
     */
    BaseJsonVo<List<ProFactoryV>> findProFactoryVS(Map<String,Object> params);

    BaseJsonVo<ProFactoryV> findfacoryAndSun(Map<String,Object> params);

    BaseJsonVo delete(String factoryId);

    BaseJsonVo deletes(List<String> factoryIds);

    BaseJsonVo importCycleExcel(List<ProFactoryConfigCycleExcel> importData);

    /**
     * Unlike every other method here, getByName returns a bare String instead of a BaseJsonVo.
     */
    String getByName(String name);
}
