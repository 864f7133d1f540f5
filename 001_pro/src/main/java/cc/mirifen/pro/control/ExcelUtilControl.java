/*
 * Serves a fixed Excel template from the classpath and imports an uploaded inventory spreadsheet
 * that replaces the whole stock-material table. downloadTemplate streams /downloadTemplate/1.xls
 * to the response as an attachment. importFile checks the file extension and parses the rows
 * through ExcelUtil. Inside one transaction it then deletes every existing row, inserts each
 * parsed row under a freshly generated id, and finally runs the mapper's updateStoreIdAndMatId
 * pass.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.util.ExcelUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RefreshScope
public class ExcelUtilControl {

	private Logger log = LoggerFactory.getLogger(ExcelUtilControl.class);

	@Autowired
	private ProStoreMaterialMapper proStoreMaterialMapper;

	@RequestMapping(value = "/excel/downloadTemplate")
	public void  downloadTemplate( HttpServletRequest request, HttpServletResponse response){

		// reset clears any headers or buffered output already set, so only the headers below and
		// the template bytes reach the client.
		response.reset();
		response.setContentType("application/vnd.ms-excel;charset=utf-8");
		try {
			String encodedName = URLEncoder.encode("泊位信息标准模板.xls", "UTF-8");
			// The encoded name is sent both as a plain filename and as a UTF-8 filename* value, so
			// clients that read either form get the non-ASCII name; if encoding fails, the header
			// is skipped and the bytes are still streamed.
			response.setHeader("Content-Disposition", "attachment;filename="+encodedName+";filename*=UTF-8''"+encodedName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			ServletOutputStream out=response.getOutputStream();
			bis = new BufferedInputStream(ExcelUtilControl.class.getResourceAsStream("/downloadTemplate/1.xls"));
			bos = new BufferedOutputStream(out);
			byte[] buff = new byte[2048];
			int bytesRead;
			// Copies in 2048-byte chunks until read returns -1 at end of stream; bytesRead limits
			// each write, so the last partial chunk is written at its real length.
			while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
				bos.write(buff, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// buffered output be flushed and closed.
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 手动导入库存 excel，导入前清空现有库存
	 */
	@RequestMapping(value = "/excel/importFile")
	@Transactional(rollbackFor = Exception.class)
	public BaseJsonVo importFile(HttpServletRequest request,MultipartFile file, String type, String ws) {
		log.info("手动exce导入库存");
		BaseJsonVo message = new BaseJsonVo();
		message.setStatus(200);
		message.setMessage("导入成功");
		try {
			String filename = file.getOriginalFilename();
			// Only the suffix of the client-supplied name is checked; a null name or any other
			// suffix returns status 500 before the file is read.
			if (null == filename || (!filename.endsWith(".xls") && !filename.endsWith(".xlsx"))) {
				message.setStatus(500);
				message.setMessage("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！");
				return message;
			}
			BaseUser user = null;
			try {
				user = JedisUtils.getBaseUser(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<ProStoreMaterialV> initInventoryVOs = ExcelUtil.readInitInventory(file.getInputStream(), file.getOriginalFilename());
			// A null or empty parse result leaves the existing stock untouched; the delete runs
			// only when at least one row was read.
			if (initInventoryVOs != null && initInventoryVOs.size() > 0) {
				// Deleting before inserting leaves the table holding exactly the imported rows;
				// because this runs in the transaction, a failure on any later insert undoes the
				// delete as well.
				proStoreMaterialMapper.deleteAll();
				int i = 0;
				for(ProStoreMaterialEntity proStoreMaterialEntity : initInventoryVOs){
					// Every row gets a new generated id, so any id read from the sheet is
					// overwritten.
					proStoreMaterialEntity.setTpsmid(IDGenerate.getUniqueIdStr());
					proStoreMaterialMapper.insertSelective(proStoreMaterialEntity);
					log.info("==================>插入库存 "+i++);
				}
				//更新库存表的仓库ID和材料ID
				proStoreMaterialMapper.updateStoreIdAndMatId();
			}
		} catch (Exception e) {
			// The exception is caught here, so Spring's rollbackFor never sees it; setRollbackOnly
			// marks the current transaction so the delete and inserts are still rolled back when
			// the method returns.
			message.setStatus(500);
			message.setMessage("导入失败！");
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			e.printStackTrace();
		}
		return message;
	}

}
