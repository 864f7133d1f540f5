/*
 * REST endpoints for allocation demand rows: a filtered listing, column totals over the same
 * filter, a ratio-based batch update, bulk edits, and a summary calculation over posted store ids.
 * buildParam builds the filter map that findpage, getSumResult and batchUpdate pass to
 * AllocationPlanNeedService.findList. calculate is guarded by its own Redis key, the base string
 * plus "compute", which is claimed under a class-wide lock. While one calculation holds the key,
 * other calls get status 500.
 */
package cc.mirifen.pro.control.allot;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.allot.AllocationPlanNeedEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanNeedVO;
import cc.mirifen.pro.service.allot.AllocationPlanNeedService;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class AllocationPlanNeedControl {
	private Logger log = LoggerFactory.getLogger(AllocationPlanNeedControl.class.getName());

	/**
	 * Base key string. calculate appends "compute", so its flag is a different Redis key from the
	 * one the plan controller uses for order generation.
	 */
	protected String cachKey = "AllocationPlanBuildAllocationOrder";
	/**
	 * Static, so every instance of this controller runs the check-and-set in calculate on the same
	 * monitor.
	 */
	private static final Object COMPUTE_LOCK = new Object();
	@Autowired
	private RedisCacheUtil redisCacheUtil;
	@Autowired
	private AllocationPlanNeedService allocationPlanNeedService;

	/**
	 * page is parsed only when rows is also non-blank. The page size sent to the service, however,
	 * is the fixed value 10000, whatever rows says.
	 */
	@RequestMapping(value = "/allocationneed/findpage")
	public Object findpage(HttpServletRequest request) {
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}

		Map<String, Object> params = buildParam(request);
		List<AllocationPlanNeedVO> allocationPlan = allocationPlanNeedService.findList(pageNo, 10000, params);
		return new JqGridData(allocationPlan);
	}

	/**
	 * Loads the rows matching the filter with paging 0,0 and sums six quantity columns. Each sum
	 * starts from BigDecimal.ZERO, so an empty result gives zero totals. A null quantity in any
	 * row makes BigDecimal::add throw NullPointerException. Result keys follow the getter names,
	 * so getNoAuditNum feeds noAuditNum.
	 */
	@RequestMapping(value = "/allocationneed/getSumResult")
	public Map getSumResult(HttpServletRequest request) {
		Map<String, Object> params = buildParam(request);
		List<AllocationPlanNeedVO> allocationPlan = allocationPlanNeedService.findList(0, 0, params);
		BigDecimal predictNum = allocationPlan.stream().map(AllocationPlanNeedEntity::getPredictNum).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal uncheckNum = allocationPlan.stream().map(AllocationPlanNeedEntity::getNoAuditNum).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal unTransferNum = allocationPlan.stream().map(AllocationPlanNeedEntity::getNoTransferNum).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal demandNum = allocationPlan.stream().map(AllocationPlanNeedEntity::getDemandNum).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal modifyNum = allocationPlan.stream().map(AllocationPlanNeedEntity::getFinishDemandNum).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal diffNum = allocationPlan.stream().map(AllocationPlanNeedEntity::getDiffNum).reduce(BigDecimal.ZERO, BigDecimal::add);
		Map sumResult = Maps.newHashMap();
		sumResult.put("predictNum", predictNum);
		sumResult.put("noAuditNum", uncheckNum);
		sumResult.put("noTransferNum", unTransferNum);
		sumResult.put("demandNum", demandNum);
		sumResult.put("finishDemandNum", modifyNum);
		sumResult.put("diffNum", diffNum);
		return sumResult;
	}

	/**
	 * Fetches the rows matching the filter, then passes them to the service with ratio,
	 * allocateDate and the user. needType was parsed to an Integer by buildParam and is passed on
	 * as its string form: needType=2 gives "2", and an absent parameter gives "".
	 */
	@RequestMapping(value = "/allocationneed/batchUpdate")
	public BaseJsonVo batchUpdate(HttpServletRequest request, @RequestParam("allocateDate") String allocateDate, @RequestParam("ratio") double ratio) {
		Map<String, Object> params = buildParam(request);
		BaseUser user = JedisUtils.getBaseUser(request);

		List<AllocationPlanNeedVO> allocationPlan = allocationPlanNeedService.findList(0, 0, params);

		return allocationPlanNeedService.batchUpdate(allocationPlan, ratio, allocateDate, user, params.get("needType") == null ? "" : params.get("needType").toString());
	}

	@RequestMapping(value = "/allocationneed/updates")
	public BaseJsonVo updates(HttpServletRequest request, @RequestBody List<AllocationPlanNeedEntity> allocationPlanNeeds) {
		BaseUser user = JedisUtils.getBaseUser(request);
		return allocationPlanNeedService.updates(allocationPlanNeeds, user);
	}

	/**
	 * Claims the compute flag, runs the service calculation for the posted store ids, then
	 * releases the flag. If the flag is already held, it answers status 500 without calling the
	 * service. Any exception releases the flag and reports status 500 with the exception message.
	 */
	@RequestMapping(value = "/allocationneed/calculate")
	public BaseJsonVo calculate(HttpServletRequest request, @RequestBody List<String> storeIds) {
		BaseUser user = JedisUtils.getBaseUser(request);
		log.info("汇总计算===================开始");
		BaseJsonVo baseJsonVo = new BaseJsonVo();

		try {
			Object flagRedis;
			synchronized (COMPUTE_LOCK) {
				flagRedis = redisCacheUtil.get(cachKey + "compute");
				if (flagRedis == null) {
					redisCacheUtil.set(cachKey + "compute", "false", 60l);
				}
			}
			// Null here means this request stored the flag inside the lock.
			if (flagRedis == null) {
				baseJsonVo = allocationPlanNeedService.calculate(user, storeIds);
				log.info("baseJsonVo值：" + baseJsonVo.getMessage());
				redisCacheUtil.remove(cachKey + "compute");
			} else {
				baseJsonVo.setStatus(500);
				baseJsonVo.setMessage("数据正在汇总中请稍后再试");
			}
		} catch (Exception e) {
			log.error("异常：{}", e);
			redisCacheUtil.remove(cachKey + "compute");
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage("未知异常 ： " + e.getMessage());
		}
		log.info("汇总计算===================结束");
		return baseJsonVo;
	}

	/**
	 * Builds the filter map from non-blank query parameters, keyed as they arrive, including the
	 * picupDate spelling. needType becomes an Integer and throws NumberFormatException if it is
	 * non-numeric. storeIds, matIds, classIds, planningtypes and shelfLifeClasss are split on
	 * commas into String arrays.
	 */
	private Map<String, Object> buildParam(HttpServletRequest request) {
		Map<String, Object> params = new HashMap<String, Object>();
		//提货日期
		String pickupDateStart = request.getParameter("picupDateStart");
		if (StringUtils.isNotBlank(pickupDateStart)) {
			params.put("picupDateStart", pickupDateStart);
		}
		//需求类型
		String needType = request.getParameter("needType");
		if (StringUtils.isNotBlank(needType)) {
			params.put("needType", Integer.valueOf(needType));
		}
		String pickupDateDateEnd = request.getParameter("picupDateDateEnd");
		if (StringUtils.isNotBlank(pickupDateDateEnd)) {
			params.put("picupDateDateEnd", pickupDateDateEnd);
		}
		//调拨日
		String allotDateStart = request.getParameter("allotDateStart");
		if (StringUtils.isNotBlank(allotDateStart)) {
			params.put("allotDateStart", allotDateStart);
		}
		String allotDateEnd = request.getParameter("allotDateEnd");
		if (StringUtils.isNotBlank(allotDateEnd)) {
			params.put("allotDateEnd", allotDateEnd);
		}
		//客户
		String storeIds = request.getParameter("storeIds");
		if (StringUtils.isNotBlank(storeIds)) {
			params.put("storeIds", storeIds.split(","));
		}
		//货品
		String matIds = request.getParameter("matIds");
		if (StringUtils.isNotBlank(matIds)) {
			params.put("matIds", matIds.split(","));
		}
		//货品分类
		String classIds = request.getParameter("classIds");
		if (StringUtils.isNotBlank(classIds)) {
			params.put("classIds", classIds.split(","));
		}
		//计划类型
		String planningtypes = request.getParameter("planningtypes");
		if (StringUtils.isNotBlank(planningtypes)) {
			params.put("planningtypes", planningtypes.split(","));
		}
		//货品保质期
		String shelfLifeClasss = request.getParameter("shelfLifeClasss");
		if (StringUtils.isNotBlank(shelfLifeClasss)) {
			params.put("shelfLifeClasss", shelfLifeClasss.split(","));
		}
		return params;
	}

}
