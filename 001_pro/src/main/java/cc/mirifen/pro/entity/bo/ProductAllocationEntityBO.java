/*
 * Extends the allocation entity with display fields (material name and code, outgoing and incoming
 * store names, shipping property) that the base entity lacks. It overrides the date, tenant id and
 * lead time accessors so that those values live in this class's own fields.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProductAllocationEntity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class ProductAllocationEntityBO extends ProductAllocationEntity{
	@DateTimeFormat(pattern="yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date ddate;
    private String tenantid;
    private String cmatName;
    //移出仓库名
    private String storeOutName;
    //转入仓库名
    private String storeInName;
    //原料编码
    private String cmatCode;
    //发运时效
    private String cproperty;
	private static final long serialVersionUID = 1607024355L;
	private Integer leadtime;
	/**
	 * @return the cmatCode
	 */
	public String getCmatCode() {
		return cmatCode;
	}
	/**
	 * @param cmatCode the cmatCode to set
	 */
	public void setCmatCode(String cmatCode) {
		this.cmatCode = cmatCode;
	}
	/**
	 * The overriding getter and setter read and write this subclass's ddate field, so any code
	 * that calls the accessors on this object sees this copy, not storage in the parent.
	 */
	@Override
	public Date getDdate() {
		return ddate;
	}
	@Override
	public void setDdate(Date ddate) {
		this.ddate = ddate;
	}
	@Override
	public String getTenantid() {
		return tenantid;
	}
	@Override
	public void setTenantid(String tenantid) {
		// Surrounding whitespace is trimmed, so " t1 " is stored as "t1". A null value stays null,
		// and no empty-string check is made.
		this.tenantid = tenantid == null ? null : tenantid.trim();
	}
	public String getCmatName() {
		return cmatName;
	}
	public void setCmatName(String cmatName) {
		this.cmatName = cmatName;
	}
	public String getStoreOutName() {
		return storeOutName;
	}
	public void setStoreOutName(String storeOutName) {
		this.storeOutName = storeOutName;
	}
	public String getStoreInName() {
		return storeInName;
	}
	public void setStoreInName(String storeInName) {
		this.storeInName = storeInName;
	}
	public String getCproperty() {
		return cproperty;
	}
	public void setCproperty(String cproperty) {
		this.cproperty = cproperty;
	}

	/**
	 * Like ddate and tenantid, lead time is kept in this class's own field through the overridden
	 * accessors.
	 */
	@Override
	public Integer getLeadtime() {
		return leadtime;
	}

	@Override
	public void setLeadtime(Integer leadtime) {
		this.leadtime = leadtime;
	}
}
