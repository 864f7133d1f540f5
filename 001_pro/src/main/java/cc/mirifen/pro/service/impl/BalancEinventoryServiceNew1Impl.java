/*
 * Rebuilds the inventory-balance relation table from five sources: stock, pending dispatch orders,
 * predictions, warehouse allotments and transport allocation plans. It then writes recalculated
 * quantities back to the stock rows. It also serves sorted, optionally paged reads of those
 * relations and a per-store, per-material freshness report. balancEinventoryService gathers its
 * inputs and rejects them if freshness or production class is missing. It passes them to
 * BalancEinventoryBuildData, replaces the relation rows, and recomputes initialnum and surplusnum
 * through changeproDatas and sumInitialnum. freshnessStatistics builds report rows from prediction
 * statistics and stock, then adds relation occupancy, plan and allocation shortfalls and history
 * occupancy through the balanc* helpers. Dates move as yyyyMMdd strings compared as integers,
 * which orders them the same way as calendar dates.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.oms.entity.sale.ProNeedDispatchOrderData;
import cc.mirifen.pro.apiinvoke.OmsServiceClient;
import cc.mirifen.pro.apiinvoke.WmsServiceClient;
import cc.mirifen.pro.dao.ProAllocationPredictStoreMaterialMapper;
import cc.mirifen.pro.dao.ProAllocationSumMapper;
import cc.mirifen.pro.dao.ProBalancEinventoryRelationMapper;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.dao.ProMaterialPlanMapper;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.ProPredictSumMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.impl.ProFactoryCalendarBuilDao;
import cc.mirifen.pro.dao.impl.ProMaterialPlanHistoryOccupyDao;
import cc.mirifen.pro.entity.MatFreshnessEntity;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.ProBalancEinventoryRelationEntity;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.ProPredictSumEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.ProTransportAllocationData;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.service.ProTransportCalendarService;
import cc.mirifen.pro.util.BalancEinventoryBuildData;
import cc.mirifen.pro.util.mythread.ThreadUtil;
import cc.mirifen.pro.util.mythread.myclass.ToRunTaskMethod;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import com.github.pagehelper.PageHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every collaborator is a plain field that the methods read directly, and nothing in this class
 * assigns them. They must be populated before any public method is called.
 */
public class BalancEinventoryServiceNew1Impl {

	ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;
	private ProStoreMaterialMapper proStoreMaterialMapper;
	private ProPredictSumMapper proPredictSumMapper;
	private ProPredictDetailMapper proPredictDetailMapper;
	private ProAllocationSumMapper proAllocationSumMapper;
	private ProAllocationPredictStoreMaterialMapper proAllocationPredictStoreMaterialMapper;
	private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;
	private ProTransportCalendarService proTransportCalendarService;
	private OmsServiceClient omsServiceClient;
	private WmsServiceClient wmsServiceClient;
	private ProMaterialPlanMapper proMaterialPlanMapper;
	private ProMaterialPlanHistoryOccupyDao proMaterialPlanHistoryOccupyDao;
	private ProFactoryCalendarBuilDao proFactoryCalendarBuilDao;
	private Logger log = LoggerFactory.getLogger( BalancEinventoryServiceNew1Impl.class.getName() );
	
