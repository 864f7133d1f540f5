/*
 * Serves customer freshness records over HTTP: a paged list, bulk save, Excel import and a chunked
 * Excel export. findpage and exportExcel both turn request parameters into one filter map through
 * buildParam and hand it to CustFreshessService. saveOrupdate and improtExcel get the current
 * BaseUser from the request through JedisUtils and pass it to the service with the rows. Import
 * checks the file's extension and size before it parses the file into entities.
 */
package cc.mirifen.pro.control.allot;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.allot.CustFreshessEntity;
import cc.mirifen.pro.service.allot.CustFreshessService;
import cc.mirifen.pro.util.FileUtils;
import cc.mirifen.sys.util.MyBigDataExport;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RefreshScope
public class CustFreshessControl {
    private Logger log = LoggerFactory.getLogger(CustFreshessControl.class.getName());
	
	@Autowired
	private CustFreshessService custFreshessService;
	
	@RequestMapping(value="/custFreshess/findpage")
	public Object findpage(HttpServletRequest request) {
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");
        // Both stay 0 unless page and rows are both non-blank, so page=2 with rows missing still
        // sends 0 and 0 to findList.
        int pageNo = 0;
        int pageSize = 0;
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
        	// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing here
        	// catches it.
        	pageNo = Integer.valueOf(page);
        	pageSize = Integer.valueOf(rows);
        }
        Map<String,Object> params = buildParam(request);
        List<CustFreshessEntity> custFreshessList = custFreshessService.findList(pageNo,pageSize,params);
        // The raw page string, possibly null, goes back to JqGridData together with the list.
        return new JqGridData(page,custFreshessList);
	}
	
	@RequestMapping(value="/custFreshess/saveOrupdate")
	public BaseJsonVo saveOrupdate(HttpServletRequest request,@RequestBody List<CustFreshessEntity> list){
		BaseUser user = JedisUtils.getBaseUser(request);
		return custFreshessService.update(list, user);
	}
	
	@RequestMapping(value = "/custFreshess/improtExcel", method = RequestMethod.POST)
	public BaseJsonVo improtExcel(HttpServletRequest request, MultipartFile file,String userid) {
		long startTime = System.currentTimeMillis();
        BaseJsonVo message = new BaseJsonVo();
        message.setStatus(200);
        message.setMessage("导入成功");
		List<CustFreshessEntity> list = null;
        try {
            String filename = file.getOriginalFilename();
            // The check uses the client-supplied original name and is case-sensitive, so
            // "data.XLSX" is rejected.
            if (null == filename || !(filename.endsWith(".xls") || filename.endsWith(".xlsx"))) {
                message.setStatus(500);
                log.error("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
                message.setMessage("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
                return message;
            }
            log.error("上传文件大小 为 " + file.getSize());
            // Converts bytes to megabytes at four decimals, rounding half up. 2,202,009 bytes /
            // 1,048,576 gives 2.1000, which is over 2 and rejected; 2,097,152 bytes gives exactly
            // 2.0000 and passes.
            BigDecimal size = (new BigDecimal(file.getSize())).divide(new BigDecimal(1024).multiply(new BigDecimal(1024)), 4, BigDecimal.ROUND_HALF_UP);
            if (size.doubleValue() > 2) {
                message.setStatus(500);
                log.error("上传文件大小只能为 2兆 以下 实际为 " + size + "兆");
                message.setMessage("上传文件大小只能为 2兆 以下 实际为 " + size + "兆(MB) ,请仔细检查上传文件大小");
                return message;
            }
            BaseUser user = JedisUtils.getBaseUser(request);
			list = FileUtils.importExcel(file, 0, 1, CustFreshessEntity.class);
			// The service result replaces the success message, so its status and text are what the
			// caller receives.
			message = custFreshessService.updateimportCustFreshess(list, user);
			log.info("导入 解析(" + list.size() + ") 数据 耗时 " + (System.currentTimeMillis() - startTime) / 1000.0 + "秒");
            return message;
        } catch (Exception e) {
            message.setStatus(500);
            log.error("导入失败！异常:", e);
            message.setMessage("导入失败！" + e.getMessage());
            e.printStackTrace();
            log.info("导入 " + " 数据 耗时 " + (System.currentTimeMillis() - startTime) / 1000.0 + "秒 " + JSONObject.toJSONString(message));
            return message;
        }
	}
	
	@RequestMapping(value = "/custFreshess/exportExcel")
    public BaseJsonVo exportExcel(HttpServletRequest request, HttpServletResponse response) {
		long startTime = System.currentTimeMillis();
		Map<String,Object> params = buildParam(request);
		log.info("查询参数 =====》》》 "+ JSONObject.toJSONString(params));
        log.info("客户新鲜度导出请求开始 ");
        MyBigDataExport<CustFreshessEntity> myBigDataExport = new MyBigDataExport<>();
        myBigDataExport.export(request, response,CustFreshessEntity.class, new MyBigDataExport.MyExportMehtod<CustFreshessEntity>() {
            @Override
            public List<CustFreshessEntity> getMyBigData(HttpServletRequest request, int start, int rows) {
            	List<CustFreshessEntity> list = custFreshessService.exportExcel(params,start,rows);
                return list;
            }
        },"pro_cust_freshness");
        log.info("客户新鲜度导出请求结束 ");
        long endTime = System.currentTimeMillis();
        log.info("客户新鲜度导出耗时 : " +((endTime - startTime)/1000.0)+" 秒");
        return new BaseJsonVo();


	}
	
	/**
	 * Only non-blank parameters become entries, so absent filters are left out rather than mapped
	 * to null. classNames, custIds and storeIds are split on commas into String arrays, and split
	 * keeps inner empty items but drops trailing ones: "a,,b" gives three entries, "a,b," gives
	 * two.
	 */
	private Map<String,Object> buildParam(HttpServletRequest request) {
		Map<String,Object> params = new HashMap<>();
		String depId = request.getParameter("depId");
		if(StringUtils.isNotBlank(depId)) params.put("depId", depId);
		String custClassId = request.getParameter("custClassId");
		if(StringUtils.isNotBlank(custClassId)) params.put("custClassId", custClassId);
		String classNames = request.getParameter("classNames");
		if(StringUtils.isNotBlank(classNames)) params.put("classNames", classNames.split(","));
		String custIds = request.getParameter("custIds");
		if(StringUtils.isNotBlank(custIds)) params.put("custIds", custIds.split(","));
		String storeIds = request.getParameter("storeIds");
        if (StringUtils.isNotBlank(storeIds)) params.put("storeIds", storeIds.split(","));
		return params;
	}

}
