/*
 * Matches stock batches (store materials) against transfer details, transfer predictions, sales
 * demand and sales predictions, and produces relation records that say how much of each batch is
 * reserved for which source. addBalancEinventorys drives the run: for each batch with room left it
 * first calls toOrMaxFactoryAllotderDatasNew, then one of toMatDatas, toOrderDatas or
 * toMatDatasNew, chosen by flag. Every matcher keeps the same bookkeeping: a batch has a limit
 * siltcargonum and a running matchingoccupynum, checkSotreSiltCargonum tests the gap, and
 * balancEinventory tests whether a demand fits; a demand that does not fit takes only the gap and
 * keeps its remainder. The matchers change the quantities of the sales, predictions and transfer
 * details passed in, so later batches see only what earlier ones left. Date windows are compared
 * as yyyyMMdd integers, with freshness days subtracted from a pickup or logistics day.
 */
package cc.mirifen.pro.util;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.oms.entity.sale.ProNeedDispatchOrderData;
import cc.mirifen.pro.apiinvoke.WmsServiceClient;
import cc.mirifen.pro.dao.FreshnessStatisticsDomainMapper;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.entity.ProBalancEinventoryRelationEntity;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
* ClassName: BalancEinventoryBuildData.java
* Description： 库存配额数据匹配
 */
public class BalancEinventoryBuildData {

    private static final Logger log = LoggerFactory.getLogger(BalancEinventoryBuildData.class);

    /**库存配额*/
    public static String P_A ="t_ic_allot_detail";
    /**销售出货*/
    public static String P_S ="t_sa_dispatch_order_detail";
    /**预测数据*/
    public static String P_P_D ="t_pro_predict_detail";

    /**
     *
     *Description: 按照库存表的存放用量进行运算
     * @param：(1)库存表的冻品数据,(2)每个仓的出货表的冻品数据,(3)预测数据 模式toOrderDatas为按照库存之前的日期顺序进行取预测和出货数据
     * @return:  添加匹配的库存关系数据
     */
	@SuppressWarnings("unchecked")
	public static synchronized List<ProBalancEinventoryRelationEntity> addBalancEinventorys(List<ProStoreMaterialV> storeMaterials, List<ProNeedDispatchOrderData> saleMaterials, FreshnessStatisticsDomainMapper freshnessStatisticsDomainMapper, ProFactoryAllotCalendarDao proFactoryAllotCalendarDao, List<ProPredictDetailV> predictDetaiBeforTwoDays, String flag,Map<String,List<String>> bctRelationMap) throws Exception{
		// ids holds the bct ids whose predictions toOrderDatas may take for the current day; it is
		// read once per call and only that mode uses it.
		Set<String> ids = freshnessStatisticsDomainMapper.getCustIds();//需要打标的预测的客户
		List<ProBalancEinventoryRelationEntity> addlist = new LinkedList<ProBalancEinventoryRelationEntity>();
		Date date = new Date();
		// today is in yyyyMMdd form because toOrderDatas compares it with pickup dates both by
		// string equality and by integer value.
		String today = DateUtils.formatDate(date, "yyyyMMdd");
		
		// The demand totals are built once, before any batch is matched, and only toMatDatasNew
		// reads them.
		Map<String, ProNeedDispatchOrderData> saleMaterialsMapSum = toSaleMaterialsMapSum(saleMaterials);
		// With no store materials nothing is matched and an empty list is returned.
		if (null != storeMaterials && storeMaterials.size() > 0) {
			
			// map1 caches calendar lookups keyed by store plus product class, and map2 is the
			// cache slot for transfer details; both live only for this call and are shared by
			// every store material in it.
			HashedMap map1 = new HashedMap();
			HashedMap map2 = new HashedMap();
			
			// The transfer step is given the list returned by MyCopy.deepCopyList rather than
			// predictDetaiBeforTwoDays, which the flag modes below use.
			List<ProPredictDetailV>  predictIcAllotDetais = MyCopy.deepCopyList(predictDetaiBeforTwoDays);//调拨的预测
			
			
			// setDisOrder collects keys of sales matched by toMatDatas across all store materials,
			// so a prediction with the same store, bct and pickup day is skipped for every later
			// batch as well.
			Set<Integer> setDisOrder = new HashSet<Integer>();
			// Keeps, per prediction, whether the demand left it room, so that toMatDatasNew takes
			// the demand off a prediction's shipments once and not again for each store material.
			Map<ProPredictDetailEntity, Boolean> predictSumToStore = new HashMap<ProPredictDetailEntity, Boolean>();
			// Batches are served in the order the caller supplies them, so earlier batches take
			// demand first and later ones only see the remainders.
			for (ProStoreMaterialV proStoreMaterial : storeMaterials) {	
				//检测该冻品数量是否已经用完
				
				if (!checkSotreSiltCargonum(proStoreMaterial)) {
					// A batch that is already full is skipped before the transfer step runs.
					continue;
				}
				
				// Transfers run first in every mode, so transfer details and transfer predictions
				// claim a batch before sales or sales predictions get any of it.
				toOrMaxFactoryAllotderDatasNew(proStoreMaterial, addlist, proFactoryAllotCalendarDao, freshnessStatisticsDomainMapper,map1,map2, predictIcAllotDetais, flag);
				
				// A null flag falls into the toMatDatas mode; a flag equal to none of the three
				// names gets only the transfer step.
				if (flag == null || flag.equals("toMatDatas")) {//按照配额-销售-预测(过滤掉已经取过预测的部分)
					
					toMatDatas(predictDetaiBeforTwoDays, saleMaterials, proStoreMaterial, setDisOrder, addlist, flag);//转换该库存的
					
				}else if (flag.equals("toOrderDatas")) {//按照配额-预测(该部分在预测打票的情况)
					
					toOrderDatas(predictDetaiBeforTwoDays, saleMaterials, proStoreMaterial, addlist, today, flag, ids);
					
				}else if (flag.equals("toMatDatasNew")) {//新用新参考对比旧有的配额进行匹配的模式
					toMatDatasNew(predictDetaiBeforTwoDays, saleMaterials, proStoreMaterial, addlist, saleMaterialsMapSum, flag, bctRelationMap, predictSumToStore);
					
				}
			}
		}
		// Relations are appended in match order; this method only returns them and does not store
		// them.
		return addlist;
	}
    

