/*
 * Extends the allocation-occupy relation entity with display names and dates that are bound and
 * serialized as yyyy-MM-dd. It offers two ways to get a new record. clone copies fields through
 * super.clone, and the copy overloads build a fresh instance. One copy fills a record from a
 * factory allotment calendar row plus a predict detail. The other copies the scheduling and
 * quantity fields of an existing relation. Both copy overloads clear the id and stamp a new
 * createtime, and neither fills the name fields.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProAllocationOccupyRelationNewEntity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Adds Cloneable so that the super.clone call in clone is allowed for this type.
 */
public class ProAllocationOccupyRelationV extends ProAllocationOccupyRelationNewEntity implements Serializable,Cloneable {

	/**
	 * These name fields are filled only through their setters; neither copy method sets them, so
	 * copied records carry null names until a caller fills them.
	 */
	private String factoryname;
	private String storeinname;
	private String storeoutname;
	private String matclassname;
	private String sumtypename;
	private String matname;

	private String logisticsname;

	/**
	 * DateTimeFormat controls how Spring binds a request string to this Date. JsonFormat makes
	 * Jackson write and read only the day in GMT+8, so an instant at 17:00 UTC shows as the next
	 * calendar day.
	 */
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date pickupdate;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date logisticsdate;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date arrivetime;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date leadtime;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date endleadtime;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date planstarttime;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(locale="zh",timezone="GMT+8",pattern="yyyy-MM-dd")
	private Date planendtime;

	/**
	 * An instance field used only by clone to log the failure.
	 */
	private Logger log = LoggerFactory.getLogger(ProAllocationOccupyRelationV.class.getName());

	@Override
	public ProAllocationOccupyRelationV clone() {
		try {
			return (ProAllocationOccupyRelationV)super.clone();
		} catch (CloneNotSupportedException e) {
			log.error("实体类克隆异常：",e);
			return null;
		}
	}

	/**
	 * Reads no state from this instance, so any instance can call it. The result takes its
	 * schedule, location, logistics and class fields from the calendar row, and its order,
	 * freshness, material and quantity fields from the predict detail.
	 */
	public ProAllocationOccupyRelationV copy(ProFactoryAllotCalendarV proFactoryAllotCalendarV,ProPredictDetailV proPredictDetail){
		ProAllocationOccupyRelationV pore = new ProAllocationOccupyRelationV();
		pore.setPreordercode(proPredictDetail.getPreordercode());
		pore.setFreshness(proPredictDetail.getFreshness());
		pore.setArrivetime(proFactoryAllotCalendarV.getArrivetime());
		// The creation time is the moment of copying, not a value from either source.
		pore.setCreatetime(new Date());
		pore.setEndleadtime(proFactoryAllotCalendarV.getEndleadtime());
		pore.setFactoryid(proFactoryAllotCalendarV.getFactoryid());
		// Clears the id so that the new record does not reuse the identity of any existing record.
		pore.setId(null);
		pore.setLeadtime(proFactoryAllotCalendarV.getLeadtime());
		pore.setLogisticsdate(proFactoryAllotCalendarV.getLogisticsdate());
		pore.setLogisticsid(proFactoryAllotCalendarV.getLogisticsid());
		// The needed quantity comes from the detail's shipments value.
		pore.setNeedsum(proPredictDetail.getShipments());
		pore.setPlanendtime(proFactoryAllotCalendarV.getPlanendtime());
		pore.setPlanstarttime(proFactoryAllotCalendarV.getPlanstarttime());
		pore.setStoreinid(proFactoryAllotCalendarV.getStoreinid());
		pore.setStoreoutid(proFactoryAllotCalendarV.getStoreoutid());
		pore.setSumtype(proFactoryAllotCalendarV.getSumtype());
		pore.setMatid(proPredictDetail.getMatid());
		pore.setMatclassid(proFactoryAllotCalendarV.getMatclassid());
		// The detail holds pickupdate as text in yyyyMMdd form; DateUtils.StrToDate turns it into
		// a Date using that pattern.
		pore.setPickupdate(DateUtils.StrToDate(proPredictDetail.getPickupdate(),"yyyyMMdd"));
		// The detail's guid becomes the pre-order id, while its preordercode is copied as the
		// code.
		pore.setPreorderid(proPredictDetail.getGuid());
		return pore;
	}
	/**
	 * Copies the same fields as the other overload, but all of them come from the given relation.
	 * Needsum and pickupdate are taken directly rather than derived, while the id is again cleared
	 * and createtime reset.
	 */
	public ProAllocationOccupyRelationV copy(ProAllocationOccupyRelationV proAllocationOccupyRelationV){
		ProAllocationOccupyRelationV pore = new ProAllocationOccupyRelationV();
		pore.setPreordercode(proAllocationOccupyRelationV.getPreordercode());
		pore.setFreshness(proAllocationOccupyRelationV.getFreshness());
		pore.setArrivetime(proAllocationOccupyRelationV.getArrivetime());
		pore.setCreatetime(new Date());
		pore.setEndleadtime(proAllocationOccupyRelationV.getEndleadtime());
		pore.setFactoryid(proAllocationOccupyRelationV.getFactoryid());
		pore.setId(null);
		pore.setLeadtime(proAllocationOccupyRelationV.getLeadtime());
		pore.setLogisticsdate(proAllocationOccupyRelationV.getLogisticsdate());
		pore.setLogisticsid(proAllocationOccupyRelationV.getLogisticsid());
		pore.setNeedsum(proAllocationOccupyRelationV.getNeedsum());
		pore.setPlanendtime(proAllocationOccupyRelationV.getPlanendtime());
		pore.setPlanstarttime(proAllocationOccupyRelationV.getPlanstarttime());
		pore.setStoreinid(proAllocationOccupyRelationV.getStoreinid());
		pore.setStoreoutid(proAllocationOccupyRelationV.getStoreoutid());
		pore.setSumtype(proAllocationOccupyRelationV.getSumtype());
		pore.setMatid(proAllocationOccupyRelationV.getMatid());
		pore.setPickupdate(proAllocationOccupyRelationV.getPickupdate());
		pore.setMatclassid(proAllocationOccupyRelationV.getMatclassid());
		// The copy keeps the source's pre-order link, so the original and the copy refer to the
		// same pre-order.
		pore.setPreorderid(proAllocationOccupyRelationV.getPreorderid());
		return pore;
	}

	public String getFactoryname() {
		return factoryname;
	}

	public void setFactoryname(String factoryname) {
		this.factoryname = factoryname;
	}

	public String getStoreinname() {
		return storeinname;
	}

	public void setStoreinname(String storeinname) {
		this.storeinname = storeinname;
	}

	public String getStoreoutname() {
		return storeoutname;
	}

	public void setStoreoutname(String storeoutname) {
		this.storeoutname = storeoutname;
	}

	public String getMatclassname() {
		return matclassname;
	}

	public void setMatclassname(String matclassname) {
		this.matclassname = matclassname;
	}

	public String getSumtypename() {
		return sumtypename;
	}

	public void setSumtypename(String sumtypename) {
		this.sumtypename = sumtypename;
	}

	public String getMatname() {
		return matname;
	}

	public void setMatname(String matname) {
		this.matname = matname;
	}

	/**
	 * Like the other names, this value comes only from setLogisticsname and is never derived from
	 * logisticsid.
	 */
	public String getLogisticsname() {
		return logisticsname;
	}

	public void setLogisticsname(String logisticsname) {
		this.logisticsname = logisticsname;
	}
}
