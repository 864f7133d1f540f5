/*
 * Allocates the supportable stock of each production batch to demand from inventory relations,
 * dispatch orders and forecast details. Each batch keeps its remaining amount in canSupportNum,
 * and each demand keeps its remaining amount in iqty or shipments. The allocation steps pair stock
 * rows with demands by store, material and production date, and append one ProSupportPredictVO per
 * match to the caller's pssts list, tagged with a step label. Stock and forecast objects are
 * changed in place, so a later step sees only what earlier steps left; the list-returning steps
 * return the forecasts whose shipments are still above zero. buildInTransitPredictAndStore2 turns
 * leftover forecasts into negative stock rows, and sumNum runs a separate calendar-driven
 * allocation over SupportPredict and SupportStoreVO through the passed Service.
 */
package cc.mirifen.pro.domain.support;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.support.vo.Mat;
import cc.mirifen.pro.domain.support.vo.AllotCalendarV;
import cc.mirifen.pro.entity.ProNeedDispatchOrderDataNew;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.support.vo.ProSupportBatchVO;
import cc.mirifen.pro.entity.support.vo.ProSupportPredictVO;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.util.MyCopy;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static allocation helpers; every method works only on the lists and maps
 * passed in, apart from the shared logger.
 */
public class SupportUtil {

	/**
	 * Used only by ifpredictDetaiSumToSotre, which logs before and after values for one hard-coded
	 * customer and material pair.
	 */
	static Logger log = LoggerFactory.getLogger(SupportUtil.class);

	/**
	 * 将字符串按照","分割
	 * 
	 * @param inShopCode
	 * @return
	 */
	public static String[] getInShopCode(String inShopCode) {
		// Stays null for a null or blank argument, so callers must check for null rather than for
		// an empty array.
		String[] list = null;
		if (StringUtils.isNotBlank(inShopCode)) {
			// String.split drops trailing empty strings, so "a,b," gives two elements, while an
			// empty element in the middle, as in "a,,b", is kept as "".
			list = inShopCode.split(",");
		}
		return list;
	}


	/**
	 * Deducts each inventory relation's occupied amount from the matching stock batch and records
	 * one row per deduction.
	 */
	public static void buildAllocationAndStore(List<FreshnessStatisticsDomainV> storeDatas,
			List<EinventoryRelationV> relationList, List<ProSupportPredictVO> pssts) {
		// Each stock batch is compared with every relation, so a batch matched by several
		// relations is reduced once per relation.
		for (FreshnessStatisticsDomainV v : storeDatas) {
			// Turns the batch date into an int such as yyyyMMdd, so that it can be compared with
			// the relation's date string parsed the same way.
			int proDate_v = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
			for (EinventoryRelationV c : relationList) {
				int proDate_c = Integer.valueOf(c.getProDate());
				// A relation matches only when the production date is exactly equal and the store
				// and material also agree; no freshness window applies in this step.
				if (proDate_v == proDate_c && c.getStoreid().equals(v.getStoreId())
						&& c.getMatid().equals(v.getMatId())) {
					// Only relation types 3, 4 and 5 take stock here; relations of any other type
					// are ignored even when they match.
					if (c.getType() == 3 || c.getType() == 4 || c.getType() == 5) {
						// Example: canSupportNum 10 and occupynum 4 leave 6. No lower bound is
						// applied, so the stored remainder can go below zero and later steps see
						// it that way.
						double canSupportNum = v.getCanSupportNum() - c.getOccupynum();
						ProSupportPredictVO psae = new ProSupportPredictVO();
						// new BigDecimal(double).intValue() drops the fraction toward zero, so 6.7
						// is stored as 6 and -2.5 as -2.
						psae.setStoreNum(new BigDecimal(v.getInStoreNum()).intValue());
						psae.setCbatchname(proDate_v + "");
						psae.setMatId(v.getMatId());
						psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
						psae.setPredictNum(c.getOccupynum());
						// The relation's whole occupied amount is recorded as taken, so nothing of
						// this demand is left over.
						psae.setPredictSurplusNum(0);
						psae.setSteps("a调拨预测");
						psae.setPickupdate(c.getPickupdate());
						psae.setPredictCode(c.getCbillcode());
						psae.setFreshness(c.getFreshness() + "");
						psae.setBctId(c.getBctId());
						// Written back at once so that the next matching relation subtracts from
						// what is left, not from the starting amount.
						v.setCanSupportNum(canSupportNum);
						// This is the only step in the class that sets einventoryId, the first
						// half of the key used by buildReturnList.
						psae.setEinventoryId(c.getForeignkey());
						psae.setStoreId(c.getStoreid());
						psae.setOldPickupdate(c.getPickupdate());
						psae.setPredictStoreId(c.getBalancStoreid());
						pssts.add(psae);
					}
				}
			}
		}
	}

