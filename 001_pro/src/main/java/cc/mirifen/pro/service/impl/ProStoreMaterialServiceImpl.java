/*
 * Turns today's demand forecasts, the factory production calendar and current stock into
 * production material plans, and also serves stock listings, deletions and plan-total updates. The
 * public proPredictSumToproStoreMaterial(user, factoryIds) gathers the forecasts and calendar rows
 * for the given factories and builds occupy-relation rows with PlanBulidData. It then calls the
 * @Transactional overload through the Spring bean. That overload resets each stock row's surplus,
 * runs the allocation and stores the relation rows. It then derives plan rows, with safety stock
 * and rounding applied, and rewrites each factory's plans according to when they were last
 * created. findList classifies stock by shelf life, and sum/sumDetail recompute plan totals from
 * calendar rows.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.apiinvoke.WarehouseClient;
import cc.mirifen.pro.dao.FormEdianBaoGetStoreMateralMapper;
import cc.mirifen.pro.dao.MaterialProdMapper;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.dao.ProMaterialPlanMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.ProStoreMaterialTypeBuildDataMapper;
import cc.mirifen.pro.dao.impl.ProFactoryCalendarBuilDao;
import cc.mirifen.pro.dao.impl.ProMaterialPlanHistoryOccupyDao;
import cc.mirifen.pro.dao.impl.ProStoreMaterialDao;
import cc.mirifen.pro.dao.impl.ProStoreOccupyRelationDao;
import cc.mirifen.pro.dao.product.ProPredictSumMapper;
import cc.mirifen.pro.domain.param.StoreParam;
import cc.mirifen.pro.entity.MaterialProdEntity;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.ProStoreOccupyRelationEntity;
import cc.mirifen.pro.entity.ProTransportAllocationData;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;
import cc.mirifen.pro.service.ProStoreMaterialService;
import cc.mirifen.pro.service.ProTransportCalendarService;
import cc.mirifen.pro.util.PlanBulidData;

import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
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
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring singleton with no per-request fields, so every method works only on its arguments and the
 * injected mappers and DAOs.
 */
@Service
public class ProStoreMaterialServiceImpl  implements ProStoreMaterialService {

	@Autowired
	private ProStoreMaterialTypeBuildDataMapper proStoreMaterialTypeBuildDataMapper;
	@Autowired
	private WarehouseClient warehouseClient;
	@Autowired
	private MaterialProdMapper materialProdMapper;
	@Autowired
	private ProStoreMaterialMapper proStoreMaterialMapper;
	@Autowired
	private ProMaterialPlanMapper proMaterialPlanMapper;
	@Autowired
	private ProStoreOccupyRelationDao proStoreOccupyRelationDao;
	@Autowired
	private ProStoreMaterialDao proStoreMaterialDao;
	@Autowired
	private ProPredictSumMapper proPredictSumMapper;
	@Autowired
	private FormEdianBaoGetStoreMateralMapper formEdianBaoGetStoreMateralMapper;
	/**
	 * Supplies calendar rows already narrowed to the requested factories; an empty result stops
	 * plan generation with status 500.
	 */
	@Autowired
	private ProFactoryCalendarBuilDao proFactoryCalendarBuilDao;
	@Autowired
	private ProTransportCalendarService proTransportCalendarService;
	@Autowired
	private ProMaterialPlanHistoryOccupyDao proMaterialPlanHistoryOccupyDao;
    @Autowired
	private ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;

	private Logger log = LoggerFactory.getLogger(ProStoreMaterialServiceImpl.class.getName());

