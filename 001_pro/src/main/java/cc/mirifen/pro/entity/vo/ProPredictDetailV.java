/*
 * View of a pre-order detail row that adds class, store, date, name and freshness-start fields. It
 * also provides static checks that explain why rows lack a freshness value. checkFreshnessE and
 * checkFreshnessV walk a list of entities or views and pass each row to returnMsg. returnMsg adds
 * setup hints to one shared set, so duplicate hints from different rows appear only once.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProPredictDetailEntity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * See:预订单明细
 * 
 */
public class ProPredictDetailV extends ProPredictDetailEntity implements Serializable, Cloneable{
	private Logger log = LoggerFactory.getLogger(ProPredictDetailV.class.getName());
	/**
	 * See:物品品类id
	 */
	private String promatclassid;
	private String storeInid;
	private String storeoutid;
	/**
	 * See:计划导入日期
	 */
	private String proallocationTime;

	private String podMatClassId;

	/**
	 * See:物品品类名称
	 */
	private String proClassName;

	/**
	 * See:合并的仓库
	 */
	private String sumStoreId;
	/**
	 * See:原始提货日期
	 */
	private String oldPickupdate;

	/** See:物品类型名称 */
	private String matClassName;

	/** See: 客户类别名称 */
	private String custClassName;

	private Integer freshnessStart;

	/**
	 * Logs and returns null if the superclass clone throws, so callers must check the result.
	 */
	@Override
	public ProPredictDetailV clone() throws CloneNotSupportedException{
		try {
			return (ProPredictDetailV) super.clone();
		} catch (CloneNotSupportedException e) {
			log.error("实体类克隆异常：",e);
			return null;
		}
	}

	public String getPromatclassid() {
		return promatclassid;
	}
	public void setPromatclassid(String promatclassid) {
		this.promatclassid = promatclassid;
	}

	/**
	 * Takes base-entity rows. It returns an empty set, never null, when the list is null or empty.
	 */
	public static Set<String> checkFreshnessE(List<ProPredictDetailEntity> list){
		Set<String> rreturnMsg = new HashSet<>();
		if(list != null && list.size()>0){
			for(ProPredictDetailEntity p :list){
				returnMsg(p,rreturnMsg);
			}
		}
		return rreturnMsg;
	}


	/**
	 * Same logic as checkFreshnessE for a list of views. A separate method is needed because
	 * List<ProPredictDetailV> is not a List<ProPredictDetailEntity> in Java generics.
	 */
	public static Set<String> checkFreshnessV(List<ProPredictDetailV> list){
		Set<String> rreturnMsg = new HashSet<>();
		if(list != null && list.size()>0){
			for(ProPredictDetailV p :list){
				returnMsg(p,rreturnMsg);
			}
		}
		return rreturnMsg;
	}

	/**
	 * Collects this row's hints in a local set first. The freshness-configuration hint depends
	 * only on this row's own missing-field checks, not on hints already gathered from earlier
	 * rows. p must be non-null.
	 */
	public static void returnMsg(ProPredictDetailEntity p, Set<String> rreturnMsgs) {
		Set<String> rreturnMsg = new HashSet<>();
		// Rows that already have a freshness value produce no message.
		if(p.getFreshness() == null) {
			if(StringUtils.isBlank(p.getCtype())){
				rreturnMsg.add("请在销售管理/门店档案~设置门店("+p.getBctname()+") - 的发货模式");
			}
			if(StringUtils.isBlank(p.getPlanningtype())){
				rreturnMsg.add("请在基础数据/物品/中设置~物品("+p.getMatname()+") - 的计划分类");
			}
			// Reached only when ctype and planningtype are both set. Configureflag must then be
			// non-null, or equals throws NullPointerException. For example, ctype "" and
			// planningtype "A" give only the shipping-mode hint, and this check is skipped.
			if(rreturnMsg.size() == 0 && p.getConfigureflag().equals("否")){
				rreturnMsg.add("请在计划管理/新鲜度配置/中设置~("+p.getStorename()+
						"(仓库)/"+p.getCtype()+"(发货模式)/"+p.getPlanningtype()+"(物品计划分类)) 新鲜度");
			}
			// The outer set is a HashSet, so hints have no order and identical text from several
			// rows is kept once.
			if(rreturnMsg.size() > 0){
				rreturnMsgs.addAll(rreturnMsg);
			}
		}
	}

	public String getStoreInid() {
		return storeInid;
	}

	public void setStoreInid(String storeInid) {
		this.storeInid = storeInid;
	}

	public String getProallocationTime() {
		return proallocationTime;
	}

	public void setProallocationTime(String proallocationTime) {
		this.proallocationTime = proallocationTime;
	}

	public String getPodMatClassId() {
		return podMatClassId;
	}

	public void setPodMatClassId(String podMatClassId) {
		this.podMatClassId = podMatClassId;
	}

	public String getProClassName() {
		return proClassName;
	}

	public void setProClassName(String proClassName) {
		this.proClassName = proClassName;
	}

	public String getSumStoreId() {
		return sumStoreId;
	}

	public void setSumStoreId(String sumStoreId) {
		this.sumStoreId = sumStoreId;
	}

	public String getOldPickupdate() {
		return oldPickupdate;
	}

	public void setOldPickupdate(String oldPickupdate) {
		this.oldPickupdate = oldPickupdate;
	}

	public String getMatClassName() {
		return matClassName;
	}

	public void setMatClassName(String matClassName) {
		this.matClassName = matClassName;
	}

	public String getCustClassName() {
		return custClassName;
	}

	public void setCustClassName(String custClassName) {
		this.custClassName = custClassName;
	}

    /**
     * Integer, so it is null until set.
     */
    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
    }
}
