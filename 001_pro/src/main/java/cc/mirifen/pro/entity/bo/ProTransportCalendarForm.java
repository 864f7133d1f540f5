/*
 * Holds one batch of transport calendar edits as add and modify entity lists and a del string
 * list; accessors only store and return references, doing no validation.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProTransportCalendarEntity;

import java.io.Serializable;
import java.util.List;

public class ProTransportCalendarForm implements Serializable {

	private static final long serialVersionUID = -5825129551335585312L;

	/**
	 * Any of the three lists may be null or empty, and nothing here checks.
	 */
	private List<ProTransportCalendarEntity> add;
	private List<ProTransportCalendarEntity> modify;
	private List<String> del;

	public List<ProTransportCalendarEntity> getAdd() {
		return add;
	}
	public void setAdd(List<ProTransportCalendarEntity> add) {
		this.add = add;
	}
	public List<ProTransportCalendarEntity> getModify() {
		return modify;
	}
	public void setModify(List<ProTransportCalendarEntity> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

	
}