    /**
     * 
    * Description:	获取当前为日期库存最后一天
     */
    public static List<ProFactoryAllotCalendarV> getProFactoryAllotCalendarV(ProStoreMaterialV proStoreMaterial ,Map<String, List<ProFactoryAllotCalendarV>> proMaxFactoryAllotCalendarVMap,ProFactoryAllotCalendarDao proFactoryAllotCalendarDao){
				
		// The key is the plain concatenation of store id and product class id, with no separator.
		String key = proStoreMaterial.getStoreid() + proStoreMaterial.getPodMatClassId();
		
		// containsKey is used rather than a null check on get, so a null result from the DAO is
		// cached too and not queried again for the same key.
		if (proMaxFactoryAllotCalendarVMap.containsKey(key)) {
			//存在使用
			return proMaxFactoryAllotCalendarVMap.get(key);
		}
		
		List<ProFactoryAllotCalendarV> proTodayFactoryAllotCalendarVs = proFactoryAllotCalendarDao.findMaxProFactoryAllotCalendarVByBlanceEqToday(proStoreMaterial.getStoreid(), proStoreMaterial.getPodMatClassId());
		//放置key值的集合里面
		proMaxFactoryAllotCalendarVMap.put(key, proTodayFactoryAllotCalendarVs);
		return proTodayFactoryAllotCalendarVs;
	}
    
    
    
    /**
     *
     * Description: 从WMS获取调拨数据
     * @param proStoreMaterial
     * @param proTodayFactoryAllotCalendarVs
     * @param allocationMaxMaterialsMap
     * @param wmsServiceClient
     * @return
     */
    @SuppressWarnings("unused")
	public static List<IcAllotDetailPro> getProFactoryAllotCalendarV(ProStoreMaterialV proStoreMaterial ,List<ProFactoryAllotCalendarV> proTodayFactoryAllotCalendarVs, Map<String, List<IcAllotDetailPro>> allocationMaxMaterialsMap ,WmsServiceClient  wmsServiceClient){
				
		// This overload fetches transfer details from WMS for each calendar entry and merges them
		// into one list; the caller-owned map avoids repeating a WMS call for the same store,
		// class, logistics day and destination store.
		List<IcAllotDetailPro> icAllotDetailPros = new ArrayList<IcAllotDetailPro>();
		for (ProFactoryAllotCalendarV proTodayFactoryAllotCalendarV : proTodayFactoryAllotCalendarVs) {
			
			// The WMS call and the cache key both use the logistics date as a yyyyMMdd string.
			String logisticsdate = DateUtils.formatDate(proTodayFactoryAllotCalendarV.getLogisticsdate(), "yyyyMMdd");
			
			String key2 = proStoreMaterial.getStoreid() + proStoreMaterial.getPodMatClassId() + logisticsdate + proTodayFactoryAllotCalendarV.getStoreinid();
			
			if (allocationMaxMaterialsMap.containsKey(key2)) {
				//存在使用
				icAllotDetailPros.addAll(allocationMaxMaterialsMap.get(key2));
				continue;
			}
			
			log.info("参数   时间{} 出仓{} 入仓 {}", logisticsdate, proStoreMaterial.getStoreid(), proTodayFactoryAllotCalendarV.getStoreinid());
			BaseJsonVo<List<IcAllotDetailPro>> baseJson = wmsServiceClient.getProAllotDatas(logisticsdate, proStoreMaterial.getStoreid(), proTodayFactoryAllotCalendarV.getStoreinid());
			
			log.info("调拨数据 ==============》\n"+JSONObject.toJSONString(baseJson.getValue()));
			
			// Only a response with status 200 adds rows and is cached; any other status adds
			// nothing for this entry and leaves it uncached, so a later call asks WMS again.
			if(baseJson.getStatus() == 200){
				//解析数据
				icAllotDetailPros.addAll(baseJson.getValue());
				//放置key值的集合里面
				allocationMaxMaterialsMap.put(key2, baseJson.getValue());
			}else{
				new Throwable(new Exception("WMS 获取异常"));
			}	
		}
		return icAllotDetailPros;
	}