	/**
	 * 1，库存平衡发货单
	 * 
	 * @param dispatcs4
	 * @param storeDatas
	 */
	public static List<ProPredictDetailV> toMatDatasNew(List<ProNeedDispatchOrderDataNew> dispatcs4,
			List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> proPredictToday,
			Map<String, List<String>> bctRelationMap, List<ProSupportPredictVO> pssts) {
		// The dispatch phase runs only when there are dispatch rows; the forecast phase below runs
		// in every case.
		if (dispatcs4 != null && dispatcs4.size() > 0) {
			// dispatcs is the list whose iqty values the loop below lowers; dispatcses is handed
			// separately to ifpredictDetaiSumToSotre for the forecast totals.
			List<ProNeedDispatchOrderDataNew> dispatcs = MyCopy.deepCopyList(dispatcs4);
			List<ProNeedDispatchOrderDataNew> dispatcses = MyCopy.deepCopyList(dispatcs4);
			// Stock is the outer loop, so one batch serves dispatches in list order until it is
			// used up, and then the next batch continues with whatever iqty remains.
			for (FreshnessStatisticsDomainV storeData : storeDatas) {
				double canSupportNum = storeData.getCanSupportNum();// 可支持多库存

				for (ProNeedDispatchOrderDataNew dispatc : dispatcs) {
					int picupdate = Integer.valueOf(dispatc.getPickupdate());// 提货日期
					// Batch date as yyyyMMdd int; a batch produced on the pickup day itself is
					// never used.
					int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
					if (picupdate != bactname && storeData.getStoreId().equals(dispatc.getStoreid())
							&& storeData.getMatId().equals(dispatc.getMatid()) && dispatc.getIqty() > 0) {
						// canSupportNum is a local copy of the batch's remaining amount; once it
						// reaches zero, the rest of the dispatches are skipped for this batch.
						if (canSupportNum > 0) {
							int qty = dispatc.getIqty();// 当日需求数
							int freshness = dispatc.getFreshness();// 保鲜期
							int proDate = Integer
									.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
							// Oldest usable production date: the pickup date minus freshness days.
							int startDate = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.getDateFromString(dispatc.getPickupdate(),
																	"yyyyMMdd"),
															-freshness),
													"yyyyMMdd"));
							// Newest usable production date: the day before pickup.
							int endDate = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.getDateFromString(dispatc.getPickupdate(),
																	"yyyyMMdd"),
															-1),
													"yyyyMMdd"));
							// Example: pickup day P with freshness 3 accepts batches from P-3 to
							// P-1 inclusive; a batch from P-4 is too old.
							if (startDate <= proDate && endDate >= proDate) {
								// Takes as much as possible from the batch. With 10 available and
								// qty 4, the batch is left with 6 and qty becomes 0; with 3
								// available and qty 5, qty becomes 2 and the batch becomes 0.
								if (canSupportNum - qty >= 0) {
									canSupportNum = canSupportNum - qty;
									qty = 0;
								} else {
									// Any fraction in the stock value is dropped toward zero when
									// the shortfall is turned back into an int.
									qty = new BigDecimal(qty - canSupportNum).intValue();
									canSupportNum = 0;
								}
								ProSupportPredictVO psae = new ProSupportPredictVO();
								psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
								psae.setStoreId(storeData.getStoreId());
								psae.setMatId(storeData.getMatId());
								psae.setBctId(dispatc.getBctId());
								psae.setPredictCode(dispatc.getCbillcode());
								psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
								psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
								// Read before setIqty below, so predictNum holds the demand as it
								// stood before this batch served it.
								psae.setPredictNum(dispatc.getIqty());
								psae.setPredictSurplusNum(qty);
								psae.setSteps("b平衡发货单-发货单(按品)");
								psae.setPickupdate(dispatc.getPickupdate());
								psae.setFreshness(dispatc.getFreshness() + "");
								psae.setOldPickupdate(dispatc.getPickupdate());
								psae.setPredictStoreId(dispatc.getStoreid());
								pssts.add(psae);
								// Both values are written back so later batches in this loop, and
								// later steps, start from the reduced amounts.
								storeData.setCanSupportNum(canSupportNum);// 结余库存
								dispatc.setIqty(qty);// 按批次结余数
							}
						}
					}
				}
			}

			// Lowers each forecast's shipments by the dispatch quantity already ordered for the
			// same store, material and pickup date before stock is applied to forecasts.
			for (ProPredictDetailV proPredictDetail : proPredictToday) {
				ifpredictDetaiSumToSotre(dispatcses, proPredictDetail, bctRelationMap);
			}
		}

		// Forecast phase: here the forecast is the outer loop, so one forecast can draw from
		// several batches in storeDatas order.
		for (ProPredictDetailV v : proPredictToday) {
			// Local running remainder; it is also written back to v, so the shipments > 0 check on
			// later batches stops once the forecast is covered.
			int shipments = v.getShipments();
			for (FreshnessStatisticsDomainV storeData : storeDatas) {
				int picupdate = Integer.valueOf(v.getPickupdate());// 提货日期
				int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
				if (picupdate != bactname && (v.getStoreid().equals(storeData.getStoreId()))
						&& (v.getMatid().equals(storeData.getMatId())) && (v.getShipments() > 0)) {
					// Reads the batch's current amount, which is already reduced by the dispatch
					// phase and by earlier forecasts.
					if (storeData.getCanSupportNum() > 0) {

						int freshness = v.getFreshness();// 保鲜期
						int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
						int startDate = Integer
								.valueOf(DateUtils.formatDate(
										DateUtils.getAddDateByDay(
												DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"),
												-freshness),
										"yyyyMMdd"));
						int endDate = Integer.valueOf(DateUtils
								.formatDate(
										DateUtils.getAddDateByDay(
												DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"), -1),
										"yyyyMMdd"));
						// Uses the same window as the dispatch phase: from the pickup date minus
						// freshness to the day before pickup.
						if (startDate <= proDate && endDate >= proDate) {

							double canSupportNum = storeData.getCanSupportNum();
							if (canSupportNum - shipments >= 0) {
								canSupportNum = canSupportNum - shipments;
								shipments = 0;
							} else {
								shipments = new BigDecimal(shipments - canSupportNum).intValue();
								canSupportNum = 0;
							}

							ProSupportPredictVO psae = new ProSupportPredictVO();
							psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
							psae.setStoreId(storeData.getStoreId());
							psae.setMatId(storeData.getMatId());
							psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
							psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
							// The forecast's amount before this batch; the amount still open after
							// it goes to predictSurplusNum.
							psae.setPredictNum(v.getShipments());
							psae.setPredictSurplusNum(shipments);
							psae.setSteps("b平衡预测&获取多余预测量(按品)");
							psae.setPickupdate(v.getPickupdate());
							psae.setPredictCode(v.getPreordercode());
							psae.setFreshness(v.getFreshness() + "");
							psae.setBctId(v.getBctid());
							psae.setOldPickupdate(v.getPickupdate());
							psae.setPredictStoreId(v.getStoreid());
							pssts.add(psae);
							storeData.setCanSupportNum(canSupportNum);// 结余库存
							v.setShipments(shipments);// 结余合计预测
						}
					}
				}
			}
		}

		// The returned list holds the same forecast objects, not copies, and only those with
		// shipments still unmet.
		List<ProPredictDetailV> listNew = new LinkedList<ProPredictDetailV>();
		for (ProPredictDetailV v : proPredictToday) {
			if (v.getShipments() > 0) {
				listNew.add(v);
			}
		}
		return listNew;
	}

	/**
	 * 2，库存平衡发货单-系统生成&调拨单
	 * 
	 * @param dispatcs4
	 * @param storeDatas
	 */
	public static List<ProPredictDetailV> toOrderDatas(List<ProNeedDispatchOrderDataNew> dispatcs4,
			List<FreshnessStatisticsDomainV> storeDatas, List<ProPredictDetailV> proPredictEqToday, Date today,
			List<ProSupportPredictVO> pssts, Set<String> custIds) {
		// Collects the forecasts chosen for the forecast phase; only these are allocated and can
		// be returned.
		List<ProPredictDetailV> list = new LinkedList<ProPredictDetailV>();
		if (dispatcs4 != null && dispatcs4.size() > 0) {
			// Only the copy has its iqty lowered; the dispatch rows are not used after this phase.
			List<ProNeedDispatchOrderDataNew> dispatcs = MyCopy.deepCopyList(dispatcs4);
			for (FreshnessStatisticsDomainV storeData : storeDatas) {
				double canSupportNum = storeData.getCanSupportNum();// 可支持多库存
				for (ProNeedDispatchOrderDataNew dispatc : dispatcs) {
					int picupdate = Integer.valueOf(dispatc.getPickupdate());// 提货日期
					int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
					// Unlike toMatDatasNew, only dispatches due for pickup on the given day are
					// served.
					if (picupdate != bactname && dispatc.getPickupdate().equals(DateUtils.formatDate(today, "yyyyMMdd"))
							&& storeData.getStoreId().equals(dispatc.getStoreid())
							&& storeData.getMatId().equals(dispatc.getMatid()) && dispatc.getIqty() > 0) {// 当日
						if (canSupportNum > 0) {

							int qty = dispatc.getIqty();// 当日需求数
							int freshness = dispatc.getFreshness();// 保鲜期
							int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
							int startDate = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.getDateFromString(dispatc.getPickupdate(),
																	"yyyyMMdd"),
															-freshness),
													"yyyyMMdd"));
							int endDate = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.getDateFromString(dispatc.getPickupdate(),
																	"yyyyMMdd"),
															-1),
													"yyyyMMdd"));
							// A batch qualifies when it was produced between the pickup date minus
							// freshness and the day before pickup, both inclusive.
							if (startDate <= proDate && endDate >= proDate) {
								// Example: with 8 available and qty 5, the batch keeps 3 and the
								// dispatch is fully covered; with 2 available, 3 stays open and
								// the batch drops to 0.
								if (canSupportNum - qty >= 0) {
									canSupportNum = canSupportNum - qty;
									qty = 0;
								} else {
									qty = new BigDecimal(qty - canSupportNum).intValue();
									canSupportNum = 0;
								}
								ProSupportPredictVO psae = new ProSupportPredictVO();
								psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
								psae.setStoreId(storeData.getStoreId());
								psae.setMatId(storeData.getMatId());
								psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
								psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
								psae.setPredictNum(dispatc.getIqty());
								psae.setPredictSurplusNum(qty);
								psae.setSteps("b平衡发货单-发货单(按单)");
								psae.setPickupdate(dispatc.getPickupdate());
								psae.setPredictCode(dispatc.getCbillcode());
								psae.setBctId(dispatc.getBctId());
								psae.setOldPickupdate(dispatc.getPickupdate());
								psae.setPredictStoreId(dispatc.getStoreid());
								psae.setFreshness(dispatc.getFreshness() + "");
								pssts.add(psae);
								storeData.setCanSupportNum(canSupportNum);// 结余库存
								dispatc.setIqty(qty);// 按批次结余数
							}
						}
					}
				}
			}
		}

		// Picks the forecasts to balance: those for today count only when their bctid is in
		// custIds, and those for other days always count. Either way, at least one stock row must
		// share their store and material and they must have positive shipments.
		for (ProPredictDetailV v : proPredictEqToday) {
			if (v.getPickupdate().equals(DateUtils.formatDate(today, "yyyyMMdd"))) {// 当日
				if (custIds.contains(v.getBctid())) {
					for (FreshnessStatisticsDomainV storeData : storeDatas) {
						if (v.getStoreid().equals(storeData.getStoreId()) && v.getMatid().equals(storeData.getMatId())
								&& v.getShipments() > 0) {
							// break ensures a forecast is added at most once, however many stock
							// rows match it.
							list.add(v);
							break;
						}
					}
				}
			} else if (!v.getPickupdate().equals(DateUtils.formatDate(today, "yyyyMMdd"))) {
				for (FreshnessStatisticsDomainV storeData : storeDatas) {
					if (v.getStoreid().equals(storeData.getStoreId()) && v.getMatid().equals(storeData.getMatId())
							&& v.getShipments() > 0) {
						list.add(v);
						break;
					}
				}
			}
		}

		// Same forecast-against-stock allocation as in toMatDatasNew, limited to the forecasts
		// selected above; stock left by the dispatch phase is what is drawn on.
		for (ProPredictDetailV v : list) {
			int shipments = v.getShipments();
			for (FreshnessStatisticsDomainV storeData : storeDatas) {
				int picupdate = Integer.valueOf(v.getPickupdate());// 提货日期
				int bactname = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
				if (picupdate != bactname && v.getStoreid().equals(storeData.getStoreId())
						&& v.getMatid().equals(storeData.getMatId()) && v.getShipments() > 0) {
					if (storeData.getCanSupportNum() > 0) {
						int freshness = v.getFreshness();// 保鲜期
						int proDate = Integer.valueOf(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));// 批次
						int startDate = Integer
								.valueOf(DateUtils.formatDate(
										DateUtils.getAddDateByDay(
												DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"),
												-freshness),
										"yyyyMMdd"));
						int endDate = Integer.valueOf(DateUtils
								.formatDate(
										DateUtils.getAddDateByDay(
												DateUtils.getDateFromString(v.getPickupdate(), "yyyyMMdd"), -1),
										"yyyyMMdd"));
						if (startDate <= proDate && endDate >= proDate) {

							// Re-read for each batch because earlier forecasts in this loop may
							// already have reduced it.
							double canSupportNum = storeData.getCanSupportNum();
							if (canSupportNum - shipments >= 0) {
								canSupportNum = canSupportNum - shipments;
								shipments = 0;
							} else {
								shipments = new BigDecimal(shipments - canSupportNum).intValue();
								canSupportNum = 0;
							}

							ProSupportPredictVO psae = new ProSupportPredictVO();
							psae.setCbatchname(DateUtils.formatDate(storeData.getProDate(), "yyyyMMdd"));
							psae.setStoreId(storeData.getStoreId());
							psae.setMatId(storeData.getMatId());
							psae.setStoreNum(new BigDecimal(storeData.getInStoreNum()).intValue());
							psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
							psae.setPredictNum(v.getShipments());
							psae.setPredictSurplusNum(shipments);
							psae.setSteps("b平衡预测&获取多余预测量(按单)");
							psae.setPickupdate(v.getPickupdate());
							psae.setBctId(v.getBctid());
							psae.setPredictCode(v.getPreordercode());
							psae.setOldPickupdate(v.getPickupdate());
							psae.setPredictStoreId(v.getStoreid());
							psae.setFreshness(v.getFreshness() + "");
							pssts.add(psae);
							// Saved so the shipments > 0 check stops this forecast from drawing on
							// further batches once it is covered.
							v.setShipments(shipments);
							storeData.setCanSupportNum(canSupportNum);// 结余库存
						}
					}
				}
			}
		}

		// Forecasts whose shipments reached zero are dropped; the remaining objects are the same
		// instances that were passed in.
		List<ProPredictDetailV> listNew = new LinkedList<ProPredictDetailV>();
		for (ProPredictDetailV v : list) {
			if (v.getShipments() > 0) {
				listNew.add(v);
			}
		}
		return listNew;
	}

	/** 汇总返回值 */
	public static Map<String, ProSupportPredictVO> buildReturnList(List<ProSupportPredictVO> pssts) {
		// Indexes the rows by einventoryId and matId; when two rows share a key, the one later in
		// pssts replaces the earlier one.
		Map<String, ProSupportPredictVO> map = new HashMap<>();
		// A null list gives an empty map rather than an error.
		if (null != pssts) {
			for (ProSupportPredictVO v : pssts) {
				String key = buildKey(v.getEinventoryId(), v.getMatId());
				map.put(key, v);
			}
		}
		return map;
	}

	public static String buildKey(String predictOrderId, String matCode) {
		// Plain concatenation with "|": buildKey("E1", "M1") gives "E1|M1", and a null part
		// becomes the text "null".
		return predictOrderId + "|" + matCode;
	}

	/**
	 * 支持量平衡
	 * 
	 * @param storeDatas
	 * @param inTransitPredicts
	 * @return
	 */
	public static List<ProPredictDetailV> buildInTransitPredictAndStore0(List<FreshnessStatisticsDomainV> storeDatas,
			List<ProPredictDetailV> inTransitPredicts, List<ProSupportPredictVO> pssts) {
		// Stays empty, and is returned empty, when there are no in-transit forecasts, even if
		// stock remains.
		List<ProPredictDetailV> list = new LinkedList<ProPredictDetailV>();
		if (inTransitPredicts != null && inTransitPredicts.size() > 0) {
			for (FreshnessStatisticsDomainV v : storeDatas) {
				// Batches with no or negative supportable stock are skipped. Stock is matched to forecasts by
				// sumStoreId, not storeid.
				if (v.getCanSupportNum().doubleValue() <= 0) {
					continue;
				}
				// Local remaining amount for this batch; it is shared by every forecast served in
				// the inner loop and saved back after each match.
				double canSupportNum = v.getCanSupportNum();
				for (ProPredictDetailV vp : inTransitPredicts) {
					if (v.getStoreId().equals(vp.getSumStoreId())) {
						int picupdate = Integer.valueOf(vp.getPickupdate());// 提货日期
						int bactname = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));// 批次
						// The check is shipments != 0 rather than > 0. The batch's own date must
						// not equal the pickup date.
						if (picupdate != bactname && vp.getShipments() != 0 && v.getMatId().equals(vp.getMatid())) {
							// start is the pickup date minus freshness days; end, below, is the
							// day before pickup. Together they bound the usable batch dates
							// inclusively.
							int start = Integer.valueOf(
									DateUtils.formatDate(
											DateUtils.getAddDateByDay(
													DateUtils.StrToDate(vp.getPickupdate(), "yyyyMMdd"),
													-vp.getFreshness()),
											"yyyyMMdd"));
							int end = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.getDateFromString(vp.getPickupdate(),
																	"yyyyMMdd"),
															-1),
													"yyyyMMdd"));
							int proDate = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
							if (proDate >= start && proDate <= end) {
								int shipments = vp.getShipments();
								// Once this batch is down to 0, a later matching forecast still
								// adds a row, with its whole amount left in predictSurplusNum.
								if (canSupportNum - shipments >= 0) {
									canSupportNum = canSupportNum - shipments;
									shipments = 0;
								} else {
									shipments = new BigDecimal(shipments - canSupportNum).intValue();
									canSupportNum = 0;
								}
								ProSupportPredictVO psae = new ProSupportPredictVO();
								psae.setCbatchname(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
								psae.setStoreId(v.getStoreId());
								psae.setMatId(v.getMatId());
								psae.setStoreNum(new BigDecimal(v.getInStoreNum()).intValue());
								psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
								psae.setPredictNum(vp.getShipments());
								psae.setPredictSurplusNum(shipments);
								psae.setSteps("d多余预测平衡");
								psae.setPickupdate(vp.getPickupdate());
								psae.setBctId(vp.getBctid());
								psae.setPredictCode(vp.getPreordercode());
								psae.setFreshness(vp.getFreshness() + "");
								// This step copies oldPickupdate from the forecast instead of
								// reusing pickupdate as the earlier steps do.
								psae.setOldPickupdate(vp.getOldPickupdate());
								psae.setPredictStoreId(vp.getStoreid());
								pssts.add(psae);

								// Saved after every match so the next matching forecast, and later
								// steps, see the reduced stock.
								v.setCanSupportNum(canSupportNum);
								vp.setShipments(shipments);
							}
						}
					}
				}
			}

			// Only forecasts still short after all batches are returned.
			for (ProPredictDetailV v : inTransitPredicts) {
				if (v.getShipments() > 0) {
					list.add(v);
				}
			}
		}
		return list;
	}

	/**
	 * 仓储平衡再平衡
	 */

	public static List<ProPredictDetailV> buildInTransitPredictAndStore1(List<FreshnessStatisticsDomainV> storeDatas,
			List<ProPredictDetailV> inTransitPredicts, List<ProSupportPredictVO> pssts) {
		// Returned empty when there are no in-transit forecasts.
		List<ProPredictDetailV> inTransitPredictsNew = new ArrayList<ProPredictDetailV>();
		if (inTransitPredicts != null && inTransitPredicts.size() > 0) {
			// Sorts the caller's list in place: pickup dates ascending, compared as yyyyMMdd
			// strings so text order matches date order, then larger freshness first for the same
			// date. Earlier pickups are therefore served first.
			Collections.sort(inTransitPredicts, new Comparator<ProPredictDetailV>() {
				@Override
				public int compare(ProPredictDetailV o1, ProPredictDetailV o2) {// 提货日期从小到大，保鲜期从大到小
					if (!o1.getPickupdate().equals(o2.getPickupdate())) {
						return o1.getPickupdate().compareTo(o2.getPickupdate());
					}
					if (o1.getPickupdate().equals(o2.getPickupdate())) {
						return o2.getFreshness().compareTo(o1.getFreshness());
					}
					return 0;
				}
			});
			// Batches are not skipped for a non-positive amount here; the check inside the inner
			// loop only requires the amount to be zero or more.
			for (FreshnessStatisticsDomainV v : storeDatas) {
				double canSupportNum = v.getCanSupportNum();
				for (ProPredictDetailV vp : inTransitPredicts) {
					if (v.getStoreId().equals(vp.getSumStoreId())) {
						int picupdate = Integer.valueOf(vp.getPickupdate());// 提货日期
						int bactname = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));// 批次
						if (picupdate != bactname && vp.getShipments() != 0 && v.getMatId().equals(vp.getMatid())) {
							// Only the lower bound, pickup minus freshness, is checked in this
							// step, so a batch dated after the pickup day also qualifies; only a
							// batch dated on the pickup day itself is excluded above.
							int start = Integer.valueOf(
									DateUtils.formatDate(
											DateUtils.getAddDateByDay(
													DateUtils.StrToDate(vp.getPickupdate(), "yyyyMMdd"),
													-vp.getFreshness()),
											"yyyyMMdd"));
							int proDate = Integer.valueOf(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
							// A batch whose amount is exactly 0 still passes this check and
							// records a row with nothing allocated, and that uses up its one
							// match.
							if (proDate >= start && canSupportNum >= 0) {
								int shipments = vp.getShipments();
								// Example: 5 available against shipments 8 leaves 3 open and the
								// batch at 0; 9 available leaves 1 and shipments 0.
								if (canSupportNum - shipments >= 0) {
									canSupportNum = canSupportNum - shipments;
									shipments = 0;
								} else {
									shipments = new BigDecimal(shipments - canSupportNum).intValue();
									canSupportNum = 0;
								}
								ProSupportPredictVO psae = new ProSupportPredictVO();
								psae.setCbatchname(DateUtils.formatDate(v.getProDate(), "yyyyMMdd"));
								psae.setStoreId(v.getStoreId());
								psae.setMatId(v.getMatId());
								psae.setStoreNum(new BigDecimal(v.getInStoreNum()).intValue());
								psae.setStoreSupportNum(new BigDecimal(canSupportNum).intValue());
								psae.setPredictNum(vp.getShipments());
								psae.setPredictSurplusNum(shipments);
								psae.setSteps("e多余预测再平衡");
								psae.setPickupdate(vp.getPickupdate());
								psae.setBctId(vp.getBctid());
								psae.setPredictCode(vp.getPreordercode());
								psae.setFreshness(vp.getFreshness() + "");
								psae.setOldPickupdate(vp.getOldPickupdate());
								psae.setPredictStoreId(vp.getStoreid());
								pssts.add(psae);
								v.setCanSupportNum(canSupportNum);
								vp.setShipments(shipments);
								// Each stock batch serves at most one forecast per call: the first
								// match in the sorted order. The next batch then moves on.
								break;
							}
						}
					}
				}
			}

			// Forecasts with shipments still above zero are returned as new entries in a new list,
			// but the objects are the same.
			for (ProPredictDetailV vp : inTransitPredicts) {
				if (vp.getShipments() > 0) {
					inTransitPredictsNew.add(vp);
				}
			}
		}
		return inTransitPredictsNew;
	}

	/**
	 * 生成负支持量
	 */

	public static void buildInTransitPredictAndStore2(List<FreshnessStatisticsDomainV> storeDatas,
			List<ProPredictDetailV> inTransitPredicts, List<ProSupportPredictVO> pssts) {
		if (inTransitPredicts != null && inTransitPredicts.size() > 0) {
			// Groups the open forecasts into synthetic stock rows; LinkedHashMap keeps first-seen
			// order when they are appended.
			Map<String, FreshnessStatisticsDomainV> map = new LinkedHashMap<String, FreshnessStatisticsDomainV>();
			for (ProPredictDetailV v : inTransitPredicts) {
				// The synthetic batch date is the pickup date minus freshness days, the oldest
				// date the forecast could have used.
				Date proDate = DateUtils.getAddDateByDay(DateUtils.StrToDate(v.getPickupdate(), "yyyyMMdd"),
						-v.getFreshness());
				if (v.getShipments() == 0) {
					continue;
				}
				// The key joins storeid, matid and batch date with no separator. Forecasts sharing
				// all three fold into one row.
				String key = v.getStoreid() + "" + v.getMatid() + DateUtils.formatDate(proDate, "yyyyMMdd");
				if (map.containsKey(key)) {
					// Adds another forecast to an existing row. Example: two forecasts of 4 and 6
					// under one key end at -10 for both quantities.
					map.get(key).setInStoreNum(map.get(key).getInStoreNum() - v.getShipments());
					map.get(key).setCanSupportNum(map.get(key).getCanSupportNum() - v.getShipments());
					continue;
				}
				FreshnessStatisticsDomainV mo = new FreshnessStatisticsDomainV();
				mo.setProDate(proDate);
				mo.setStoreId(v.getStoreid());
				mo.setStoreName(v.getStorename());
				mo.setMatId(v.getMatid());
				mo.setMatCode(v.getMatcode());
				mo.setMatName(v.getMatname());
				mo.setProdMatClassName(v.getProClassName());
				// Both quantities start at the negative of the open shipments, so the row shows a
				// shortfall rather than available stock.
				mo.setInStoreNum(0.0 - v.getShipments());
				mo.setCanSupportNum(0.0 - v.getShipments());
				map.put(key, mo);
			}
			// The negative rows are appended to the caller's storeDatas, so any later use of that
			// list, such as buildProStoreBatchSupportDatas, includes them.
			if (map.size() > 0) {
				for (Map.Entry<String, FreshnessStatisticsDomainV> param : map.entrySet()) {
					storeDatas.add(param.getValue());
				}
			}

			// Second pass: one row per forecast with nonzero shipments, not per key, so pssts
			// keeps the per-forecast detail that the map merges.
			for (ProPredictDetailV v : inTransitPredicts) {
				Date proDate = DateUtils.getAddDateByDay(DateUtils.StrToDate(v.getPickupdate(), "yyyyMMdd"),
						-v.getFreshness());
				if (v.getShipments() == 0) {
					continue;
				}
				ProSupportPredictVO psae = new ProSupportPredictVO();
				psae.setCbatchname(DateUtils.formatDate(proDate, "yyyyMMdd"));
				// The row's store is sumStoreId, while the synthetic stock row above uses storeid.
				psae.setStoreId(v.getSumStoreId());
				psae.setMatId(v.getMatid());
				// Unary minus on the truncated int: shipments 7 gives -7 for both store figures.
				psae.setStoreNum(-new BigDecimal(v.getShipments()).intValue());
				psae.setStoreSupportNum(-new BigDecimal(v.getShipments()).intValue());
				psae.setPredictNum(v.getShipments());
				// Nothing is allocated in this step, so the whole amount is recorded as still
				// open.
				psae.setPredictSurplusNum(v.getShipments());
				psae.setSteps("f多余预测变更成负支持量");
				psae.setPickupdate(v.getPickupdate());
				psae.setBctId(v.getBctid());
				psae.setPredictCode(v.getPreordercode());
				psae.setFreshness(v.getFreshness() + "");
				psae.setOldPickupdate(v.getOldPickupdate());
				psae.setPredictStoreId(v.getStoreid());
				pssts.add(psae);
			}
		}
	}

	/**
	 * 判断-发货合计是否属于当前预测中的
	 */
	public static void ifpredictDetaiSumToSotre(List<ProNeedDispatchOrderDataNew> dispatcses,
			ProPredictDetailEntity proPredictDetail, Map<String, List<String>> bctRelationMap) {
		// Running total of counted dispatch quantity for this forecast.
		Integer sum = 0;
		// Default 2 means the forecast is reduced unless a counted dispatch reports 1.
		Integer ifSltcargo = 2;
		for (ProNeedDispatchOrderDataNew proNeedDispatch : dispatcses) {
			// A dispatch counts only when store, material and pickup date match and its bctId is
			// the forecast's own bctid or, if bctRelationMap lists related ids for that bctid, one
			// of those; otherwise it is skipped.
			if (proNeedDispatch.getStoreid().equals(proPredictDetail.getStoreid())
					&& proNeedDispatch.getMatid().equals(proPredictDetail.getMatid())
					&& proNeedDispatch.getPickupdate().equals(proPredictDetail.getPickupdate())) {
				// 判断有无客户分拣关系
				if (bctRelationMap != null ?
						(bctRelationMap.get(proPredictDetail.getBctid()) != null	?
								(bctRelationMap.get(proPredictDetail.getBctid()).size() > 0 ?
										(!bctRelationMap.get(proPredictDetail.getBctid()).contains(proNeedDispatch.getBctId())
										&& !proPredictDetail.getBctid().equals(proNeedDispatch.getBctId()))
										:  !proPredictDetail.getBctid().equals(proNeedDispatch.getBctId()))
								: !proPredictDetail.getBctid().equals(proNeedDispatch.getBctId()))
						:  !proPredictDetail.getBctid().equals(proNeedDispatch.getBctId()))
						continue;
				
				
				// A null flag keeps the previous value, so the last non-null flag among counted
				// dispatches decides.
				if (null != proNeedDispatch.getIfSltcargo()) {
					ifSltcargo = proNeedDispatch.getIfSltcargo();
				}
				sum = sum + proNeedDispatch.getIqty();
			}
		}
		// When the deciding flag is 1, the forecast's shipments are left unchanged.
		if (ifSltcargo != 1) {
			// Example: shipments 10 and dispatch sum 4 give 6; a sum of 12 gives -2, which is
			// stored as 0 below.
			Integer sumdiff = proPredictDetail.getShipments() - sum;
			if(proPredictDetail.getBctname().equals("示例客户-A")&&proPredictDetail.getMatname().equals("希腊-零脂肪")) {
				log.info("1=====================>>>>>>>>>>>>>> "+JSONObject.toJSONString(proPredictDetail));
				log.info("sum=====================>>>>>>>>>>>>>> "+sum);
				log.info("sumdiff=====================>>>>>>>>>>>>>> "+sumdiff);
			}
			if (sumdiff >= 0) {
				proPredictDetail.setShipments(sumdiff);
			} else {
				proPredictDetail.setShipments(0);
			}
			if(proPredictDetail.getBctname().equals("示例客户-A")&&proPredictDetail.getMatname().equals("希腊-零脂肪")) {
				log.info("2=====================>>>>>>>>>>>>>> "+JSONObject.toJSONString(proPredictDetail));
			}
		}
	}

	public static List<ProSupportBatchVO> buildProStoreBatchSupportDatas(List<FreshnessStatisticsDomainV> storeDatas,
			List<FreshnessStatisticsDomainV> storeDatasInTransitPredict) {
		// Converts both lists into batch summaries, with storeDatas first and then the in-transit
		// rows; a null or empty list adds nothing.
		List<ProSupportBatchVO> list = new LinkedList<ProSupportBatchVO>();
		if (storeDatas != null && storeDatas.size() > 0) {
			for (FreshnessStatisticsDomainV freshnes : storeDatas) {
				ProSupportBatchVO p = new ProSupportBatchVO();
				p.setBatch(DateUtils.formatDate(freshnes.getProDate(), "yyyyMMdd"));
				p.setStoreId(freshnes.getStoreId());
				p.setMatId(freshnes.getMatId());
				p.setMatName(freshnes.getMatName());
				// Quantities drop their fraction toward zero, so 9.8 becomes 9 and -9.5 becomes
				// -9.
				p.setStoreNum(new BigDecimal(freshnes.getInStoreNum()).intValue());
				p.setStoreSupportNum(new BigDecimal(freshnes.getCanSupportNum()).intValue());
				list.add(p);
			}
		}
		if (storeDatasInTransitPredict != null && storeDatasInTransitPredict.size() > 0) {
			for (FreshnessStatisticsDomainV freshnes : storeDatasInTransitPredict) {
				ProSupportBatchVO p = new ProSupportBatchVO();
				p.setBatch(DateUtils.formatDate(freshnes.getProDate(), "yyyyMMdd"));
				p.setStoreId(freshnes.getStoreId());
				p.setMatId(freshnes.getMatId());
				p.setMatName(freshnes.getMatName());
				p.setStoreNum(new BigDecimal(freshnes.getInStoreNum()).intValue());
				p.setStoreSupportNum(new BigDecimal(freshnes.getCanSupportNum()).intValue());
				list.add(p);
			}
		}
		return list;
	}

	/**
	 * 
	 * @param tobList
	 * @param storeList
	 * @param allotCalendars
	 *            调拨日历
	 * @param matMap
	 *            商品
	 */
	public static synchronized void sumNum(List<SupportPredict> tobList, List<SupportStoreVO> storeList,
			Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap, Service service) {
		// Today as a yyyyMMdd int, taken from the system clock and passed on for classifying
		// forecasts against their batch.
		int today = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));// 今天日期
		if (null != tobList && tobList.size() > 0) {
			// Reassigns the local tobList to a new filtered list, so the caller's list keeps its
			// order and length. The SupportPredict objects are shared, so their dateType and
			// predictNum changes reach the caller.
			tobList = tobList.stream()
					.filter(v -> null != Integer.valueOf(v.getEndFreshness()) && null != v.getStoreId()
							&& null != v.getMatId() && null != Integer.valueOf(v.getPickupDate()))
					.collect(Collectors.toList());// 剔除不合法数据
			// Must run before grouping, because groupingBy keys on the dateType it assigns.
			predictToStoreBuildType(tobList, today, allotCalendars, matMap);// 构建预测的类型
			Map<Integer, List<SupportPredict>> predictMap = tobList.stream()
					.collect(Collectors.groupingBy(item -> item.getDateType()));

			// Class 1 forecasts: earlier pickups first, and for the same pickup the larger end
			// freshness first.
			if (null != predictMap.get(1) && predictMap.get(1).size() > 0) {// 不处于调拨批次
				List<SupportPredict> list =
						predictMap.get(1).stream().sorted(Comparator.comparing(SupportPredict::getStoreId)
								.thenComparing(SupportPredict::getMatId).thenComparing(SupportPredict::getPickupDate)
								.thenComparing(SupportPredict::getEndFreshness, Comparator.reverseOrder()))
								.collect(Collectors.toList());// 按仓库，商品，提货日期，结束保鲜期降序排序
				// Sorts a new local list; later classes sort again and start from this order.
				storeList = storeList.stream()
						.sorted(Comparator.comparing(SupportStoreVO::getStoreId)
								.thenComparing(SupportStoreVO::getMatId).thenComparing(SupportStoreVO::getDateType)
								.thenComparing(SupportStoreVO::getBatch))// 按仓库，商品，类型，批次排序
						.collect(Collectors.toList());
				for (SupportPredict v : list) {
					String key = v.getMatId() + "|" + v.getStoreId();
					for (SupportStoreVO m : storeList) {
						// Class 1 forecasts may draw only on stock rows whose dateType is 1.
						if (m.getDateType() != 1) {
							continue;
						}
						// The service supplies how much of this stock row is still free; rows with
						// nothing left are passed over.
						BigDecimal diffStore = service.diffStore(m);// 库存差值
						if (diffStore.doubleValue() <= 0) {
							continue;
						}
						BigDecimal difftob = v.getPredictNum();// 预测差值
						// Stops scanning stock for this forecast once it is fully covered.
						if (difftob.doubleValue() <= 0) {
							break;
						}
						String key2 = m.getMatId() + "|" + m.getStoreId();
						if (key.equals(key2)) {
							int batch = m.getBatch();
							// The window runs from the pickup date minus endFreshness to the
							// pickup date minus startFreshness, with 0 treated as 1 so that the
							// pickup day itself is excluded. Example: endFreshness 5 and
							// startFreshness 0 accept batches from P-5 to P-1.
							int starday = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils
									.StrToDate(v.getPickupDate() + "", "yyyyMMdd"), -v.getEndFreshness()), "yyyyMMdd"));
							int endDay = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.StrToDate(v.getPickupDate() + "", "yyyyMMdd"),
															-(v.getStartFreshness() == 0 ? 1 : v.getStartFreshness())),
													"yyyyMMdd"));
							if (starday <= batch && endDay >= batch) {
								// dif is free stock minus demand. With 3 free against 5 wanted,
								// dif is -2, so 3 is booked and predictNum becomes 2; with 6 free,
								// 5 is booked and predictNum becomes 0.
								BigDecimal dif = diffStore.subtract(v.getPredictNum());
								if (dif.doubleValue() >= 0) {
									service.setNum(m, (BigDecimal) MyCopy.deepCopy(v.getPredictNum()));
									v.setPredictNum(new BigDecimal(0));
								} else {
									service.setNum(m, (BigDecimal) MyCopy.deepCopy(diffStore));
									v.setPredictNum(new BigDecimal(0).subtract(dif));
								}
							}
						}
					}
				}
			}

			// Class 2 forecasts use the same order and window as class 1 but may draw on any stock
			// row except dateType 3.
			if (null != predictMap.get(2) && predictMap.get(2).size() > 0) {// 处于调拨批次
				List<SupportPredict> list =
						predictMap.get(2).stream().sorted(Comparator.comparing(SupportPredict::getStoreId)
								.thenComparing(SupportPredict::getMatId).thenComparing(SupportPredict::getPickupDate)
								.thenComparing(SupportPredict::getEndFreshness, Comparator.reverseOrder()))
								.collect(Collectors.toList());// 按仓库，商品，提货日期，结束保鲜期降序排序
				// Stock is ordered by dateType descending within each store and material, so
				// higher types are tried before lower ones for the same batch.
				storeList = storeList.stream()
						.sorted(Comparator.comparing(SupportStoreVO::getStoreId)
								.thenComparing(SupportStoreVO::getMatId)
								.thenComparing(SupportStoreVO::getDateType, Comparator.reverseOrder())
								.thenComparing(SupportStoreVO::getBatch))// 按仓库，商品，类型降序，批次排序
						.collect(Collectors.toList());
				for (SupportPredict v : list) {
					String key = v.getMatId() + "|" + v.getStoreId();
					for (SupportStoreVO m : storeList) {
						if (m.getDateType() == 3) {
							continue;
						}
						BigDecimal diffStore = service.diffStore(m);// 库存差值
						if (diffStore.doubleValue() <= 0) {
							continue;
						}
						BigDecimal difftob = v.getPredictNum();// 预测差值
						if (difftob.doubleValue() <= 0) {
							break;
						}
						String key2 = m.getMatId() + "|" + m.getStoreId();
						if (key.equals(key2)) {
							int batch = m.getBatch();
							int starday = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils
									.StrToDate(v.getPickupDate() + "", "yyyyMMdd"), -v.getEndFreshness()), "yyyyMMdd"));
							int endDay = Integer
									.valueOf(DateUtils
											.formatDate(
													DateUtils.getAddDateByDay(
															DateUtils.StrToDate(v.getPickupDate() + "", "yyyyMMdd"),
															-(v.getStartFreshness() == 0 ? 1 : v.getStartFreshness())),
													"yyyyMMdd"));
							if (starday <= batch && endDay >= batch) {
								BigDecimal dif = diffStore.subtract(v.getPredictNum());
								if (dif.doubleValue() >= 0) {
									service.setNum(m, (BigDecimal) MyCopy.deepCopy(v.getPredictNum()));
									v.setPredictNum(new BigDecimal(0));
								} else {
									service.setNum(m, (BigDecimal) MyCopy.deepCopy(diffStore));
									v.setPredictNum(new BigDecimal(0).subtract(dif));
								}
							}
						}
					}
				}
			}

			// Class 3 forecasts are taken in the reverse order: latest pickup first, and then the
			// smaller end freshness first.
			if (null != predictMap.get(3) && predictMap.get(3).size() > 0) {// 处于调拨批次往后的时间
				List<SupportPredict> list =
						predictMap.get(3).stream().sorted(Comparator.comparing(SupportPredict::getStoreId)
								.thenComparing(SupportPredict::getMatId)
								.thenComparing(SupportPredict::getPickupDate, Comparator.reverseOrder())
								.thenComparing(SupportPredict::getEndFreshness))
								.collect(Collectors.toList());// 按仓库，商品，提货日期降序，结束保鲜期排序
				// Newest batches first, with higher dateType first, and stock of every dateType is
				// eligible.
				storeList = storeList.stream()
						.sorted(Comparator.comparing(SupportStoreVO::getStoreId)
								.thenComparing(SupportStoreVO::getMatId)
								.thenComparing(SupportStoreVO::getDateType, Comparator.reverseOrder())
								.thenComparing(SupportStoreVO::getBatch, Comparator.reverseOrder()))// 按仓库，商品，类型降序，批次降序排序
						.collect(Collectors.toList());
				for (SupportPredict v : list) {
					String key = v.getMatId() + "|" + v.getStoreId();
					for (SupportStoreVO m : storeList) {
						BigDecimal diffStore = service.diffStore(m);// 库存差值
						if (diffStore.doubleValue() <= 0) {
							continue;
						}
						BigDecimal difftob = v.getPredictNum();// 预测差值
						if (difftob.doubleValue() <= 0) {
							break;
						}
						String key2 = m.getMatId() + "|" + m.getStoreId();
						if (key.equals(key2)) {
							int batch = m.getBatch();
							int starday = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils
									.StrToDate(v.getPickupDate() + "", "yyyyMMdd"), -v.getEndFreshness()), "yyyyMMdd"));
							// The window ends at the forecast's own batch instead of at an offset
							// from pickup, so any batch from pickup minus endFreshness up to that
							// batch qualifies.
							int endDay = v.getBatch();
							if (starday <= batch && endDay >= batch) {
								BigDecimal dif = diffStore.subtract(v.getPredictNum());
								if (dif.doubleValue() >= 0) {
									service.setNum(m, (BigDecimal) MyCopy.deepCopy(v.getPredictNum()));
									v.setPredictNum(new BigDecimal(0));
								} else {
									service.setNum(m, (BigDecimal) MyCopy.deepCopy(diffStore));
									v.setPredictNum(new BigDecimal(0).subtract(dif));
								}
							}
						}
					}
				}
			}

		}
	}

	public static void predictToStoreBuildType(List<SupportPredict> tobList, int today,
			Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
		// Every matId in tobList must be present in matMap; its proClassId together with the store
		// forms the transfer-calendar key.
		if (tobList.size() > 0) {
			tobList.stream().forEach(v -> {
				String key = v.getStoreId() + "|" + matMap.get(v.getMatId()).getProClassId();
				// With a calendar, a pickup date on that calendar gives class 2; otherwise a batch
				// on or after today gives 3, and an earlier batch gives 1.
				if (allotCalendars.containsKey(key)) {
					if (allotCalendars.get(key).getPickUpDates().contains(v.getPickupDate())) {
						v.setDateType(2); // 处于调拨批次
					} else {
						if (v.getBatch() >= today) {
							v.setDateType(3); // 处于调拨批次后的日期
						} else {
							v.setDateType(1); // 不处于调拨批次
						}
					}
				} else {// 如果没有这个商品的调拨日历 则都用正常的分配算法
					// 指定仓库的特殊处理
					if (v.getStoreId().equals("1562654189860032512")) {
						if (v.getBatch() >= today) {
							v.setDateType(3); // 处于调拨批次后的日期
						} else {
							v.setDateType(1); // 不处于调拨批次
						}
					} else {
						v.setDateType(1); // 不处于调拨批次
					}

				}
			});
		}
	}

}