	/**
	 * Runs one full balance pass. The result starts at status 200. Each failing step sets status
	 * 500 with a message and returns at once, so later steps never run after a failure. The flag
	 * argument is not inspected here and is handed unchanged to
	 * BalancEinventoryBuildData.addBalancEinventorys.
	 */
	public BaseJsonVo balancEinventoryService(String flag) {
		long time3 = System.currentTimeMillis();
		BaseJsonVo baseJsonVoObject = new BaseJsonVo();
		baseJsonVoObject.setStatus( 200 );
		try {
			Date date = new Date();
			List<ProStoreMaterialEntity> storeMaterials = null;
			List<ProStoreMaterialEntity> storeMaterialsA = null;
			BaseJsonVo<List<ProNeedDispatchOrderData>> baseJsonVo = null;
			List<ProNeedDispatchOrderData> saleMaterials = null;
			List<ProPredictSumEntity> predictMaterialsBeforTwoDays = null;
			List<ProPredictDetailEntity> predictDetaiBeforTwoDays = null;
			List<IcAllotDetailPro> allocationMaterials  = null;
			BaseJsonVo<List<IcAllotDetailPro>> baseJsonVoallocation = null;
			List<ProTransportAllocationData> transportAllocationDatas = null;
			BaseJsonVo<List<ProTransportAllocationData>> baseJsonVoTransportAllocation = null;
			// Each ThreadUtil carries one loader. It is registered with toRunTask(name, method)
			// and its result is read later with toRunTask(name). The two name strings must match
			// for the result to be found.
			ThreadUtil<List<ProStoreMaterialEntity>> threadUtilstoreMaterialsA = new ThreadUtil<>();
			ThreadUtil<BaseJsonVo<List<ProNeedDispatchOrderData>>> threadUtilProNeedDispatchOrderData = new ThreadUtil<>();
			ThreadUtil<List<ProPredictSumEntity>> threadUtilpredictMaterialsBeforTwoDays = new ThreadUtil<>();
			ThreadUtil<List<ProPredictDetailEntity>> threadUtilpredictDetaiBeforTwoDays = new ThreadUtil<>();
			ThreadUtil<BaseJsonVo<List<IcAllotDetailPro>>> threadUtilIcAllotDetailPro = new ThreadUtil<>();
			ThreadUtil<BaseJsonVo<List<ProTransportAllocationData>>> threadUtilbaseJsonVoTransportAllocation = new ThreadUtil<>();
			long time6 = System.currentTimeMillis();
			log.info( "库存平衡 新建现程耗时 =============》 " + ( time6 - time3 ) + " 毫秒" );
			threadUtilstoreMaterialsA.toRunTask( "threadUtilstoreMaterialsA", new ToRunTaskMethod(){
				@Override
				public List<ProStoreMaterialEntity> run(){
					return proStoreMaterialMapper.findList( null );
				}
			} );
			threadUtilProNeedDispatchOrderData.toRunTask( "threadUtilProNeedDispatchOrderData", new ToRunTaskMethod<BaseJsonVo<List<ProNeedDispatchOrderData>>>(){
				@Override
				public BaseJsonVo<List<ProNeedDispatchOrderData>> run(){
					return omsServiceClient.proNeedDispatchOrder();
				}
			} );
			Map<String, Object> param1 = new HashMap();
			// An offset of 0 makes this today's date as yyyyMMdd, whatever the variable name says.
			// Both prediction queries receive it under the key beforDays.
			String beforTwoDays = DateUtils.formatDate( DateUtils.getAddDateByDay( date , 0 ) , "yyyyMMdd" );
			param1.put( "beforDays" , beforTwoDays );
			threadUtilpredictMaterialsBeforTwoDays.toRunTask( "threadUtilpredictMaterialsBeforTwoDays", new ToRunTaskMethod<List<ProPredictSumEntity>>(){
				@Override
				public List<ProPredictSumEntity> run(){
					return proPredictSumMapper.findList( param1 );
				}
			} );
			// The prediction-detail query reads the same map. At this point it holds proIsTrue in
			// addition to beforDays.
			param1.put( "proIsTrue" , true );
			threadUtilpredictDetaiBeforTwoDays.toRunTask( "threadUtilpredictDetaiBeforTwoDays", new ToRunTaskMethod<List<ProPredictDetailEntity>>(){
				@Override
				public List<ProPredictDetailEntity> run(){
					return proPredictDetailMapper.findList( param1 );
				}
			} );
			threadUtilIcAllotDetailPro.toRunTask( "threadUtilIcAllotDetailPro", new ToRunTaskMethod<BaseJsonVo<List<IcAllotDetailPro>>>(){
				@Override
				public BaseJsonVo<List<IcAllotDetailPro>> run(){
					return wmsServiceClient.getProAllotDatas();
				}
			} );
			threadUtilbaseJsonVoTransportAllocation.toRunTask( "threadUtilbaseJsonVoTransportAllocation", new ToRunTaskMethod<BaseJsonVo<List<ProTransportAllocationData>>>(){
				@Override
				public BaseJsonVo<List<ProTransportAllocationData>> run(){
					return proTransportCalendarService.getProTransportAllocationData();
				}
			} );
			long time4 = System.currentTimeMillis();
			log.info( "库存平衡 现程请求数据耗时 =============》 " + ( time4 - time3 ) + " 毫秒" );
			try {
				long timenew1 = System.currentTimeMillis();
				// The stock result is read first. initializeDatas then drops and resets rows, so
				// storeMaterials holds only rows with a positive EDB quantity and a production
				// time. Any exception here returns 500 before the other results are read.
				storeMaterialsA = threadUtilstoreMaterialsA.toRunTask( "threadUtilstoreMaterialsA" );
				storeMaterials = initializeDatas( storeMaterialsA );
				long timenew2 = System.currentTimeMillis();
				log.info( "获取库存信息单耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒 大小 ：" + ( storeMaterialsA != null ? storeMaterialsA.size() : 0 ) );
			} catch ( Exception el ) {
				el.printStackTrace();
				log.error( "仓库数据获取异常 " , el );
				baseJsonVoObject.setStatus( 500 );
				baseJsonVoObject.setMessage( "数据异常请联系管理员,仓库数据获取异常\n" );
				return baseJsonVoObject;
			}
			try {
				long timenew1 = System.currentTimeMillis();
				baseJsonVo = threadUtilProNeedDispatchOrderData.toRunTask( "threadUtilProNeedDispatchOrderData" );
				// A non-200 OMS reply is not treated as an error. saleMaterials stays null and the
				// pass continues without dispatch orders.
				if ( baseJsonVo.getStatus() == 200 ) {
					saleMaterials = baseJsonVo.getValue();
				}
				long timenew2 = System.currentTimeMillis();
				log.info( "获取发货单耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒 大小 ：" + ( saleMaterials != null ? saleMaterials.size() : 0 ) );
			}  catch ( Exception e ) {
				e.printStackTrace();
				baseJsonVoObject.setStatus( 500 );
				log.error( "OMS数据获取异常 " , e );
				baseJsonVoObject.setMessage( "数据异常请联系管理员,销售发货单数据获取异常\n" );
				return baseJsonVoObject;
			}
			try {
				long timenew1 = System.currentTimeMillis();
				predictMaterialsBeforTwoDays = threadUtilpredictMaterialsBeforTwoDays.toRunTask( "threadUtilpredictMaterialsBeforTwoDays" );
				//  预测汇总表新鲜度校验
				Set<String> checkPredictSums = checkPredictSumFreshness( predictMaterialsBeforTwoDays );
				// Any predict-sum row with a null freshness aborts the pass. The status is 500 and
				// the message is the JSON array of the distinct complaint strings.
				if ( checkPredictSums.size() > 0 ) {
					baseJsonVoObject.setStatus( 500 );
					baseJsonVoObject.setMessage( new Gson().toJson( checkPredictSums ) );
					return baseJsonVoObject;
				}
				// Orders sums by pickupdate string, ascending. Equal dates compare as 0. Because
				// Collections.sort is stable, such rows keep the order the query returned them in.
				Collections.sort( predictMaterialsBeforTwoDays , new Comparator<ProPredictSumEntity>(){
					@Override
					public int compare( ProPredictSumEntity o1 , ProPredictSumEntity o2 ) {
						if ( !o2.getPickupdate().equals( o1.getPickupdate() ) ) {
							return o1.getPickupdate().compareTo( o2.getPickupdate() );
						}
						return 0;
					}
				} );
				long timenew2 = System.currentTimeMillis();
				log.info( "获取预测汇总数据耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒 大小 ：" + ( predictMaterialsBeforTwoDays != null ? predictMaterialsBeforTwoDays.size() : 0 ) );
			} catch ( Exception e ) {
				e.printStackTrace();
				log.error( "获取预测汇总异常 " , e );
				baseJsonVoObject.setStatus( 500 );
				baseJsonVoObject.setMessage( "获取预测汇总异常\n" );
				return baseJsonVoObject;
			}
			try {
				long timenew1 = System.currentTimeMillis();
				predictDetaiBeforTwoDays = threadUtilpredictDetaiBeforTwoDays.toRunTask( "threadUtilpredictDetaiBeforTwoDays" );
				// 预测详情新鲜度校验
				Set<String> checkPredictDetailFreshness = checkPredictDetailFreshness( predictDetaiBeforTwoDays );
				// Freshness problems in the detail rows abort the pass the same way, listing the
				// distinct configuration gaps found by checkPredictDetailFreshness.
				if ( checkPredictDetailFreshness.size() > 0 ) {
					baseJsonVoObject.setStatus( 500 );
					baseJsonVoObject.setMessage( new Gson().toJson( checkPredictDetailFreshness ) );
					return baseJsonVoObject;
				}
				// Sorts by pickupdate ascending, then by freshness descending on equal dates. For
				// example, two details picked up the same day with freshness 5 and 3 come out as 5
				// first.
				Collections.sort( predictDetaiBeforTwoDays , new Comparator<ProPredictDetailEntity>(){

					@Override
					public int compare( ProPredictDetailEntity o1 , ProPredictDetailEntity o2 ) {
						if ( !o2.getPickupdate().equals( o1.getPickupdate() ) ) {
							return o1.getPickupdate().compareTo( o2.getPickupdate() );
						}
						if ( o2.getPickupdate().equals( o1.getPickupdate() ) ) {
							return o2.getFreshness().compareTo( o1.getFreshness() );
						}
						return 0;
					}

				} );
				long timenew2 = System.currentTimeMillis();
				log.info( "获取预测详情数据耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒 大小 ：" + ( predictDetaiBeforTwoDays != null ? predictDetaiBeforTwoDays.size() : 0 ) );
			} catch ( Exception e ) {
				e.printStackTrace();
				log.error( "获取预测详情异常 " , e );
				baseJsonVoObject.setStatus( 500 );
				baseJsonVoObject.setMessage( "获取预测详情异常\n" );
				return baseJsonVoObject;
			}
			try {
				long timenew1 = System.currentTimeMillis();
				baseJsonVoallocation = threadUtilIcAllotDetailPro.toRunTask( "threadUtilIcAllotDetailPro" );
				// As with the OMS call, a non-200 WMS reply leaves allocationMaterials null
				// instead of failing.
				if ( baseJsonVoallocation.getStatus() == 200 ) {
					allocationMaterials = baseJsonVoallocation.getValue();
				}
				long timenew2 = System.currentTimeMillis();
				log.info( "获取WMS数据耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒 大小 ：" + ( allocationMaterials != null ? allocationMaterials.size() : 0 ) );
			}  catch ( Exception e ) {
				e.printStackTrace();
				baseJsonVoObject.setStatus( 500 );
				log.error( "WMS数据获取异常 " , e );
				baseJsonVoObject.setMessage( "数据异常请联系管理员,调拨单数据获取异常\n" );
				return baseJsonVoObject;
			}
			try {
				long timenew1 = System.currentTimeMillis();
				baseJsonVoTransportAllocation = threadUtilbaseJsonVoTransportAllocation.toRunTask( "threadUtilbaseJsonVoTransportAllocation" );
				// A non-200 reply from the transport calendar service leaves
				// transportAllocationDatas null and the pass continues.
				if ( baseJsonVoTransportAllocation.getStatus() == 200 ) {
					transportAllocationDatas = baseJsonVoTransportAllocation.getValue();
				}
				long timenew2 = System.currentTimeMillis();
				log.info( "获取调拨计划数据耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒 大小 ：" + ( transportAllocationDatas != null ? transportAllocationDatas.size() : 0 ) );
			} catch ( Exception e ) {
				e.printStackTrace();
				baseJsonVoObject.setStatus( 500 );
				log.error( "调拨数据异常请联系管理员 " , e );
				baseJsonVoObject.setMessage( "数据异常请联系管理员,调拨计划配置数据获取异常\n" );
				return baseJsonVoObject;
			}
			long time7 = System.currentTimeMillis();
			log.info( "库存平衡 获取组织数据耗时 =============》 " + ( time7 - time3 ) + " 毫秒" );
			// Throws if any kept stock row lacks a production class. The outer catch turns that
			// into status 500, with the material list in the message.
			checkProMatClassId( storeMaterials );
			List<ProBalancEinventoryRelationEntity> list = null;
			try {
				// All six inputs, some possibly null, are combined into relation rows here. A
				// failure yields only a generic message, and the cause goes to the log.
				list = BalancEinventoryBuildData.addBalancEinventorys( storeMaterials , saleMaterials , predictMaterialsBeforTwoDays , allocationMaterials ,
						transportAllocationDatas , predictDetaiBeforTwoDays , flag );
			}catch ( Exception e ) {
				baseJsonVoObject.setStatus( 500 );
				baseJsonVoObject.setMessage( "数据异常请联系管理员,库存平衡数据处理异常\n" );
				log.error( "数据异常请联系管理员 " , e );
				return baseJsonVoObject;
			}
			// The table is cleared even when the build produced nothing, so an empty build leaves
			// no relation rows. The batch insert and the four back-update statements run only when
			// rows exist, and the updates run after the insert in this order.
			proBalancEinventoryRelationMapper.deleteAll();
			if ( list != null && list.size() > 0 ) {
				long timenew1 = System.currentTimeMillis();
				proBalancEinventoryRelationMapper.addRecordsBatch( list );
				long timenew2 = System.currentTimeMillis();
				log.info( "平衡数据插入耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒" );
				proBalancEinventoryRelationMapper.updatedispatch();
				proBalancEinventoryRelationMapper.updateallot();
				proBalancEinventoryRelationMapper.updatePredictSum();
				proBalancEinventoryRelationMapper.updatePredict();
				long timenew3 = System.currentTimeMillis();
				log.info( "反更平衡数据插入耗时==============》》》》》》 " + ( timenew3 - timenew2 ) + " 毫秒" );
			}
			long timenew1 = System.currentTimeMillis();
			 // Relations are reloaded from the table instead of reusing list. changeproDatas
			 // therefore works on the rows as they stand after the back-updates.
			 List<EinventoryRelationV> loadList = proBalancEinventoryRelationMapper.toRelationData( null );
			 changeproDatas (storeMaterials,loadList);
			if ( storeMaterials != null && storeMaterials.size() > 0 ) {
				// Sends every kept stock row. Rows that changeproDatas skipped carry the null
				// initialnum and surplusnum set by initialnumDatas.
				proStoreMaterialMapper.updateMatchingBatch( storeMaterials );
				log.info( "更新初始量有效量大小==============》》》》》》 " + storeMaterials.size() );
			}
			long timenew2 = System.currentTimeMillis();
			log.info( "更新可支持量耗时==============》》》》》》 " + ( timenew2 - timenew1 ) + " 毫秒" );
		} catch ( Exception e ) {
			e.printStackTrace();
			baseJsonVoObject.setStatus( 500 );
			baseJsonVoObject.setMessage( "数据异常请联系管理员\n" + e.getMessage() );
			baseJsonVoObject.setError_msg( e.toString() );
		}
		long time4 = System.currentTimeMillis();
		log.info( "=====balancEinventoryService=====库存批次匹配耗时  ==》" + ( time4 - time3 ) + "毫秒" );
		return baseJsonVoObject;
	}