	/**
	 * 
	 * Description: 按调拨日历匹配调拨数据，无调拨数据时匹配调拨的预测
	 * @param proStoreMaterial
	 * @param addlist
	 * @param proFactoryAllotCalendarDao
	 */
	public static void toOrMaxFactoryAllotderDatasNew(ProStoreMaterialV proStoreMaterial,
			List<ProBalancEinventoryRelationEntity> addlist, ProFactoryAllotCalendarDao proFactoryAllotCalendarDao,
			FreshnessStatisticsDomainMapper freshnessStatisticsDomainMapper,
			Map<String, List<ProFactoryAllotCalendarV>> proMaxFactoryAllotCalendarVMap,
			Map<String, List<IcAllotDetailPro>> allocationMaxMaterialsMap,
			List<ProPredictDetailV> predictIcAllotDetais, String flag) throws Exception {
		// The calendar lookup goes through the per-call cache, so batches that share store and
		// product class reuse one DAO result.
		List<ProFactoryAllotCalendarV> proTodayFactoryAllotCalendarVs = getProFactoryAllotCalendarV(proStoreMaterial, proMaxFactoryAllotCalendarVMap, proFactoryAllotCalendarDao);
		// A null calendar list means this batch gets no transfer matching at all.
		if (proTodayFactoryAllotCalendarVs != null) {
			
			for (ProFactoryAllotCalendarV v : proTodayFactoryAllotCalendarVs) {
					// Each calendar entry asks the mapper for transfer details from this batch's
					// store into the entry's destination store, on the entry's logistics date, for
					// this product class.
					Map<String,Object> param = new HashMap<>();
					param.put("eqToday", v.getLogisticsdate());
					param.put("storeInId", v.getStoreinid());
					param.put("storeOutId", proStoreMaterial.getStoreid());
					param.put("proClassId", proStoreMaterial.getPodMatClassId());

					List<IcAllotDetailPro> icAllotDetailPros = freshnessStatisticsDomainMapper.getProAllotDatasByEinventory(param);

					// Real transfer details take precedence: transfer predictions are only tried
					// for a calendar entry that returned no details.
					if (icAllotDetailPros != null && icAllotDetailPros.size() > 0) {
						//将wms调拨--先调拨的长保
						
						for (IcAllotDetailPro icAllotDetailEntity : icAllotDetailPros) {
							
							// Stops the detail loop as soon as the batch has no room left.
							if (!checkSotreSiltCargonum(proStoreMaterial)) {
								break;
							}
							
							if (icAllotDetailEntity.getIqty().intValue() <= 0) {
								continue;
							}
							
							// A detail matches only when it leaves the batch's store, carries the
							// same material and has the same production day as the batch.
							if (matchingIcAllotDetail(proStoreMaterial, icAllotDetailEntity)) {

								// Transfer relations are built with the code 3, the destination
								// store and the detail's whole iqty as the starting quantity.
								ProBalancEinventoryRelationEntity pber = new ProBalancEinventoryRelationEntity(
										IDGenerate.getUniqueIdStr(), proStoreMaterial.getTpsmid(), icAllotDetailEntity.getCguid(),
										P_A, icAllotDetailEntity.getIqty().intValue(), 3, icAllotDetailEntity.getStoreInId(), flag, null);

								//获取新鲜度
								if (null != icAllotDetailEntity.getProdTime()) {
									
									// Freshness is set only when both production time and
									// logistics date exist; this logistics date is parsed as
									// yyyy-MM-dd, unlike the yyyyMMdd strings used elsewhere in
									// this class.
									if (StringUtils.isNotBlank(icAllotDetailEntity.getLogisticsdate())) {
										
										long dif = DateUtils.getDateDiff(icAllotDetailEntity.getProdTime(),DateUtils.StrToDate(icAllotDetailEntity.getLogisticsdate(), "yyyy-MM-dd"));
										// The long day difference is turned into an Integer
										// through its string form.
										pber.setFreshness(Integer.valueOf(dif + ""));
									}
								}

								// Example: limit 100, already matched 70, detail 50; the sum 120
								// exceeds 100, so the relation takes 30, the detail's iqty becomes
								// 20 and the batch is marked full.
								int matchingOccupynum = proStoreMaterial.getMatchingoccupynum();
								int iqty = icAllotDetailEntity.getIqty().intValue();
								int matchingOccupynum_iqty = (matchingOccupynum + iqty);
								
								/** 数量不足调用栈主键 */
								if (!balancEinventory(proStoreMaterial,  matchingOccupynum_iqty)) {
									//更新数据到数据库
									proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
									//入仓,当前这条记录能匹配的数量为
									icAllotDetailEntity.setIqty(new BigDecimal(iqty - (proStoreMaterial.getSiltcargonum() - matchingOccupynum)));
									//记录本次匹配记录
									pber.setOccupynum(proStoreMaterial.getSiltcargonum() - matchingOccupynum);
									addlist.add(pber);
									// The break ends this calendar entry's detail loop; later
									// calendar entries still run, but their loops stop at the
									// capacity check.
									break;
								}
								//更新已经匹配数量
								proStoreMaterial.setMatchingoccupynum(matchingOccupynum_iqty);
								// 更新当前明细的可使用数退出查询
								icAllotDetailEntity.setIqty(new BigDecimal(0));
								//记录
								addlist.add(pber);
							}
						}
					}else {
						
						//存在预测且可用
						if (predictIcAllotDetais != null && predictIcAllotDetais.size() > 0) {
							// Fallback: the shared transfer predictions are tried against this
							// calendar entry, and shipments taken here stay reduced for later
							// batches in the same call.
							for (ProPredictDetailEntity proPredictDetail : predictIcAllotDetais) {
								
								if (!checkSotreSiltCargonum(proStoreMaterial)) {
									break;
								}
								
								if (proPredictDetail.getShipments().intValue() <= 0 ) { continue;}//没有则下一条 
																
								// Requires the prediction's store to be the calendar's destination
								// and the calendar's source to be the batch's store; the date part
								// passes unless the pickup day is before the plan start day and
								// not after the plan end day, and matchingAllotPredictDetail then
								// checks the full plan window.
								if (v.getStoreinid().equals(proPredictDetail.getStoreid())
										&& v.getStoreoutid().equals(proStoreMaterial.getStoreid())
										&& !(Long.valueOf(DateUtils.formatDate(v.getPlanstarttime() , "yyyyMMdd")) > Long.valueOf(proPredictDetail.getPickupdate()) 
										&& Long.valueOf(proPredictDetail.getPickupdate()) <= Long.valueOf(DateUtils.formatDate(v.getPlanendtime() , "yyyyMMdd")))) {
									
									if (matchingAllotPredictDetail(proStoreMaterial, proPredictDetail, v)) {
										
										// Code 5 is built first and replaced by code 4 when the
										// calendar's logistics day is the current day; the
										// quantity starts as the whole shipments.
										ProBalancEinventoryRelationEntity pber= new ProBalancEinventoryRelationEntity(IDGenerate.getUniqueIdStr(),
												proStoreMaterial.getTpsmid(), proPredictDetail.getGuid(),
												P_P_D, proPredictDetail.getShipments(), 5, proPredictDetail.getStoreid(), flag, proPredictDetail.getBctid());
										
										//存在两种情况 调拨出来的是  4.为当日可用  5. 调拨不满足当日是次日可用~~
										if (DateUtils.formatDate(v.getLogisticsdate(), "yyyyMMdd").equals(DateUtils.formatDate(new Date(), "yyyyMMdd"))) {
											pber = new ProBalancEinventoryRelationEntity(IDGenerate.getUniqueIdStr(),
													proStoreMaterial.getTpsmid(), proPredictDetail.getGuid(),
													P_P_D, proPredictDetail.getShipments(), 4, proPredictDetail.getStoreid(), flag, proPredictDetail.getBctid());
										}

										// Freshness is copied from the prediction rather than
										// computed from dates, as it is for real transfer details.
										pber.setFreshness(proPredictDetail.getFreshness());
										
										//存在则走下面流程处理消耗数据列表--注意参与匹配都需要以统一的数据访问
										if(balancEinventoryProStoreMaterialMatchingOccupynum_iqty(proStoreMaterial, proPredictDetail,
												pber, addlist)){break;}
									}
								}
							}
						}
					}
			}
		}
	}
    
    
    
