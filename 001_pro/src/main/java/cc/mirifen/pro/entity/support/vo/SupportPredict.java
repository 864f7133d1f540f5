/*
 * Serializable carrier for one prediction row: a material, a source store and a target store, a
 * predicted quantity, a customer, int-valued sale date, freshness window and batch, plus a type, a
 * date type and a processing class id. It holds no logic; every accessor just reads or writes its
 * own field, so any rule linking these values is kept by the code that fills them.
 */
package cc.mirifen.pro.entity.support.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SupportPredict implements Serializable{
	;
	private String matId;
	
	private String storeId;
	
	private String toStoreId;
	
	/**
	 * Kept as BigDecimal so quantities add and subtract without floating-point rounding; it stays
	 * null until set.
	 */
	private BigDecimal predictNum;

	private String custId;
	
	//销售日期
	private int pickupDate;
	
	//开始保鲜期大于此
	private int startFreshness;
	
	//结束保鲜期小于此
	private int endFreshness;
	
	/**
	 * Primitive int fields such as this one read as 0 when never set, while dateType is an Integer
	 * and can be null.
	 */
	private int batch;
	
	private String type;
	
	private Integer dateType;
	
	private String proMatClassId;

	public String getMatId() {
		return matId;
	}

	public void setMatId(String matId) {
		this.matId = matId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public BigDecimal getPredictNum() {
		return predictNum;
	}

	public void setPredictNum(BigDecimal predictNum) {
		this.predictNum = predictNum;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public int getPickupDate() {
		return pickupDate;
	}

	public void setPickupDate(int pickupDate) {
		this.pickupDate = pickupDate;
	}

	public int getStartFreshness() {
		return startFreshness;
	}

	public void setStartFreshness(int startFreshness) {
		this.startFreshness = startFreshness;
	}

	public int getEndFreshness() {
		return endFreshness;
	}

	public void setEndFreshness(int endFreshness) {
		this.endFreshness = endFreshness;
	}

	public int getBatch() {
		return batch;
	}

	public void setBatch(int batch) {
		this.batch = batch;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getDateType() {
		return dateType;
	}

	public void setDateType(Integer dateType) {
		this.dateType = dateType;
	}

	public String getProMatClassId() {
		return proMatClassId;
	}

	public void setProMatClassId(String proMatClassId) {
		this.proMatClassId = proMatClassId;
	}

	public String getToStoreId() {
		return toStoreId;
	}

	public void setToStoreId(String toStoreId) {
		this.toStoreId = toStoreId;
	}
	
	
}
