/*
 * Regenerates a factory's calendar build records from today onward and pages through the stored
 * ones. The build method runs as one transaction: it loads the factory named by factoryid, clears
 * build rows from today, loads production calendars after today, and derives candidate rows with
 * ProFactoryCalendarBuildData. It then filters those candidates against the build rows still
 * stored, gives the survivors fresh ids and batch-inserts them. Any exception marks the
 * transaction rollback-only and comes back as status 500 with the message.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.dao.ProFactoryCalendarMapper;
import cc.mirifen.pro.dao.ProFactoryConfigCycleMapper;
import cc.mirifen.pro.dao.ProFactoryMapper;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryV;
import cc.mirifen.pro.service.BuildStoreRangeAndFactoryCalendarService;
import cc.mirifen.pro.util.ProFactoryCalendarBuildData;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class BuildStoreRangeAndFactoryCalendarServiceImpl implements BuildStoreRangeAndFactoryCalendarService {

	@Autowired
	private ProFactoryConfigCycleMapper proFactoryConfigCycleMapper;
	@Autowired
	private ProFactoryMapper proFactoryMapper;
	@Autowired
	private ProFactoryCalendarMapper proFactoryCalendarMapper;
	@Autowired
	private ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;

	private static final Logger log = LoggerFactory.getLogger(BuildStoreRangeAndFactoryCalendarServiceImpl.class);

	@Override
	@Transactional(rollbackFor = Exception.class)
	public BaseJsonVo<List<ProFactoryCalendarBuildV>> BuildStoreRangeAndFactoryCalendar(Map<String, Object> param) {
		BaseJsonVo<List<ProFactoryCalendarBuildV>> baseJsonVo = new BaseJsonVo<>();
		baseJsonVo.setStatus(200);
		try {

			// A missing factoryid key throws a NullPointerException on toString, which the catch
			// below turns into status 500.
			ProFactoryV proFactory = proFactoryMapper.findfacoryById(param.get("factoryid").toString());

			// 删除今天及以后的已生成数据
			Date today = new Date();
			String todayStr = DateUtils.formatDate(today, "yyyyMMdd");
			// The caller's map is modified: today and greaterThanToday both get the same yyyyMMdd
			// string and stay in it after return, and this same map is passed to every later
			// query.
			param.put("today", todayStr);
			proFactoryCalendarBuildMapper.deleteTodayAfterData(param);

			// 获取今天以后的排产日历
			param.put("greaterThanToday", todayStr);
			List<ProFactoryCalendarV> ProFactoryCalendars = proFactoryCalendarMapper.loadList(param);

			LinkedList<ProFactoryCalendarBuildV> addlist = ProFactoryCalendarBuildData.build(proFactory,
					ProFactoryCalendars);

			// Runs after the delete in the same transaction, so it reads only the build rows the
			// delete left; the filter below compares the generated rows against these.
			List<ProFactoryCalendarBuildV> listfind = proFactoryCalendarBuildMapper.loadList(param);

			// 筛选出需要存储的数据
			List<ProFactoryCalendarBuildV> listadd = ProFactoryCalendarBuildData
					.buildCanSaveProFactoryCalendar(addlist, listfind);

			// A null or empty filter result skips the insert, and that same null or empty list is
			// returned as the value.
			if (listadd != null && listadd.size() > 0) {

				listadd.stream().forEach(v -> {
					v.setId(IDGenerate.getUniqueIdStr());
				});

				// 数据入库
				proFactoryCalendarBuildMapper.addRecordsBatch(listadd);
			}

			baseJsonVo.setValue(listadd);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("数据排产日历更新异常", e);
			// Because the exception is swallowed here, the rollbackFor setting alone would not
			// undo the delete; marking rollback-only does.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage(e.getMessage());
		}
		return baseJsonVo;
	}

	@Override
	public BaseJsonVo<List<ProFactoryCalendarBuildV>> findPage(Integer pageNo, Integer pageSize,
			Map<String, Object> param) {
		BaseJsonVo<List<ProFactoryCalendarBuildV>> baseJsonVo = new BaseJsonVo<>();
		baseJsonVo.setStatus(200);
		try {
			// A null page number or size becomes 0, which skips PageHelper and returns every
			// matching row.
			if (pageNo == null) {
				pageNo = 0;
			}
			if (pageSize == null) {
				pageSize = 0;
			}

			if (pageNo > 0 && pageSize > 0) {
				PageHelper.startPage(pageNo, pageSize);
			}

			baseJsonVo.setValue(proFactoryCalendarBuildMapper.loadList(param));
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

}