    /**
     *
     * Description:	处理当前的匹配情况数据
     * @param proStoreMaterial
     * @param proPredictDetail
     * @param pber
     * @param addlist
     * @return
     * @throws Exception
     */
    public static boolean balancEinventoryProStoreMaterialMatchingOccupynum_iqty(ProStoreMaterialV proStoreMaterial,
			ProPredictDetailEntity proPredictDetail, ProBalancEinventoryRelationEntity pber,
			List<ProBalancEinventoryRelationEntity> addlist) throws Exception {
    	
		// Shared bookkeeping for transfer predictions: it returns true when the batch filled up
		// and the caller should stop, and false when the whole shipment fit.
		int matchingOccupynum = proStoreMaterial.getMatchingoccupynum();
		int iqty = proPredictDetail.getShipments();
		// Example: limit 80, matched 60, shipments 30; 90 exceeds 80, so the relation gets 20, the
		// prediction keeps 10, the batch is marked full and true is returned.
		int matchingOccupynum_iqty = (matchingOccupynum + iqty);
		/**
		 * 数量不足调用栈主键
		 */
		if (!balancEinventory(proStoreMaterial, matchingOccupynum_iqty)) {
			// 更新数据到数据库
			proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
			
			pber.setOccupynum(proStoreMaterial.getSiltcargonum() - matchingOccupynum);// 记录本次匹配记录
			
			// 预测数量同时更新
			proPredictDetail.setShipments(proPredictDetail.getShipments()- (proStoreMaterial.getSiltcargonum() - matchingOccupynum));
			// 记录
			addlist.add(pber);
			return true;
		}
		// 更新已经匹配数量
		proStoreMaterial.setMatchingoccupynum(matchingOccupynum_iqty);
		// 更新当前明细的可使用数退出查询
		proPredictDetail.setShipments(0);
		// 记录
		addlist.add(pber);
		// When the whole shipment fits, the prediction drops to zero, so no other batch can match
		// it again.
		return false;
	}

   
    /**
     *
     * Description:
     * @param predictDetaiBeforTwoDays
     * @param saleMaterials
     * @param proStoreMaterial
     * @param addlist
     * @param today
     */
    public static synchronized boolean toOrderDatas(List<ProPredictDetailV> predictDetaiBeforTwoDays, List<ProNeedDispatchOrderData> saleMaterials, ProStoreMaterialEntity proStoreMaterial,
			List<ProBalancEinventoryRelationEntity> addlist, String today, String flag, Set<String> ids) throws Exception {
       	// Sales are matched before predictions, so demand that is already placed gets the batch
       	// ahead of forecasts.
       	if ((saleMaterials != null) && (saleMaterials.size() > 0) ) {
    		for (ProNeedDispatchOrderData saleMaterial : saleMaterials) {
    			
    			// Only sales picked up on the given today string take part; other days are ignored
    			// in this mode.
    			if (saleMaterial.getPickupdate().equals(today)) {
    				 
    				 if (saleMaterial.getIqty().intValue() <= 0) {continue;}
    				 
    				 // A full batch skips the remaining sales with continue rather than break, so
    				 // the loop still visits each of them.
    				 if(!checkSotreSiltCargonum(proStoreMaterial)){continue;}
    				 
	    			 // The return value is not used; a partly served sale keeps its remainder for
	    			 // the next batch.
	    			 matchingDispatchOrderDatas(proStoreMaterial, saleMaterial, addlist, flag);
    			 }
    		}
     	}
    	
       	// False is returned only when sales filled the batch; once predictions are reached the
       	// result is true, whatever they matched.
       	if (!checkSotreSiltCargonum(proStoreMaterial)) {
			return false;
		}
       	
    	if (predictDetaiBeforTwoDays != null && predictDetaiBeforTwoDays.size() > 0){
        	for (ProPredictDetailEntity proPredictDetail : predictDetaiBeforTwoDays) {	
        		
        		if (proPredictDetail.getShipments().intValue() <= 0) {
        			continue;
        		}
        		
        		if (!checkSotreSiltCargonum(proStoreMaterial)) {
        			continue;
        		}
        		
        		// For the current day, only predictions whose bct id is in ids are taken.
        		if (!ids.contains(proPredictDetail.getBctid())) {
        			continue;
        		}
        		
        		if (proPredictDetail.getPickupdate().equals(today)) {
 
        			matchingPredictDetailDatas(proStoreMaterial, proPredictDetail, addlist, flag);

        		}
     		}
        	
          	// A second pass over the same list: any prediction with a pickup day after today, with
          	// no ids filter, takes whatever room is left.
          	for (ProPredictDetailEntity proPredictDetail : predictDetaiBeforTwoDays) {	
          		if (proPredictDetail.getShipments().intValue() <= 0) {
          			continue;
        		}
          		
          		if (!checkSotreSiltCargonum(proStoreMaterial)) {
        			 continue;
        		}
          		
        		// Both sides are yyyyMMdd strings turned into integers, so numeric order follows
        		// calendar order.
        		if (Integer.valueOf(proPredictDetail.getPickupdate()) > Integer.valueOf(today)){//预测大于当天 已打标 
        		
        			matchingPredictDetailDatas(proStoreMaterial, proPredictDetail, addlist, flag);
    			}
    		}
    	}
    	return true;
	}
 
    
    
    /**
	 *
	 * Description:
	 * @param saleMaterial
     * @throws Exception 
	 */
	public static synchronized boolean matchingDispatchOrderDatas(ProStoreMaterialEntity proStoreMaterial,ProNeedDispatchOrderData saleMaterial ,  List<ProBalancEinventoryRelationEntity> addlist, String flag) throws Exception {
		
		// Nothing is recorded when store, material or the freshness window do not match, and true
		// is still returned.
		if (matchingDispatchOrder(proStoreMaterial, saleMaterial)) {
			
			
			// Sale relations are built with the code 1, the batch's store and the sale's whole
			// iqty as the starting quantity.
			ProBalancEinventoryRelationEntity pber = new ProBalancEinventoryRelationEntity(IDGenerate.getUniqueIdStr(),
					proStoreMaterial.getTpsmid(), saleMaterial.getCguid(),
					P_S, saleMaterial.getIqty(), 1, proStoreMaterial.getStoreid(), flag, saleMaterial.getBctId());
			
			pber.setFreshness(saleMaterial.getFreshness());
			int matchingOccupynum = proStoreMaterial.getMatchingoccupynum();
			int iqty = saleMaterial.getIqty();
			// Example: limit 50, matched 45, sale 12; 57 exceeds 50, so the relation gets 5, the
			// sale keeps 7 and false reports a full batch.
			int matchingOccupynum_iqty = (matchingOccupynum + iqty);
			
			/** 数量不足调用栈主键 */
			if (!balancEinventory(proStoreMaterial,matchingOccupynum_iqty)) {
				
				//更新数据到数据库
				proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
				pber.setOccupynum(proStoreMaterial.getSiltcargonum() - matchingOccupynum);//记录本次匹配记录
				saleMaterial.setIqty(saleMaterial.getIqty() - (proStoreMaterial.getSiltcargonum() - matchingOccupynum));
				//记录
				addlist.add(pber);
				return false;
			}

			//更新已经匹配数量
			proStoreMaterial.setMatchingoccupynum(matchingOccupynum_iqty);
			//更新当前明细的可使用数退出查询
			saleMaterial.setIqty(0);
			
			//记录
			addlist.add(pber);
		}
		// True means either that nothing matched or that the whole sale fit.
		return true;
	}


