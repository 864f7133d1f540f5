/*
 * Passes a store's allocation calendar lookups to the mapper; the demand calculation uses it to
 * find today's entry or a fallback entry.
 */
package cc.mirifen.pro.domain.allot;

import cc.mirifen.pro.dao.ProFactoryAllotCalendarMapper;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryAllotCalendarDomain {
	
	private Logger log = LoggerFactory.getLogger(ProFactoryAllotCalendarDomain.class.getName());
	
	@Autowired
	private ProFactoryAllotCalendarMapper proFactoryAllotCalendarMapper;

	/****
	 * 判断是否是调拨日计划。
	 *
	 * @param storeinid
	 * @param today
	 * @return
	 */
	public ProFactoryAllotCalendarV findEqToday(String storeinid, String today) {
		// Dates travel as yyyy-MM-dd strings; a null result means no matching entry, which the
		// demand calculation treats as needing the fallback lookup.
		return proFactoryAllotCalendarMapper.findEqToday(storeinid,today);
	}

	/****
	 * 查询今天之前最近的调拨日计划。
	 *
	 * @param storeinid
	 * @param today
	 * @param todayAddOne
	 * @return
	 */
	public ProFactoryAllotCalendarV findLessThanToday(String storeinid, String today,String todayAddOne) {
		// todayAddOne is the next day in the same format; how it bounds the search is decided by
		// the mapper query.
		return proFactoryAllotCalendarMapper.findLessThanToday(storeinid,today,todayAddOne);
	}
	
}
