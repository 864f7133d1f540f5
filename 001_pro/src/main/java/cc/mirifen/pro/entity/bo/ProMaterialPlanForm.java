/*
 * Holds one batch save request for material purchase plans: new rows in add, edited rows in
 * modify, and the string ids of rows to delete in del. Each list is stored as given and may be
 * null.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.vo.ProMaterialPlanV;

import java.io.Serializable;
import java.util.List;

/**
 * 原料购进计划保存form
 */
public class ProMaterialPlanForm implements Serializable {
	private static final long serialVersionUID = -5825129551335585312L;
	private List<ProMaterialPlanV> add;
	private List<ProMaterialPlanV> modify;
	private List<String> del;
	
	public List<ProMaterialPlanV> getAdd() {
		return add;
	}
	public void setAdd(List<ProMaterialPlanV> add) {
		this.add = add;
	}
	public List<ProMaterialPlanV> getModify() {
		return modify;
	}
	public void setModify(List<ProMaterialPlanV> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

}
