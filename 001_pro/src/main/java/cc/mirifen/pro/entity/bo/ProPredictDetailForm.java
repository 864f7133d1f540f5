/*
 * Bundles ProPredictDetailEntity changes as lists to add and to modify, plus a list of strings for
 * deletion, so one serializable object can carry a mixed batch of edits.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProPredictDetailEntity;

import java.io.Serializable;
import java.util.List;

public class ProPredictDetailForm implements Serializable{

	private static final long serialVersionUID = -5825129551335585312L;

	private List<ProPredictDetailEntity> add;
	
	private List<ProPredictDetailEntity> modify;
	
	/**
	 * Any of the three lists stays null when never set; the getters return them without
	 * substitution.
	 */
	private List<String> del;

	public List<ProPredictDetailEntity> getAdd() {
		return add;
	}

	public void setAdd(List<ProPredictDetailEntity> add) {
		this.add = add;
	}

	public List<ProPredictDetailEntity> getModify() {
		return modify;
	}

	public void setModify(List<ProPredictDetailEntity> modify) {
		this.modify = modify;
	}

	public List<String> getDel() {
		return del;
	}

	public void setDel(List<String> del) {
		this.del = del;
	}
	
}
