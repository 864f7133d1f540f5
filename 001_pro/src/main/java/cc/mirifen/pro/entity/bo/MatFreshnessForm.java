/*
 * Carries a batch of freshness entity changes split into add, modify and del lists, with getters
 * and setters that store and return the given list references unchanged.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.MatFreshnessEntity;

import java.io.Serializable;
import java.util.List;

public class MatFreshnessForm implements Serializable {

	private static final long serialVersionUID = -5825129551335585312L;

	private List<MatFreshnessEntity> add;
	private List<MatFreshnessEntity> modify;
	/**
	 * Holds strings rather than entities, and is null until setDel runs.
	 */
	private List<String> del;

	public List<MatFreshnessEntity> getAdd() {
		return add;
	}
	public void setAdd(List<MatFreshnessEntity> add) {
		this.add = add;
	}
	public List<MatFreshnessEntity> getModify() {
		return modify;
	}
	public void setModify(List<MatFreshnessEntity> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

}