	/**
	 * Keeps only stock rows with a positive edbInitialnum and a non-null production time. Each
	 * kept row is modified in place: initial, surplus and occupy quantities are cleared,
	 * siltCargonum takes the EDB quantity, and matchingOccupynum starts at 0. Rows with a positive
	 * quantity but no production time are reset too, but are not returned. A null or empty input
	 * gives an empty list.
	 */
	private List<ProStoreMaterialEntity> initializeDatas( List<ProStoreMaterialEntity> storeMaterials ) throws Exception {
		List<ProStoreMaterialEntity> list = new ArrayList();
		if ( storeMaterials != null && storeMaterials.size() > 0 ) {
			for ( ProStoreMaterialEntity proStoreMaterial : storeMaterials ) {
				// 默认数量大于0
				if ( proStoreMaterial.getEdbInitialnum() != null && proStoreMaterial.getEdbInitialnum() > 0 ) {
					proStoreMaterial.setInitialnum( null );
					proStoreMaterial.setSurplusnum( null );
					proStoreMaterial.setSiltCargonum( proStoreMaterial.getEdbInitialnum() );
					proStoreMaterial.setOccupynum( null );
					proStoreMaterial.setMatchingOccupynum( 0 );
					if ( proStoreMaterial.getProdtime() != null && proStoreMaterial.getEdbInitialnum() != null && proStoreMaterial.getEdbInitialnum() > 0 ) {
						list.add( proStoreMaterial );
					}
				}
			}
		}
		return list;
	}

	/**
	 * Recomputes initialnum and surplusnum for each stock row from the reloaded relations,
	 * counting only pickups that fall inside a factory calendar entry for the row's store and
	 * production class. The method is synchronized on this instance, and it mutates the passed
	 * rows.
	 */
	private synchronized void changeproDatas(List<ProStoreMaterialEntity> storeMaterials, List<EinventoryRelationV> loadList) throws Exception {
		// All three quantities are cleared first. Any row skipped below therefore ends with nulls,
		// not stale values.
		initialnumDatas( storeMaterials );
		Map<String, Object> todayMap = new HashMap();
		Date today = new Date();
		// The window starts tomorrow and ends days=3 days after that start. The calendar query
		// therefore covers four consecutive yyyyMMdd days, from tomorrow to four days from today.
		String startDate = DateUtils.formatDate( DateUtils.getAddDateByDay( today , 1  ) , "yyyyMMdd" );
		todayMap.put( "startDate", startDate );
		int days = 3 ;
		String endDate = DateUtils.formatDate( DateUtils.getAddDateByDay( DateUtils.StrToDate( startDate , "yyyyMMdd" ) , days ) , "yyyyMMdd" );
		todayMap.put( "endDate", endDate );
		LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarBuilds = proFactoryCalendarBuildMapper.loadList( todayMap );
		for ( ProStoreMaterialEntity proStoreMaterialEntity : storeMaterials ) {
			List<ProFactoryCalendarBuildEntity> proFactoryCalendarBuildsNewT = new LinkedList<>();
			// With no calendar entries in the window, every row is skipped and keeps its cleared
			// quantities.
			if( proFactoryCalendarBuilds.size() < 1) {continue;}
			for( ProFactoryCalendarBuildEntity proFactoryCalendar : (LinkedList<ProFactoryCalendarBuildEntity>) (LinkedList) proFactoryCalendarBuilds ) {
				// A calendar entry is used for a row only when store and production class both
				// match. Rows with a blank class never match.
				if( proStoreMaterialEntity.getStoreid().equals( proFactoryCalendar.getStoreid() ) 
						&& null != proStoreMaterialEntity.getPodMatClassId() && !proStoreMaterialEntity.getPodMatClassId().trim().equals( "" ) ) {
					if( proStoreMaterialEntity.getPodMatClassId().equals( proFactoryCalendar.getPodMatClassId() ) ) {
						proFactoryCalendarBuildsNewT.add( proFactoryCalendar );
					}
				}
			}
			// A row with no matching calendar entry is skipped, leaving initialnum and surplusnum
			// null.
			if( proFactoryCalendarBuildsNewT.size() < 1 ) {continue;}
			 int initialnum = sumInitialnum( proStoreMaterialEntity, proFactoryCalendarBuildsNewT , loadList );
			 if( proStoreMaterialEntity.getTpsmid().equals("1131333995623747699") ) {
				 StringBuffer sb = new StringBuffer();
				 sb.append("========initialnum ("+initialnum+")= >>>>>  ========>>>>>>>> \n" );
				 for(EinventoryRelationV einventoryRelationV : loadList) {
					 if( einventoryRelationV.getEinventoryid().equals("1131333995623747699") ) {
						 if( einventoryRelationV.getRelationtype().equals( "t_pro_predict_detail" ) ) {
							 if( einventoryRelationV.getOccupynum().intValue() ==  40) {
								 sb.append( new Gson().toJson( einventoryRelationV ) + "\n" );
							 }
						 } 
					 }
				 }
				 sb.append( new Gson().toJson( proStoreMaterialEntity ) + "\n" + new Gson().toJson( proFactoryCalendarBuildsNewT ) );
				 log.info( sb.toString() );
			 }
			 if( initialnum == 0  ) {
				 proStoreMaterialEntity.setInitialnum( initialnum );
				 proStoreMaterialEntity.setSurplusnum( null );
				 proStoreMaterialEntity.setSurplusnum( initialnum );continue;
			 }
			 // initialnum and surplusnum both start equal to the summed occupancy.
			 proStoreMaterialEntity.setInitialnum( initialnum );
			 proStoreMaterialEntity.setSurplusnum( initialnum );
		}
	}