	/**
	 * Loads relation rows matching the map filter and copies onto each one the net requirement of
	 * the first summed plan row with the same date, material, factory and store. Rows with no
	 * matching summed row keep whatever surplusneedsumAll the DAO returned. The cost is one pass
	 * over the summed rows for every relation row.
	 */
	@Override
	public List<ProStoreOccupyRelationV> findStoreOccupyNum(Map<String, Object> map) {//  获取占用 关系表  --- 临时
		List<ProStoreOccupyRelationV>  list=proStoreOccupyRelationDao.findAll(map);
		List<ProMaterialPlanV> proMaterialPlanEntitysA =proStoreOccupyRelationDao.findSumPlanToOccupy();//当前库存每个物料 库存添加上 提前订货
		for(ProStoreOccupyRelationV proStoreOccupyRelationEntity:list) {
			//获取明细净需求量
			for(ProMaterialPlanV proMaterialPlanEntity : proMaterialPlanEntitysA) {
				// The relation's prodatetime is compared with the plan's pantime, so both must use
				// the same date text format to match.
				if(proStoreOccupyRelationEntity.getProdatetime().equals(proMaterialPlanEntity.getPantime()) &&
						proStoreOccupyRelationEntity.getMatid().equals(proMaterialPlanEntity.getMatid()) && 
						proStoreOccupyRelationEntity.getFactoryid().equals(proMaterialPlanEntity.getFactoryid()) && 
						proStoreOccupyRelationEntity.getStoreid().equals(proMaterialPlanEntity.getStoreid())) {
						proStoreOccupyRelationEntity.setSurplusneedsumAll(proMaterialPlanEntity.getNetrequirement());
					break;
				}
			}
		}
		return list;
	}
	/**
	 * Entry point for plan generation; it prepares data outside any transaction and hands the
	 * writes to the transactional overload.
	 */
	@Override
	public BaseJsonVo<List<ProStoreOccupyRelationV>> proPredictSumToproStoreMaterial(BaseUser user, List<String> factoryIds) {
		//校对----排产日历
		BaseJsonVo  baseJsonVo=new  BaseJsonVo();
		baseJsonVo.setStatus(200);
		List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails=null;
		try {
			log.info("获取今天数据");
			Map<String, Object> params=new HashMap<String, Object>();
			// Both forecast queries receive the same eight-digit yyyyMMdd string for the current
			// day.
			params.put("today", DateUtils.formatDate(new Date(),"yyyyMMdd"));
			List<ProPredictSumV> fhindListToMaterial=proPredictSumMapper.findListToMaterial(params);//获取单天 预测数据
			List<ProPredictSumV> fhindListToMaterialPlan=proPredictSumMapper.findListToMaterialPlan(params);

			log.info("此处已经按工厂详细配置筛选排产日历完成");
			LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarBuilds=proFactoryCalendarBuilDao.findProFactoryCalendarBuilsByProFactorys(factoryIds);
			//日期 /工厂 /物料 物料分类
			if(proFactoryCalendarBuilds!=null&&proFactoryCalendarBuilds.size()==0) {
				baseJsonVo.setStatus(500);
				baseJsonVo.setMessage("排产日历为空");
				return baseJsonVo;
			}
			log.info("构建计划临时表关系");
			//构建数据
			storePredictMaterialOccupyDetails =PlanBulidData.buildProFactoryCalendarBuildAndProPredictSumData(proFactoryCalendarBuilds,fhindListToMaterial,fhindListToMaterialPlan);
			// Each row gets a fresh primary key, and its remaining need starts equal to its full
			// need so that allocation can count it down.
			for(ProStoreOccupyRelationEntity storePredictMaterialOccupy:storePredictMaterialOccupyDetails) {
				storePredictMaterialOccupy.setSorid(IDGenerate.getUniqueIdStr());//主键
				storePredictMaterialOccupy.setSurplusneedsum(storePredictMaterialOccupy.getNeedsum());
			}
			log.info("进行排序----生成可以依赖计算的行数据 （临时关系表）");
			// The allocation loop below visits rows in the order this sort leaves, so the sort
			// decides which demand is served from stock first.
			PlanBulidData.sort1(storePredictMaterialOccupyDetails);// 排序

			List<ProStoreMaterialV> proStoreMaterialEntitysA=proStoreMaterialMapper.findAll();
			// Keeps only stock rows with a positive initial quantity and data type 1 or 2.
			List<ProStoreMaterialV> proStoreMaterialEntitys=filerDatas(proStoreMaterialEntitysA);
			// 通过 Spring 代理调用，使事务生效
			ProStoreMaterialServiceImpl servcie = (ProStoreMaterialServiceImpl) SpringGetBeanUtil.getBean(ProStoreMaterialServiceImpl.class);
			// A direct this-call would skip the Spring proxy and run without a transaction; going
			// through the bean makes the rollback setting on the overload take effect.
			return servcie.proPredictSumToproStoreMaterial(proStoreMaterialEntitys,storePredictMaterialOccupyDetails,user, factoryIds);
		}catch(Exception e ) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage("生成排产计划   : 异常"+e.getMessage());
			e.printStackTrace();
			log.info("生成排产计划   : 异常"+e);
		}
		return baseJsonVo;
	}
 
	/**
	 * Runs in a single transaction. Exceptions are caught inside, so rollback happens through
	 * setRollbackOnly in the catch block rather than through rollbackFor.
	 */
	@Transactional(rollbackFor = { Exception.class })
	public BaseJsonVo<List<ProStoreOccupyRelationV>> proPredictSumToproStoreMaterial(List<ProStoreMaterialV> proStoreMaterialEntitys,
			List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails, BaseUser user, List<String> factoryIds) {
		BaseJsonVo  baseJsonVo=new  BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
		log.info("过滤出有效可用库存不为空或零的数据");
			if(proStoreMaterialEntitys!=null &&  proStoreMaterialEntitys.size()>0) {
				for(ProStoreMaterialEntity proStoreMaterial: proStoreMaterialEntitys) {
					proStoreMaterial.setSurplusnum(proStoreMaterial.getInitialnum());//剩余库存 = 初始库存
				}
				// Persists the reset surplus before allocation, so a rerun always starts from the
				// initial stock and not from an earlier run's leftovers.
				proStoreMaterialDao.update(proStoreMaterialEntitys);
			}
			// Each row is handed to PlanBulidData together with the full row list and the stock
			// list; the stock rows are written again after the loop so that the surplus left after
			// allocation is saved.
			for(int i=0;i<storePredictMaterialOccupyDetails.size();i++) {
				ProStoreOccupyRelationEntity storePredictMaterialOccupyDetailA=storePredictMaterialOccupyDetails.get(i);
				PlanBulidData.getProOccupyRelationEntity(storePredictMaterialOccupyDetails, storePredictMaterialOccupyDetailA, proStoreMaterialEntitys);
			}
			log.info("进行排序----生成对应表格行数据 （临时关系表）");
			// Re-sorts the allocated rows into the order used for storage, after allocation has
			// already consumed stock in sort1 order.
			PlanBulidData.sort2(storePredictMaterialOccupyDetails);// 排序
			log.info("进行临时计算表的插入数据先删除在新增 （临时关系表）");
			// The null second argument and the factory list are passed straight to the DAO; per
			// the log above, the DAO clears earlier relation rows before inserting these.
			proStoreOccupyRelationDao.addRecordsBatch(storePredictMaterialOccupyDetails,null,factoryIds);//新增数据入库用于排产
			// The second stock update runs only when there was stock and at least one relation row
			// to allocate against.
			if(proStoreMaterialEntitys!=null &&  proStoreMaterialEntitys.size()>0&&
					storePredictMaterialOccupyDetails.size()>0) {
				proStoreMaterialDao.update(proStoreMaterialEntitys);
			}

			log.info("构建排产计划表 逻辑未写");
			List<ProMaterialPlanV> proMaterialPlanEntitys = new LinkedList<ProMaterialPlanV>();
			log.info("根据临时占用表生成排产计划表数据");
			// Fills the list in place with plan rows summed from the relation data just stored for
			// these factories.
			getProMaterialPlanEntitys(proMaterialPlanEntitys, factoryIds);//按工厂限制生成

			log.info("保存排产计划表数据");
			//加入用户信息
			Date date=new Date();
			// All rows share one creation timestamp; the creator is set only when a user was
			// supplied.
			for(ProMaterialPlanV proMaterialPlan:proMaterialPlanEntitys) {
				proMaterialPlan.setCreattime(date);
				if(user!=null) {
					proMaterialPlan.setCreator(user.getEmployeeName());
				}
			}
			// Only rows with a positive gross requirement are kept for writing.
			List<ProMaterialPlanV> newproMaterialPlanEntitys=filterProMaterialPlans(proMaterialPlanEntitys);
			log.info("生成排产计划   : proMaterialPlanEntitys 大小 =  "+proMaterialPlanEntitys.size());

			// 按 factory 分组
			Map<String, List<ProMaterialPlanV>> factoryMap = newproMaterialPlanEntitys.stream()
					.filter(o -> StringUtils.isNotBlank(o.getFactoryid()))
					.collect(Collectors.groupingBy(item -> item.getFactoryid()));
			// Today as an int such as yyyyMMdd, so it can be compared with the stored creation
			// date.
			Integer dateTody = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
			// 循环分组的数据
			for (Map.Entry<String, List<ProMaterialPlanV>> param : factoryMap.entrySet()) {

				// 查询当前 日期最小时间
				int planDataMin = param.getValue().stream()
						.filter(o -> StringUtils.isNotBlank(o.getPantime()))
						.mapToInt(ProMaterialPlanV1 -> Integer.valueOf(ProMaterialPlanV1.getPantime()))
						.min().getAsInt();
				log.info("获取最小日期"+planDataMin);

				// 获取工厂计划中时间最小值的创建时间
				Date createTime = proMaterialPlanMapper.findByFactoryIdAndPlanDate(param.getKey(), planDataMin+"");
				log.info("获取最小日期数据库中的创建时间"+DateUtils.formatDate(createTime, "yyyyMMdd"));

				// 数据库中 没有创建时间 直接添加
				if(createTime == null) {
					proMaterialPlanMapper.deleteByFactoryIdAndPlanDate(param.getKey(), planDataMin+"");
					proMaterialPlanMapper.updateByFactoryIdAndPlanDate(param.getKey(), planDataMin+"");
					log.info("删除工厂最小日期以后的所有数据)");
					int i = 0;
					for(ProMaterialPlanV ppv: param.getValue()) {
						// cloneparant produces the object that is handed to insertSelective; the
						// grouped view object itself is never inserted.
						proMaterialPlanMapper.insertSelective(ppv.cloneparant());
						log.info((++i) + "A添加排产计划");
					}
					continue;
				}

				// 数据库中有 创建时间
				Integer createTimeInt = Integer.valueOf(DateUtils.formatDate(createTime, "yyyyMMdd"));

				// 当前日期不等于 数据库 创建时间
				if(dateTody.intValue() != createTimeInt.intValue()) {
					log.info("是否是历史的数据历史的数据可以删除从新生成)");
					String minPlanDate = proMaterialPlanMapper.findMinPlanDateByCreateDate(param.getKey(), createTimeInt+"");
					// When the earliest date of the earlier batch equals the new earliest date,
					// rows at that date are kept. Only the following days are replaced, and new
					// rows dated minPlanDate are skipped.
					if(minPlanDate.equals(planDataMin+"")) {
						// Next-day string: parse planDataMin as yyyyMMdd, add one day, format
						// back, so the delete starts the day after the kept date.
						String planDataMinAddOne = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(planDataMin+"", "yyyyMMdd"), 1), "yyyyMMdd");
						proMaterialPlanMapper.deleteByFactoryIdAndPlanDate(param.getKey(), planDataMinAddOne+"");
						proMaterialPlanMapper.updateByFactoryIdAndPlanDate(param.getKey(), planDataMin+"");
						log.info("删除工厂最小日期以后的所有数据)");
						int i = 0;
						for(ProMaterialPlanV ppv: param.getValue()) {
							if(!ppv.getPantime().equals(minPlanDate)) {
								proMaterialPlanMapper.insertSelective(ppv.cloneparant());
								log.info((++i) + "B添加排产计划");
							}
						}
						// Runs after the inserts for this factory, using the same factory and
						// earliest-date arguments.
						proMaterialPlanMapper.updateCreateByplanDataMin(param.getKey(), planDataMin+"");
						continue;
					} else {
						// Otherwise the factory's plans from the new earliest date are reset and
						// all new rows are inserted, as in the no-creation-time branch.
						proMaterialPlanMapper.deleteByFactoryIdAndPlanDate(param.getKey(), planDataMin+"");
						proMaterialPlanMapper.updateByFactoryIdAndPlanDate(param.getKey(), planDataMin+"");
						log.info("删除工厂最小日期以后的所有数据)");
						int i = 0;
						for(ProMaterialPlanV ppv: param.getValue()) {
							proMaterialPlanMapper.insertSelective(ppv.cloneparant());
							log.info((++i) + "C添加排产计划");
						}
					}
				}

			}
		}catch(Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage("生成排产计划   : 异常"+e.getMessage());
			e.printStackTrace();
			log.info("生成排产计划   : 异常"+e);
			// Marks the transaction so every stock update, relation insert and plan write above is
			// undone, while the caller still gets a 500 instead of an exception.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly(); //发生异常回滚
		}
		// The relation rows are returned on failure too, together with the 500 status.
		baseJsonVo.setValue(storePredictMaterialOccupyDetails);
		return baseJsonVo;
	}

	/**
	 * Wraps the single plan in a list and delegates, so both paths share one calculation.
	 */
	@Override
	public List<ProMaterialPlanHistoryOccupyEntity> saveProMaterialPlanHistoryOccupy(ProMaterialPlanV newproMaterialPlanEntity,
			List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails) {
		List<ProMaterialPlanV> newproMaterialPlanEntitys=new ArrayList<ProMaterialPlanV>();
		newproMaterialPlanEntitys.add(newproMaterialPlanEntity);
		return saveProMaterialPlanHistoryOccupy(newproMaterialPlanEntitys, storePredictMaterialOccupyDetails);
	}
	/**
	 * Builds one history row per material, date, store and batch, showing how much existing stock
	 * a plan occupies and how much of it the plan's extra quantity accounts for. Returns null when
	 * either input is empty or nothing qualifies.
	 */
	private List<ProMaterialPlanHistoryOccupyEntity> saveProMaterialPlanHistoryOccupy(List<ProMaterialPlanV> newproMaterialPlanEntitys,
			List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetailsOld) {
		//保存排产计划占用明细表数据
		if(null==newproMaterialPlanEntitys||newproMaterialPlanEntitys.size()<=0||
				null==storePredictMaterialOccupyDetailsOld||storePredictMaterialOccupyDetailsOld.size()<=0) {
			return null;
		}
		List<ProStoreOccupyRelationV>	storePredictMaterialOccupyDetails=new ArrayList<ProStoreOccupyRelationV>();
		for(ProStoreOccupyRelationV proStoreOccupyRelationEntity:storePredictMaterialOccupyDetailsOld) {
			// Rows occupying less than 1 unit carry no stock use and are dropped before sorting
			// and matching.
			if(null==proStoreOccupyRelationEntity.getOccupynum()||proStoreOccupyRelationEntity.getOccupynum().intValue()<1) {
				continue;
			}
			storePredictMaterialOccupyDetails.add(proStoreOccupyRelationEntity);
		}
		if(storePredictMaterialOccupyDetails.size()<1) {
			return null;
		}
		// 注意: 以下只使用过滤后的 storePredictMaterialOccupyDetails，不要引入原始值
		//排序为 保证顺序    物料id  编码 
		Collections.sort(storePredictMaterialOccupyDetails, new Comparator<ProStoreOccupyRelationV>() {
			@Override
			public int compare(ProStoreOccupyRelationV o1, ProStoreOccupyRelationV o2) {
				if(!o2.getProdatetime().equals(o1.getProdatetime())) {
					return  o1.getProdatetime().compareTo(o2.getProdatetime());
				}else if(!o2.getMatid().equals(o1.getMatid())) {
					return  o1.getMatid().compareTo(o2.getMatid());
				}else if(!o2.getStoreid().equals(o1.getStoreid())) {
					return  o1.getStoreid().compareTo(o2.getStoreid());
				}else if(!o2.getCbatchname().equals(o1.getCbatchname())) {//批号倒序
					return o2.getCbatchname().compareTo(o1.getCbatchname());
				}
				return 0;
			}
		});

		// The key is toOnlyParameters, so relation rows that repeat the same material, date, store
		// and batch merge into one history row with summed occupynum.
		Map<String,ProMaterialPlanHistoryOccupyEntity> onlyOnes=new HashMap<String,ProMaterialPlanHistoryOccupyEntity>();

		//需要计算的字段 occupynum = Planaddnum + occupyreleasenum
		//计划数量:		planaddnum	
		//计划占用数量:	occupyreleasenum
		//存在占用数量:   occupynum 
		for(ProMaterialPlanEntity proMaterialPlanEntity :newproMaterialPlanEntitys) {
			// Quantity planned beyond need plus safety stock; a null safety stock counts as 0.
			// Example: plannum 108, net requirement 90, safety 10 gives diffnum 8.
			int diffnum=proMaterialPlanEntity.getPlannum()-(proMaterialPlanEntity.getNetrequirement()+(proMaterialPlanEntity.getSafetystock()!=null?proMaterialPlanEntity.getSafetystock():0));
			if(!storePredictMaterialOccupyDetails.isEmpty()) {
				// The V list is viewed as the entity supertype through an unchecked cast; no copy
				// is made.
				for(ProStoreOccupyRelationEntity proStoreOccupyRelation : (List<ProStoreOccupyRelationEntity>)(List<?>)storePredictMaterialOccupyDetails) {
					// Relation rows are matched to the plan by material and by date only; store
					// and batch are not compared.
					if(      null!=proStoreOccupyRelation&&
							proMaterialPlanEntity.getMatid().equals(proStoreOccupyRelation.getMatid()) &&
							proMaterialPlanEntity.getPantime().equals(proStoreOccupyRelation.getProdatetime())&&
							null!=proStoreOccupyRelation.getOccupynum()&&proStoreOccupyRelation.getOccupynum().intValue()>=1) {
						ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupyEntity=new ProMaterialPlanHistoryOccupyEntity();
						proMaterialPlanHistoryOccupyEntity.setMatid(proMaterialPlanEntity.getMatid());//物料id
						proMaterialPlanHistoryOccupyEntity.setProdatetime(proMaterialPlanEntity.getPantime());//排产日期
						proMaterialPlanHistoryOccupyEntity.setStoreid(proStoreOccupyRelation.getStoreid());//库存id
						proMaterialPlanHistoryOccupyEntity.setCbatchname(proStoreOccupyRelation.getCbatchname());//批号
						if(onlyOnes.containsKey(proMaterialPlanHistoryOccupyEntity.toOnlyParameters())) {//唯一标示  物料，归属日期 库存id  批号
							onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).setOccupynum(onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getOccupynum().intValue()+proStoreOccupyRelation.getOccupynum().intValue());
						}else {
							proMaterialPlanHistoryOccupyEntity.setOccupynum(proStoreOccupyRelation.getOccupynum());
							onlyOnes.put(proMaterialPlanHistoryOccupyEntity.toOnlyParameters(), proMaterialPlanHistoryOccupyEntity);
						}
						// Spreads diffnum across the matched rows in sorted order. With diffnum 8
						// and rows occupying 5 then 6: the first gets planaddnum 5 and release 0,
						// leaving 3; the second gets planaddnum 3 and release 6-3=3, leaving 0.
						if(diffnum>0) {
							// The test uses this relation row's own occupynum, while
							// occupyreleasenum below is computed from the merged totals stored in
							// the map.
							if((proStoreOccupyRelation.getOccupynum().intValue()-diffnum)>=0) {
								onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).setPlanaddnum((onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getPlanaddnum()!=null?onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getPlanaddnum().intValue():0)+diffnum);
								onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).setOccupyreleasenum((onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getOccupynum()).intValue()-(onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getPlanaddnum()).intValue());
								diffnum=0;
							}else {
								onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).setPlanaddnum((onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getPlanaddnum()!=null?onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getPlanaddnum().intValue():0)+proStoreOccupyRelation.getOccupynum().intValue());
								onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).setOccupyreleasenum((onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getOccupynum()).intValue()-(onlyOnes.get(proMaterialPlanHistoryOccupyEntity.toOnlyParameters()).getPlanaddnum()).intValue());
								diffnum=diffnum-proStoreOccupyRelation.getOccupynum().intValue();//保存为不为负值
							}
						} 
					}
				}
			}
		}
		//整理结果
		if(onlyOnes.values()!=null&&onlyOnes.size()>0) {
			List<ProMaterialPlanHistoryOccupyEntity> arrayList =new ArrayList<ProMaterialPlanHistoryOccupyEntity>();
			for(Map.Entry<String, ProMaterialPlanHistoryOccupyEntity> map : onlyOnes.entrySet())
				arrayList.add(map.getValue());
			return arrayList;
		}
		return null;
	}

	/**
	 * Distinct pantime values in first-seen order; contains makes this quadratic in the list size.
	 */
	private List<String> getPanTimes(List<ProMaterialPlanV> proMaterialPlanEntitys){
		List<String> list=new ArrayList<String>();
		if(proMaterialPlanEntitys!=null&&proMaterialPlanEntitys.size()>0) {
			for(ProMaterialPlanV proMaterialPlanE:proMaterialPlanEntitys) {
				if(!list.contains(proMaterialPlanE.getPantime())) {
					list.add(proMaterialPlanE.getPantime());
				}
			}
		}
		return list;
	}

	/**
	 * Returns a new list holding rows whose gross requirement is positive; a null gross
	 * requirement counts as excluded.
	 */
	private List<ProMaterialPlanV> filterProMaterialPlans(List<ProMaterialPlanV> filterProMaterialPlans) {
		List<ProMaterialPlanV> filterProMaterialPlansNew=new ArrayList<ProMaterialPlanV>();
		for(ProMaterialPlanV proMaterialPlanEntity:filterProMaterialPlans) {
			if(proMaterialPlanEntity.getGrossrequirement()!=null&&proMaterialPlanEntity.getGrossrequirement().intValue()>0) {
				filterProMaterialPlansNew.add(proMaterialPlanEntity);
			}
		}
		return filterProMaterialPlansNew;
	}

	@Override
	public BaseJsonVo<List<ProStoreMaterialV>> findList(Integer pageNo, Integer pageSize, Map<String, Object> param) {
		BaseJsonVo  baseJsonVo=new  BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			if(pageNo==null) pageNo=0;
			if(pageSize==null) pageSize=0;
			// Paging applies only when both values are positive; PageHelper then limits the next
			// query, findList.
			if(pageNo>0&&pageSize>0) {
				PageHelper.startPage(pageNo,pageSize);//分页插件
			}
			List<ProStoreMaterialV> list=proStoreMaterialMapper.findList(param);
			List<ProStoreMaterialV> listNew=new LinkedList<ProStoreMaterialV>();
			for(ProStoreMaterialV v:list) {
				// Days between the production date and now, as computed by DateUtils; it is also
				// stored as diffDays.
				long diff=DateUtils.getDateDiff(v.getProdtime(),new Date());
				Long iexpirydays=v.getIexpirydays()!=null?v.getIexpirydays().longValue():null;
				Long maxlongSalecycle=v.getMaxlongSalecycle()!=null?v.getMaxlongSalecycle().longValue():null;
				//				保质期天数]-[生产日期]=[距离现在还有多久过期] 
				//				"[距离现在还有多久过期]<=[保质期天数]"="是" 如果是,下一步 
				//				"[距离现在还有多久过期]>[最迟销售天数]"="是" 如果是,为"濒货" 
				//				"[距离现在还有多久过期]<=[最迟销售天数]"="是" 如果是,为"潜在濒货",否则为其他 
				//				[距离现在还有多久过期]›[保质期天数]”为“过期 "
				//				判断商品类型
				String  goodsType="";
				// Checked in order. A diff of 0 is 其他, beyond shelf life is 过期, past the sale
				// limit is 濒货, otherwise 潜在濒货, and a missing bound gives 其他. Example with shelf
				// life 180 and sale limit 120: diff 200 is 过期, 150 is 濒货, 100 is 潜在濒货.
				if(diff==0) {
					goodsType="其他";
				}else if(iexpirydays!=null&&diff>iexpirydays) {
					goodsType="过期";
				}else if(maxlongSalecycle!=null&&iexpirydays!=null&&(diff<=iexpirydays)&&diff>maxlongSalecycle) {
					goodsType="濒货";
				}else if(maxlongSalecycle!=null&&iexpirydays!=null&&(diff<=iexpirydays)&&diff<=maxlongSalecycle) {
					goodsType="潜在濒货";
				}else {
					goodsType="其他";
				}
				v.setDiffDays(new BigDecimal(diff));//差多少天
				v.setGoodsType(goodsType);//过期（超过保质期）濒货（最迟销售） 潜在濒货（接近最迟销售），其他
				// No goodsType or 全部 keeps every row; any other value keeps exact matches.
				// Filtering happens after paging, so a page can hold fewer than pageSize rows.
				if(null!=param.get("goodsType")) {
					if(param.get("goodsType").toString().equals("全部")) {
						listNew.add(v);
					}else if(param.get("goodsType").toString().equals(goodsType)) {
						listNew.add(v);
					}
				}else {
					listNew.add(v);
				}
			}
			baseJsonVo.setValue(listNew);
		}catch(Exception e) {
			log.error("异常 ", e);
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}
	/**
	 * Appends generated plans to the caller's list instead of returning a new one.
	 */
	private void getProMaterialPlanEntitys(List<ProMaterialPlanV> proMaterialPlanEntitys,List<String> factoryIds) {

		Date date=new Date();
		//加上工厂查询限制
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("factoryIds", factoryIds);
		List<ProMaterialPlanV> proMaterialPlanEntitysA =proStoreOccupyRelationDao.tofindSumPlan(param);
		//获取基础数据 物料最小安全库存
		List<MaterialProdEntity> materialProdEntitys=materialProdMapper.loadList(null);
		Map<String,MaterialProdEntity> materialmap=materialProdToMap(materialProdEntitys);//获取物料基础数据
		if(proMaterialPlanEntitysA!=null) {
			log.info("生成排产计划   : getProMaterialPlanEntitys proMaterialPlanEntitysA 大小 为 " +proMaterialPlanEntitysA.size());
			for(ProMaterialPlanV proMaterialPlanEntity:proMaterialPlanEntitysA) {
				proMaterialPlanEntity.setPlanid(IDGenerate.getUniqueIdStr());// 设置主键
				proMaterialPlanEntity.setCreattime(date);// 创建时间
				proMaterialPlanEntity.setPanstatus(1);// 排产状态
				// Safety stock must be set before plannum, because toGetPlannum reads it from the
				// same row.
				proMaterialPlanEntity.setSafetystock(toGetSafetystock(proMaterialPlanEntity,materialProdEntitys));//安全库存
				proMaterialPlanEntity.setPlannum(toGetPlannum(proMaterialPlanEntity,materialmap));//排产数量
				proMaterialPlanEntity.setSource("system");//来源
				proMaterialPlanEntitys.add(proMaterialPlanEntity);
			}
		}else {
			log.info("生成排产计划   : getProMaterialPlanEntitys proMaterialPlanEntitysA 大小 为空");
		}
	}

	/**
	 * Indexes materials by cguid; with duplicate cguids the last one wins.
	 */
	private  Map<String,MaterialProdEntity> materialProdToMap(List<MaterialProdEntity> materialProdEntitys){
		Map<String,MaterialProdEntity> map=new HashMap<String,MaterialProdEntity> ();
		if(materialProdEntitys!=null&&materialProdEntitys.size()>0) {
			for(MaterialProdEntity materialProd:materialProdEntitys) {
				map.put(materialProd.getCguid(), materialProd);
			}
		}
		return map;
	}

	/**
	 * Uses the first material whose cguid equals the plan's matid; no match or a null safety stock
	 * yields 0.
	 */
	private Integer toGetSafetystock(ProMaterialPlanEntity proMaterialPlanEntity,List<MaterialProdEntity> materialProdEntitys)
	{
		//安全库存
		int num=0;
		if(materialProdEntitys!=null&&materialProdEntitys.size()>0&&proMaterialPlanEntity!=null) {
			for(MaterialProdEntity materialProdEntity:materialProdEntitys) {
				if(materialProdEntity.getCguid()!=null&&proMaterialPlanEntity.getMatid()!=null&&
						materialProdEntity.getCguid().equals(proMaterialPlanEntity.getMatid())){
					if(materialProdEntity.getIsafetystock()!=null) {
						num=materialProdEntity.getIsafetystock();
					}
					break;
				}
			}
		}
		return num;
	}

	/**
	 * Starts from net requirement plus safety stock, treating whichever is null as absent; both
	 * null gives 0. The sum is then rounded by the material's numRound.
	 */
	private Integer toGetPlannum(ProMaterialPlanEntity proMaterialPlanEntity,Map<String,MaterialProdEntity> materialmap)
	{
		int num=0;
		if(proMaterialPlanEntity!=null) {// 排产数量 = 净需求量 + 安全库存
			if(proMaterialPlanEntity.getNetrequirement()!=null&&proMaterialPlanEntity.getSafetystock()!=null){
				num=proMaterialPlanEntity.getNetrequirement().intValue()+proMaterialPlanEntity.getSafetystock().intValue();
			}else if(proMaterialPlanEntity.getNetrequirement()==null&&proMaterialPlanEntity.getSafetystock()!=null){
				num=proMaterialPlanEntity.getSafetystock();
			}else if(proMaterialPlanEntity.getNetrequirement()!=null&&proMaterialPlanEntity.getSafetystock()==null){
				num=proMaterialPlanEntity.getNetrequirement();
			}
			//增加 舍入数量
		}
		Integer numRound=1;
		if(materialmap.get(proMaterialPlanEntity.getMatid())!=null&&materialmap.get(proMaterialPlanEntity.getMatid()).getNumround()!=null) {
			numRound=materialmap.get(proMaterialPlanEntity.getMatid()).getNumround();
		}
		
		// A positive numRound above 1 rounds up to a multiple: num 100 with numRound 12 gives
		// (100/12 + 1) * 12 = 108. A negative numRound truncates down to a multiple of its
		// absolute value: num 100 with -12 gives 96. A missing numRound, 0 or 1, leaves num
		// unchanged.
		if(numRound>0&&numRound!=1) {
			//按舍入数量进位
			Integer numRoundnew=numRound;
			// An exact multiple is left as it is: 96 with numRound 12 gives a=8 and returns 96.
			Integer a=num/numRoundnew;
			return (num%numRoundnew==0?a:a+1)*numRoundnew;
		}else if(numRound<0){
			//舍入数量为负数时按其绝对值截断取整
			Integer numRoundnew=numRound*-1;
			Integer b=num/numRoundnew;
			return b*numRoundnew;
		}
		return num;
	}

	@Override
	public List<ProStoreMaterialV> edbStoreDatasToMyProStoreMaterials() {
		// Always returns null.
		return null;
	}

	@Override
	public BaseJsonVo<List<ProStoreOccupyRelationV>> checkIfHasProClassId() {
		BaseJsonVo<List<ProStoreOccupyRelationV>> object=new BaseJsonVo<List<ProStoreOccupyRelationV>>();
		object.setStatus(200);
		try {
			List<ProPredictSumV> fhindListToMaterial=proPredictSumMapper.findGroupByMaterial();
			if(fhindListToMaterial!=null&&fhindListToMaterial.size()>0) {
				StringBuffer sb=new StringBuffer();
				for(ProPredictSumV pp:fhindListToMaterial) {
					sb.append(pp.getMatName()+"， 此数据未配置生产分类。<br>");
				}
				object.setStatus(500);
				object.setMessage(sb.toString());
			}
		}catch(Exception e) {
			object.setStatus(500);
			object.setMessage("数据异常,请联系后台管理员");
			object.setError_msg(e.getMessage());
		}
		return object;
	}

	@Override
	public List<ProStoreMaterialV> getAllocationData() throws Exception {
		Date date = new Date();
		String today = DateUtils.formatDate(date, "yyyyMMdd");
		List<ProTransportAllocationData> transportAllocationDatas = null;
		List<ProStoreMaterialV> proStoreMaterials = null;
		try {
			BaseJsonVo<List<ProTransportAllocationData>> baseJsonVoTransportAllocation = this.proTransportCalendarService.getProTransportAllocationData();
			if(baseJsonVoTransportAllocation.getStatus() == 200)
				transportAllocationDatas = baseJsonVoTransportAllocation.getValue();

			boolean isIfAllocationDay = false;

			// 判断当前日期是不是在调拨日历配置里面
			if(transportAllocationDatas != null && transportAllocationDatas.size() > 0) {

				for(ProTransportAllocationData proTransportAllocationData: transportAllocationDatas) {

					if(matchingIcAllotDetail(proTransportAllocationData, today)) {
						isIfAllocationDay = true;
						break;
					}

				}

			}

			if(isIfAllocationDay) {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("beforDays", today);
				proStoreMaterials =proStoreMaterialTypeBuildDataMapper.findAllocationData(map);// 网点调拨数量
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return proStoreMaterials;
	}

	/**
	 * 判断是否因为 调拨日历配置 而 需要读取预测占用数据
	 * @param proTransportAllocationData
	 * @param today
	 * @return
	 * @throws Exception
	 */
	public static boolean matchingIcAllotDetail(ProTransportAllocationData proTransportAllocationData, String today) throws Exception {
		// Exact string equality, so the logistics date must be in the same yyyyMMdd form as today
		// to match.
		String icAllotDetail_Prodtime = proTransportAllocationData.getLogisticsDate();
		if(StringUtils.isNotBlank(icAllotDetail_Prodtime) && today.equals(icAllotDetail_Prodtime)) {
			return true;
		}
		return false;
	}


	/**
	 * 获取自要货数据
	 * @return
	 */
	@Override
	public List<ProStoreMaterialV> getProData() throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("ccode", "00004");
		Warehouse warehouse = warehouseClient.getWarehouseByParam(param);
		String nowDate = DateUtils.formatDate(new Date(), "yyyyMMdd");
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("beforDays", nowDate);
		List<ProStoreMaterialV> proStoreMaterials = proStoreMaterialTypeBuildDataMapper.findProData(map);
		for (ProStoreMaterialV proStoreMaterialEntity : proStoreMaterials) {
			// 网点
			if(warehouse != null) {
				proStoreMaterialEntity.setStoreid(warehouse.getCguid());
				proStoreMaterialEntity.setStorecode(warehouse.getCcode());
				proStoreMaterialEntity.setStorename(warehouse.getCname());
			} else {
				// 成品
				proStoreMaterialEntity.setStoreid(StoreParam.mainStoreMap.keySet().toArray()[0].toString());
			}
		}
		return proStoreMaterials;
	}

	// 只保留有初始库存的数据
	private List<ProStoreMaterialV> filerDatas(List<ProStoreMaterialV> proStoreMaterialEntitys) {
		List<ProStoreMaterialV> proStoreMaterialEntitysA=new ArrayList<ProStoreMaterialV>();
		if(proStoreMaterialEntitys!=null&&proStoreMaterialEntitys.size()>0) {
			for(ProStoreMaterialV proStoreMaterialEntity:proStoreMaterialEntitys) {
				if(proStoreMaterialEntity.getInitialnum()!=null&&proStoreMaterialEntity.getInitialnum().intValue()>0) {
					if((proStoreMaterialEntity.getDatatpye().intValue()==2||proStoreMaterialEntity.getDatatpye().intValue()==1) //半成品和原材料
							){
						proStoreMaterialEntitysA.add(proStoreMaterialEntity);
					}
				}
			}
		}
		return proStoreMaterialEntitysA;
	}

	/**
	 * Collects one message per forecast row with no freshness; identical messages collapse because
	 * a Set is used.
	 */
	private Set<String> checkPredictSumFreshness(List<ProPredictSumV> list){
		Set<String> rreturnMsg=new HashSet<String>();
		if(list!=null&&list.size()>0) {
			for(ProPredictSumV p:list) {
				if(p.getFreshness()==null) {
					rreturnMsg.add("预测需求汇总表("+p.getMatName()+" "+p.getStoreName()+" "+p.getPickupdate()+")"+
							" - "+  "新鲜度为空");
				}
			}
		}
		return rreturnMsg;
	}

	/**
	 * 更新、保存仓库物料
	 */
	@Override
	public BaseJsonVo updateOrSave(ProStoreMaterialEntity storeMateria) {
		// A selective update writes only non-null fields; the returned BaseJsonVo is the same
		// whether or not a row was changed.
		proStoreMaterialMapper.updateByPrimaryKeySelective(storeMateria);
		return new BaseJsonVo();
	}

	/**
	 * 删除仓库物料
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public BaseJsonVo delete(String ids) {
		StringBuffer info = new StringBuffer();
		String[] idOther = ids.split(",");
		try {
			for(String id : idOther){
				int i = proStoreMaterialMapper.deleteByPrimaryKey(id);
				if(i <= 0) info.append("单号" + id + "删除失败");
			}
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			BaseJsonVo baseJsonVos=new BaseJsonVo();
			baseJsonVos.setStatus(500);
			baseJsonVos.setMessage("删除异常 ： "+e.getMessage());
			return baseJsonVos;
		}
		if(org.apache.commons.lang.StringUtils.isNotBlank(info.toString())){
			return BaseJsonVo.error("执行成功，存在部分订单删除失败。原因："+info.toString());
		}else{
			return BaseJsonVo.success("删除成功。","");
		}
	}


	/*汇总排产数量*/
	@Override
	public void sum(List<String> planIds) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("planIds", planIds);
		List<ProMaterialPlanV> list = proMaterialPlanMapper.loadList(paramMap);
		if (null != list && list.size() > 0) {
			sumDetail(list);
		}
	}

	/**
	 * For each plan, finds the calendar rows for its factory, day and product class. It sums the
	 * plan's material over those rows and writes the sum only into grossrequirementNew of that
	 * plan id. This costs two queries per plan.
	 */
	public void sumDetail(List<ProMaterialPlanV> list) {//汇总
		list.stream().forEach(v -> {
			//根据日历获取日期
			Map<String, Object> findParam = new HashMap<String, Object>();
			findParam.put("factoryid", v.getFactoryid());
			findParam.put("proDay", v.getPantime());
			findParam.put("podMatClassId", v.getMatpodclassid());
			List<Map<String, Object>> list_ = proMaterialPlanMapper.getCalader(findParam);

			if (null != list_ && list_.size() > 0) {
				//查询
				Map<String, Object> find = new HashMap<String, Object>();
				find.put("matId", v.getMatid());
				find.put("findparams", list_);
				Integer sum = proMaterialPlanMapper.sumByCaladers(find);

				if (null != sum) {
					//更新
					ProMaterialPlanEntity update = new ProMaterialPlanEntity();
					update.setPlanid(v.getPlanid());
					update.setGrossrequirementNew(sum);
					proMaterialPlanMapper.updateByPrimaryKeySelective(update);
				}
			}
		});
	}

	//根据计划获取工厂日历

	public void getFactoryFromPaln(List<ProMaterialPlanV> list, Map<String, List<ProFactoryCalendarBuildEntity>> listMap) {
		list.stream().forEach(v -> {
			getFactory(listMap, v);
		});

	}

	/**
	 * Memoizes by factory|class|pantime and caches whatever getList returns, even an empty result,
	 * so a repeated key never queries again. The map is mutated, so callers share and own the
	 * cache.
	 */
	public List<ProFactoryCalendarBuildEntity> getFactory(Map<String, List<ProFactoryCalendarBuildEntity>> listMap,
                                                          ProMaterialPlanV v) {
		String key = v.getFactoryid() + "|" + v.getMatpodclassid() + "|" + v.getPantime();
		if (listMap.containsKey(key)) {
			return listMap.get(key);
		}
		ProFactoryCalendarBuildEntity findParam = new ProFactoryCalendarBuildEntity();
		findParam.setDeptid(v.getFactoryid());//工厂
		findParam.setProDay(v.getPantime());
		findParam.setPodMatClassId(v.getMatpodclassid());
		List<ProFactoryCalendarBuildEntity> list = proFactoryCalendarBuildMapper.getList(findParam);
		listMap.put(key, list);
		return list;

	}

}
