/*
 * Rebuilds per-store allocation demand rows and lets users edit them. The multi-store calculate
 * runs the single-store one for each store with one shared run date, collecting failures by store
 * name instead of stopping. The single-store path finds the store's allocation calendar entry,
 * deletes old demand rows for its allot date, fetches requirements from the day after the run date
 * to the entry's planned end, and inserts one row per requirement.
 */
package cc.mirifen.pro.domain.allot;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.allot.AllocationPlanNeedMapper;
import cc.mirifen.pro.domain.allocation.AllocationCalculationDomainService;
import cc.mirifen.pro.entity.allot.AllocationPlanNeedEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanNeedVO;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllocationPlanNeedDomain{
	
	private Logger log = LoggerFactory.getLogger(AllocationPlanNeedDomain.class.getName());
	
	@Autowired
	private AllocationPlanNeedMapper allocationPlanNeedMapper;
	
	@Autowired
	private ProFactoryAllotCalendarDomain proFactoryAllotCalendarDomain;

	@Autowired
	private AllocationCalculationDomainService allocationCalculationDomainService;

	/**  通过条件查询出*/
	public List<AllocationPlanNeedVO> findList(int pageNo, int pageSize, Map<String, Object> params) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return allocationPlanNeedMapper.findList(params);
	}


	public BaseJsonVo updates(List<AllocationPlanNeedEntity> allocationPlanNeeds, BaseUser user) {
		// A null list counts as nothing to update and still returns success; every row gets the
		// same change time, and a changer name only when a user is given.
		if(null !=allocationPlanNeeds){
			Date date = new Date();
			for(AllocationPlanNeedEntity update:allocationPlanNeeds){
				update.setChangeTime(date);
				if(null != user)
					update.setChangeName(user.getEmployeeName());
				allocationPlanNeedMapper.updateByPrimaryKeySelective(update);
			}
		}
		return new BaseJsonVo();
	}

	/****
	 * 按仓库计算需求
	 * @param user
	 * @param storeIds
	 * @return
	 */
	public BaseJsonVo calculate(BaseUser user,List<String> storeIds) {

		// One date for all stores, so each store is computed against the same run date.
		Date allocationDate = new Date();
		StringBuffer sb = new StringBuffer();
		for(String storeId:storeIds){
			BaseJsonVo baseJsonVo = calculate(user,storeId,allocationDate);
			// Any non-200 result adds a line naming the store; a non-empty buffer turns the whole
			// call into a 500 carrying all messages, while the other stores are still processed.
			if(baseJsonVo.getStatus() != 200){
				sb.append("仓库("+allocationPlanNeedMapper.getStoreName(storeId)+")错误 :").append(baseJsonVo.getMessage()).append("<br>\n");
			}
		}

		if(! sb.toString().equals("")){
			return new BaseJsonVo(500,sb.toString());
		}

		return new BaseJsonVo();
	}


    public BaseJsonVo calculate(BaseUser user,String storeId,Date allocationDate) {

		BaseJsonVo.success("");
		// 判断当前是否是调拨日
		ProFactoryAllotCalendarV calendar = proFactoryAllotCalendarDomain.findEqToday(storeId,
				DateUtils.formatDate(allocationDate, "yyyy-MM-dd"));
		Long shixiao = null;
		// No entry for today: fall back to an earlier entry looked up with today and tomorrow,
		// then reset its logistics date to today, so the delete and inserts below use today as the
		// allot date.
		if (calendar == null) {
			calendar = proFactoryAllotCalendarDomain.findLessThanToday(storeId,
					DateUtils.formatDate(allocationDate, "yyyy-MM-dd"),
					DateUtils.formatDate(DateUtils.getAddDateByDay(allocationDate, 1), "yyyy-MM-dd"));
			if (calendar == null) {
				return BaseJsonVo.error("非调拨日，未找到离今天最近" + "且 预计计划结束时间 大于" + "（"
						+ DateUtils.formatDate(DateUtils.getAddDateByDay(allocationDate, 1), "yyyy-MM-dd") + ")"
						+ "的调拨日");
			}
			shixiao = DateUtils.getDateDiff(calendar.getLogisticsdate(),
					DateUtils.StrToDate(DateUtils.formatDate(calendar.getArrivetime(), "yyyy-MM-dd"), "yyyy-MM-dd"));
			// Formatting then parsing drops the time of day, so the allot date is midnight of the
			// run date.
			calendar.setLogisticsdate(DateUtils.StrToDate(DateUtils.formatDate(allocationDate, "yyyy-MM-dd"), "yyyy-MM-dd"));

		}

		// 1.先删除旧的需求数据
		AllocationPlanNeedEntity param = new AllocationPlanNeedEntity();
		param.setAllotDate(calendar.getLogisticsdate());
		param.setStoreId(storeId);
		// Deleting first makes a rerun for the same store and allot date replace rows instead of
		// duplicating them.
		allocationPlanNeedMapper.deleteBatch(param);

		// The window starts at midnight after the run date; e.g. a run at 15:30 on the 10th starts
		// at the 11th 00:00 and ends at the entry's planned end time.
		Date beginDate = DateUtils
				.StrToDate(DateUtils.formatDate(DateUtils.getAddDateByDay(allocationDate, 1), "yyyy-MM-dd"), "yyyy-MM-dd");
		Date endDate = calendar.getPlanendtime();

		// 2.取得需求数据
		BaseJsonVo<List<AllocationPlanVO>> requirementResult = allocationCalculationDomainService
				.getRequirement(beginDate, endDate, storeId);
		if(!requirementResult.isSuccess()){
			return BaseJsonVo.error(requirementResult.getMessage());
		}

		List<AllocationPlanVO> requirements = requirementResult.getValue();
		// An empty result is an error, but this store's old rows for the date are already deleted
		// by then.
		if(null ==requirements || requirements.size() == 0){
			return BaseJsonVo.error("未找到时间范围（"+  DateUtils.formatDate(beginDate, "yyyyMMdd") + "-" + DateUtils.formatDate(endDate, "yyyyMMdd") + "）内的需求量");
		}

		if (requirements != null && requirements.size() > 0) {
			for (AllocationPlanVO v : requirements) {
				// Each requirement carries the same allot date used for the delete, so the next
				// run for this store and date removes these rows too.
				v.setAllotDate(calendar.getLogisticsdate());
				AllocationPlanNeedVO add = new AllocationPlanNeedVO(v,allocationDate,user);
				add.setId(IDGenerate.getUniqueIdStr());
				allocationPlanNeedMapper.insertSelective(add.clone());
			}
		}

		return new BaseJsonVo();
	}

}