	/**
	 * Collects every stock row whose production class is null or blank. Each material id is
	 * reported once, even if many batches share it. If any are found, it throws one
	 * RuntimeException whose message lists name, id and code with <br> separators. A null or empty
	 * list passes.
	 */
	private void checkProMatClassId( List<ProStoreMaterialEntity> storeMaterials ) throws Exception {
		String message = "";
		Set<String> matids = new HashSet<>();
		if( storeMaterials != null && storeMaterials.size() > 0 ) {
			for( ProStoreMaterialEntity proStoreMateria : storeMaterials ) {
				if( null == proStoreMateria.getPodMatClassId()  || proStoreMateria.getPodMatClassId().trim().equals( "" ) ) {
					boolean fag = matids.contains( proStoreMateria.getMatid() );
					if( !fag ) {
						 message =  message + "( 名称 :  " + proStoreMateria.getMatname() +"  id : "+ proStoreMateria.getMatid()  + "  code : " + proStoreMateria.getMatcode() + " )" +"\n<br>";
						 matids.add( proStoreMateria.getMatid() );
					}
				}
			}
		}
		if( !message.equals( "" ) ) {
			throw new RuntimeException( message + "\n 以上物品未设置生产分类,请到物品生产属性配置页进行配置。<br>" );
		}
	}

	/**
	 * Clears initialnum, surplusnum and occupynum on every row, so that rows changeproDatas skips
	 * end with nulls.
	 */
	private  void initialnumDatas( List<ProStoreMaterialEntity> storeMaterials ) throws Exception {
		if ( storeMaterials != null && storeMaterials.size() > 0 ) {
			for ( ProStoreMaterialEntity proStoreMaterialEntity : storeMaterials ) {
				proStoreMaterialEntity.setInitialnum( null );
				proStoreMaterialEntity.setSurplusnum( null );
				proStoreMaterialEntity.setOccupynum( null );
			}
		}
	}

	/**
	 * Sums occupynum over relations that belong to this exact stock batch. The relation must have
	 * the same store as the batch, and that store must equal its balance store. It must also match
	 * on material id, production day, einventoryid equal to tpsmid, type 2 and datatpye. Its
	 * pickup day must lie inside at least one of the given calendar entries. For example, matching
	 * relations with 40 and 25 inside the window give 65, and a third with pickup outside all
	 * entries adds nothing.
	 */
	private synchronized int sumInitialnum( ProStoreMaterialEntity proStoreMaterialEntity,
			List<ProFactoryCalendarBuildEntity> proFactoryCalendarBuildsNewT, List<EinventoryRelationV> loadList) throws Exception {
		int sum = 0;
		for ( EinventoryRelationV einventoryRelation : loadList ) {
			// Relations whose balance store differs from their own store are left out, so only
			// same-store balancing counts.
			if( proStoreMaterialEntity.getStoreid().equals( einventoryRelation.getStoreid() ) && einventoryRelation.getStoreid().equals( einventoryRelation.getBalancStoreid() ) ) {
				if( proStoreMaterialEntity.getMatid().equals( einventoryRelation.getMatid() ) ) {
					// The production time is formatted as yyyyMMdd so it can be compared with the
					// relation's string production day.
					if( DateUtils.formatDate( proStoreMaterialEntity.getProdtime()  , "yyyyMMdd"  ).equals( einventoryRelation.getProDate() ) ) {
						if( einventoryRelation.getEinventoryid().equals( proStoreMaterialEntity.getTpsmid() ) ) {
							if( einventoryRelation.getType().intValue() == 2 ) {
								if( proStoreMaterialEntity.getDatatpye() == einventoryRelation.getDatatpye() ) {
									if( proFactoryCalendarBuildsNewT != null && proFactoryCalendarBuildsNewT.size() >= 1 ) {
										// Pickup and calendar bounds are parsed as numbers and
										// compared inclusively. The break stops at the first entry
										// that contains the pickup, so overlapping entries cannot
										// count one relation twice.
										Long pickupdate = Long.valueOf( einventoryRelation.getPickupdate() );
										for( ProFactoryCalendarBuildEntity proFactoryCalendarBuild : proFactoryCalendarBuildsNewT ) {
											Long startTimeL = Long.valueOf( proFactoryCalendarBuild.getStartdate() );
											Long endTimeL = Long.valueOf( proFactoryCalendarBuild.getEnddate() );
											if( pickupdate >= startTimeL && pickupdate <= endTimeL ) {
												Integer occupynum = einventoryRelation.getOccupynum();
												sum = sum + occupynum.intValue();
												break;
											}
										}
									}
								}
							}
						}						
					}
				}
			}
		}
		return sum;
	}

	/**
	 * Returns relation rows for the given filter map, sorted for display. A null page number or
	 * size counts as 0. Paging applies only when both are positive, so 0 and 0 returns everything.
	 * Any exception yields status 500 with the exception message in error_msg.
	 */
	public BaseJsonVo<List<EinventoryRelationV>> findRelationData( Integer pageNo, Integer pageSize, Map<String, Object> param ) {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus( 200 );
		try {
			if ( pageNo == null ) {pageNo = 0;}
			if ( pageSize == null ) {pageSize = 0;}
			// PageHelper.startPage applies to the next query run on the current thread, so it has
			// to stay directly before the mapper call.
			if ( pageNo > 0 && pageSize > 0 ) { PageHelper.startPage( pageNo, pageSize ); }
			List<EinventoryRelationV> loadList = proBalancEinventoryRelationMapper.findRelationData( param );
			// Sort keys in order: proDate, matname, storename and type ascending, then pickupdate
			// ascending, and finally freshness descending on ties. The sort runs in memory on
			// whatever the query returned, so with paging it orders only the current page.
			Collections.sort( loadList, new Comparator<EinventoryRelationV>() {
				@Override
				public int compare( EinventoryRelationV o1, EinventoryRelationV o2 ) {
					if ( !o2.getProDate().equals( o1.getProDate() ) ) { return o1.getProDate().compareTo( o2.getProDate() ); }
					if ( o2.getProDate().equals( o1.getProDate() ) ) {
						if ( !o2.getMatname().equals( o1.getMatname() ) ) { return o1.getMatname().compareTo( o2.getMatname() ); }
						if ( o2.getMatname().equals( o1.getMatname() ) ) {
							if ( !o2.getStorename().equals( o1.getStorename() ) ) { return o1.getStorename().compareTo( o2.getStorename() ); }
							if ( o2.getStorename().equals( o1.getStorename() ) ) {
								if ( !o2.getType().equals( o1.getType() ) ) {return o1.getType().compareTo( o2.getType() );}
								if ( o2.getType().equals( o1.getType() ) ) {
									if ( !o2.getPickupdate().equals( o1.getPickupdate() ) ) { return o1.getPickupdate().compareTo( o2.getPickupdate() ); }
									if ( o2.getPickupdate().equals( o1.getPickupdate() ) ) { return o2.getFreshness().compareTo( o1.getFreshness() ); }
								}
							}
						}
					}
					return 0;
				}
			} );
			baseJsonVo.setValue( loadList );
		} catch ( Exception e ) {
			baseJsonVo.setStatus( 500 );
			baseJsonVo.setError_msg( e.getMessage() );
		}
		return baseJsonVo;
	}
	
