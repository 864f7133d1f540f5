/*
 * Maintains parent–child material rows through a mapper, covering listing, validated
 * create-or-update, deletion, and spreadsheet import and export. A single-row save validates the
 * row and looks up any stored row with the same child and parent ids. It then inserts the row with
 * a freshly generated id, or updates it, or refuses when a different row already holds that pair.
 * Batch saves run the single-row path for each element and join the failure messages into one
 * status-500 result. Imports first resolve material codes to ids and validate every row, returning
 * per-row messages before anything is written.
 */
package cc.mirifen.pro.domain.config;

import cc.mirifen.bd.entity.MaterialEntity;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.config.ProMailBomMapper;
import cc.mirifen.pro.entity.config.ProMailBomEntity;
import cc.mirifen.pro.entity.config.vo.ProMailBomExcel;
import cc.mirifen.pro.entity.config.vo.ProMailBomVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProMailBomDomain {

	@Autowired
	private ProMailBomMapper proMailBomMapper;
	
	public List<ProMailBomVO> findList(Map<String,Object> findParam){
		return proMailBomMapper.findList(findParam);
	}
	
	/**
	 * Rows are saved one at a time, so rows that pass are written even when others fail. A null or
	 * empty list yields a plain success result.
	 */
	public BaseJsonVo saveOrupdate(List<ProMailBomVO> matBoms,BaseUser user){
		if(null != matBoms && matBoms.size()>0){
			StringBuffer sb = new StringBuffer();
			for(ProMailBomVO mat:matBoms){
				BaseJsonVo sbj = saveOrupdate(mat,user);
				if(sbj.getStatus()!=200){
					sb.append(sbj.getMessage());
				}
			}
			if(!sb.toString().equals("")){
				return new BaseJsonVo(500,sb.toString());			
			}
		}
		return new BaseJsonVo();
	}	

	public BaseJsonVo saveOrupdate(ProMailBomVO matBom,BaseUser user){
		StringBuffer sb = new StringBuffer();
		
		BaseJsonVo baseJsonVo = check(matBom,user);
		if(baseJsonVo.getStatus()!=200){
			return baseJsonVo;
		}
		
		ProMailBomEntity findParam = new ProMailBomEntity();
		findParam.setMatId(matBom.getMatId());
		findParam.setMatParentId(matBom.getMatParentId());
		// find is the stored row, if any, that already uses this child/parent id pair.
		ProMailBomEntity find = proMailBomMapper.getSingle(findParam);
		
		// A non-blank cguid means an edit. It goes ahead when no row holds the pair, or when the
		// row holding it is this same row. For example, editing row A to the pair already stored
		// in row B falls through to the duplicate message.
		if( StringUtils.isNotBlank(matBom.getCguid())){
			if(null==find){
				return update(matBom,user);
			}
			else{
				if(find.getCguid().equals(matBom.getCguid())){
					return update(matBom,user);
				}
			}
			sb.append("父件（"+matBom.getMatParentName()+"）子件（"+
					matBom.getMatName()+"）据库中已经存在同纬度的数据");			
		}
		else{
			// For a new row, the insert happens only when the pair is unused.
			if(null==find){
				return save(matBom,user);
			}
			sb.append("父件（"+matBom.getMatParentName()+"）子件（"+
					matBom.getMatName()+"）据库中已经存在同纬度的数据");
		}
		if(!sb.toString().equals("")){
			return new BaseJsonVo(500,sb.append("\n<br>").toString());			
		}
		return new BaseJsonVo();
	}
	
	/**
	 * Every failing rule is collected, each followed by "/", rather than stopping at the first
	 * one. A row whose child id equals its parent id is rejected.
	 */
	public BaseJsonVo check(ProMailBomEntity mat,BaseUser user){
		StringBuffer sbRow = new StringBuffer();
		if(StringUtils.isBlank(mat.getMatId())){
			sbRow.append("子件Id不能为空").append("/");
		}
		if(StringUtils.isBlank(mat.getMatParentId())){
			sbRow.append("父件Id不能为空").append("/");
		}
		if(null == mat.getNum()){
			sbRow.append("物品单位用量不能为空").append("/");
		}
		if(null != mat.getMatId() && null != mat.getMatParentId() && mat.getMatId().equals(mat.getMatParentId())){
			sbRow.append("父子件父组件不能重复").append("/");
		}
		if(!sbRow.toString().equals("")){
			sbRow.append("\n<br>");
			return new BaseJsonVo(500,sbRow.toString());			
		}
		return new BaseJsonVo();		
	}

	public BaseJsonVo save(ProMailBomEntity matBom,BaseUser user){
		// Any cguid already on the input is replaced by a newly generated id.
		matBom.setCguid(IDGenerate.getUniqueIdStr());
		// With a null user, the operator and operator time are left as they were on the row.
		if(null != user){
			matBom.setOperator(user.getEmployeeName());
			matBom.setOperatorTime(new Date());
		}
		proMailBomMapper.insertSelective(matBom);
		return new BaseJsonVo();
	}
	
	public BaseJsonVo update(ProMailBomVO matBom,BaseUser user){
		if(null != user){
			matBom.setOperator(user.getEmployeeName());
			matBom.setOperatorTime(new Date());
		}
		proMailBomMapper.updateByPrimaryKeySelective(matBom.clone());
		return new BaseJsonVo();
	}
	
	
	public BaseJsonVo deleteById(String id){
		proMailBomMapper.deleteByPrimaryKey(id);
		return new BaseJsonVo();
	}
	/**
	 * A null list does nothing, and each id is deleted by a separate call.
	 */
	public BaseJsonVo deleteByIds(List<String> ids){
		if(null != ids){
			for(String cguid:ids){
				deleteById(cguid);
			}
		}
		return new BaseJsonVo();
	}

	public List<ProMailBomExcel> findExcelList(Map<String, Object> findParam) {
		return proMailBomMapper.findExcelList(findParam);
	}

	public BaseJsonVo importExcles(List<ProMailBomExcel> list,BaseUser user) {

		// Besides validating, this step writes the resolved matId and matParentId into each row,
		// and the loop below uses those ids.
		BaseJsonVo baseJsonVo = check(list,user);
		if(baseJsonVo.getStatus()!=200){
			return baseJsonVo;
		}
		
		for(ProMailBomExcel v:list){	
			saveOrupdate(v.copyVO(), user);
			ProMailBomEntity findParam = new ProMailBomEntity();
			findParam.setMatId(v.getMatId());
			findParam.setMatParentId(v.getMatParentId());
			ProMailBomEntity find = proMailBomMapper.getSingle(findParam);
			if(null != find){
				ProMailBomVO update = v.copyVO();
				update.setCguid(find.getCguid());
				update(update, user);
			}else{
				save(v.copyVO(), user);
			}
		}
		return new BaseJsonVo();
	}
	
	/**
	 * Each row's child and parent codes are looked up with findMatByCode, and the found material
	 * cguids are stored on the row. A row's errors are joined and then prefixed with its
	 * spreadsheet row number.
	 */
	public BaseJsonVo check(List<ProMailBomExcel> list,BaseUser user){
		StringBuffer sb = new StringBuffer();
		String br = "。<br>";
		for (int i = 0; i < list.size(); i++) {
			ProMailBomExcel mat = list.get(i);		
			StringBuffer sbRow = new StringBuffer();
			
			if(null == mat.getMatCode()){
				sbRow.append("子件编码不能为空").append("/");
			}
			else{
				MaterialEntity find = proMailBomMapper.findMatByCode(mat.getMatCode());
				if(null == find){
					sbRow.append("子件编码未在物品档案找到对应信息").append("/");
				}
				else{
					mat.setMatId(find.getCguid());
				}
			}
			
			if(null == mat.getMatParentCode()){
				sbRow.append("父件编码不能为空").append("/");
			}
			
			else{
				MaterialEntity find = proMailBomMapper.findMatByCode(mat.getMatParentCode());
				if(null == find){
					sbRow.append("父件编码未在物品档案找到对应信息").append("/");
				}
				else{
					mat.setMatParentId(find.getCguid());
				}
			}
			
			
			if(null == mat.getNum()){
				sbRow.append("物品单位用量不能为空").append("/");
			}
			// This compares whatever ids the row holds after resolution. When both codes resolve,
			// a material listed as its own parent is rejected.
			if(null != mat.getMatId() && null != mat.getMatParentId() && mat.getMatId().equals(mat.getMatParentId())){
				sbRow.append("父子件("+mat.getMatName()+")不能重复").append("/");
			}
			
			if(!sbRow.toString().equals("")){
				// spreadsheet row number: header row plus 1-based index
				sb.append("第"+(i+2)+"行数据错误:"+sbRow.toString()).append(br);		
			}
		}
		// All rows are checked before this result is returned, so a single response reports every
		// bad row.
		if(!sb.toString().equals("")){
			return new BaseJsonVo(500,sb.toString());			
		}
		return BaseJsonVo.success(null);		
	}

}
