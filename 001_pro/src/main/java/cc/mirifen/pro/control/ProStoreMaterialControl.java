/*
 * Provides stock endpoints for listing, Excel export, saving, deleting and a total-requirement
 * calculation, each handled by ProStoreMaterialService. The list and export endpoints share
 * findParam, so they apply the same filters, and both call findList with no page or row limits.
 * Export builds an XLSX workbook in memory with EasyPOI from the ProStoreMaterialV rows and
 * streams it as an attachment. On failure it logs the error and, if nothing has been sent yet,
 * replaces the response with a 500.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.service.ProStoreMaterialService;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 库存
 */
@RestController
@RefreshScope
public class ProStoreMaterialControl {

    /**
     * Used to log the parameter map built by findParam and any export failure.
     */
    private Logger logger = LoggerFactory.getLogger(ProStoreMaterialControl.class.getName());
    @Autowired
    private ProStoreMaterialService proStoreMaterialService;


    /**
     * 查询库存
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/store/findStoreSurplusNum")
    public List<ProStoreMaterialV> findStoreSurplusNum(HttpServletRequest request) {
        // A non-200 service status yields an empty list, so the caller cannot tell a failure apart
        // from a search with no matches.
        Map<String, Object> param = findParam(request);
        BaseJsonVo<List<ProStoreMaterialV>> baseJsonVo = proStoreMaterialService.findList(null, null, param);
        if (baseJsonVo.getStatus() == 200) {
            return baseJsonVo.getValue();
        }
        return new ArrayList<>();
    }

    /**
     * 计算总需求
     *
     * @param request
     * @param planIds
     * @return
     */
    @RequestMapping(value = "/store/sumGrossrequirementNew")
    public BaseJsonVo sum(HttpServletRequest request, @RequestBody List<String> planIds) {
        // The service's outcome is not inspected; a new default BaseJsonVo is returned, and an
        // exception from the service propagates to Spring instead.
        proStoreMaterialService.sum(planIds);
        return new BaseJsonVo();
    }

    /**
     * 修改或添加库存
     *
     * @param storeMateria
     * @return
     */
    @RequestMapping(value = "/store/updateOrSave")
    public BaseJsonVo updateOrSave(@RequestBody ProStoreMaterialEntity storeMateria) {
        return proStoreMaterialService.updateOrSave(storeMateria);
    }

    @RequestMapping(value = "/store/delete")
    public BaseJsonVo delete(@RequestParam("ids") String ids) {
        // ids reaches the service as one raw string; any splitting into separate ids is left to
        // the service.
        return proStoreMaterialService.delete(ids);
    }

    /**
     * 导出库存
     *
     * @param request
     * @param response
     */
    @RequestMapping(value = "/store/exportExcel")
    public void exportExcel(HttpServletRequest request, HttpServletResponse response) {
        try {
            Map<String, Object> param = findParam(request);
            BaseJsonVo<List<ProStoreMaterialV>> baseJsonVo = proStoreMaterialService.findList(null, null, param);
            List<ProStoreMaterialV> list = new ArrayList<>();
            if (baseJsonVo.getStatus() == 200) {
                list = baseJsonVo.getValue();
            }
            // With an empty list nothing is written, so the client gets an empty body and none of
            // the file headers.
            if (list.size() > 0) {
                String filename = "exportStoreRecord.xlsx";
                response.setHeader("content-Type", "application/vnd.ms-excel");
                response.setHeader("Content-disposition", "attachment;filename=" + filename);
                ExportParams exportParams = new ExportParams();
                // XSSF selects the .xlsx workbook format, matching the extension in the file name.
                exportParams.setType(ExcelType.XSSF);
                Workbook workbook = ExcelExportUtil.exportExcel(exportParams, ProStoreMaterialV.class, list);
                // The workbook is written to a buffer first, so an exception while producing its
                // bytes happens before anything reaches the client, and the reset below can still
                // apply.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                workbook.write(buffer);
                buffer.writeTo(response.getOutputStream());
                ExcelExportUtil.closeExportBigExcel();
            }

        } catch (Exception e) {
            logger.error(" 导出数据异常 ", e);
            // Once a response is committed its headers and status can no longer change, so the
            // reset and 500 are tried only before that point.
            if (!response.isCommitted()) {
                response.reset();
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }

    /**
     * Every filter is optional and is added only when non-blank. The two production-time bounds
     * lose their dashes, so "yyyy-MM-dd" arrives as yyyyMMdd.
     */
    private Map<String, Object> findParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        String storeId = request.getParameter("storeId");
        String matSarch = request.getParameter("matSarch");
        String podMatClassId = request.getParameter("podMatClassId");

        String startProdtime = request.getParameter("startProdtime");

        String endProdtime = request.getParameter("endProdtime");

        String goodsType = request.getParameter("goodsType");
        String dataType = request.getParameter("dataType");
        String matclass = request.getParameter("matclass");

        if (StringUtils.isNotBlank(matclass)) {
            param.put("matclass", matclass);
        }
        if (StringUtils.isNotBlank(storeId)) {
            param.put("storeId", storeId);
        }
        if (StringUtils.isNotBlank(matSarch)) {
            param.put("matSarch", matSarch);
        }
        if (StringUtils.isNotBlank(podMatClassId)) {
            param.put("podMatClassId", podMatClassId);
        }
        if (StringUtils.isNotBlank(startProdtime)) {
            param.put("startProdtime", startProdtime.replace("-", ""));
        }
        if (StringUtils.isNotBlank(endProdtime)) {
            param.put("endProdtime", endProdtime.replace("-", ""));
        }
        if (StringUtils.isNotBlank(goodsType)) {
            param.put("goodsType", goodsType);
        }

        if (StringUtils.isNotBlank(dataType)) {
            param.put("dataType", dataType);
        }
        // The full parameter map is logged as JSON on every list or export call.
        logger.info("参数---------------------------->>>>>>>>>>>" + JSONObject.toJSONString(param));
        return param;
    }
}