	/**
 	 *
	 * Description:
	 * @param proPredictDetail
     * @throws Exception 
	 */
	public static synchronized boolean matchingPredictDetailDatas(ProStoreMaterialEntity proStoreMaterial, ProPredictDetailEntity proPredictDetail,  List<ProBalancEinventoryRelationEntity> addlist, String flag) throws Exception {
		// Passing null as today lets the prediction match on any pickup day inside its freshness
		// window.
		if (matchingPredictDetail(proStoreMaterial, proPredictDetail, null)) {

			// Sales prediction relations are built with the code 2 and the batch's store.
			ProBalancEinventoryRelationEntity pber = new ProBalancEinventoryRelationEntity(IDGenerate.getUniqueIdStr(),
					proStoreMaterial.getTpsmid(), proPredictDetail.getGuid(),
					P_P_D, proPredictDetail.getShipments(), 2,proStoreMaterial.getStoreid(), flag, proPredictDetail.getBctid());
			
			pber.setFreshness(proPredictDetail.getFreshness());

			int matchingOccupynum = proStoreMaterial.getMatchingoccupynum();
			int iqty = proPredictDetail.getShipments();
			// The same split as for sales: on overflow the relation gets only the batch's
			// remaining room, and the rest stays in shipments.
			int matchingOccupynum_iqty = (matchingOccupynum + iqty);
			/** 数量不足调用栈主键 */
			if (!balancEinventory(proStoreMaterial,matchingOccupynum_iqty)) {
				// 更新数据到数据库
				proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
				pber.setOccupynum(proStoreMaterial.getSiltcargonum() - matchingOccupynum);// 记录本次匹配记录
				
				// 预测数量同时更新
				proPredictDetail.setShipments(proPredictDetail.getShipments()- (proStoreMaterial.getSiltcargonum() - matchingOccupynum));
				// 记录
				addlist.add(pber);
				return false;
			}
			// 更新已经匹配数量
			proStoreMaterial.setMatchingoccupynum(matchingOccupynum_iqty);
			// 更新当前明细的可使用数退出查询
			proPredictDetail.setShipments(0);
			// 记录
			
			if (null == pber.getFreshness()) {
				log.info("==================================================-----------------------------------");
			}
			
			addlist.add(pber);
		}
		return true;
	}
    

    /**
     *
     * Description:	项目的配额-销售-预测(过滤掉已经取过预测的部分)
     * @param predictDetaiBeforTwoDays
     * @param saleMaterials
     * @return
     */
    public static boolean toMatDatas(List<ProPredictDetailV> predictDetaiBeforTwoDays,List<ProNeedDispatchOrderData> saleMaterials, ProStoreMaterialEntity proStoreMaterial, Set setDisOrder, List<ProBalancEinventoryRelationEntity> addlist, String flag) throws Exception {
    
    	// Sales come first; each matched sale adds its store, bct and pickup key to setDisOrder
    	// before the quantity is checked, so even a partly served sale blocks predictions with
    	// that key.
    	if ((saleMaterials != null) && (saleMaterials.size() > 0) ) {
    		for (ProNeedDispatchOrderData saleMaterial : saleMaterials) {
    			 
   				 if (saleMaterial.getIqty().intValue() <= 0) {continue;}
    			 
    			 if(!checkSotreSiltCargonum(proStoreMaterial)){continue;}
	    			 
    			 if (matchingDispatchOrder(proStoreMaterial, saleMaterial)) {
	    			
		    			ProBalancEinventoryRelationEntity pber = new ProBalancEinventoryRelationEntity(IDGenerate.getUniqueIdStr(),
								proStoreMaterial.getTpsmid(), saleMaterial.getCguid(),
									P_S, saleMaterial.getIqty(), 1, proStoreMaterial.getStoreid(), flag, saleMaterial.getBctId());
		    			setDisOrder.add(getOnlyDispatchOrder(saleMaterial));
		    			
		    			pber.setFreshness(saleMaterial.getFreshness());
		    			int matchingOccupynumA = proStoreMaterial.getMatchingoccupynum();
		    			int iqty = saleMaterial.getIqty();
		    			int matchingOccupynum_iqtyB = (matchingOccupynumA + iqty);
		    			
		    			/** 数量不足调用栈主键 */
		    			if (!balancEinventory(proStoreMaterial,matchingOccupynum_iqtyB)) {
		    				
		    				//更新数据到数据库
		    				proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
		    				pber.setOccupynum(proStoreMaterial.getSiltcargonum() - matchingOccupynumA);//记录本次匹配记录
		    				saleMaterial.setIqty(saleMaterial.getIqty() - (proStoreMaterial.getSiltcargonum() - matchingOccupynumA));
		    				//记录
		    				addlist.add(pber);
		    				// The break ends the sales loop as soon as the batch is full, and the
		    				// sale keeps its remainder.
		    				break;
		    			}
	    				//更新已经匹配数量
	    				proStoreMaterial.setMatchingoccupynum(matchingOccupynum_iqtyB);
    				//更新当前明细的可使用数退出查询
	    				saleMaterial.setIqty(0);
       				//记录
	    				addlist.add(pber);
    			}
    		}
     	}
    	
    	// Predictions are skipped when sales filled the batch, and false reports that.
    	if(!checkSotreSiltCargonum(proStoreMaterial)){return false;}
    	
    	if (predictDetaiBeforTwoDays != null && predictDetaiBeforTwoDays.size() > 0){
        	for (ProPredictDetailEntity proPredictDetail : predictDetaiBeforTwoDays) {	
        		// The key comes from getPredictMaterials, which is built the same way as the sale
        		// key, so material id plays no part in this filter.
        		if(setDisOrder.contains(getPredictMaterials(proPredictDetail)) || proPredictDetail.getShipments().intValue() <= 0)continue;
        		
        		if (!checkSotreSiltCargonum(proStoreMaterial)) {continue;}
        		
        		if (matchingPredictDetail(proStoreMaterial, proPredictDetail, null)) {
    				
        			ProBalancEinventoryRelationEntity pber = new ProBalancEinventoryRelationEntity(IDGenerate.getUniqueIdStr(),
    						proStoreMaterial.getTpsmid(), proPredictDetail.getGuid(),
    						P_P_D, proPredictDetail.getShipments(), 2,proStoreMaterial.getStoreid(), flag, proPredictDetail.getBctid());
    				
        			pber.setFreshness(proPredictDetail.getFreshness());
        			int matchingOccupynum = proStoreMaterial.getMatchingoccupynum();
        			int iqty = proPredictDetail.getShipments();
        			int matchingOccupynum_iqty = (matchingOccupynum + iqty);
        			/** 数量不足调用栈主键 */
        			if (!balancEinventory(proStoreMaterial,matchingOccupynum_iqty)) {
	        			//更新数据到数据库
        				proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
        				
        				pber.setOccupynum(proStoreMaterial.getSiltcargonum() - matchingOccupynum);//记录本次匹配记录
        				
	    				//预测数量同时更新
        				pber.setFreshness(proPredictDetail.getFreshness());
        				proPredictDetail.setShipments(proPredictDetail.getShipments()- (proStoreMaterial.getSiltcargonum() - matchingOccupynum));
	    				//记录
        				addlist.add(pber);
        				// The break ends the prediction loop once the batch is full; the
        				// prediction keeps its remainder for later batches.
        				break;
        			}
        			//更新已经匹配数量
        			proStoreMaterial.setMatchingoccupynum(matchingOccupynum_iqty);
        			//更新当前明细的可使用数退出查询
        			proPredictDetail.setShipments(0);
        			//记录
        			addlist.add(pber);
        		}
    		}
 		}
    	return true;
	}

    
    /**
     *
     * Description:	将需求进行相同分组得出总量
     * @param saleMaterials
     * @return
     */
    public static synchronized Map<String, ProNeedDispatchOrderData> toSaleMaterialsMapSum(List<ProNeedDispatchOrderData> saleMaterials) {
		
    	Map<String, ProNeedDispatchOrderData> map = new HashMap<String, ProNeedDispatchOrderData>();
    	
    	// Null or empty input gives an empty map.
    	if ((null != saleMaterials) && (saleMaterials.size() > 0) ) {
			// Groups demand rows by the toOnlyOne key and sums iqty within each group.
			for (ProNeedDispatchOrderData proNeedDispatchOrderData : saleMaterials) {
				//进行判断
				if(map.keySet().contains(proNeedDispatchOrderData.toOnlyOne())) {
					//存在则叠加数量
					map.get(proNeedDispatchOrderData.toOnlyOne()).setIqty(map.get(proNeedDispatchOrderData.toOnlyOne()).getIqty() + proNeedDispatchOrderData.getIqty());
				}else {
					//放入map中
					ProNeedDispatchOrderData	proNeedDispatchOrderDataNew = null;
					try {
						// The first row of a group is stored as the result of clone(), and later
						// rows of that group add their iqty into the stored object.
						proNeedDispatchOrderDataNew = proNeedDispatchOrderData.clone();
					} catch (CloneNotSupportedException e) {
						log.error("异常 :",e);
						e.printStackTrace();
					}
					// If clone threw, the key is mapped to null.
					map.put(proNeedDispatchOrderData.toOnlyOne(), proNeedDispatchOrderDataNew);
				}
			}
		}
    	
		return map;
	}


