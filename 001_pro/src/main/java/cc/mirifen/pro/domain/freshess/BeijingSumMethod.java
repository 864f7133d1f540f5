/*
 * Static sum methods for one row of a freshness statistics table, identified by store id, material
 * id and product class id. Most methods pass straight through to CommonSumMethod. Two are computed
 * here from lists that the caller has already fetched: the in-transit plan quantity and the
 * in-transit predicted quantity. A null result means the input list was null or empty, and 0.0
 * means there was data but nothing matched.
 */
package cc.mirifen.pro.domain.freshess;

import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BeijingSumMethod {
	/***********************统表计算方法************************/

	public static Double inStoreNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, Date today) {
		// Hands the call to CommonSumMethod unchanged, as every other one-line method in this
		// class does.
		return  CommonSumMethod.inStoreNumSum(freshness, proStoreMateriasOld, today);
	}

	public static Double predictOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld,
			Date today, List<EinventoryRelationV> einventoryRelations,  Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
		return CommonSumMethod.predictOccupyNumSum(freshness, proStoreMateriasOld, today, einventoryRelations, proCalendarMap);
	}

	public static Double allocationOccupyNumSum(FreshnessStatisticsDomainV freshness, List<EinventoryRelationV> einventoryRelations, Date today) {
		return CommonSumMethod.allocationOccupyNumSum(freshness, einventoryRelations, today) ;
	}

	public static Double predictNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld, List<ProPredictDetailV> proPredictDetails, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
		return CommonSumMethod.predictNumSum(freshness, proStoreMateriasOld, proPredictDetails, proCalendarMap);
	}
	
	public static Double predictRealityOccupyNumSum(FreshnessStatisticsDomainV freshness, List<ProStoreMaterialV> proStoreMateriasOld,
			List<EinventoryRelationV> einventoryRelations, Map<String, ProFactoryCalendarBuildV> proCalendarMap) {
		return CommonSumMethod.predictRealityOccupyNumSum(freshness, proStoreMateriasOld, einventoryRelations, proCalendarMap);
	}

	public static Double occupyOffsetNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod.occupyOffsetNumSum(freshness);
	}

	public static Double inStoreSurplusNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod.inStoreSurplusNumSum(freshness) ;
	}

	/**
	 * Adds plannum over every plan whose matid equals the row's material id, with no store filter,
	 * so plans for other stores with the same material are included.
	 */
	public static Double inTransitNumSum(FreshnessStatisticsDomainV freshness, List<ProMaterialPlanV> proMaterialPlans) {
		Double sum = 0.0 ;
		if(proMaterialPlans!=null && proMaterialPlans.size()>0) {
			for (ProMaterialPlanV v : proMaterialPlans) {
				// Each plannum is cut to an int before it is added, so plans of 2.7 and 3.4 give
				// 5.0. A plan with a null matid simply does not match, because the row's id is the
				// receiver of equals.
				if(freshness.getMatId().equals(v.getMatid()))  sum = sum + v.getPlannum().intValue() ;
			}			
		} else return null ;
		
		return sum ;
	}

	/**
	 * Adds predicted shipments whose pickup date falls inside a factory calendar window for the
	 * row's product class. Windows for the row's own store feed sumBeijing. Windows for any other
	 * store feed sumShanghai, and for those the predictions are matched by the calendar's store.
	 * The result is null only when calendars is null or empty.
	 */
	public static Double inTransitPredictNumSum(FreshnessStatisticsDomainV freshness, List<ProFactoryCalendarBuildV> calendars, List<ProPredictDetailV> proPredictDetails, List<IcAllotDetailPro> icAllotDetailPros) {
		Double sum = 0.0 ;
		if(calendars!=null  && calendars.size()>0) {
			Double sumBeijing = 0.0 ;  // 生产基地
			Double sumShanghai = 0.0 ; // 默认生产基地  在售的上海基地
			for (ProFactoryCalendarBuildV calendar : calendars) {
				// Both bounds and each pickup date are parsed as numbers and compared numerically,
				// so they must share one fixed-width digit layout for the order to hold.
				// Long.valueOf throws on non-numeric text.
				long start = Long.valueOf(calendar.getStartdate()) ;
				long end = Long.valueOf(calendar.getEnddate()) ;
				if(calendar.getStoreid().equals(freshness.getStoreId()))	{
					if(calendar.getPodMatClassId().equals(freshness.getProdMatClassId())){
						// Every matching calendar rescans all predictions, so a pickup date that
						// lies inside two windows of the same store adds its shipments twice.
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
			// Adds iqty in full, not truncated, for allot lines whose outgoing store and material
			// match the row.
			if(icAllotDetailPros !=null && icAllotDetailPros.size()>0 ) {
				for (IcAllotDetailPro i : icAllotDetailPros) {
					if(i.getStoreOutId().equals(freshness.getStoreId()) &&  i.getCmatId().equals(freshness.getMatId())) sumBeijingDiaobo = sumBeijingDiaobo +i.getIqty().doubleValue() ;
				}
			}
			
			// Any positive allot total replaces the other-store forecast. For example, sumBeijing
			// 10, sumShanghai 7 and allot 4 give 14; with allot 0 the result is 17.
			if(sumBeijingDiaobo>0)   sum = sumBeijing + sumBeijingDiaobo ;
			else sum = sumBeijing + sumShanghai ;
		}
		else return null ;
		return sum;
	}

	public static Double inTransitOffsetNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod.inTransitOffsetNumSum(freshness) ;	
	}

	public static Double canSupportNumSum(FreshnessStatisticsDomainV freshness) {
		return CommonSumMethod.canSupportNumSum(freshness);
	}

	/***********************统表计算方法结束************************/
	
}
