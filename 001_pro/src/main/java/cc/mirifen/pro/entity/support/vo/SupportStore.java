/*
 * Holds one store's stock for a material together with the quantities that reserve it, and works
 * out what remains by subtracting them. The quantity getters turn a null field into zero and keep
 * it, so the difference methods can add and subtract without null checks. Each ...Dff method
 * deducts one more quantity than the one before it, in the order diaoBoNum plus tobYuCeNum, then
 * tocNumCanSell, tocYuCeNum, tocNumNoAudit and noOccupyNum. getDiffNum_ stores the last two stages
 * in diffNum and lastDiffNum, and the color strings are only stored and returned.
 */
package cc.mirifen.pro.entity.support.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import org.springframework.beans.BeanUtils;

/**
 * 标准版门店预约信息
 */
public class SupportStore implements Serializable {

    private String matId;

    private String storeId;

    //门店库存
    private BigDecimal storeNum;

    //门店订货会预测发货
    private BigDecimal tobYuCeNum;
    /**
     * Each *Color field sits beside its quantity and is only stored and returned; nothing in this
     * class sets it from the numbers.
     */
    private String tobYuCeNumColor;

    //门店调拨数量
    private BigDecimal diaoBoNum;
    private String diaoBoNumColor;

    //单位时间内门店电商预测销售数量
    private BigDecimal tocYuCeNum;
    private String tocYuCeNumColor;

    //C端可售数
    private BigDecimal tocNumCanSell;
    private String tocNumCanSellColor;

    //C端未审核数
    private BigDecimal tocNumNoAudit;
    private String tocNumNoAuditColor;
    
    //非占节点数
    private BigDecimal noOccupyNum;
    private String noOccupyNumColor;

    //实时计算可售数
    private BigDecimal diffNum;
    //实际计算可售数
    private BigDecimal lastDiffNum;

    //保质期天数
    private int batch;

    private String color;

    private String proClassId;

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

    /**
     * Lazily replaces a null stock with zero and keeps it, so even a read changes the field; every
     * quantity getter uses this pattern except those for diffNum and lastDiffNum.
     */
    public BigDecimal getStoreNum() {
    	if(null == storeNum) {
    		storeNum = new BigDecimal(0);
    	}
        return storeNum;
    }

    public void setStoreNum(BigDecimal storeNum) {
        this.storeNum = storeNum;
    }

    public BigDecimal getTobYuCeNum() {
    	if(null == tobYuCeNum) {
    		tobYuCeNum = new BigDecimal(0);
    	}
        return tobYuCeNum;
    }

    public void setTobYuCeNum(BigDecimal tobYuCeNum) {
        this.tobYuCeNum = tobYuCeNum;
    }

    public BigDecimal getDiaoBoNum() {
    	if(null == diaoBoNum) {
    		diaoBoNum = new BigDecimal(0);
    	}
        return diaoBoNum;
    }

    public void setDiaoBoNum(BigDecimal diaoBoNum) {
        this.diaoBoNum = diaoBoNum;
    }

    public BigDecimal getTocYuCeNum() {
    	if(null == tocYuCeNum) {
    		tocYuCeNum = new BigDecimal(0);
    	}
        return tocYuCeNum;
    }

    public void setTocYuCeNum(BigDecimal tocYuCeNum) {
        this.tocYuCeNum = tocYuCeNum;
    }

    public BigDecimal getTocNumCanSell() {
    	if(null == tocNumCanSell) {
    		tocNumCanSell = new BigDecimal(0);
    	}
        return tocNumCanSell;
    }

    public void setTocNumCanSell(BigDecimal tocNumCanSell) {
        this.tocNumCanSell = tocNumCanSell;
    }

    public BigDecimal getTocNumNoAudit() {
    	if(null == tocNumNoAudit) {
    		tocNumNoAudit = new BigDecimal(0);
    	}
        return tocNumNoAudit;
    }

    public void setTocNumNoAudit(BigDecimal tocNumNoAudit) {
        this.tocNumNoAudit = tocNumNoAudit;
    }

    /**
     * Not defaulted: stays null until setDiffNum or getDiffNum_ assigns it.
     */
    public BigDecimal getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(BigDecimal diffNum) {
        this.diffNum = diffNum;
    }

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    /**
     * Stock left after transfers and the tobYuCeNum forecast, e.g. storeNum 100, diaoBoNum 10 and
     * tobYuCeNum 20 give 100 - 30 = 70; a negative result means the deductions exceed stock.
     */
    public BigDecimal getTobYuCeNumDff() {
        return getStoreNum().subtract(getDiaoBoNum().add(getTobYuCeNum()));

    }

    /**
     * Same as getTobYuCeNumDff with tocNumCanSell also deducted; with tocNumCanSell 5 the example
     * above becomes 100 - 35 = 65.
     */
    public BigDecimal getTocNumCanSellDff() {
        return getStoreNum().subtract(
        		getDiaoBoNum().add(
        				getTobYuCeNum()).add(
        						getTocNumCanSell()));
    }