	/**
     *
     * Description:
     * @param map
     * @param proPredictDetail
     */
	public static synchronized boolean ifpredictDetaiSumToSotre(Map<String, ProNeedDispatchOrderData> map,
			ProPredictDetailEntity proPredictDetail, Map<String, List<String>> bctRelationMap) {
		
		// Returns whether this prediction may still be matched to stock, and trims its shipments
		// by the demand it covers.
		Boolean flag = false;
		Integer sum = 0;//进行叠加
		// 2 is the default; only the value 1 makes a prediction usable without trimming.
		Integer ifSltcargo = 2;//标识是否预留预测
		
		// Every grouped demand is scanned for each prediction, so the cost grows with the number
		// of groups.
		for (Map.Entry<String, ProNeedDispatchOrderData> value : map.entrySet()) {
				
			ProNeedDispatchOrderData proNeedDispatch = value.getValue();
			 
				// Demand counts only when store, material and pickup day are all the same as the
				// prediction's.
				if (proNeedDispatch.getStoreid().equals(proPredictDetail.getStoreid())
					&& proNeedDispatch.getMatid().equals(proPredictDetail.getMatid())
					&& proNeedDispatch.getPickupdate().equals(proPredictDetail.getPickupdate())) {
					
					//判断是否已经申请并且在放到申请中
					if (bctRelationMap != null) {//如果存在替换的关系
						
						// With a non-empty replacement list for the prediction's bct, the demand's
						// bct may be that bct or any bct in the list; in every other case the two
						// bct ids must be equal.
						if (bctRelationMap.get(proPredictDetail.getBctid()) != null){
							
							if (bctRelationMap.get(proPredictDetail.getBctid()).size() > 0) {
								//判断替换链是否存在该bctid
								if (!bctRelationMap.get(proPredictDetail.getBctid()).contains(proNeedDispatch.getBctId())
										&& !proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())
												) {
									continue;
								}
							}else if(!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())){
								continue;
							}
						}else if(!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())){
							continue;
						}
						
					}else if(!proPredictDetail.getBctid().equals(proNeedDispatch.getBctId())){
						continue;
					}
					