	/**
	 * 新鲜度统计   
	 * @param pageNo
	 * @param pageSize
	 * @param param
	 */
	public BaseJsonVo<List<FreshnessStatisticsV>> freshnessStatistics( Integer pageNo , Integer pageSize , Map<String, Object> param  ) {
		// Builds one report row per store, material and freshness, then fills in quantities. sum
		// is stock inside the freshness window plus qualifying relation occupancy. sumC or sumD is
		// the plan or allocation shortfall, and sumE is sum minus those. occupynum, planaddnum and
		// Sum_occupynum_planaddnum come from history occupancy. Without both page values the full
		// list is returned. Errors give status 500 with the exception message.
		BaseJsonVo<List<FreshnessStatisticsV>> bseJsonVo = new BaseJsonVo();
		bseJsonVo.setStatus(200);
		Date date = new Date();
		String today = DateUtils.formatDate( date , "yyyyMMdd" );
		try {
			// History occupancy, plans with pantime today and panstatus 2, and allocation sums
			// covering today are loaded first. They are all keyed to today's yyyyMMdd string.
			List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys = proMaterialPlanHistoryOccupyDao.findTosupportAmount( today );
			Map<String, Object> proMaterialPlanMap = new HashMap<>();
			proMaterialPlanMap.put( "pantime" , today );
			proMaterialPlanMap.put( "panstatus" , 2 );
			List<ProMaterialPlanV> proMaterialPlans = proMaterialPlanMapper.loadList( proMaterialPlanMap );
			Map<String, Object> proAllocationMap = new HashMap<>();
			proAllocationMap.put( "betweanToday" , today );
			List<ProAllocationSumEntity> proAllocationSums = proAllocationSumMapper.loadList( proAllocationMap );
			List<MatFreshnessEntity> list = proPredictDetailMapper.findStatistics( param );
			Map<String, Object> paramMap = new HashMap<>();
			// Stock is requested with lessThanToday and, when the caller supplies storeid,
			// restricted to that store. The request uses the key storeId.
			paramMap.put( "lessThanToday", today );
			if( param.get( "storeid" ) != null ) {
				paramMap.put( "storeId" ,  param.get( "storeid" ) );
			}
			List<ProStoreMaterialEntity> list1 = proStoreMaterialMapper.findList( paramMap );
			List<FreshnessStatisticsV> set = new LinkedList<>();
			Set<Integer> setL = new HashSet<>();
			// Pairs each freshness statistic with every stock row of the same material. Each pair
			// becomes a candidate row, and only the first candidate for each getOnly value is
			// kept. A material stocked in two stores can therefore give two rows, unless their
			// getOnly values collide.
			for ( MatFreshnessEntity matFreshness : list ) {
				for( ProStoreMaterialEntity proStoreMaterial :  list1  ) {
					if( matFreshness.getMatid().equals( proStoreMaterial.getMatid() ) ) {
							FreshnessStatisticsV fv = new FreshnessStatisticsV();
							fv.setStoreId( proStoreMaterial.getStoreid() );
							fv.setStoreCode( proStoreMaterial.getStorecode() );
							fv.setStoreName( proStoreMaterial.getStorename() );
							fv.setMatId( proStoreMaterial.getMatid() );
							fv.setMatCode( proStoreMaterial.getMatcode() );
							fv.setMatName( proStoreMaterial.getMatname() );
							fv.setCproperty( proStoreMaterial.getCproperty() );
							fv.setFreshness( matFreshness.getFreshness() );
							fv.setPodMatClassId( matFreshness.getPodMatClassId() );
							if( !setL.contains( fv.getOnly() ) ) {
								set.add( fv );
								setL.add( fv.getOnly() );
							}
					}
				}
			}
		    // Adds siltCargonum of each stock row whose store and material match and whose
		    // production day lies inside the row's freshness window. A row's sum stays null until
		    // the first such non-null quantity, and null quantities are ignored.
		    for ( FreshnessStatisticsV fv : set ) {
		    	for( ProStoreMaterialEntity proStoreMaterial :  list1  ) {
		    		boolean checkTime = checkTime( fv , proStoreMaterial , today);
		    		if( checkTime ) {
				    	if( fv.getSum() == null ) {
				    		if( proStoreMaterial.getSiltCargonum() != null ) {
				    			fv.setSum( proStoreMaterial.getSiltCargonum() );
				    		}		    		
				    	}else {
				    		if( proStoreMaterial.getSiltCargonum() != null ) {
				    			fv.setSum( fv.getSum().intValue() +  proStoreMaterial.getSiltCargonum().intValue() );
				    		}
				    	}
		    		}
		    	}
		    }
		   // Sorts by store id, then material id, then freshness, all ascending. This order is
		   // what the paging below slices.
		   Collections.sort( set, new Comparator<FreshnessStatisticsV>(){
	                @Override
	                public int compare( FreshnessStatisticsV o1, FreshnessStatisticsV o2 ) {
	                	if( !o2.getStoreId().equals( o1.getStoreId() ) ) { return o1.getStoreId().compareTo( o2.getStoreId() ); }
	                    if( o2.getStoreId().equals( o1.getStoreId() )  ){ 
	                    	if( !o2.getMatId().equals( o1.getMatId() ) ) { return o1.getMatId().compareTo( o2.getMatId() ); }
		                    if( o2.getMatId().equals( o1.getMatId()) ) { 
		                    	if( !o2.getFreshness().equals( o1.getFreshness() ) ) { return o1.getFreshness().compareTo( o2.getFreshness() ); }
		                    } 
	                    }
	                    return 0;
	                }
		    	});
		    // Page values of 0 fetch all relations unpaged with no filter. If that fetch fails,
		    // the relation occupancy, sumC, sumD and sumE steps are all skipped, but history
		    // occupancy is still applied.
		    BaseJsonVo<List<EinventoryRelationV>> baseJsonVo  = findRelationData( 0, 0, null );
		    if( baseJsonVo.getStatus() == 200 ) {
		    	List<EinventoryRelationV> einventoryRelations = baseJsonVo.getValue();
		    	Map<String, Object> paramCB = new HashMap<>();
		    	paramCB.put( "endDate", today );
		    	paramCB.put( "startDate", DateUtils.formatDate( DateUtils.getAddDateByDay( date , -15 ) , "yyyyMMdd" ) );
		    	// Adds qualifying relation occupancy to sum first, so the shortfalls and sumE
		    	// below see the increased value.
		    	balancEinventoryRelationVNew( set, einventoryRelations , date ); 
		    	balancProMaterialPlansAndProAllocationSums( set, proAllocationSums ,  proMaterialPlans);
		    	// sumE is sum minus sumC and sumD, treating a missing part as 0. Rows with a null
		    	// sum get no sumE. For example, sum 100 with sumC 20 and no sumD gives 80.
		    	for ( FreshnessStatisticsV fv : set ) {
		    		if( fv.getSum() != null ) {
		    			if( fv.getSumC() != null ) {
		    				if( fv.getSumD() != null ) {
				    			int E = fv.getSum() - fv.getSumC() - fv.getSumD();
				    			fv.setSumE( E );
			    			}else {
			    				int E = fv.getSum() - fv.getSumC();
				    			fv.setSumE( E );
			    			}
		    			}else {
		    				fv.setSumE( fv.getSumD() != null ? fv.getSum() - fv.getSumD() : fv.getSum() );
		    			}
		    		}
		    	}
	    	}
		    PlanHistoryOccupyToFreshnessStatisticsV( set ,  proMaterialPlanHistoryOccupys , today );
		    // Page numbers start at 1. For example, page 2 of size 10 on 15 rows gives indices 10
		    // to 19, with the end clamped to 14, so five rows are returned. A start index past the
		    // end gives an empty page.
		    if( pageNo!= null && pageSize!= null) {
		    	Integer firestData =  ( pageNo -1  ) * pageSize ;
		    	Integer lastData = pageNo * pageSize - 1;
		    	List<FreshnessStatisticsV> listPage = new LinkedList<>();
		    	if( firestData  <= ( set.size() -1 ) ) {
		    		if( lastData >= ( set.size() - 1 ) ) {
		    			lastData = set.size() - 1;
		    		}
		    		for( int i = 0 ; i < set.size() ; i++ ) {
		    			if( i >= firestData && i<=  lastData ) {
		    				listPage.add( set.get( i ) );
		    			}
		    		}
		    	}
		    	bseJsonVo.setValue( listPage );
		    }else {
		    	bseJsonVo.setValue( set );
		    }
		 } catch ( Exception e ) {
			 e.printStackTrace();
			 bseJsonVo.setStatus( 500 );
			 bseJsonVo.setMessage( e. getMessage() );
		 }
		 return bseJsonVo;
	 }

