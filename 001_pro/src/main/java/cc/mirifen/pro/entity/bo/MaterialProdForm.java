/*
 * Carries a batch of material production entity changes as add and modify entity lists plus a del
 * list of strings, each passed through plain accessors.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.MaterialProdEntity;

import java.io.Serializable;
import java.util.List;

public class MaterialProdForm implements Serializable {

	private static final long serialVersionUID = -5825129551335585312L;

	/**
	 * Setters keep the caller's list object, so later edits to that list show through the getters.
	 */
	private List<MaterialProdEntity> add;
	private List<MaterialProdEntity> modify;
	private List<String> del;

	public List<MaterialProdEntity> getAdd() {
		return add;
	}
	public void setAdd(List<MaterialProdEntity> add) {
		this.add = add;
	}
	public List<MaterialProdEntity> getModify() {
		return modify;
	}
	public void setModify(List<MaterialProdEntity> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

	
}
