/*
 * Holds a display view of a stock material record, adding material, warehouse, category and date
 * fields to the inherited entity. The sale end date and the expiry date are derived by
 * buildFailureDateSaleEndDate from the production date plus day counts, so callers set those
 * counts and the production date first, then call it. Until then, the date getters return whatever
 * was last set. Both clone methods give a copy of this view, returning null rather than throwing
 * if cloning fails.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProStoreMaterialNEntity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 
 * 显示库存物料表
 */
public class ProStoreMaterialNV extends ProStoreMaterialNEntity implements Serializable ,Cloneable{	
	
	/**
	 * Returns null instead of propagating CloneNotSupportedException, so callers must check the
	 * result despite the throws clause.
	 */
	@Override
	public ProStoreMaterialNV clone() throws CloneNotSupportedException {
		try {
			return (ProStoreMaterialNV)super.clone();
		} catch (CloneNotSupportedException e) {
			log.error("实体类克隆异常：",e);
			return null;
		}
	}
	
	/**
	 * Behaves exactly as clone(), including the null result when cloning fails.
	 */
	public ProStoreMaterialNV cloneEntity() throws CloneNotSupportedException {
		try {
			return (ProStoreMaterialNV)super.clone();
		} catch (CloneNotSupportedException e) {
			log.error("实体类克隆异常：",e);
			return null;
		}
	}

	/**
	 * Per-instance logger, used only by the two clone failure paths.
	 */
	private Logger log = LoggerFactory.getLogger(ProStoreMaterialNV.class.getName());//日志
	
	/**
	 * Number of days added to the production date to get failureDate; when null, that calculation
	 * is skipped.
	 */
	private Integer iexpirydays;//保质期
	
	/**
	 * Day count added to the production date to get saleEndDate; when null, saleEndDate keeps its
	 * current value.
	 */
	private Integer matMaxlongSalecycle;//物料最长销售周期
	
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date saleEndDate;//物料最长销售结束日期
	
	@DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
	private Date failureDate;  //过期日期
	
	/**
	 * Bound and serialized as time of day only, so the date part does not appear in JSON output.
	 */
	@DateTimeFormat(pattern = "HH:mm:ss")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "HH:mm:ss")
	private Date createTime; //创建时间
	
	private String matCproperty; //属性
	
	private String matCbarcode; //条形码
	
	private String matName; //物料名称
	
	private String matCode ;//物料编号
	
	private String storeName; //仓库
	
	private String matproclassId; //父级id
	
	private String matproclassName; //父级名称
	
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date prodTime;//生产日期
	
	//生产日期+保质期最长天  = 过期时间
	public Integer getIexpirydays() {
		return iexpirydays;
	}
	//生产日期+保质期最长天  = 过期时间
	public void setIexpirydays(Integer iexpirydays) {
		this.iexpirydays = iexpirydays;
	}

	public Date getFailureDate() {
		return failureDate;
	}
	
	public void setFailureDate(Date failureDate) {
		this.failureDate = failureDate;
	}

	public Integer getMatMaxlongSalecycle() {
		return matMaxlongSalecycle;
	}
	
	//生产日期+最长销售周期  = 到期日
	public void setMatMaxlongSalecycle(Integer matMaxlongSalecycle) {
		this.matMaxlongSalecycle = matMaxlongSalecycle;
	}
	//生产日期+最长销售周期  = 到期日
	public Date getSaleEndDate() {
		return saleEndDate;
	}
	//生产日期+最长销售周期  = 到期日
	public void setSaleEndDate(Date saleEndDate) {
		this.saleEndDate = saleEndDate;
	}
	
	//物料属性
	public String getMatCproperty() {
		return matCproperty;
	}
	//物料属性
	public void setMatCproperty(String matCproperty) {
		this.matCproperty = matCproperty;
	}
	//物料名称
	public String getMatName() {
		return matName;
	}
	//物料名称
	public void setMatName(String matName) {
		this.matName = matName;
	}
	//物料编号
	public String getMatCode() {
		return matCode;
	}
	//物料编号
	public void setMatCode(String matCode) {
		this.matCode = matCode;
	}
	//仓库称
	public String getStoreName() {
		return storeName;
	}
	//仓库称
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	//物料父级类别的ID
	public String getMatproclassId() {
		return matproclassId;
	}
	//物料父类别的ID
	public void setMatproclassId(String matproclassId) {
		this.matproclassId = matproclassId;
	}
	//物料父类别名称
	public String getMatproclassName() {
		return matproclassName;
	}
	//物料父类别名称
	public void setMatproclassName(String matproclassName) {
		this.matproclassName = matproclassName;
	}
	
	/**
	 * Each date is computed independently and is overwritten only when both its day count and the
	 * production date are non-null; otherwise the earlier value stays. Example: with 30 expiry
	 * days and a 90-day sale cycle, failureDate falls 30 days and saleEndDate 90 days after the
	 * production date.
	 */
	public void buildFailureDateSaleEndDate() {
		if(getMatMaxlongSalecycle()!=null && getProdTime()!=null) { //最长销售周期，计算物料最长销售结束日期
			saleEndDate = DateUtils.getAddDateByDay(getProdTime(), getMatMaxlongSalecycle());
		}
		if(getIexpirydays()!=null && getProdTime()!=null) { //保质期
			failureDate = DateUtils.getAddDateByDay(getProdTime(), getIexpirydays());
		}
	}

	//物料条形码
	public String getMatCbarcode() {
		return matCbarcode;
	}
	//物料条形码
	public void setMatCbarcode(String matCbarcode) {
		this.matCbarcode = matCbarcode;
	}
}
