/*
 * Extends the batch entity with material code, material name and store name fields, and offers a
 * static copy that turns one of these view objects back into a plain entity.
 */
package cc.mirifen.pro.entity.support.vo;

import cc.mirifen.pro.entity.support.ProSupportBatchEntity;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

public class ProSupportBatchVO extends ProSupportBatchEntity implements Serializable {
	
	private String matCode;
	
	private String matName;
	
	private String storeName;
	
	/**
	 * Builds a fresh entity and copies only the properties it can hold, so matCode, matName and
	 * storeName are left out of the result.
	 */
	public static ProSupportBatchEntity copy(ProSupportBatchVO from) {
        ProSupportBatchEntity to = new ProSupportBatchEntity();
        //可用的copy函数 
        BeanUtils.copyProperties(from, to);
        return to;
    }

	public String getMatCode() {
		return matCode;
	}

	public void setMatCode(String matCode) {
		this.matCode = matCode;
	}

	public String getMatName() {
		return matName;
	}

	public void setMatName(String matName) {
		this.matName = matName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	
}
