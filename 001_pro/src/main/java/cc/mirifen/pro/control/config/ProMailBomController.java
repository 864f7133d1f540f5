/*
 * Serves material BOM rows over HTTP: paged list, bulk save, delete by ids, Excel import and Excel
 * export. findParam turns the comma-separated parent and material id parameters into the filter
 * used by both listing and export. getBaseUser wraps the JedisUtils lookup, logging any failure
 * and returning null instead. Export builds an .xlsx workbook with EasyPOI and writes it straight
 * to the response.
 */
package cc.mirifen.pro.control.config;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.config.vo.ProMailBomExcel;
import cc.mirifen.pro.entity.config.vo.ProMailBomVO;
import cc.mirifen.pro.service.config.ProMailBomService;
import cc.mirifen.pro.util.FileUtils;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.alibaba.fastjson.JSONObject;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RefreshScope
public class ProMailBomController  {

	private Logger logger = LoggerFactory.getLogger(ProMailBomController.class.getName());

	@Autowired
	private ProMailBomService proMailBomService;

	@RequestMapping("/matBom/findpage")
	public Object findpage(HttpServletRequest request) {
		int page = 0;
		int rows = 0;
		if (StringUtils.isNotBlank(request.getParameter("page")) && StringUtils.isNotBlank(request.getParameter("rows"))) {
			page = Integer.valueOf(request.getParameter("page"));
			rows = Integer.valueOf(request.getParameter("rows"));
		}
		Map<String,Object> param = findParam(request);
		logger.info("请求参数------"+ JSONObject.toJSONString(param));
		List<ProMailBomVO> list = proMailBomService.findList(page,rows,param);
		return new JqGridData(list);
	}

	@RequestMapping(value="/matBom/saveOrUpdates",method = RequestMethod.POST)
	public BaseJsonVo saveOrUpdates(HttpServletRequest request, @RequestBody List<ProMailBomVO> matBoms){
		BaseUser user = getBaseUser(request);
		return proMailBomService.saveOrupdate(matBoms,user);
	}

	@RequestMapping(value="/matBom/deleteByIds",method = RequestMethod.POST)
	public BaseJsonVo deleteByIds(HttpServletRequest request, @RequestBody List<String> ids){
		getBaseUser(request);
		return proMailBomService.deleteByIds(ids);
	}

	@RequestMapping("/matBom/importExcle")
	public BaseJsonVo importExcle(HttpServletRequest request, @RequestParam("file") MultipartFile file,String userid) {
		try {
			List<ProMailBomExcel> list = FileUtils.importExcel(file,0,1,ProMailBomExcel.class);
			BaseUser user =getBaseUser(request);
			return proMailBomService.importExcles(list,user);
		}catch (Exception e){
			logger.error("===============>>>> 异常 ： \n{}",e);
			return new BaseJsonVo(500,"导入失败！<br>"+e.getMessage());
		}
	}

	@RequestMapping("/matBom/export")
	public void export(HttpServletRequest request, HttpServletResponse response) {
		Map<String,Object> param = findParam(request);
		List<ProMailBomExcel> list = proMailBomService.findExcelList(param);
		// A null or empty result is swapped for one blank row, so a workbook is still written
		// instead of an empty response.
		if(list==null||list.size()==0){
			list = new ArrayList<>();
			list.add(new ProMailBomExcel());
		}
		if (list != null && list.size() > 0) {
			String filename = "exportStockRecord.xlsx";
			response.setHeader("content-Type", "application/vnd.ms-excel");
			// The attachment name is fixed whatever filter was applied.
			response.setHeader("Content-disposition", "attachment;filename=" + filename);
			ExportParams exportParams = new ExportParams();
			// XSSF produces the .xlsx format, which matches the file name.
			exportParams.setType(ExcelType.XSSF);
			Workbook workbook;
			try {
				workbook = ExcelExportUtil.exportExcel(exportParams, ProMailBomExcel.class, list);
				workbook.write(response.getOutputStream());
				ExcelExportUtil.closeExportBigExcel();
			} catch (Exception e) {
				logger.error(" 导出数据异常 ",e);
				// Reset and status 500 are possible only before any bytes are flushed. Once the
				// response is committed, the client receives whatever part of the file was already
				// sent.
				if (!response.isCommitted()) {
					response.reset();
					response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}
			}
		}
	}

	/**
	 * Returns null when the lookup throws, after logging it. Callers must accept a null user.
	 */
	private BaseUser getBaseUser(HttpServletRequest request){
		BaseUser user = null;
		try
		{
			user = JedisUtils.getBaseUser(request);
		}
		catch (Exception e)
		{
			logger.error("获取用户信息异常", e);
		}
		return user;
	}

	/**
	 * Only non-blank parameters are added, each split on commas into a String array, so an empty
	 * map means no filter.
	 */
	private Map<String,Object> findParam(HttpServletRequest request) {
		String matParentIds = request.getParameter("matParentIds");
		String matIds = request.getParameter("matIds");
		Map<String,Object> param = new HashMap<>();
		if(StringUtils.isNotBlank(matParentIds)) param.put("matParentIds", matParentIds.split(","));
		if(StringUtils.isNotBlank(matIds))param.put("matIds", matIds.split(","));
		return param;
	}
}
