/*
 * A second set of freshness-table sums for one store and material row, where each method reads its
 * own pre-fetched list. Several methods pass through to CommonSumMethod2. The prediction and
 * occupation sums are computed here and keep only records whose pickup date is today, formatted as
 * yyyyMMdd. They then narrow further either by a production-date window or by an exact freshness
 * match. The in-transit sums repeat the same logic as in BeijingSumMethod.
 */
package cc.mirifen.pro.domain.freshess;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BeijingSumMethod2 {
	/************************统表计算方法************************/

	public static Double inStoreNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, Date today) {
		return CommonSumMethod2.inStoreNumSum(freshness, proStoreMateriasOld, today);
	}

	/**
	 * Keeps relations for the row's store and material with datatpye 2, type 1 or 2, and a pickup
	 * date equal to today. It then adds occupynum, cut to an int, for those whose proDate lies in
	 * the freshness window. It returns null when the list is null or empty or nothing is picked up
	 * today, and 0.0 when today's records all fall outside the window.
	 */
	public static Double predictOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld,
			Date today, List<EinventoryRelationV> einventoryRelations, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
		Double sum = 0.0 ;
		if(einventoryRelations !=null && einventoryRelations.size()>0){			
			// The equality test needs pickupdate to be exactly the yyyyMMdd text of today, because
			// any other layout parses to a different number.
			long start =  Long.valueOf(DateUtils.formatDate(today, "yyyyMMdd"));
			List<EinventoryRelationV>  list = new ArrayList<>() ;
			
			for (EinventoryRelationV v : einventoryRelations) {
				if(v.getStoreid().equals(freshness.getStoreId()) && v.getMatid().equals(freshness.getMatId()) && v.getDatatpye().intValue() ==2 &&
						(v.getType().intValue()==1 || v.getType().intValue() ==2)) {
					long pickupdate = Long.valueOf(v.getPickupdate());
					if(start == pickupdate) list.add(v);
				}
			}
			
			if(list.size()>0) {
				long freshnessEndDate = Long.valueOf(DateUtils.formatDate(today ,"yyyyMMdd")) ;
				// The window is inclusive at both ends. With freshess 3, a proDate of today or of
				// exactly three days earlier counts, while one four days back does not.
				long freshnessStartDate=Long.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(today, - freshness.getFreshess()),"yyyyMMdd")) ;
 
				for (EinventoryRelationV v : list) {
					long batch =  Long.valueOf(v.getProDate()) ;
					if(freshnessStartDate<=batch && batch <=freshnessEndDate)
						sum = sum + v.getOccupynum().intValue() ;
				}
			}else return null ;			
		}else return  null ;
		
		return sum;
	}

	public static Double allocationOccupyNumSum(FreshnessStatisticsDomainV freshness, List<EinventoryRelationV> einventoryRelations, Date today) {
		return CommonSumMethod2.allocationOccupyNumSum(freshness, einventoryRelations, today);
	}

	/**
	 * Reads the clock with new Date() instead of taking a today argument, so the result follows
	 * the moment of the call. It adds truncated shipments for the row's store and material where
	 * the pickup date is the current date and the freshness equals the row's freshess. It returns
	 * null for a null or empty prediction list.
	 */
	public static Double predictNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, List<ProPredictDetailV> proPredictDetails, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
		Double sum = 0.0 ;
		CommonSumMethod2.maxProStoreMaterialV(freshness.getStoreId(), freshness.getMatId(),	proStoreMateriasOld) ;
	
		if(proPredictDetails!= null && proPredictDetails.size()>0){
			long nowDay =  Long.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
			
			for (ProPredictDetailV b : proPredictDetails) {
				if(b.getStoreid().equals(freshness.getStoreId()) && b.getMatid().equals(freshness.getMatId())) {
					long picupdate  = Long.valueOf(b.getPickupdate()) ;
					if(nowDay == picupdate) {
						if(freshness.getFreshess()==b.getFreshness().intValue()) sum = sum +b.getShipments().intValue() ;
					}
				}				
			}			
		} else return  null ;
		
		return sum;
	}
	
	/**
	 * Uses the same datatpye, type, store, material and today's-pickup filter as
	 * predictOccupyNumSum. Instead of a proDate window, it requires the relation's freshness to
	 * equal the row's freshess before adding occupynum. It never returns null, and an empty list
	 * gives 0.0.
	 */
	public static Double predictRealityOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld,
			List<EinventoryRelationV> einventoryRelations, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
		Double sum = 0.0 ;
		// An 8-digit yyyyMMdd value such as 99991231 is still below 2147483647, so Integer parsing
		// does not overflow here.
		int nowDay = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
	
		for (EinventoryRelationV b : einventoryRelations) {
			if(b.getDatatpye().intValue() ==2 && (b.getType().intValue() ==1 || b.getType().intValue()==2)) {
				if(b.getStoreid().equals(freshness.getStoreId()) && b.getMatid().equals(freshness.getMatId())) {
					int picupdate  = Integer.valueOf(b.getPickupdate()) ;
					if(nowDay == picupdate) {
						if(freshness.getFreshess()==b.getFreshness().intValue()) sum = sum +b.getOccupynum().intValue() ;
					}
				}				
			}
		}
		return sum;
	}

	public static Double occupyOffsetNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod2.occupyOffsetNumSum(freshness);
	}

	public static Double inStoreSurplusNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod2.inStoreSurplusNumSum(freshness);
	}

	/**
	 * Same rule as BeijingSumMethod.inTransitNumSum: plannum for the row's material across all
	 * stores, each value truncated to an int, and null for a null or empty list.
	 */
	public static Double inTransitNumSum(FreshnessStatisticsDomainV freshness, List<ProMaterialPlanV> proMaterialPlans) {
		Double sum = 0.0 ; 
		if(proMaterialPlans!=null && proMaterialPlans.size()>0) {
			for (ProMaterialPlanV v : proMaterialPlans) {
				if(freshness.getMatId().equals(v.getMatid()))  sum = sum + v.getPlannum().intValue() ;
			}			
		} else return null ;
		return sum;
	}

	/**
	 * Same calendar-window logic as the BeijingSumMethod version. Own-store windows add to
	 * sumBeijing and other-store windows with the same product class add to sumShanghai. The
	 * result is null only when calendars is null or empty.
	 */
	public static Double inTransitPredictNumSum(FreshnessStatisticsDomainV freshness, List<ProFactoryCalendarBuildV> calendars, List<ProPredictDetailV> proPredictDetails, List<IcAllotDetailPro> icAllotDetailPros) {
		Double sum = 0.0 ;
		if(calendars != null && calendars.size()>0) {
			Double sumBeijing = 0.0 ;  // 生产基地
			Double sumShanghai = 0.0 ; // 默认生产基地  在售的上海基地
			for (ProFactoryCalendarBuildV calendar : calendars) {
				long start = Long.valueOf(calendar.getStartdate()) ;
				long end = Long.valueOf(calendar.getEnddate()) ;
				if(calendar.getStoreid().equals(freshness.getStoreId()))	{
					if(calendar.getPodMatClassId().equals(freshness.getProdMatClassId())){
						for (ProPredictDetailV pd : proPredictDetails) {
							if(pd.getStoreid().equals(freshness.getStoreId()) && pd.getMatid().equals(freshness.getMatId())) {
								long batch = Long.valueOf(pd.getPickupdate());
								if(start <= batch && batch <=end) sumBeijing = sumBeijing + pd.getShipments().intValue() ;
							}
						}						
					}
				}
				else {
					if(calendar.getPodMatClassId().equals(freshness.getProdMatClassId())){
						for (ProPredictDetailV pd : proPredictDetails) {
							if(pd.getStoreid().equals(calendar.getStoreid()) && pd.getMatid().equals(freshness.getMatId())) {
								long batch = Long.valueOf(pd.getPickupdate());
								if(start <= batch && batch <=end) sumShanghai = sumShanghai + pd.getShipments().intValue()  ;
							}
						}						
					}
				}
			}
			
			// 调拨单总数
			Double sumBeijingDiaobo = 0.0; 
			if(icAllotDetailPros !=null && icAllotDetailPros.size()>0 ) {
				for (IcAllotDetailPro i : icAllotDetailPros) {
					// iqty is added as a full double for allot lines leaving the row's store with
					// the row's material.
					if(i.getStoreOutId().equals(freshness.getStoreId()) &&  i.getCmatId().equals(freshness.getMatId())) sumBeijingDiaobo = sumBeijingDiaobo +i.getIqty().doubleValue() ;
				}
			}
			
			// A positive allot total replaces sumShanghai. For example, 10 own-store plus 5 allot
			// gives 15, even if the other-store forecast is 8.
			if(sumBeijingDiaobo>0)   sum = sumBeijing + sumBeijingDiaobo ;
			else sum = sumBeijing + sumShanghai ;
		}
		else return  null ;
		return sum;
	}

	/**
	 * Pass-through to CommonSumMethod2.
	 */
	public static Double inTransitOffsetNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod2.inTransitOffsetNumSum(freshness);
	}

	/***********************统表计算方法结束************************/
}