	 /**
	  * For each report row, adds occupynum and planaddnum from history entries of the same
	  * material and store whose batch day lies in the row's freshness window. It then sets
	  * Sum_occupynum_planaddnum to sum minus occupynum plus the smaller of planaddnum and
	  * occupynum, treating nulls as 0. For example, sum 100, occupy 30 and planadd 10 give 100 -
	  * 30 + 10 = 80.
	  */
	 private void PlanHistoryOccupyToFreshnessStatisticsV(  List<FreshnessStatisticsV> set, List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys , String today) {
		 // 无法动用库存赋值
		 if( set != null && set.size() > 0 ) {
			 for( FreshnessStatisticsV freshnessStatistics : set ) {
				 Integer freshness = freshnessStatistics.getFreshness() ;
				 if( proMaterialPlanHistoryOccupys != null && proMaterialPlanHistoryOccupys.size() > 0 ) {
					 for( ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy : proMaterialPlanHistoryOccupys ) {
						 if( proMaterialPlanHistoryOccupy.getMatid().equals( freshnessStatistics.getMatId() ) && proMaterialPlanHistoryOccupy.getStoreid().equals( freshnessStatistics.getStoreId() )
								 && proMaterialPlanHistoryOccupy.getStoreid().equals( freshnessStatistics.getStoreId() ) ) {
							 // The batch name is parsed as a yyyyMMdd number. It counts only when
							 // it lies between today minus freshness and today, inclusive.
							 if ( checkTimePlanHistoryOccupy( freshness , proMaterialPlanHistoryOccupy.getCbatchname() , today )  ) {
								 freshnessStatistics.setOccupynum( ( freshnessStatistics.getOccupynum() != null  ? freshnessStatistics.getOccupynum()  : 0  ) + proMaterialPlanHistoryOccupy.getOccupynum() );
								 freshnessStatistics.setPlanaddnum( ( freshnessStatistics.getPlanaddnum() != null  ? freshnessStatistics.getPlanaddnum()  : 0  ) + (  proMaterialPlanHistoryOccupy.getPlanaddnum() != null  ? proMaterialPlanHistoryOccupy.getPlanaddnum() : 0  )  );
							 }
						 }
					 }
				 }
				 freshnessStatistics.setSum_occupynum_planaddnum( ( freshnessStatistics.getSum() != null  ? freshnessStatistics.getSum()  : 0  ) - ( freshnessStatistics.getOccupynum() != null  ? freshnessStatistics.getOccupynum()  : 0  ) );
				 int occupynum = freshnessStatistics.getOccupynum() != null  ? freshnessStatistics.getOccupynum()  : 0 ;
				 int planaddnum = freshnessStatistics.getPlanaddnum() != null  ? freshnessStatistics.getPlanaddnum()  : 0 ;
				 int C = 0;
				 if( planaddnum >= occupynum ) {
					 C = occupynum;
				 }else {
					 C = planaddnum;
				 }
				 freshnessStatistics.setSum_occupynum_planaddnum( freshnessStatistics.getSum_occupynum_planaddnum() + C );
			 }
		 }
	 }

	 /**
	  * Sends each row to exactly one shortfall calculation. Store code "00007" uses allocation
	  * sums and fills sumC, while every other store uses material plans and fills sumD. A row
	  * therefore gets at most one of the two from here.
	  */
	 public void balancProMaterialPlansAndProAllocationSums ( List<FreshnessStatisticsV> freshnessStatistics  , List<ProAllocationSumEntity> proAllocationSums , List<ProMaterialPlanV> proMaterialPlans ) {
		 if( freshnessStatistics != null && freshnessStatistics.size() > 0 ) {
			 for( FreshnessStatisticsV freshnessStatistic : freshnessStatistics ) {
				 if( freshnessStatistic.getStoreCode().equals( "00007" ) ) {
					 balancProAllocationSums( freshnessStatistic ,  proAllocationSums  );
				 }else {
					 balancProMaterialPlans( freshnessStatistic , proMaterialPlans);
				 }
			 }
		 }
	 }
	 
	 /**
	  * Totals need and allocated quantities over all allocation sums for this row's material and
	  * inbound store. sumC is the unmet part and never goes negative: need 50 with 30 allocated
	  * gives 20, and need 50 with 60 allocated gives 0. An empty or null list leaves sumC
	  * untouched.
	  */
	 public void balancProAllocationSums( FreshnessStatisticsV freshnessStatistics  , List<ProAllocationSumEntity> proAllocationSums ) {
		 if( proAllocationSums != null && proAllocationSums.size() > 0 ) {
			 int numA = 0;
			 int numB = 0;
			 for( ProAllocationSumEntity proAllocationSumEntity : proAllocationSums ) {
				 if( freshnessStatistics.getMatId().equals( proAllocationSumEntity.getMatId() ) && freshnessStatistics.getStoreId().equals( proAllocationSumEntity.getStoreinId() ) ) {
					 numA = numA + proAllocationSumEntity.getNeedSum().intValue();
					 numB = numB + proAllocationSumEntity.getAllocationSum().intValue();
				 }
			 }
			 int numC =  numB - numA > 0 ? 0 : numA - numB;
			 freshnessStatistics.setSumC( numC );
		 }
	 }
	 
	 /**
	  * Same shortfall rule applied to plans of this material and store, using net requirement
	  * against planned quantity. For example, 80 required with 50 planned sets sumD to 30. An
	  * empty or null plan list leaves sumD unset.
	  */
	 public void balancProMaterialPlans( FreshnessStatisticsV freshnessStatistics , List<ProMaterialPlanV> proMaterialPlans ) {
		 if( proMaterialPlans != null && proMaterialPlans.size() > 0 ) {
			 int numA = 0;
			 int numB = 0;
			 for( ProMaterialPlanV proMaterialPlanEntity : proMaterialPlans ) {
				 if( freshnessStatistics.getMatId().equals( proMaterialPlanEntity.getMatid() ) && freshnessStatistics.getStoreId().equals( proMaterialPlanEntity.getStoreid() ) ) {
					 numA = numA + proMaterialPlanEntity.getNetrequirement();
					 numB = numB + proMaterialPlanEntity.getPlannum();
				 }
			 }
			 int numC = numB - numA  > 0 ? 0 : numA - numB;
			 freshnessStatistics.setSumD( numC );
		 } 
	 }
	
