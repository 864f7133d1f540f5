/*
 * Carries one freshness statistics row for a store, material and shelf-life value, with several
 * sum columns, as plain fields behind getters and setters. No method computes one field from
 * another. getOnly gives the same store, material and freshness key as in the other freshness
 * statistics class, so rows from the two can be matched by that int.
 */
package cc.mirifen.pro.entity.vo;

import java.io.Serializable;

public class FreshnessStatisticsV implements Serializable {
	private String  storeName;       //总店
	private String  storeCode;
	private String   storeId;		 //分点ID
	private String   matId;		     //商品ID
	private String  matCode;         //商品编码
	private String  matName;         //商品名称
	private String  cproperty;       //商品性质  （原料  辅料  外购件  半成品  商品  固定资产   包装物）
	private Integer freshness;       //保质期
	/**
	 * This and the three sum fields after it are set only through their setters; nothing here ties
	 * them to each other.
	 */
	private Integer sum;
	
	private Integer sumC;
	private Integer sumD;
	private Integer sumE;
	private String podMatClassId;

	private Integer occupynum;       //预计占用
	private Integer planaddnum;      //安排订单
	/**
	 * Stored as given; no setter recomputes it when occupynum or planaddnum changes, so a caller
	 * that changes either must also update this field.
	 */
	private Integer sum_occupynum_planaddnum;         //预计占用+安排订单

	/**
	 * Concatenates storeId, matId and freshness with no separator and hashes the result, so a null
	 * part becomes "null". Different triples whose texts join the same way give the same int.
	 */
	public int getOnly(){
    	String str = storeId + matId + getFreshness();
    	return str.hashCode();
	}

    public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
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
	public String getCproperty() {
		return cproperty;
	}
	public void setCproperty(String cproperty) {
		this.cproperty = cproperty;
	}
	public Integer getFreshness() {
		return freshness;
	}
	public void setFreshness(Integer freshness) {
		this.freshness = freshness;
	}
	public Integer getSum() {
		return sum;
	}
	public void setSum(Integer sum) {
		this.sum = sum;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	public String getMatId() {
		return matId;
	}
	public void setMatId(String matId) {
		this.matId = matId;
	}
	public String getPodMatClassId() {
		return podMatClassId;
	}
	public void setPodMatClassId(String podMatClassId) {
		this.podMatClassId = podMatClassId;
	}

	public Integer getSumC() {
		return sumC;
	}

	public void setSumC(Integer sumC) {
		this.sumC = sumC;
	}

	public Integer getSumD() {
		return sumD;
	}

	public void setSumD(Integer sumD) {
		this.sumD = sumD;
	}

	public Integer getSumE() {
		return sumE;
	}

	public void setSumE(Integer sumE) {
		this.sumE = sumE;
	}

	public Integer getOccupynum() {
		return occupynum;
	}

	public void setOccupynum(Integer occupynum) {
		this.occupynum = occupynum;
	}

	public Integer getPlanaddnum() {
		return planaddnum;
	}

	public void setPlanaddnum(Integer planaddnum) {
		this.planaddnum = planaddnum;
	}

	/**
	 * Returns whatever value was last set, not a live sum of occupynum and planaddnum.
	 */
	public Integer getSum_occupynum_planaddnum() {
		return sum_occupynum_planaddnum;
	}

	public void setSum_occupynum_planaddnum(Integer sum_occupynum_planaddnum) {
		this.sum_occupynum_planaddnum = sum_occupynum_planaddnum;
	}
}
