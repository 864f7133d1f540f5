/*
 * Groups one batch of changes into three lists, entities under add and modify and strings under
 * del, held by plain getter and setter pairs with no checks or copying.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProFactoryCalendarEntity;

import java.io.Serializable;
import java.util.List;

public class FactoryCalendarForm implements Serializable {

	private static final long serialVersionUID = -5825129551335585312L;

	/**
	 * All three lists stay null until set, so readers must handle null.
	 */
	private List<ProFactoryCalendarEntity> add;
	private List<ProFactoryCalendarEntity> modify;
	private List<String> del;
	public List<ProFactoryCalendarEntity> getAdd() {
		return add;
	}
	public void setAdd(List<ProFactoryCalendarEntity> add) {
		this.add = add;
	}
	public List<ProFactoryCalendarEntity> getModify() {
		return modify;
	}
	public void setModify(List<ProFactoryCalendarEntity> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

	
}
