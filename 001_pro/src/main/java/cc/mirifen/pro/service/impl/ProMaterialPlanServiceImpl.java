/*
 * Serves production material plans: it lists them with predicted demand, saves, updates and
 * deletes them, issues or cancels a factory's plans, marks plans finished while pushing a stock-in
 * bill to the warehouse service, and builds mail text from plan data. Plan rows move between the
 * plan mapper, the history and log mappers, and remote clients for the warehouse, materials and
 * coding schemes. Every public method reports failure as a BaseJsonVo with status 500 instead of
 * throwing, so the transactional ones call setRollbackOnly themselves. The finish flow generates a
 * bill code before the remote save and advances the coding scheme only after that save succeeds.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pro.apiinvoke.MaterialServiceClient;
import cc.mirifen.pro.apiinvoke.WmsServiceClient;
import cc.mirifen.pro.dao.ProMaterialPlanMapper;
import cc.mirifen.pro.dao.ProStoreOccupyRelationMapper;
import cc.mirifen.pro.dao.impl.ProFactoryCalendarBuilDao;
import cc.mirifen.pro.dao.impl.ProMaterialPlanHistoryOccupyDao;
import cc.mirifen.pro.dao.impl.ProPredictDetailDao;
import cc.mirifen.pro.dao.product.ProMaterialPlanLogMapper;
import cc.mirifen.pro.entity.ProMaterialPlanEntity;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;
import cc.mirifen.pro.service.ProMaterialPlanService;
import cc.mirifen.pro.service.ProStoreMaterialService;
import cc.mirifen.wms.entity.OutPutDetailEntity;
import cc.mirifen.wms.entity.OutPutEntity;
import cc.mirifen.wms.entity.vo.OutPutVO;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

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
import java.util.Map.Entry;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

@Service
public class ProMaterialPlanServiceImpl implements ProMaterialPlanService {
	@Autowired
	private ProMaterialPlanMapper proMaterialPlanMapper;
	@Autowired
	private WmsServiceClient wmsServiceClient;
	@Autowired
	private MaterialServiceClient materialServiceClient;
	@Autowired
	private CodingSchemeServiceClient codingSchemeServiceClient;
	@Autowired
	private ProStoreOccupyRelationMapper proStoreOccupyRelationMapper;
	@Autowired
	private ProMaterialPlanHistoryOccupyDao proMaterialPlanHistoryOccupyDao;
	@Autowired
	private ProStoreMaterialService proStoreMaterialService;
	@Autowired
	private ProFactoryCalendarBuilDao proFactoryCalendarBuilDao;
	@Autowired
	private ProPredictDetailDao proPredictDetailDao;
	@Autowired
	private ProMaterialPlanLogMapper proMaterialPlanLogMapper;

	private Logger log = LoggerFactory.getLogger(ProMaterialPlanServiceImpl.class);

	/**
	 * A null pageNo or pageSize becomes 0, and paging starts only when both are positive.
	 * PageHelper.startPage affects the next mapper query, so it must stay directly before
	 * loadList.
	 */
	@Override
	public BaseJsonVo findList(@RequestHeader("pageNo") Integer pageNo, @RequestHeader("pageSize") Integer pageSize,
			@RequestBody Map<String, Object> param) {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			if (pageNo == null) {
				pageNo = 0;
			}
			if (pageSize == null) {
				pageSize = 0;
			}
			if (pageNo > 0 && pageSize > 0) {
				PageHelper.startPage(pageNo, pageSize);
			}
			log.info(" 查询参数  === 》》 " + JSONObject.toJSONString(param));
			List<ProMaterialPlanV> loadList = proMaterialPlanMapper.loadList(param);

			// The filter value is compared with the String "1", so an Integer 1 in the map does
			// not match. When it matches, a plan with no actual finish quantity shows its plan
			// quantity instead.
			if (param != null && param.get("panstatusNo") != null && param.get("panstatusNo").equals("1")
					&& loadList != null && loadList.size() > 0) {
				for (ProMaterialPlanEntity proMaterialPlanEntity : loadList) {
					if (proMaterialPlanEntity.getActuallyfinishnum() == null) {
						proMaterialPlanEntity.setActuallyfinishnum(proMaterialPlanEntity.getPlannum());
					}
				}
			}

			// Only plans dated today or later get a predicted upper bound. Earlier plans keep
			// whatever maxiAddmum the query loaded.
			if (loadList.size() > 0) {
				String today = DateUtils.formatDate(new Date(), "yyyyMMdd");
				for (ProMaterialPlanV proMaterialPlanV : loadList) {
					// Both values are yyyyMMdd digit strings, and year, month and day run from
					// most to least significant, so comparing them as integers keeps calendar
					// order.
					if (Integer.valueOf(proMaterialPlanV.getPantime()) < Integer.valueOf(today)) {
						continue;
					}

					// Each calendar build row for the plan's factory, date and product class gives
					// a store and a start and end date. The predicted quantities of the plan's
					// material over each range are summed, and null sums are skipped.
					List<ProFactoryCalendarBuildV> proFactoryCalendarBuildVs = proFactoryCalendarBuilDao
							.loadListByPro(proMaterialPlanV.getFactoryid(), proMaterialPlanV.getPantime(),
									proMaterialPlanV.getMatpodclassid());
					if (proFactoryCalendarBuildVs.size() > 0) {
						Integer sum = 0;
						for (ProFactoryCalendarBuildV proFactoryCalendarBuildV : proFactoryCalendarBuildVs) {
							Integer sum2 = proPredictDetailDao.findSumProPredictNumByPro(
									proFactoryCalendarBuildV.getStoreid(), proFactoryCalendarBuildV.getStartdate(),
									proFactoryCalendarBuildV.getEnddate(), proMaterialPlanV.getMatid());
							if (sum2 != null) {
								sum = sum + sum2;
							}
						}
						// A total of zero leaves maxiAddmum untouched. For example, range sums 30,
						// null and 20 give 50.
						if (sum.intValue() > 0) {
							proMaterialPlanV.setMaxiAddmum(sum);
						}
					}

				}

			}
			baseJsonVo.setValue(loadList);
		} catch (Exception e) {
			log.error("异常 ： ", e);
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}

	/**
	 * Rows with a planid are updated. Rows without one get a new unique id, status 1 and the
	 * current creation time, and are inserted in one batch. Deletion by ids runs last and does not
	 * depend on the list, so either argument may be null or empty.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public BaseJsonVo saveOrUpdate(BaseUser user, @RequestBody List<ProMaterialPlanV> proMaterialPlanEntitys,
			List<String> ids) {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {

			if (proMaterialPlanEntitys != null && proMaterialPlanEntitys.size() > 0) {
				List<ProMaterialPlanV> adlist = new ArrayList<ProMaterialPlanV>();
				List<ProMaterialPlanV> updates = new ArrayList<ProMaterialPlanV>();
				for (ProMaterialPlanV proMaterialPlanEntity : proMaterialPlanEntitys) {
					if (StringUtils.isNotBlank(proMaterialPlanEntity.getPlanid())) {
						updates.add(proMaterialPlanEntity);
						continue;
					}
					proMaterialPlanEntity.setPlanid(IDGenerate.getUniqueIdStr());
					proMaterialPlanEntity.setPanstatus(1);
					proMaterialPlanEntity.setCreattime(new Date());
					adlist.add(proMaterialPlanEntity);
				}
				if (updates.size() > 0) {
					proMaterialPlanMapper.updateBatch(updates);
					// This runs after updateBatch, so the occupancy is rebuilt from the rows just
					// written.
					saveProMaterialPlanHistoryOccupy(updates);
				}
				if (adlist.size() > 0) {
					proMaterialPlanMapper.addRecordsBatch(adlist);
				}
			}
			if (ids != null && ids.size() > 0) {
				proMaterialPlanMapper.deleteListByIds(ids);
			}
		} catch (Exception e) {
			// The exception is swallowed here, so rollbackFor alone would not fire. Marking the
			// transaction rollback-only undoes the batch update, insert and delete while still
			// returning status 500.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * Only plans whose source equals "system" are processed. For each one, the store occupy
	 * relations for the plan's date and material are loaded, turned into history occupy entities
	 * by the store material service, and saved. Exceptions propagate to saveOrUpdate, which rolls
	 * back.
	 */
	private void saveProMaterialPlanHistoryOccupy(List<ProMaterialPlanV> proMaterialPlanEntitys) throws Exception {
		if (proMaterialPlanEntitys != null && proMaterialPlanEntitys.size() > 0) {
			for (ProMaterialPlanV proMaterialPlan : proMaterialPlanEntitys) {
				if (!proMaterialPlan.getSource().equals("system")) {
					continue;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("proDateTime", proMaterialPlan.getPantime());
				map.put("matid", proMaterialPlan.getMatid());
				List<ProStoreOccupyRelationV> proStoreOccupyRelations = proStoreOccupyRelationMapper.findAll(map);
				List<ProMaterialPlanHistoryOccupyEntity> list = proStoreMaterialService
						.saveProMaterialPlanHistoryOccupy(proMaterialPlan, proStoreOccupyRelations);
				;
				proMaterialPlanHistoryOccupyDao.savesFromChangePlan(list);
			}
		}

	}

	/**
	 * A blank factoryid returns 500 before anything is written. The shared map carries today's
	 * date as yyyyMMdd, the current Date, the factory, and the employee name, or null without a
	 * user.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public BaseJsonVo issuedUpdateList(BaseUser user, String factoryid) {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			Date date = new Date();
			String dateAddOneDay = DateUtils.formatDate(new Date(), "yyyyMMdd");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("plantime", dateAddOneDay);
			map.put("date", date);
			if (!StringUtils.isNotBlank(factoryid)) {
				return new BaseJsonVo(500, "请选择要下达的厂");
			}
			map.put("factoryid", factoryid);
			if (user != null) {
				map.put("userName", user.getEmployeeName());
			} else {
				map.put("userName", null);
			}
			log.info("更新参数 " + JSONObject.toJSONString(map));
			// addHistory runs before updateIssued on the same map. It also adds deleteDate and
			// startDay to that map, so updateIssued receives those keys as well.
			addHistory(map, date);
			proMaterialPlanMapper.updateIssued(map);
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * The day's log for the factory is deleted, keyed by a yyyy-MM-dd string, before new history
	 * is added. The two calls depend on that order. startDay is seven days before the given date,
	 * in yyyyMMdd form.
	 */
	private void addHistory(Map<String, Object> map, Date date) {
		String dateL = DateUtils.formatDate(date, "yyyy-MM-dd");
		map.put("deleteDate", dateL);
		proMaterialPlanLogMapper.deleteByFactoryidAndDate(map);
		map.put("startDay", DateUtils.formatDate(DateUtils.getAddDateByDay(date, -7), "yyyyMMdd"));
		proMaterialPlanMapper.addHistory(map);
	}

	/**
	 * The factory is optional here: a blank factoryid leaves the key out of the map. Today's date
	 * is passed under creatTime rather than plantime.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public BaseJsonVo cancelIssuedUpdateList(BaseUser user, String factoryid) {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			String dateAddOneDay = DateUtils.formatDate(new Date(), "yyyyMMdd");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("creatTime", dateAddOneDay);
			map.put("date", new Date());
			if (StringUtils.isNotBlank(factoryid)) {
				map.put("factoryid", factoryid);
			}
			if (user != null) {
				map.put("userName", user.getEmployeeName());
			} else {
				map.put("userName", null);
			}
			proMaterialPlanMapper.cancelupdateIssued(map);
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * Every plan is stamped with the verifier's name, the same timestamp for verify and actual
	 * finish time, and status 3. The plans are then written, and the bill built by toOutPutVO is
	 * sent to the warehouse service under the user's id.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public BaseJsonVo finishInToStoreUpdateList(BaseUser user,
			@RequestBody List<ProMaterialPlanV> proMaterialPlanEntitys) {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			for (ProMaterialPlanV proMaterialPlanEntity : proMaterialPlanEntitys) {
				Date date = new Date();
				proMaterialPlanEntity.setVerifier(user.getEmployeeName());
				proMaterialPlanEntity.setVerifytime(date);
				proMaterialPlanEntity.setActuallyfinishtime(date);
				proMaterialPlanEntity.setPanstatus(3);
			}
			// toOutPutVO is called before the update, so a failure in bill code generation aborts
			// the method before any plan row changes.
			OutPutVO outPutVO = toOutPutVO(user, proMaterialPlanEntitys);
			Message message = null;
			proMaterialPlanMapper.updateBatch(proMaterialPlanEntitys);
			message = wmsServiceClient.saveOrUpdateFormMaterialPlan(user.getId(), outPutVO);
			// Without a stock-in bill the plans are not finished: the catch rolls the update back.
			if (!message.isSuccess()) {
				throw new Exception(message.getMsg());
			}

			// The coding scheme is advanced with the same key and tenant fallback that generated
			// the bill code in toOutPutVO. It runs only after the warehouse save reported success.
			if (StringUtils.isBlank(user.getCtenantid())) {
				codingSchemeServiceClient.updategenerateCode("043", "300846");
			} else {
				codingSchemeServiceClient.updategenerateCode("043", user.getCtenantid());
			}
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * Builds one stock-in detail per plan, with the tenant, material, store and quantity. The
	 * quantity is the actual finish quantity taken as an integer, or 0 when it is null, so 12
	 * becomes a BigDecimal of 12.
	 */
	private OutPutVO toOutPutVO(BaseUser user, List<ProMaterialPlanV> proMaterialPlanEntitys) {
		OutPutVO outPutVO = new OutPutVO();
		List<OutPutDetailEntity> add = new ArrayList<OutPutDetailEntity>();
		List<String> ids = new ArrayList<String>();
		for (ProMaterialPlanV proMaterialPlanEntity : proMaterialPlanEntitys) {
			OutPutDetailEntity outPutDetailEntity = new OutPutDetailEntity();
			outPutDetailEntity.setcTenantId(user.getCtenantid());
			outPutDetailEntity.setMat_id(proMaterialPlanEntity.getMatid());
			ids.add(proMaterialPlanEntity.getMatid());
			outPutDetailEntity.setStore_id(proMaterialPlanEntity.getStoreid());
			if (proMaterialPlanEntity.getActuallyfinishnum() != null) {
				outPutDetailEntity.setiQty(new BigDecimal(proMaterialPlanEntity.getActuallyfinishnum().intValue()));
			} else {
				outPutDetailEntity.setiQty(new BigDecimal(0));
			}

			add.add(outPutDetailEntity);
		}
		Map<String, Object> map = new HashMap<>();
		map.put("ids", ids);
		try {
			// Units are filled by matching each detail's material id against cguid, and the first
			// match wins. If the lookup throws, the stack trace is printed and the details go on
			// without units.
			List<MaterialEntityBO> getlist = materialServiceClient.getMaterialsByToParam("0", "0", map);
			if (getlist != null && getlist.size() > 0 && add.size() > 0) {
				for (OutPutDetailEntity outPutDetailEntity : add) {
					for (MaterialEntityBO materialEntityBO : getlist) {
						if (outPutDetailEntity.getMat_id().equals(materialEntityBO.getCguid())) {
							outPutDetailEntity.setUnit_id(materialEntityBO.getCunitid());
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		outPutVO.setAdd(add);

		// The header gets a bill code from the coding scheme, using the user's tenant or a fixed
		// fallback when the tenant is blank, today's date, type 3, osType 1 and the user's
		// employee id.
		OutPutEntity outPut = new OutPutEntity();
		if (StringUtils.isBlank(user.getCtenantid())) {
			outPut.setcBillCode(codingSchemeServiceClient.generateCode("043", "300846"));
		} else {
			outPut.setcBillCode(codingSchemeServiceClient.generateCode("043", user.getCtenantid()));
		}
		outPut.setdDate(DateUtils.currentDate());
		outPut.setiType(3);
		outPut.setOsType(1);
		outPut.setEmp_id(user.getEmployeeId());
		outPut.setcRemark("由生产入库推送数据,职员默认为推送账户关联职员信息(请按实际需求变更职员),单位默认为盒(自动匹配物品物品计量单位,如不是盒,请变更为盒)");
		outPutVO.setOutPut(outPut);

		return outPutVO;
	}

	/**
	 * Status 500 with a message means plans already exist for today's date, formatted yyyyMMdd.
	 * Otherwise the result is 200 with no value.
	 */
	@Override
	public BaseJsonVo<List<ProStoreMaterialEntity>> checkPlanSum() {
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			String dateAddOneDay = DateUtils.formatDate(new Date(), "yyyyMMdd");
			List<ProMaterialPlanEntity> list = proMaterialPlanMapper.findCheckPlanSum(dateAddOneDay);
			if (list != null && list.size() > 0) {
				baseJsonVo.setStatus(500);
				baseJsonVo.setMessage("当日排产数据已经生成下达数据,故无法再次计算");
			}
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * Plans with panstatus 2 and pantimeBefore set to tomorrow's yyyyMMdd are rendered as HTML
	 * with <br> line breaks. The same param map is later passed to findPlanAndBomByPage for the
	 * second section.
	 */
	@Override
	public BaseJsonVo<String> crateProPlanMailContent() {
		BaseJsonVo<String> basejson = new BaseJsonVo<String>();
		basejson.setStatus(200);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("panstatus", 2);
		param.put("pantimeBefore", DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyyMMdd"));
		List<ProMaterialPlanV> list = proMaterialPlanMapper.loadList(param);
		// pantime asc, class desc, name desc

		for (ProMaterialPlanV proMaterialPlanV : list) {
			// Blank class and material names get the placeholder before sorting, because the
			// comparator calls equals on them.
			if (StringUtils.isBlank(proMaterialPlanV.getMatpodclassName())) {
				proMaterialPlanV.setMatpodclassName("未知");
			}
			if (StringUtils.isBlank(proMaterialPlanV.getMatname())) {
				proMaterialPlanV.setMatname("未知");
			}
		}
		Collections.sort(list, new Comparator<ProMaterialPlanV>() {
			@Override
			public int compare(ProMaterialPlanV o1, ProMaterialPlanV o2) {
				if (!o2.getPantime().equals(o1.getPantime())) {
					return o1.getPantime().compareTo(o2.getPantime());
				}
				if (!o2.getMatpodclassName().equals(o1.getMatpodclassName())) {
					return o2.getMatpodclassName().compareTo(o1.getMatpodclassName());
				}
				if (!o2.getMatname().equals(o1.getMatname())) {
					return o2.getMatname().compareTo(o1.getMatname());
				}

				return 0;
			}

		});
		// The filter and the grouping both keep encounter order through linked structures, so the
		// sort above decides the order of dates, classes and items in the mail.
		List<ProMaterialPlanV> list2 = filterProMaterialPlanPlannumEq0(list);
		Map<String, Map<String, LinkedList<ProMaterialPlanV>>> map = gtoCrateProPlanMailContentDatas(list2);
		StringBuffer sb = new StringBuffer();
		sb.append("=============== 以下为下达计划 邮件内容 ==============<br>");

		// Each date lists one line per product class, with items shown as name [plannum]. The date
		// total sums every class, so classes holding 5 and 3 and another holding 2 give a total of
		// 10.
		for (Entry<String, Map<String, LinkedList<ProMaterialPlanV>>> mapObj : map.entrySet()) {
			int sum = 0; // 日期生产数量
			sb.append(mapObj.getKey() + " 生产数量<br>");
			for (Entry<String, LinkedList<ProMaterialPlanV>> mapObj2 : mapObj.getValue().entrySet()) {
				sb.append("    " + mapObj2.getKey() + " ： -----------------------------------------------<br>");
				for (ProMaterialPlanV proMaterialPlan : mapObj2.getValue()) { // 同品类不同物品
					sb.append(proMaterialPlan.getMatname() + " [" + proMaterialPlan.getPlannum() + "] ,");
					sum += proMaterialPlan.getPlannum();
				}
				sb.append(" <br>");
			}
			sb.append("合计 ：" + sum + "<br>");
			sb.append("<br>");
		}

		sb.append("===============    以下为单品计划 邮件内容    ==============<br>");// 单品计划

		// The second section repeats the same placeholder, sort, filter and grouping steps on the
		// rows from findPlanAndBomByPage.
		List<ProMaterialPlanV> listNew = proMaterialPlanMapper.findPlanAndBomByPage(param);
		for (ProMaterialPlanV proMaterialPlanV : listNew) {
			if (StringUtils.isBlank(proMaterialPlanV.getMatpodclassName())) {
				proMaterialPlanV.setMatpodclassName("未知");
			}
			if (StringUtils.isBlank(proMaterialPlanV.getMatname())) {
				proMaterialPlanV.setMatname("未知");
			}
		}
		Collections.sort(listNew, new Comparator<ProMaterialPlanV>() {
			@Override
			public int compare(ProMaterialPlanV o1, ProMaterialPlanV o2) {
				if (!o2.getPantime().equals(o1.getPantime())) {
					return o1.getPantime().compareTo(o2.getPantime());
				}
				if (!o2.getMatpodclassName().equals(o1.getMatpodclassName())) {
					return o2.getMatpodclassName().compareTo(o1.getMatpodclassName());
				}
				if (!o2.getMatname().equals(o1.getMatname())) {
					return o2.getMatname().compareTo(o1.getMatname());
				}

				return 0;
			}

		});
		List<ProMaterialPlanV> list2new = filterProMaterialPlanPlannumEq0(listNew);
		Map<String, Map<String, LinkedList<ProMaterialPlanV>>> mapNew = gtoCrateProPlanMailContentDatas(list2new);

		for (Entry<String, Map<String, LinkedList<ProMaterialPlanV>>> mapObj : mapNew.entrySet()) {
			int sum = 0; // 日期生产数量
			sb.append(mapObj.getKey() + " 生产数量<br>");
			for (Entry<String, LinkedList<ProMaterialPlanV>> mapObj2 : mapObj.getValue().entrySet()) {
				sb.append("    " + mapObj2.getKey() + " ： -----------------------------------------------<br>");
				for (ProMaterialPlanV proMaterialPlan : mapObj2.getValue()) { // 同品类不同物品
					sb.append(proMaterialPlan.getMatname() + " [" + proMaterialPlan.getPlannum() + "] ,");
					sum += proMaterialPlan.getPlannum();
				}
				sb.append(" <br>");
			}
			sb.append("合计 ：" + sum + "<br>");
			sb.append("<br>");
		}
		basejson.setValue(sb.toString());
		return basejson;
	}

	/**
	 * Groups plans into date, then product class, then a list, all in encounter order. Each new
	 * class list is created as an anonymous LinkedList subclass whose initializer adds the first
	 * plan.
	 */
	public Map<String, Map<String, LinkedList<ProMaterialPlanV>>> gtoCrateProPlanMailContentDatas(
			List<ProMaterialPlanV> list) {
		Map<String, Map<String, LinkedList<ProMaterialPlanV>>> map = new LinkedHashMap<String, Map<String, LinkedList<ProMaterialPlanV>>>();

		// key 日期
		// key 品类
		if (list != null && list.size() > 0) {
			for (ProMaterialPlanV proMaterialPlan : list) {
				// The blank-class placeholder is applied again here, so plans passed in directly
				// still get a non-blank class key.
				if (StringUtils.isBlank(proMaterialPlan.getMatpodclassName())) {
					proMaterialPlan.setMatpodclassName("未知");
				}
				if (map.containsKey(proMaterialPlan.getPantime())) { // 包含同日期
					if (map.get(proMaterialPlan.getPantime()).containsKey(proMaterialPlan.getMatpodclassName())) {
						map.get(proMaterialPlan.getPantime()).get(proMaterialPlan.getMatpodclassName())
								.add(proMaterialPlan);
					} else {
						map.get(proMaterialPlan.getPantime()).put(proMaterialPlan.getMatpodclassName(),
								new LinkedList<ProMaterialPlanV>() {
									{
										add(proMaterialPlan);
									}
								});
					}
				} else {// 不包含同日期
					Map<String, LinkedList<ProMaterialPlanV>> mapnew = new LinkedHashMap<String, LinkedList<ProMaterialPlanV>>();
					mapnew.put(proMaterialPlan.getMatpodclassName(), new LinkedList<ProMaterialPlanV>() {
						{
							add(proMaterialPlan);
						}
					});
					map.put(proMaterialPlan.getPantime(), mapnew);
				}
			}
		}
		return map;
	}

	/**
	 * Drops plans with a null or below-1 plan quantity. Plans sharing the concatenated date, class
	 * and name key are then merged into the first one seen.
	 */
	private List<ProMaterialPlanV> filterProMaterialPlanPlannumEq0(List<ProMaterialPlanV> list) {
		List<ProMaterialPlanV> listNew = new LinkedList<ProMaterialPlanV>();
		if (list != null && list.size() > 0) {
			for (ProMaterialPlanV proMaterialPlan : list) {
				if (proMaterialPlan.getPlannum() == null || proMaterialPlan.getPlannum() < 1) {
					continue;
				}
				listNew.add(proMaterialPlan);
			}
		}
		Map<String, ProMaterialPlanV> params = new LinkedHashMap<String, ProMaterialPlanV>();
		for (ProMaterialPlanV proMaterialPlanV : listNew) {
			String key = proMaterialPlanV.getPantime() + proMaterialPlanV.getMatpodclassName()
					+ proMaterialPlanV.getMatname();
			if (params.containsKey(key)) {
				// The merge adds into the first object itself, so that plan's plannum changes for
				// the caller too. Quantities 4 and 6 under one key leave a single plan with 10.
				params.get(key).setPlannum(params.get(key).getPlannum() + proMaterialPlanV.getPlannum());
			} else {
				params.put(key, proMaterialPlanV);
			}
		}

		listNew = new LinkedList<ProMaterialPlanV>();
		for (Entry<String, ProMaterialPlanV> proMaterialPlan : params.entrySet()) {
			listNew.add(proMaterialPlan.getValue());
		}
		return listNew;
	}

	/**
	 * Paging applies only when both values are positive. pageNo and pageSize are unboxed here, so
	 * both must be non-null.
	 */
	@Override
	public List<ProMaterialPlanV> findPlanAndBomByPage(Integer pageNo, Integer pageSize, Map<String, Object> paramMap) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return proMaterialPlanMapper.findPlanAndBomByPage(paramMap);
	}

	/**
	 * Rows for the factory up to the given day are grouped by matId. Each group is folded into its
	 * first row, so that row carries per-day keys built from panTime plus "package" or "plan".
	 */
	@Override
	public List<Map<String, Object>> buildMailContent(String factoryId, String day) {

		Map param = new HashMap();
		param.put("factoryid", factoryId);
		param.put("pantimeBefore", day);
		List<Map<String, Object>> results = proMaterialPlanMapper.buildMailContent(param);

		Map<String, List<Map<String, Object>>> data = results.stream().collect(Collectors.groupingBy(item -> {
			return item.get("matId").toString();
		}));

		List<Map<String, Object>> finalData = Lists.newArrayList();

		for (String key : data.keySet()) {

			List<Map<String, Object>> plans = data.get(key);

			// reduce keeps a and writes both rows' per-day values onto it. Three rows dated X, Y
			// and Z leave the first row with Xpackage, Xplan, Ypackage, Yplan, Zpackage and Zplan.
			Optional optiona = plans.stream().reduce((a, b) -> {
				a.put(a.get("panTime").toString() + "package", a.get("packageNum"));
				a.put(b.get("panTime").toString() + "package", b.get("packageNum"));
				a.put(a.get("panTime").toString() + "plan", a.get("planNum"));
				a.put(b.get("panTime").toString() + "plan", b.get("planNum"));
				return a;
			});

			if (optiona.isPresent()) {
				Map<String, Object> merge = (Map<String, Object>) optiona.get();
				// reduce on a one-row group returns that row without calling the lambda, so its
				// own per-day keys are added here.
				if (plans.size() == 1) {
					merge.put(merge.get("panTime").toString() + "package", merge.get("packageNum"));
					merge.put(merge.get("panTime").toString() + "plan", merge.get("planNum"));
				}
				finalData.add(merge);
			}
		}

		// A missing mailSort becomes "0" because the comparator parses every value with
		// Integer.parseInt.
		finalData.stream().forEach(item -> {
			if (item.get("mailSort") == null) {
				item.put("mailSort", "0");
			}
		});

		// groupingBy gives no fixed group order, so this sort sets the final order: mailSort
		// ascending as an integer, then matCode as a string.
		Collections.sort(finalData, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> o1, Map<String, Object> o2) {
				int mailSort1 = Integer.parseInt(o1.get("mailSort").toString());
				int mailSort2 = Integer.parseInt(o2.get("mailSort").toString());
				if (mailSort1 < mailSort2) {
					return -1;
				} else if (mailSort1 == mailSort2) {
					return o1.get("matCode").toString().compareTo(o2.get("matCode").toString());

				} else {
					return 1;
				}
			}
		});

		return finalData;
	}

}
