/*
 * Stores daily material occupancy history rows and reads them back. There are two write paths. The
 * build-plan path clears by today's yyyyMMdd key, then saves. The change-plan path deletes
 * matching rows one by one, then saves. Both paths call saves, which stamps each row with one
 * shared updatetime and inserts it under a fresh id.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProMaterialPlanHistoryOccupyMapper;
import cc.mirifen.pro.entity.ProMaterialPlanHistoryOccupyEntity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProMaterialPlanHistoryOccupyDao {

	@Autowired
	private ProMaterialPlanHistoryOccupyMapper proMaterialPlanHistoryOccupyMapper;
	private Logger log = LoggerFactory.getLogger(ProMaterialPlanHistoryOccupyDao.class);

	/**
	 * Always replaces any existing id, so every call inserts and never updates.
	 */
	private void save(ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy) throws Exception {
		proMaterialPlanHistoryOccupy.setId(IDGenerate.getUniqueIdStr());
		proMaterialPlanHistoryOccupyMapper.insert(proMaterialPlanHistoryOccupy);
	}

	/**
	 * 从建计划入口进入的更新
	 * 
	 * @param proMaterialPlanHistoryOccupys
	 * @throws Exception
	 */
	public void saveFromToBuildPlans(List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys) throws Exception {
		Date date = new Date();
		String today = DateUtils.formatDate(new Date(), "yyyyMMdd");
		// Clearing runs before saving, so the rows written by this call follow the removal.
		proMaterialPlanHistoryOccupyMapper.deleteAll(today);
		saves(proMaterialPlanHistoryOccupys, today, date);
	}

	public void saves(List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys, String today, Date date) throws Exception {
		if (proMaterialPlanHistoryOccupys != null && proMaterialPlanHistoryOccupys.size() > 0) {
			for (ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy : proMaterialPlanHistoryOccupys) {
				// When today is given, rows whose prodatetime equals it are skipped. A null today
				// (the change-plan path) skips none. With today set, a null prodatetime throws
				// NullPointerException.
				if ((today != null) && (proMaterialPlanHistoryOccupy.getProdatetime().equals(today))) {
					continue;
				}
				// Every row in one call shares the same updatetime.
				proMaterialPlanHistoryOccupy.setUpdatetime(date);
				this.save(proMaterialPlanHistoryOccupy);
			}
		}
	}

	/**
	 * 从变更计划入口进入的更新：先删除原有记录再保存
	 * 
	 * @param proMaterialPlanHistoryOccupys
	 * @throws Exception
	 */
	public void savesFromChangePlan(List<ProMaterialPlanHistoryOccupyEntity> proMaterialPlanHistoryOccupys) throws Exception {
		if (proMaterialPlanHistoryOccupys != null && proMaterialPlanHistoryOccupys.size() > 0) {
			// 删除原有
			for (ProMaterialPlanHistoryOccupyEntity proMaterialPlanHistoryOccupy : proMaterialPlanHistoryOccupys) {
				// Each row's delete is keyed on its matid, storeid and prodatetime.
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("matid",proMaterialPlanHistoryOccupy.getMatid());
				param.put("storeid",proMaterialPlanHistoryOccupy.getStoreid());
				param.put("prodatetime",proMaterialPlanHistoryOccupy.getProdatetime());
				
				proMaterialPlanHistoryOccupyMapper.deleteFromChangePlan(param);
			}
		}
		// Runs even for a null or empty list, where it inserts nothing.
		saves(proMaterialPlanHistoryOccupys, null, new Date());
	}
	
	//获取所有起占用量的历史数据
	public List<ProMaterialPlanHistoryOccupyEntity> findTosupportAmount(String today){
		Date date = DateUtils.StrToDate(today,"yyyyMMdd");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("updatetime", date);
		// This first query, filtered by updatetime, only decides which branch runs. Its rows are
		// discarded, and a null result would throw on size().
		List<ProMaterialPlanHistoryOccupyEntity> list=proMaterialPlanHistoryOccupyMapper.findTosupportAmount(param);
		
		if(list.size()<1) {
			param.clear();
			// With no rows for that updatetime, the method queries by the today string alone.
			param.put("today", today);
			list = proMaterialPlanHistoryOccupyMapper.findTosupportAmount(param);
		}else {
			param.clear();
			param.put("twoDays", "true");
			param.put("today1", today);
			// Otherwise the twoDays query spans today1 and today2. today2 is today plus one day,
			// formatted yyyyMMdd again; for example, today T gives today2 as T+1.
			param.put("today2", DateUtils.formatDate(DateUtils.getAddDateByDay(date, 1), "yyyyMMdd"));
			list=proMaterialPlanHistoryOccupyMapper.findTosupportAmount(param);
		}
		
		return list;
	}

}
