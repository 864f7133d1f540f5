/*
 * Handles grid edits and grid queries for material freshness periods on top of
 * ImatFreshnessServiceApi. For a save, getMaterialProds sends deletions at once and merges the
 * timestamped added and modified rows into one list for saveOrUpdateList. A query turns the
 * optional filters into a map and reshapes the reply into JqGridData, or into a failure Message on
 * any exception.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.api.ImatFreshnessServiceApi;
import cc.mirifen.pro.apiinvoke.IbomServiceClient;
import cc.mirifen.pro.entity.MatFreshnessEntity;
import cc.mirifen.pro.entity.bo.MatFreshnessForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class MatFreshnessControl {
	@Autowired
	private ImatFreshnessServiceApi imatFreshnessServiceApi;

	@Autowired
	private IbomServiceClient  ibomServiceClient;

	/**
	 * 更新材料新鲜期
	 * @param mpForm
	 * @return
	 */
	@RequestMapping(value="/pmf/saveOrUpdate")
	public BaseJsonVo saveOrUpdate(@RequestBody MatFreshnessForm mpForm) {
		BaseJsonVo baseJsonVo=new BaseJsonVo();
		// This runs before the try block, so an exception while collecting rows or deleting is not
		// turned into a 500 reply here. Deletions are already sent before the save starts.
		List<MatFreshnessEntity> materialFreshnesss = getMaterialProds(mpForm,null);
		try {
			baseJsonVo=imatFreshnessServiceApi.saveOrUpdateList(materialFreshnesss);
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * 查询商品新鲜期
	 * @return
	 */
	@RequestMapping(value="/pmf/findpage")
	public Object findpage(Integer page,Integer rows,String bctcode,String matcode) {
		try {
			// A missing page or rows value becomes 0. The shown service implementation paginates
			// only when both are positive, so 0 fetches all matching rows.
			if (null == page) {page = 0;}
			if (null == rows) {rows = 0;}
			Map<String,Object> params=new HashMap<String,Object>();
			// The literal string "null" counts as no filter, the same as a blank value, and the
			// key is left out.
			if(StringUtils.isNotBlank(bctcode) && !bctcode.equals("null")){params.put("bctcode", bctcode);}
			if(StringUtils.isNotBlank(matcode) && !matcode.equals("null")){params.put("matcode", matcode);}
			BaseJsonVo<List<MatFreshnessEntity>> baseJsonVo = imatFreshnessServiceApi.findList(page, rows, params);
			List<MatFreshnessEntity> list = null;
			// A non-200 status leaves list null, so the grid is built from null instead of
			// carrying the error.
			if(baseJsonVo.getStatus() == 200) {list = baseJsonVo.getValue();}
			JqGridData gridData = new JqGridData(list);
			return gridData;
		}catch (Exception e) {
			Message message = new Message(false, "查询失败");
			return message;
		}
	}


	@RequestMapping(value="/pmf/test")
	public Object findpage() {
		return ibomServiceClient.findpage(null,null,null,null,null);
	}


	/**
	 * 收集新增和修改的新鲜期记录并删除标记删除的记录
	 *
	 * @param matFreshnessForm
	 * @return
	 */
	private List<MatFreshnessEntity> getMaterialProds(MatFreshnessForm matFreshnessForm, Object user) {
		List<MatFreshnessEntity> list = new ArrayList<>();
		List<String> guidDeleteList=new ArrayList<String>();
		// Added and modified rows are merged into one list. The shown service implementation
		// splits them again, inserting rows with a blank guid and updating the rest.
		if (null != matFreshnessForm.getAdd() && matFreshnessForm.getAdd().size() > 0) {
			for (MatFreshnessEntity matFreshness: matFreshnessForm.getAdd()) {
				matFreshness.setModifytime(new Date());
				list.add(matFreshness);
			}
		}
		if (null != matFreshnessForm.getModify() && matFreshnessForm.getModify().size() > 0) {
			for (MatFreshnessEntity matFreshness : matFreshnessForm.getModify()) {
				matFreshness.setModifytime(new Date());
				list.add(matFreshness);
			}
		}
		if(null != matFreshnessForm.getDel() && matFreshnessForm.getDel().size() > 0){
			for (String guid : matFreshnessForm.getDel()) {
				if(!guid.equals(false) && !guid.equals("false"))
					guidDeleteList.add(guid);
			}
			imatFreshnessServiceApi.deleteByIds(guidDeleteList);
		}

		return list;
	}
}
