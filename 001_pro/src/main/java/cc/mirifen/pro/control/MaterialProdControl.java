/*
 * Handles material capacity records over HTTP: saving batches of added and modified rows, paged
 * search, and lookup by material id, all delegated to MaterialProdService. saveOrUpdate resolves
 * the current user from the request and stamps each row with modifier and time through
 * getMaterialProds. It then passes the combined list to the service and maps the service status to
 * a Message.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.MaterialProdEntity;
import cc.mirifen.pro.entity.bo.MaterialProdForm;
import cc.mirifen.pro.service.MaterialProdService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物料产能
 *
 */
@RestController
@RefreshScope
public class MaterialProdControl {

	@Autowired
	private MaterialProdService materialProdService;
	
	/**
	 * 保存或修改材料产能
	 * @param request
	 * @return Message
	 */
	@RequestMapping("/materialprod/saveOrUpdate")
	public Message saveOrUpdate(HttpServletRequest request ,@RequestBody MaterialProdForm mpForm){
		// A failed user lookup is only printed; user stays null, and the rows are saved without a
		// modifier name.
		BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = new Message(true, "保存成功");
        List<MaterialProdEntity> materialProds = getMaterialProds(mpForm, user);
        try {
        	 // Any status other than 200, or any exception from the service, yields the same
        	 // "保存失败" Message with success false.
        	 if (materialProdService.saveOrUpdateMaterialProd(materialProds).getStatus() != 200) {
        		 message = new Message(false, "保存失败");
        	 }
        	return message;
        } catch (Exception e) {
			message = new Message(false, "保存失败");
			return message;
		}
	}
	/**
	 * 分页查询
	 * @param page
	 * @param rows
	 * @param search
	 * @return Object
	 */
	@RequestMapping("/materialprod/findpage")
    public Object findpage(Integer page, Integer rows, String search, String factoryid){
        try {
        	//过滤条件
        	 Map<String,Object> params = new HashMap<>();
	        // The literal text "null" is treated like a blank value, so an unset field sent as
	        // that string adds no filter; for example, search="null" leaves params without a
	        // search entry.
	        if (StringUtils.isNotBlank(search) && !search.equals("null")) {
	        	params.put("search", search);
			}
	        if (StringUtils.isNotBlank(factoryid) && !factoryid.equals("null")) {
	        	params.put("factoryid", factoryid);
			}
	        BaseJsonVo<List<MaterialProdEntity>> baseJsonVo = materialProdService.findPage(page, rows, params);
            List<MaterialProdEntity> list =  null;
            // On a non-200 status, list stays null and the grid is built from null rather than
            // returning the error.
            if (baseJsonVo.getStatus() == 200) { list = baseJsonVo.getValue();}
            JqGridData gridData = new JqGridData(list);
            return gridData;
        } catch (Exception e) {
        	Message message = new Message(false,"查询失败");
    		return message;
		}
    }
		
	@RequestMapping(value = "/materialprod/findMaterialProdByMatid", method = RequestMethod.GET)
	public MaterialProdEntity findMaterialProdByMatid(String matId) {
		return materialProdService.findMaterialProdByMatid(matId);
	}
	
	/**
	 * Merges the add list and then the modify list into one list, in that order; a null or empty
	 * list contributes nothing. All rows share one Date, so a batch carries a single modify time.
	 * Entities are changed in place before they are added.
	 */
	private List<MaterialProdEntity> getMaterialProds(MaterialProdForm materialProdForm, BaseUser user) {
		Date date = new Date();
		List<MaterialProdEntity> list = new ArrayList<MaterialProdEntity>();
		if (null != materialProdForm.getAdd() && materialProdForm.getAdd().size() > 0) {
			for (MaterialProdEntity materialProd : materialProdForm.getAdd()) {
				if (user != null) {
					materialProd.setModifier(user.getEmployeeName());
				}
				materialProd.setModifytime(date);
				list.add(materialProd);
			}
		}
		if (null != materialProdForm.getModify() && materialProdForm.getModify().size() > 0) {
			for (MaterialProdEntity materialProd : materialProdForm.getModify()) {
				materialProd.setModifytime(date);
				if (user != null) {
					materialProd.setModifier(user.getEmployeeName());
				}
				list.add(materialProd);
			}
		}
		return list;
	}
}