				    //---------进行数量是否满足预警参数的判断--如果存在--------
					if (null != proNeedDispatch.getIfSltcargo()) {
						// When several matching demands carry the value, the last one visited
						// wins, and HashMap iteration order is unspecified.
						ifSltcargo = proNeedDispatch.getIfSltcargo();
					}
					//-----------------说明预测 可以用--------------
					//叠加
					sum = sum + proNeedDispatch.getIqty();
				}
		 }
		
		//预测数据形成之前是做过预留 - 所以不再对预测做处理  1为预警 2为没有预警操作
		if (ifSltcargo != 1) {
			
			// Example: shipments 50 and matching demand 30 leave 20 and return true; demand of 50
			// or more leaves shipments at 50 and returns false, so the prediction is not matched.
			Integer sumdiff = proPredictDetail.getShipments() - sum;
			
			if (sumdiff > 0) {
				//放入需求之后剩余情况
				proPredictDetail.setShipments(sumdiff);
				flag = true;
			}
		}else {//预留了
			// With the value 1 the shipments stay as they are and the prediction is still usable.
			flag = true;
		}
	
		return flag;
	}


	/**
     *
     * Description:
     * @param predictDetaiBeforTwoDays
     * @param saleMaterials
     * @param proStoreMaterial
     * @param addlist
     * @return
	 * @param saleMaterialsMapSum 
	 * @param flag 当前的厂商数据的类型
     */
    public static synchronized boolean toMatDatasNew(List<ProPredictDetailV> predictDetaiBeforTwoDays, List<ProNeedDispatchOrderData> saleMaterials, ProStoreMaterialEntity proStoreMaterial, 
    		List<ProBalancEinventoryRelationEntity> addlist, Map<String, ProNeedDispatchOrderData> saleMaterialsMapSum, String flag, Map<String, List<String>> bctRelationMap,
    		Map<ProPredictDetailEntity, Boolean> predictSumToStore) throws Exception {
  
    	// Sales go through matchingDispatchOrderDatas; its result is ignored, and a full batch
    	// makes the loop skip the rest.
    	if ((saleMaterials != null) && (saleMaterials.size() > 0) ) {
    		for (ProNeedDispatchOrderData saleMaterial : saleMaterials) {
    			
    			 if (saleMaterial.getIqty().intValue() <= 0) {continue;}
    			 
    			 if(!checkSotreSiltCargonum(proStoreMaterial)){continue;}
    			 
  				//保证配额的优先匹配
    			 matchingDispatchOrderDatas(proStoreMaterial, saleMaterial, addlist, flag);
     		}
    	}
    	
    	// Returns false when sales filled the batch.
    	if(!checkSotreSiltCargonum(proStoreMaterial)){return false;}
    	
    	if (predictDetaiBeforTwoDays != null && predictDetaiBeforTwoDays.size() > 0){
    		
        	for (ProPredictDetailEntity proPredictDetail : predictDetaiBeforTwoDays) {	
        		
        		if (proPredictDetail.getShipments().intValue() <= 0) {continue;}//为空跳过
        		
        		if(!checkSotreSiltCargonum(proStoreMaterial)){continue;}
        		
        		// The window match is checked before the demand test, so ifpredictDetaiSumToSotre
        		// runs for a prediction only the first time some batch falls inside its window.
        		if (matchingPredictDetail(proStoreMaterial, proPredictDetail, null)) {
            		
        			//判断是否满足填充预测数据--需要统一计算后得出
        			if(predictSumToStore.computeIfAbsent(proPredictDetail, p -> ifpredictDetaiSumToSotre(saleMaterialsMapSum,p,bctRelationMap))) {
        				// -----下面流程处理消耗数据列表--注意参与匹配都需要以统一的数据访问
        				matchingPredictDetailDatas(proStoreMaterial, proPredictDetail, addlist, flag);
        			}
 				}
    		}
 		}
    	return true;
	}
    
    
    /**
     * 
    * Description: 获取指定日期的调拨数据
    * @param: 
    * @return: 
     */
    public static synchronized List<IcAllotDetailPro> getAllocationTodayDatas(List<IcAllotDetailPro> allocationMaterialsA, String today){
    	// Keeps the transfer details whose logistics date string equals today exactly, in input
    	// order; null or empty input gives an empty list.
    	List<IcAllotDetailPro> allocationMaterials = new LinkedList<IcAllotDetailPro>();
    	
    	if ((allocationMaterialsA != null) && (allocationMaterialsA.size() > 0) ) {
    		for (IcAllotDetailPro icAllotDetail : allocationMaterialsA) {
    			if (icAllotDetail.getLogisticsdate().equals(today)) {
    				allocationMaterials.add(icAllotDetail);
				}
    		}
    	}
    	return allocationMaterials;
    }
    
    /**
     * 
    * Description: 获取指定日期集合内的调拨数据
    * @param: 
    * @return: 
     */
    public static synchronized List<IcAllotDetailPro> getAllocationMaxdayDatas(List<IcAllotDetailPro> allocationMaterialsA, Set<String> maxdays){
    	// Keeps each detail whose logistics date equals any string in maxdays; the break stops a
    	// detail from being added twice. Either input null or empty gives an empty list.
    	List<IcAllotDetailPro> allocationMaterials = new LinkedList<IcAllotDetailPro>();
    	
    	if ((allocationMaterialsA != null) && (allocationMaterialsA.size() > 0)  && (maxdays != null) && (maxdays.size() > 0)) {
    		
    		for (IcAllotDetailPro icAllotDetail : allocationMaterialsA) {
    			
    			for (String maxDay : maxdays) {
    				
    				if (icAllotDetail.getLogisticsdate().equals(maxDay)) {
    					allocationMaterials.add(icAllotDetail);
    					break;
    				}
				}
    		}
    	}
    	return allocationMaterials;
    }

    /**
     * 构造一条单独的记录.
     * @param saleMaterial
     * @return
     */
	public static int getOnlyDispatchOrder(ProNeedDispatchOrderData saleMaterial) throws Exception{
		// The key is the hash of store, bct and pickup day concatenated, built the same way as in
		// getPredictMaterials so that sales and predictions can be compared in setDisOrder.
		return (saleMaterial.getStoreid() + saleMaterial.getBctId() + saleMaterial.getPickupdate()).hashCode();
	}

	/**
	 * Logs each blank field but still builds the key; material id and shipments are only checked
	 * and are not part of the key.
	 */
	public static int getPredictMaterials(ProPredictDetailEntity proPredictDetail) throws Exception{
		
		if (StringUtils.isBlank(proPredictDetail.getMatid())) {
			log.error("proPredictDetail.getMatid() 为空");
		}
		
		if (StringUtils.isBlank(proPredictDetail.getBctid())) {
			log.error("proPredictDetail.getBctid() 为空");
		}
		
		if (StringUtils.isBlank(proPredictDetail.getStoreid())) {
			log.error("proPredictDetail.getStoreid() 为空");
		}
		
		if (proPredictDetail.getShipments() == null) {
			log.error("proPredictDetail.getShipments() 为空");
		}
		
		
		return (proPredictDetail.getStoreid() + proPredictDetail.getBctid() + proPredictDetail.getPickupdate()).hashCode();
	}
    
	/**
	 * 查询当前可分配数
	 * @param proStoreMaterial
	 * @param matchingOccupynum
	 * @return
	 */
	public static boolean balancEinventory(ProStoreMaterialEntity proStoreMaterial, int matchingOccupynum) throws Exception {
		
		//不相等则取较小值
		//保证小盘最大的占位
		if (proStoreMaterial.getSiltcargonum().intValue() >= matchingOccupynum) {
			// True when the new running total still fits; a total equal to the limit counts as
			// fitting.
			return true;
		}
		
		//小了则属于是到上限
		proStoreMaterial.setMatchingoccupynum(proStoreMaterial.getSiltcargonum());
		// On overflow the batch is already marked full here, before the caller sets the same value
		// again.
		return false;
	}
	
	
	/**
	 * 匹配是否一致
	 * @param proStoreMa
	 * @param proNeed
	 * @return
	 */
	public static boolean matchingDispatchOrder(ProStoreMaterialEntity proStoreMa, ProNeedDispatchOrderData proNeed) throws Exception{
		
		// Requires the same store and material; then the batch's production day must lie from
		// freshness days before the pickup day up to the pickup day, both ends included, so
		// freshness 3 accepts the pickup day and the three days before it.
		if ((proStoreMa.getStoreid().equals(proNeed.getStoreid()))
				&& (proStoreMa.getMatid().equals(proNeed.getMatid()))
				) {
			
			// Freshness must be non-null here, because it is unboxed to int.
			int freshness = proNeed.getFreshness();
			// Dates become yyyyMMdd integers, so plain comparisons follow calendar order.
			int proDate = Integer.valueOf(DateUtils.formatDate(proStoreMa.getProdtime(), "yyyyMMdd"));
			int startDate = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(proNeed.getPickupdate(), "yyyyMMdd"), -freshness), "yyyyMMdd"));
			int endDate = Integer.valueOf(proNeed.getPickupdate());
			
			if (startDate <= proDate && endDate >= proDate) {
				return true;
			}
		}
		return false;
	}
	
	

	/**
	 * 匹配是否一致
	 * @param proStoreMa
	 * @param proPredictDetail
	 * @param today
	 * @return
	 */
	public static boolean matchingPredictDetail(ProStoreMaterialEntity proStoreMa, ProPredictDetailEntity proPredictDetail, String today) throws Exception{
		
		// Requires the same store and material, positive shipments, and a batch production day
		// inside the prediction's freshness window that ends on its pickup day.
		if ((proStoreMa.getStoreid().equals(proPredictDetail.getStoreid()))
				&& (proStoreMa.getMatid().equals(proPredictDetail.getMatid()))
				) {
			
			int proDate = Integer.valueOf(DateUtils.formatDate(proStoreMa.getProdtime(), "yyyyMMdd"));
			
			if (proPredictDetail.getShipments().intValue() > 0) {
					
				int freshness = proPredictDetail.getFreshness();
				String pickupdate = proPredictDetail.getPickupdate();
				Date date = DateUtils.getDateFromString(pickupdate, "yyyyMMdd");
				Date  date2 = DateUtils.getAddDateByDay(date, -freshness);
				
				int startDate = Integer.valueOf(DateUtils.formatDate(date2, "yyyyMMdd"));
				int endDate = Integer.valueOf(proPredictDetail.getPickupdate());
				
				if (startDate <= proDate && endDate >= proDate) {
					//不限定当天
					if (today == null) {
						// A null today accepts any pickup day.
						return true;
					}
					
					// Otherwise the pickup string must equal today exactly.
					if (pickupdate.equals(today)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	
	
	/**
	 * 匹配是否一致
	 * @param proStoreMa
	 * @param proPredictDetail
	 * @param proTodayFactoryAllotCalendarV
	 * @return
	 */
	public static boolean matchingAllotPredictDetail(ProStoreMaterialEntity proStoreMa, ProPredictDetailEntity proPredictDetail, ProFactoryAllotCalendarV proTodayFactoryAllotCalendarV) throws Exception{
		
		// Only material is compared here, because the caller has already compared the stores.
		if (proStoreMa.getMatid().equals(proPredictDetail.getMatid())
				) {
			
			int proDate = Integer.valueOf(DateUtils.formatDate(proStoreMa.getProdtime(), "yyyyMMdd"));
			
			// First window: the batch must be produced within the calendar entry's freshness days
			// before its logistics day.
			int allotStart = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(proTodayFactoryAllotCalendarV.getLogisticsdate(), -proTodayFactoryAllotCalendarV.getFreshness()), "yyyyMMdd"));
			int allotEnd = Integer.valueOf(DateUtils.formatDate(proTodayFactoryAllotCalendarV.getLogisticsdate(), "yyyyMMdd"));
			
			if ((allotStart <= proDate && allotEnd >= proDate) && (proPredictDetail.getShipments().intValue() > 0)) {
					
				String pickupdate = proPredictDetail.getPickupdate();
				Date date = DateUtils.getDateFromString(pickupdate, "yyyyMMdd");
				Date  date2 = DateUtils.getAddDateByDay(date, -proPredictDetail.getFreshness());
				
				// Second window: the prediction's own freshness days before its pickup day, which
				// the batch must also fall inside.
				int startDate = Integer.valueOf(DateUtils.formatDate(date2, "yyyyMMdd"));
				int endDate = Integer.valueOf(proPredictDetail.getPickupdate());
				
				//若满足期内要求
				if (startDate <= proDate && endDate >= proDate) {
					
					int allotStartTime = Integer.valueOf(DateUtils.formatDate(proTodayFactoryAllotCalendarV.getPlanstarttime(), "yyyyMMdd"));
					int allotEndTime = Integer.valueOf(DateUtils.formatDate(proTodayFactoryAllotCalendarV.getPlanendtime(), "yyyyMMdd"));
					
					// Last, the pickup day must lie inside the calendar's planned start and end
					// days, both included.
					if (allotStartTime <= Integer.valueOf(pickupdate) && allotEndTime >= Integer.valueOf(pickupdate)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	/**
	 * 匹配是否一致
	 * @param proStoreMa
	 * @param icAllotDetailEntity
	 * @return
	 */
	public static boolean matchingIcAllotDetail(ProStoreMaterialEntity proStoreMa, IcAllotDetailPro icAllotDetailEntity) throws Exception{
		
		// Matches on source store, material and an identical production day; the difference test
		// is just equality of the two yyyyMMdd integers.
		if ((proStoreMa.getStoreid().equals(icAllotDetailEntity.getStoreOutId()))
				&& (proStoreMa.getMatid().equals(icAllotDetailEntity.getCmatId()))
				) {
			
			int proDate = Integer.valueOf(DateUtils.formatDate(proStoreMa.getProdtime(), "yyyyMMdd"));
			int icAllotDetaiDate = Integer.valueOf(DateUtils.formatDate(icAllotDetailEntity.getProdTime(), "yyyyMMdd"));
			
			if (proDate - icAllotDetaiDate == 0) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * 
	* Description:  判断占位仓是否还有剩余   true则还有 false则不足等于
	* @param: 
	* @return:true--弹出全部
	 */
	public static synchronized boolean checkSotreSiltCargonum(ProStoreMaterialEntity proStoreMaterial) {
		
		// The difference is tested only against zero, so any nonzero gap, including a negative
		// one, reports room.
		if ((proStoreMaterial.getSiltcargonum() - proStoreMaterial.getMatchingoccupynum()) == 0)
			return false;
		
		return  true;
	}

}