    /**
     * Adds tocYuCeNum to the deductions; with tocYuCeNum 8 the running example gives 100 - 43 =
     * 57.
     */
    public BigDecimal getTocYuCeNumDff() {
        return getStoreNum().subtract(
        		getDiaoBoNum().add(
        				getTobYuCeNum()).add(
        						getTocNumCanSell()).add(
        								getTocYuCeNum()));
    }

    /**
     * Adds tocNumNoAudit; with 2 more the running example gives 55, the same value getDiffNum_
     * stores in diffNum.
     */
    public BigDecimal getTocNumNoAuditDff() {
        return getStoreNum().subtract(
        		getDiaoBoNum().add(
        				getTobYuCeNum()).add(
        						getTocNumCanSell()).add(
        								getTocYuCeNum()).add(
        										getTocNumNoAudit()));
    }
    /**
     * Deducts all six quantities, grouping tocNumNoAudit with noOccupyNum before adding them in;
     * the sum is the same, so with noOccupyNum 4 the running example gives 51, matching
     * lastDiffNum.
     */
    public BigDecimal getNoOccupyNumDff() {
        return getStoreNum().subtract(
        		getDiaoBoNum().add(
        				getTobYuCeNum()).add(
        						getTocNumCanSell()).add(
        								getTocYuCeNum()).add(
        										getTocNumNoAudit().add(
        												getNoOccupyNum())));
    }
    
    /**
     * Despite the get prefix it returns nothing; it recomputes and overwrites diffNum and
     * lastDiffNum from the current quantities, so call it after the quantities are set and before
     * reading either field.
     */
    public void getDiffNum_() {
    	diffNum = getStoreNum().subtract(
        		getDiaoBoNum().add(
        				getTobYuCeNum()).add(
        						getTocNumCanSell()).add(
        								getTocYuCeNum()).add(
        										getTocNumNoAudit()));
    	// Subtracting noOccupyNum from diffNum gives the same value as getNoOccupyNumDff without
    	// repeating the whole sum.
    	lastDiffNum = diffNum.subtract(getNoOccupyNum());
    }

    /**
     * Builds a SupportStoreVO by copying same-named properties through BeanUtils; reading this
     * object goes through the getters above, which can turn null quantities here into zero as a
     * side effect.
     */
    public SupportStoreVO clone() {
        SupportStoreVO target = new SupportStoreVO();
        BeanUtils.copyProperties(this, target);
        return target;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

	public String getProClassId() {
		return proClassId;
	}

	public void setProClassId(String proClassId) {
		this.proClassId = proClassId;
	}

	public String getTobYuCeNumColor() {
		return tobYuCeNumColor;
	}

	public void setTobYuCeNumColor(String tobYuCeNumColor) {
		this.tobYuCeNumColor = tobYuCeNumColor;
	}

	public String getDiaoBoNumColor() {
		return diaoBoNumColor;
	}

	public void setDiaoBoNumColor(String diaoBoNumColor) {
		this.diaoBoNumColor = diaoBoNumColor;
	}

	public String getTocYuCeNumColor() {
		return tocYuCeNumColor;
	}

	public void setTocYuCeNumColor(String tocYuCeNumColor) {
		this.tocYuCeNumColor = tocYuCeNumColor;
	}

	public String getTocNumCanSellColor() {
		return tocNumCanSellColor;
	}

	public void setTocNumCanSellColor(String tocNumCanSellColor) {
		this.tocNumCanSellColor = tocNumCanSellColor;
	}

	public String getTocNumNoAuditColor() {
		return tocNumNoAuditColor;
	}

	public void setTocNumNoAuditColor(String tocNumNoAuditColor) {
		this.tocNumNoAuditColor = tocNumNoAuditColor;
	}

	/**
	 * Defaults to zero like the other quantity getters, so the difference methods and getDiffNum_
	 * treat an unset noOccupyNum as nothing deducted.
	 */
	public BigDecimal getNoOccupyNum() {
		if(null == noOccupyNum) {
			noOccupyNum = new BigDecimal(0);
		}
		return noOccupyNum;
	}

	public void setNoOccupyNum(BigDecimal noOccupyNum) {
		this.noOccupyNum = noOccupyNum;
	}

	/**
	 * Null until getDiffNum_ or the setter runs; no default is applied.
	 */
	public BigDecimal getLastDiffNum() {
		return lastDiffNum;
	}

	public void setLastDiffNum(BigDecimal lastDiffNum) {
		this.lastDiffNum = lastDiffNum;
	}

	public String getNoOccupyNumColor() {
		return noOccupyNumColor;
	}

	public void setNoOccupyNumColor(String noOccupyNumColor) {
		this.noOccupyNumColor = noOccupyNumColor;
	}
	
	
	

}
