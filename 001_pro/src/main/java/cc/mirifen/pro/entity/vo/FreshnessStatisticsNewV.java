/*
 * Holds one row of a freshness statistics table for a store, a material and a shelf-life value, as
 * private fields with one getter and setter pair each. No method derives one quantity from
 * another, so callers fill each value and keep related values in step themselves. All counts are
 * boxed Integer, so any of them may be null until a caller sets it. getOnly folds storeId, matId
 * and freshness into a single int so that callers can group or match rows by that triple.
 */
package cc.mirifen.pro.entity.vo;

import java.io.Serializable;

public class FreshnessStatisticsNewV implements Serializable {
	private String  storeName;       //总店
	private String  storeCode;
	private String   storeId;		 //分点ID
	private String   matId;		     //商品ID
	private String  matCode;         //商品编码
	private String  matName;         //商品名称
	private String  cproperty;       //商品性质  （原料  辅料  外购件  半成品  商品  固定资产   包装物）
	private Integer freshness;       //保质期
	private Integer siltcargoNum;	 //淤滞库存
	private Integer occupyPredictNum;   //占用/预投供销商品数
	private Integer sellPredictNum;   //可供销商品数
	/**
	 * Has no comment of its own and is only read and written through its getter and setter.
	 */
	private Integer  sellPredictNumFreshness;

	private Integer occupyreleasenum;   //占用释放
    private Integer allocationInTransitNum;    //在途调拨数量
    private Integer inTransitPredictNum;    //预计在途数量
    private Integer planNum;    //计划订单
    private Integer planAddNum;    //计划订单入库
    /**
     * Set only through setTotal and never computed from the other counts.
     */
    private Integer total;   //第4列

    private String  prodMatClassId;//生产小类ID
    private String  prodMatClassName;//生产小类名称


    /**
     * Builds the key by string concatenation, so a null part becomes the text "null". For example,
     * storeId "S1", matId "M2" and freshness 30 give "S1M230", and that string's hashCode is
     * returned. The parts have no separator, so storeId "1" with matId "23" and storeId "12" with
     * matId "3", at equal freshness, give the same string and the same int. Different strings can
     * also share a hash code.
     */
    public int getOnly(){
    	// Reads freshness through its getter rather than the field, so a subclass that overrides
    	// getFreshness changes this key.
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
	/**
	 * getOnly calls this getter, so the value it returns is part of the row key.
	 */
	public Integer getFreshness() {
		return freshness;
	}
	public void setFreshness(Integer freshness) {
		this.freshness = freshness;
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

	public Integer getSiltcargoNum() {
		return siltcargoNum;
	}

	public void setSiltcargoNum(Integer siltcargoNum) {
		this.siltcargoNum = siltcargoNum;
	}

	public Integer getOccupyPredictNum() {
		return occupyPredictNum;
	}

	public void setOccupyPredictNum(Integer occupyPredictNum) {
		this.occupyPredictNum = occupyPredictNum;
	}

	public Integer getSellPredictNum() {
		return sellPredictNum;
	}

	public void setSellPredictNum(Integer sellPredictNum) {
		this.sellPredictNum = sellPredictNum;
	}

	public Integer getOccupyreleasenum() {
		return occupyreleasenum;
	}

	public void setOccupyreleasenum(Integer occupyreleasenum) {
		this.occupyreleasenum = occupyreleasenum;
	}

    public Integer getAllocationInTransitNum() {
        return allocationInTransitNum;
    }

    public void setAllocationInTransitNum(Integer allocationInTransitNum) {
        this.allocationInTransitNum = allocationInTransitNum;
    }

    public Integer getInTransitPredictNum() {
        return inTransitPredictNum;
    }

    public void setInTransitPredictNum(Integer inTransitPredictNum) {
        this.inTransitPredictNum = inTransitPredictNum;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

	public Integer getPlanNum() {
		return planNum;
	}

	public void setPlanNum(Integer planNum) {
		this.planNum = planNum;
	}

	public Integer getPlanAddNum() {
		return planAddNum;
	}

	public void setPlanAddNum(Integer planAddNum) {
		this.planAddNum = planAddNum;
	}

	public String getProdMatClassId() {
		return prodMatClassId;
	}

	public void setProdMatClassId(String prodMatClassId) {
		this.prodMatClassId = prodMatClassId;
	}

	public String getProdMatClassName() {
		return prodMatClassName;
	}

	public void setProdMatClassName(String prodMatClassName) {
		this.prodMatClassName = prodMatClassName;
	}

	/**
	 * Stored and returned as given; no other method here reads or sets it.
	 */
	public Integer getSellPredictNumFreshness() {
		return sellPredictNumFreshness;
	}

	public void setSellPredictNumFreshness(Integer sellPredictNumFreshness) {
		this.sellPredictNumFreshness = sellPredictNumFreshness;
	}
}
