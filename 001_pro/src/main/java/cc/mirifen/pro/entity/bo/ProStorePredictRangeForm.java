/*
 * Holds one batch of store prediction range edits as three lists: entities to add, entities to
 * modify, and strings under del, each with a getter and setter that do no validation.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProStorePredictRangeEntity;

import java.io.Serializable;
import java.util.List;

public class ProStorePredictRangeForm implements Serializable {

	private static final long serialVersionUID = -5825129551335585312L;

	private List<ProStorePredictRangeEntity> add;
	private List<ProStorePredictRangeEntity> modify;
	/**
	 * Left null when a caller never sets it.
	 */
	private List<String> del;

	public List<ProStorePredictRangeEntity> getAdd() {
		return add;
	}
	public void setAdd(List<ProStorePredictRangeEntity> add) {
		this.add = add;
	}
	public List<ProStorePredictRangeEntity> getModify() {
		return modify;
	}
	public void setModify(List<ProStorePredictRangeEntity> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

	
}
