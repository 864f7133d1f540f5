/*
 * MyBatis mapper with the same method signatures as SupportStoreMapper, also typed to
 * ProSupportEntity for BaseDao. Because MyBatis resolves statements by interface namespace, each
 * method here runs this mapper's own SQL, so editing one mapper's statements leaves the other's
 * unchanged. Map parameters carry keys read by name, and the rest use @Param names or nothing.
 */
package cc.mirifen.pro.dao.support;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.dao.support.vo.Freshness;
import cc.mirifen.pro.dao.support.vo.Mat;
import cc.mirifen.pro.dao.support.vo.ProCalendar;
import cc.mirifen.pro.dao.support.vo.Store;
import cc.mirifen.pro.entity.support.ProSupportEntity;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.wms.entity.account.vo.AccountExcel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SupportStoreNumMapper extends BaseDao<ProSupportEntity, String> {
	
	List<String> getCustClassTobIds();

    List<String> getCustTobIds(Map<String, Object> map);
	
	List<SupportPredict> allList(Map<String, Object> map);
	
	List<SupportPredict> noOccupyList(Map<String, Object> map);
	
	List<SupportPredict> auditOrder(Map<String, Object> map);

	List<Mat> getMats(Map<String, Object> map);

	List<Store> getStores(Map<String, Object> map);

	/**
	 * Bound under listMap, the name the statement must use to reach the list.
	 */
	List<Freshness> preshnessList(@Param("listMap") List<Map<String, Object>> listMap);

	List<ProCalendar> proCalendar(Map<String, Object> map);

	List<ProCalendar> proCalendarBeforeOne(Map<String, Object> map);

	/**
	 * Returns one ProCalendar: null when no row matches, and MyBatis throws when several rows
	 * match.
	 */
	ProCalendar getCalendarByPicupdate(@Param("storeId")String storeId, @Param("proClassId")String proClassId, @Param("picupDate")String picupDate);

	List<SupportPredict> tocOrderList(Map<String, Object> map);

	List<SupportPredict> tocCanSellList(Map<String, Object> map);

	List<SupportPredict> addCanSellList();

	List<SupportPredict> transitList(Map<String, Object> map);
	
	List<SupportStoreVO> proStoreList(Map<String, Object> map);
	
	List<SupportStoreVO> transitStoreList(Map<String, Object> map);
	
	List<SupportStoreVO> inStoreList(Map<String, Object> map);

	/**
	 * storeId and matId are bound by name, and each result row maps to AccountExcel.
	 */
	List<AccountExcel> noAuditOutStoreOrder(@Param("storeId") String storeId, @Param("matId")String matId);
}
