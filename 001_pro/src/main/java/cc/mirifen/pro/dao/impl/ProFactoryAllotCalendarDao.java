/*
 * Spring service over the factory allotment calendar: it replaces calendar rows and looks up
 * calendar quantities with their allocation ratios. Most lookups build a parameter map whose keys
 * select conditions in the shared mapper query findProFactoryAllotCalendarVByBalancEinventory.
 * They keep only the first row returned, or null when there is none. The store-out lookup repeats
 * that query once per store-in id. Times come from new Date() at call time, so results depend on
 * when a method runs.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryAllotCalendarDao {
	private Logger log = LoggerFactory.getLogger(ProFactoryAllotCalendarDao.class);


	@Autowired
	private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;

	/**
	 * Deletes through deleteAllotCalendar with the current time under today, then inserts each
	 * entity with a new id; the delete runs even for a null or empty list.
	 */
	public void saveProFactoryAllotCalendar(List<ProFactoryAllotCalendarEntity> list) throws Exception {
		// One Date serves both as the delete parameter and as every row's createtime, so a whole
		// batch shares one timestamp.
		Date today = new Date(); 
		Map<String, Object> param = new HashMap<>();
		param.put("today", today);
		proFactoryAllotCalendarMapper.deleteAllotCalendar(param);
		if (null != list && list.size() > 0) {
			for (ProFactoryAllotCalendarEntity proFactoryAllotCalendarEntity : list) {
				proFactoryAllotCalendarEntity.setId(IDGenerate.getUniqueIdStr());
				proFactoryAllotCalendarEntity.setCreatetime(today);
				proFactoryAllotCalendarMapper.insert(proFactoryAllotCalendarEntity);

			}
		}

	}

	/**
	 * 得到所有的生产工厂的生产日历
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<ProFactoryAllotCalendarV> findList(Map<String, Object> param) throws Exception {
		// Passes the caller's filter map unchanged to findAllotCalendar.
		return proFactoryAllotCalendarMapper.findAllotCalendar(param);
	}

	/**
	 * 得到所有的大于工厂到现在所有的需要到真实发货的最大日期集合
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<ProFactoryAllotCalendarV> findListByleadTime() throws Exception {
		Map<String, Object> param = new HashMap<>();
		// Uses the same findAllotCalendar query as findList, with the current time under
		// todayInLeadTime as its only filter.
		param.put("todayInLeadTime", new Date());
		return proFactoryAllotCalendarMapper.findAllotCalendar(param);
	}

	/**
	 * AllotStoreStocks 得到一个工厂大于今天时间最近的日历量 和分配比例具体内容
	 * 
	 * @param storeid
	 * @param proclassid
	 * @return
	 */
	public ProFactoryAllotCalendarV findProFactoryAllotCalendarVByBalancEinventory(String storeid, String proclassid) {
		// Returns null rather than an empty result when nothing matches, so callers must check for
		// null; only the first row is kept, so the order set by the mapped query decides which row
		// wins.
		ProFactoryAllotCalendarV proFactoryAllotCalendarV = null;

		Map<String, Object> param = new HashMap<>();
		param.put("storeinid", storeid);
		param.put("proclassid", proclassid);
		param.put("neqtodayDesc", new Date());// 大于今天时间最近
		List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper
				.findProFactoryAllotCalendarVByBalancEinventory(param);
		if (list.size() > 0) {
			proFactoryAllotCalendarV = list.get(0);
		}
		return proFactoryAllotCalendarV;
	}

	/**
	 * AllotStoreStocks 得到一个工厂<=今天时间最远的日历量 和分配比例具体内容
	 * 
	 * @param storeid
	 * @param proclassid
	 * @return
	 */
	public ProFactoryAllotCalendarV findProFactoryAllotCalendarVByeqtoday(String storeid, String proclassid) {
		ProFactoryAllotCalendarV proFactoryAllotCalendarV = null;

		Map<String, Object> param = new HashMap<>();
		param.put("storeinid", storeid);
		param.put("proclassid", proclassid);
		// Same query and return rule as the method above, but the current time goes under eqtoday
		// instead of neqtodayDesc, so a different condition of the shared query applies.
		param.put("eqtoday", new Date());// 小于今天时间最远
		List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper
				.findProFactoryAllotCalendarVByBalancEinventory(param);
		if (list.size() > 0) {
			proFactoryAllotCalendarV = list.get(0);
		}
		return proFactoryAllotCalendarV;
	}

	/**
	 * 得到一个工厂<=今天时间最远后面一天的日历量 和分配比例具体内容
	 * 
	 * @param storeid
	 * @param proclassid
	 * @return
	 */
	public ProFactoryAllotCalendarV findMaxProFactoryAllotCalendarVByEqToday(String storeid, String proclassid) {
		ProFactoryAllotCalendarV proFactoryAllotCalendarV = null;

		Map<String, Object> param = new HashMap<>();
		param.put("storeinid", storeid);
		param.put("proclassid", proclassid);
		param.put("today", new Date());// 小于今天时间最远
		// today is passed as a Date, while endLogisticsdateAsc gets the same day formatted as a
		// yyyyMMdd string, so the mapped statement receives both forms.
		param.put("endLogisticsdateAsc", DateUtils.formatDate(new Date(),"yyyyMMdd"));// 物流最低日期（物流计划月最大的日期）
		List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper
				.findProFactoryAllotCalendarVByBalancEinventory(param);
		if (list.size() > 0) {
			proFactoryAllotCalendarV = list.get(0);
		}
		return proFactoryAllotCalendarV;
	}
	
	/**
	 * 得到一个仓大于今天的日历量 和分配比例具体内容（上属工厂一样）
	 * 
	 * @param proclassid
	 * @param storeoutid
	 * @param pickupdate
	 * @return
	 */
	public ProFactoryAllotCalendarV findMaxProFactoryAllotCalendarVByStoreoutidbigToday(String proclassid,String storeoutid,Date pickupdate) {
		ProFactoryAllotCalendarV proFactoryAllotCalendarV = null;

		Map<String, Object> param = new HashMap<>();
		// storeoutid is added only when it has non-whitespace text, so a blank value drops that
		// filter; proclassid and pickupdate are put even when null.
		if(StringUtils.isNotBlank(storeoutid)){
			param.put("storeoutid", storeoutid);
		}
		param.put("proclassid", proclassid);
		param.put("startNoToday", new Date());
		param.put("pickupdate", pickupdate);
		List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper
				.findProFactoryAllotCalendarVByBalancEinventory(param);
		if (list.size() > 0) {
			proFactoryAllotCalendarV = list.get(0);
		}
		return proFactoryAllotCalendarV;
	}

	/**
	 * 得到一个工厂<=今天 最远后面一天的日历量 和分配比例具体内容
	 * 
	 * @param storeid 供货仓id
	 * @param proclassid 活力度
	 * @param date 指定日期
	 * @return
	 */
	public ProFactoryAllotCalendarV findMaxProFactoryAllotCalendarVByEqToday(String storeid, String proclassid,
			Date date) {
		ProFactoryAllotCalendarV proFactoryAllotCalendarV = null;

		Map<String, Object> param = new HashMap<>();
		param.put("storeinid", storeid);
		param.put("proclassid", proclassid);
		// Unlike the two-argument overload, the caller supplies the date under today, and no
		// endLogisticsdateAsc key is set.
		param.put("today", date);// 小于指定日期时间最远
		List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper
				.findProFactoryAllotCalendarVByBalancEinventory(param);
		if (list.size() > 0) {
			proFactoryAllotCalendarV = list.get(0);
		}
		return proFactoryAllotCalendarV;
	}

	/**
	 * 
	 * @param storeoutid 配送仓ID
	 * @param proclassid 活力度
	 * @return
	 */
	public List<ProFactoryAllotCalendarV> findMaxProFactoryAllotCalendarVByBlanceEqToday(String storeoutid,
			String proclassid) {
		// Collects at most one row per store-in id. Stores with no matching rows add nothing, and
		// the list stays empty when getStoreInIds returns null or no ids.
		List<ProFactoryAllotCalendarV> proFactoryAllotCalendarVs = new ArrayList<>();
		Map<String, Object> param = new HashMap<>();
		param.put("storeoutid", storeoutid);
		param.put("proclassid", proclassid);
		param.put("startToday", new Date());
		// The window runs from now under startToday to now plus 10 days under neqtoday; the two
		// new Date() calls can differ by a few milliseconds.
		param.put("neqtoday", DateUtils.getAddDateByDay(new Date(), 10));// 今天往后10天

		List<String> storeinids = proFactoryAllotCalendarMapper.getStoreInIds();
		if (null != storeinids) {
			for(String storeinid:storeinids){
				// The one map is reused across iterations, so storeinid is overwritten each time
				// while the other keys stay fixed.
				param.put("storeinid", storeinid);
				List<ProFactoryAllotCalendarV> list = proFactoryAllotCalendarMapper.findProFactoryAllotCalendarVByBalancEinventory(param);
				if(list.size()>0){
					proFactoryAllotCalendarVs.add(list.get(0));
				}
			}

		}
		return proFactoryAllotCalendarVs;
	}
	
	/**
	 * Delegates to the mapper's deleteByAll with no filter.
	 */
	public void deleteByAll(){
		 proFactoryAllotCalendarMapper.deleteByAll();
	}



}
