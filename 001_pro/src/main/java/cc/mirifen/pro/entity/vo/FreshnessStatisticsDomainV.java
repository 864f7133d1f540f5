/*
 * Carries one row of freshness statistics for a store and material: identifiers and names, a
 * material property and class, an int freshness value, a set of Double quantities covering store
 * stock, predicted and transfer node occupancy, in-transit figures and supportable quantity, plus
 * a processing date and a date type. No field is computed here; every method reads or writes one
 * field, so any relation between the quantities is kept by the code that fills it.
 */
package cc.mirifen.pro.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/*
 * 保鲜期的统计domain
 */

public class FreshnessStatisticsDomainV implements Serializable {
    private String storeId; //门店id
    private String storeName; //门店名字
    private String matId; //商品id
    private String matName; //商品的名字
    private String matCode;
    private String property; //物料属性
    private String prodMatClassId; //物料分类id
    private String prodMatClassName; // 物料分类名字
    private String matClassId; //供应商id
    private String matClassName; // 供应商名字
    /**
     * Primitive int, so an unset freshness reads as 0 and cannot be told apart from a real zero.
     */
    private int freshess; //保鲜期
    /**
     * The quantities are boxed Double values: each stays null until set, and arithmetic on them
     * follows floating-point rounding rather than exact decimal.
     */
    private Double inStoreNum;  // 店数
    private Double predictOccupyNum; //预测占节点数
    private Double allocationOccupyNum; //调拨占结点数
    private Double predictNum; //预测售出
    private Double predictRealityOccupyNum; //预测实际占节点数
    /**
     * Each quantity is stored exactly as given; none is derived from or checked against the others
     * in this class.
     */
    private Double occupyOffsetNum;  // 占节点差异数
    private Double inStoreSurplusNum; //在店剩余数
    private Double inTransitNum; //调出-在途数量
    private Double inTransitPredictNum; //在途预测占节点数
    private Double inTransitOffsetNum; // 在途差异数量
    private Double canSupportNum; //可支援数量
    private Double inTransitPredictSurplusNum; //在途预测剩余数
    
    /**
     * DateTimeFormat sets how Spring binds a request value into this Date, and JsonFormat sets how
     * Jackson reads and writes it in JSON, as yyyy-MM-dd in GMT+8 with the zh locale; change both
     * patterns together to keep input and output in the same form.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")//入参
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")//出参
    private Date proDate;//加工时间

    /**
     * Integer rather than int, so it can be null when no date type was given.
     */
    private Integer dateType;//保质期类型

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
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
     * The getter keeps the field's spelling, so the bean property is named freshess and
     * serializers and copy helpers see that name.
     */
    public int getFreshess() {
        return freshess;
    }

    public void setFreshess(int freshess) {
        this.freshess = freshess;
    }

    /**
     * Returns the stored value with no default, so callers that unbox it must handle null.
     */
    public Double getInStoreNum() {
        return inStoreNum;
    }

    public void setInStoreNum(Double inStoreNum) {
        this.inStoreNum = inStoreNum;
    }

    public Double getPredictOccupyNum() {
        return predictOccupyNum;
    }

    public void setPredictOccupyNum(Double predictOccupyNum) {
        this.predictOccupyNum = predictOccupyNum;
    }

    public Double getAllocationOccupyNum() {
        return allocationOccupyNum;
    }

    public void setAllocationOccupyNum(Double allocationOccupyNum) {
        this.allocationOccupyNum = allocationOccupyNum;
    }

    public Double getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(Double predictNum) {
        this.predictNum = predictNum;
    }

    public Double getPredictRealityOccupyNum() {
        return predictRealityOccupyNum;
    }

    public void setPredictRealityOccupyNum(Double predictRealityOccupyNum) {
        this.predictRealityOccupyNum = predictRealityOccupyNum;
    }

    public Double getOccupyOffsetNum() {
        return occupyOffsetNum;
    }

    public void setOccupyOffsetNum(Double occupyOffsetNum) {
        this.occupyOffsetNum = occupyOffsetNum;
    }

    public Double getInStoreSurplusNum() {
        return inStoreSurplusNum;
    }

    public void setInStoreSurplusNum(Double inStoreSurplusNum) {
        this.inStoreSurplusNum = inStoreSurplusNum;
    }

    public Double getInTransitNum() {
        return inTransitNum;
    }

    public void setInTransitNum(Double inTransitNum) {
        this.inTransitNum = inTransitNum;
    }

    public Double getInTransitPredictNum() {
        return inTransitPredictNum;
    }

    public void setInTransitPredictNum(Double inTransitPredictNum) {
        this.inTransitPredictNum = inTransitPredictNum;
    }

    public Double getInTransitOffsetNum() {
        return inTransitOffsetNum;
    }

    public void setInTransitOffsetNum(Double inTransitOffsetNum) {
        this.inTransitOffsetNum = inTransitOffsetNum;
    }

    public Double getCanSupportNum() {
        return canSupportNum;
    }

    public void setCanSupportNum(Double canSupportNum) {
        this.canSupportNum = canSupportNum;
    }

	public String getMatCode() {
		return matCode;
	}

	public void setMatCode(String matCode) {
		this.matCode = matCode;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getMatClassId() {
		return matClassId;
	}

	public void setMatClassId(String matClassId) {
		this.matClassId = matClassId;
	}

	public String getMatClassName() {
		return matClassName;
	}

	public void setMatClassName(String matClassName) {
		this.matClassName = matClassName;
	}

	public Double getInTransitPredictSurplusNum() {
		return inTransitPredictSurplusNum;
	}

	public void setInTransitPredictSurplusNum(Double inTransitPredictSurplusNum) {
		this.inTransitPredictSurplusNum = inTransitPredictSurplusNum;
	}

	/**
	 * Returns the stored Date itself; Date is mutable, so a caller changing it changes this object
	 * too.
	 */
	public Date getProDate() {
		return proDate;
	}

	/**
	 * Keeps the given reference rather than a copy, so later changes to that Date show up here.
	 */
	public void setProDate(Date proDate) {
		this.proDate = proDate;
	}

	public Integer getDateType() {
		return dateType;
	}

	public void setDateType(Integer dateType) {
		this.dateType = dateType;
	}
}