	private void balancEinventoryRelationV(List<FreshnessStatisticsV> set,
			List<EinventoryRelationV> einventoryRelations ,Date today ) {
		String todayNew = DateUtils.formatDate( today , "yyyyMMdd" );
		if( set != null && set.size() > 0 && einventoryRelations != null && einventoryRelations.size() > 0) {
			for(FreshnessStatisticsV freshnes : set) {
				Integer fresh = freshnes.getFreshness();
				Integer startTime = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay( today , -fresh   ) , "yyyyMMdd" )  );
				Integer endTime = Integer.valueOf( todayNew  );
				for( EinventoryRelationV einventory : einventoryRelations ) {
					Integer proTime = Integer.valueOf(einventory.getProDate());
					if( proTime >= startTime &&  proTime <= endTime ) {
						Integer proTimeAddOne = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay( DateUtils.StrToDate( einventory.getProDate() , "yyyyMMdd" ) , 1   ) , "yyyyMMdd" ) );
						Integer proTimeAddTwo = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay( DateUtils.StrToDate( einventory.getProDate() , "yyyyMMdd" ) , 2   ) , "yyyyMMdd" ) );
						if( freshnes.getStoreId().equals( einventory.getStoreid() ) ) {
							if( freshnes.getMatId().equals( einventory.getMatid() ) ) {
								Integer startTimeA = null;
								Integer picupDateTimeA = Integer.valueOf( einventory.getPickupdate()  );
								if( proTimeAddTwo.equals( endTime ) ) {
									startTimeA = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay(today,+1)  , "yyyyMMdd"  ) );
								}else if( proTimeAddOne.equals( endTime ) ) {
									startTimeA = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay(today,+2)  , "yyyyMMdd"  ) );
								}
								if( startTimeA != null && picupDateTimeA >= startTimeA ) {
								  if( freshnes.getSum() != null  ) {
								  		freshnes.setSum(  freshnes.getSum().intValue() + einventory.getOccupynum().intValue()   );
								  }else {
								  			freshnes.setSum(einventory.getOccupynum());
								  }
								}
							}
						}
					}
				}
			}
		}
	}

	
	/**
	 * For each report row, picks relations for its store and material with a production day inside
	 * the freshness window. It keeps only those whose pickup falls after the single calendar
	 * record the DAO returns for today, the row's class and its store. Their occupancy is added to
	 * sum. A null total leaves sum as it was.
	 */
	private void balancEinventoryRelationVNew(List<FreshnessStatisticsV> set,
			List<EinventoryRelationV> einventoryRelations ,Date today ) throws Exception {
		if( set != null && set.size() > 0 ) {
			for ( FreshnessStatisticsV freshnessStatistics : set ) {
				List<EinventoryRelationV> list = getEinventoryRelationFitle( einventoryRelations , freshnessStatistics.getFreshness() ,freshnessStatistics.getMatId() ,freshnessStatistics.getStoreId()   , today  );
				// One calendar record is looked up per report row. Relations can survive the next
				// filter only if their production day equals that record's production day.
				ProFactoryCalendarBuildV proFactoryCalendarBuilsNew = proFactoryCalendarBuilDao.findMaxProFactoryCalendarBuilsByToday( DateUtils.formatDate( today , "yyyyMMdd" ) , freshnessStatistics.getPodMatClassId() , freshnessStatistics.getStoreId() );
				List<EinventoryRelationV> list2 = getEinventoryRelationFitleByProFactoryCalendarBuildEntity( list , proFactoryCalendarBuilsNew , freshnessStatistics.getStoreId() , freshnessStatistics.getPodMatClassId() , today  ); 
				Integer sum =  sumFreshnessStatisticsV( list2  );
				if(  freshnessStatistics.getSum() != null ) {
					if(  sum != null ) {
						freshnessStatistics.setSum(freshnessStatistics.getSum().intValue() + sum.intValue() );
					}			
				}else {
					if( sum != null ) {
						freshnessStatistics.setSum( sum.intValue() );
					}
				}
			}
		}
	}
	
	/**
	 * Adds up occupynum across the list, skipping null quantities. Returns null, not 0, when the
	 * list is null, empty or has no non-null quantity, so callers can tell that nothing was found.
	 */
	public Integer  sumFreshnessStatisticsV( List<EinventoryRelationV> list2 ) {
		Integer sum = null;
		if( list2 != null && list2.size() > 0 ) {
			for ( EinventoryRelationV einventoryRelation  : list2 ) {
				if ( einventoryRelation.getOccupynum() != null ){
					if( sum != null ) {
						sum = sum.intValue() + einventoryRelation.getOccupynum().intValue();
					}else {
						sum = einventoryRelation.getOccupynum();
					}
				}
			}
		}
		return sum;
	}
	
	/**
	 * Keeps relations whose production day matches the given calendar record for this store and
	 * class, and whose pickup day is on or after the day after that record's end date. With a null
	 * record nothing is kept.
	 */
	public List<EinventoryRelationV> getEinventoryRelationFitleByProFactoryCalendarBuildEntity( List<EinventoryRelationV> einventoryRelations ,ProFactoryCalendarBuildV proFactoryCalendarBuilsNew , String sotreid  , String proClassId, Date today ) {
		 Integer.valueOf(  DateUtils.formatDate( today , "yyyyMMdd" ) );
		 List<EinventoryRelationV> list = new LinkedList<>();
		 if ( einventoryRelations != null && einventoryRelations.size() >0 ) {
			 for ( EinventoryRelationV einventoryRelation : einventoryRelations ) {
				  ProFactoryCalendarBuildEntity ProFactoryCalendarBuild = getProFactoryCalendarBuild ( proFactoryCalendarBuilsNew , einventoryRelation.getProDate() , sotreid , proClassId  );
				  if ( ProFactoryCalendarBuild != null ) {
					  Integer.valueOf(ProFactoryCalendarBuild.getEnddate());
					  Integer enddateNew  = null;
					  // The end date is moved forward by one calendar day, so a pickup on the end
					  // date itself is excluded and the next day is included.
					  enddateNew = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay( DateUtils.StrToDate( ProFactoryCalendarBuild.getEnddate() , "yyyyMMdd" )  , 1  ) , "yyyyMMdd" ) );
					  if( Integer.valueOf(einventoryRelation.getPickupdate()) >= Integer.valueOf( enddateNew ) ) {
						  list.add( einventoryRelation );
					  }
				   }
			 }
		 }
		return list;
	}
	
	/**
	 * Selects relations of one store and material whose production day lies between today minus
	 * fresh and today, inclusive. The relation's own store must also equal its balance store. A
	 * null or empty input returns an empty list.
	 */
	public List<EinventoryRelationV> getEinventoryRelationFitle( List<EinventoryRelationV> einventoryRelations , Integer fresh  , String matid , String sotreid , Date today ){
		List<EinventoryRelationV> list = new LinkedList<>();
		if ( einventoryRelations != null && einventoryRelations.size() > 0 ) {
			Integer startTime = Integer.valueOf( DateUtils.formatDate( DateUtils.getAddDateByDay( today , -fresh ) , "yyyyMMdd" )  );
			Integer endTime = Integer.valueOf( DateUtils.formatDate( today  , "yyyyMMdd" )  );
			for ( EinventoryRelationV einventoryRelationV : einventoryRelations ) {
				Integer time =  Integer.valueOf( einventoryRelationV.getProDate() );
				if ( einventoryRelationV.getStoreid().equals( sotreid )  &&  einventoryRelationV.getMatid().equals( matid )
						&& startTime <= time && endTime >= time ) {
					if( einventoryRelationV.getStoreid().equals( einventoryRelationV.getBalancStoreid() )  ) {
						list.add( einventoryRelationV );
					}
				}
			}
		}
		return list;
	}
	
	
	/**
	 * Returns the given calendar view only when its store, production day and production class all
	 * equal the arguments. Otherwise it returns null, which makes the caller skip the relation.
	 */
	private  ProFactoryCalendarBuildEntity getProFactoryCalendarBuild( ProFactoryCalendarBuildV proFactoryCalendarBuilsNew,
			String day, String storeid, String proClassId ) {
		ProFactoryCalendarBuildV v = null;
		if( proFactoryCalendarBuilsNew != null &&  proFactoryCalendarBuilsNew.getStoreid().equals( storeid ) && 
				proFactoryCalendarBuilsNew.getProDay().equals( day )  && proFactoryCalendarBuilsNew.getPodMatClassId().equals( proClassId  ) ) {
			v = proFactoryCalendarBuilsNew;
		}
		return (ProFactoryCalendarBuildEntity) (Object) v;
	}
	
	private void balancProPlan( List<FreshnessStatisticsV> set,List<ProMaterialPlanEntity> loadList, List<ProFactoryCalendarBuildEntity> proFactoryCalendarBuils, List<ProPredictSumEntity> proPredictSums ) {
		if( set != null && set.size() > 0 ) {
			for( FreshnessStatisticsV freshnessStatis : set ) {
				if( ( freshnessStatis.getSum() != null) && !freshnessStatis.getStoreCode().equals("00007") ) {
					Integer diffDatas = this.balancProPlanAndPredictSum( freshnessStatis.getMatId() , loadList, proFactoryCalendarBuils, proPredictSums , freshnessStatis.getPodMatClassId() , freshnessStatis.getStoreId() );
					if( diffDatas != null ) {
						freshnessStatis.setSum( freshnessStatis.getSum().intValue() - diffDatas.intValue() );
					}
				}
			}
		}
	}

	private Integer balancProPlanAndPredictSum(String matId  , List<ProMaterialPlanEntity> loadList,
			List<ProFactoryCalendarBuildEntity> proFactoryCalendarBuils, List<ProPredictSumEntity> proPredictSums  ,  String podMatClassId, String storeid ) {
		Integer dataI = null;
		if( loadList != null && loadList.size() > 0 ) {
			for( ProMaterialPlanEntity proMaterialPlan : loadList ) {
				// 只取第一条匹配物品的计划
				if( proMaterialPlan.getMatid().equals( matId ) ) {
					Integer plannum = proMaterialPlan.getPlannum();
					Integer predictnum = this.balancProPlanAndPredictSum(matId , proFactoryCalendarBuils, proPredictSums  , podMatClassId, storeid );
					if(  plannum != null && predictnum != null ) {
						if( ( plannum.intValue() - predictnum.intValue() ) >= 0 ) {
							dataI=0;break;
						} else {
							dataI = predictnum.intValue() - plannum.intValue();break;
						}
					}else if( plannum != null && predictnum == null ) {
						dataI=0;
						break;
					}else if( plannum == null && predictnum != null ) {
						dataI= predictnum;
						break;
					}
					break;
				}
			}
		}else {
			dataI = this.balancProPlanAndPredictSum(matId  ,proFactoryCalendarBuils, proPredictSums , podMatClassId, storeid );
		}
		return dataI;
	}

	private Integer balancProPlanAndPredictSum( String matId ,List<ProFactoryCalendarBuildEntity> proFactoryCalendarBuils,
			List<ProPredictSumEntity> proPredictSums , String podMatClassId, String storeid ) {
		Integer dataI = null;
		if( proFactoryCalendarBuils != null && proFactoryCalendarBuils.size() > 0 ) {
			for( ProFactoryCalendarBuildEntity proFactoryCalendar : proFactoryCalendarBuils ) {
				if( proFactoryCalendar.getPodMatClassId().equals(podMatClassId) ) {
					Integer startTime = Integer.valueOf( proFactoryCalendar.getStartdate() );
					Integer endTime = Integer.valueOf( proFactoryCalendar.getEnddate() );
					if( proPredictSums != null && proPredictSums.size() > 0  ) {
						for( ProPredictSumEntity proPredictSum : proPredictSums ) {
							Integer pickupdate = Integer.valueOf(proPredictSum.getPickupdate());
							if( pickupdate >= startTime && pickupdate <= endTime && matId.equals( proPredictSum.getMatid() ) && proPredictSum.getPodMatClassId().equals(podMatClassId) 
									&& proPredictSum.getStoreid().equals( proFactoryCalendar.getStoreid() )) {
									if( dataI == null ) {
										dataI = proPredictSum.getNeedsum();
									}else {
										dataI = dataI + proPredictSum.getNeedsum();
									}
								
							}
						}
					}
				}
			}
		}
		return dataI;
	}
  
	/**
	 * True when the stock row has the report row's material and store and its production day lies
	 * in the freshness window. For freshness 3, that window runs from three days before today
	 * through today, both ends included.
	 */
	private boolean checkTime( FreshnessStatisticsV fv, ProStoreMaterialEntity proStoreMaterial  , String today) {
		if( fv.getMatId().equals( proStoreMaterial.getMatid() ) && fv.getStoreId().equals( proStoreMaterial.getStoreid() ) ) {
			Integer freshness = fv.getFreshness();
			int startTimeString = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString( today, "yyyyMMdd" ), -freshness ), "yyyyMMdd"));
			int endTimeString = Integer.valueOf( today );
			int timeString = Integer.valueOf( DateUtils.formatDate( proStoreMaterial.getProdtime() , "yyyyMMdd" ) );
			if( startTimeString <= timeString && timeString <= endTimeString  ) {
				return true;
			}
		}	
		return false;
	}
	
	private boolean checkTimePlanHistoryOccupy( Integer freshness, String cbatchname  , String today) {
		int startTimeString = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString( today, "yyyyMMdd" ), -freshness ), "yyyyMMdd"));
		int endTimeString = Integer.valueOf( today );
		int timeString = Integer.valueOf( cbatchname );
		if( startTimeString <= timeString && timeString <= endTimeString  ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Inspects only details whose freshness is null and reports each missing setting. A blank
	 * customer delivery mode is reported. A blank planning type is reported, and if the planning
	 * type is present with configureflag "否", the missing freshness configuration for store, mode
	 * and type is reported. The set keeps each distinct message once, however many details share
	 * it.
	 */
	private Set<String> checkPredictDetailFreshness( List<ProPredictDetailEntity> list ) {
		Set<String> rreturnMsg  = new HashSet<>();
		if( list != null && list.size() > 0 ) {
			for( ProPredictDetailEntity p  : list ) {
				Boolean flag = true;
				StringBuffer stringBuffer = new StringBuffer();
				if( p.getFreshness() == null ) {
					if( StringUtils.isBlank( p.getCtype() ) ) {
						rreturnMsg.add("请在销售管理/客户档案~设置客户("+p.getBctname()+") - 的发货模式");
					}
					if( StringUtils.isBlank( p.getPlanningtype() ) ) {
						rreturnMsg.add("请在基础数据/物品/中设置~物品("+  p.getMatname() +") - 的计划分类");
					}else {
						if( p.getConfigureflag().equals( "否" ) ) {
							rreturnMsg.add("请在计划管理/新鲜度配置/中设置~("+p.getStorename()+"/"+p.getCtype()+"/"+p.getPlanningtype()+") - 仓库/发货模式/物品计划分类/新鲜度");
						}
					}
				}
			}
		}
		return rreturnMsg ;
	}
	
	
	/**
	 * Returns one message per distinct material name whose predict sum has a null freshness. An
	 * empty set means the sums passed.
	 */
	private Set<String> checkPredictSumFreshness( List<ProPredictSumEntity> list ) {
		Set<String> rreturnMsg  = new HashSet<>();
		if( list != null && list.size() > 0 ) {
			for( ProPredictSumEntity p  : list ) {
				Boolean flag = true;
				StringBuffer stringBuffer = new StringBuffer();
				if( p.getFreshness() == null ) {
				    rreturnMsg.add( "预测需求汇总表("+p.getMatname()+") - 新鲜度为空" );
				}
			}
		}
		return rreturnMsg ;
	}
}
