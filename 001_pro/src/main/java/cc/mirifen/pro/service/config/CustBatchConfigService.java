/*
 * Service contract for batch configuration records: the list query takes a loose parameter map,
 * writes take id or VO lists (all but deletes also the acting BaseUser), and every write reports
 * its outcome in a BaseJsonVo.
 */
package cc.mirifen.pro.service.config;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.entity.config.vo.CustBatchConfigVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CustBatchConfigService {

	List<CalendarProdVO> findList(Map<String, Object> param);

	BaseJsonVo deletes(List<String> ids);

	BaseJsonVo saveOrUpdate(List<CustBatchConfigVO> custBatchConfigs, BaseUser user);

	BaseJsonVo saveByCustIdsAndProClassIds(List<String> custIds, List<String> podMatClassIds, BaseUser user);

	BaseJsonVo updatebatchNum(Integer batchNum, List<String> ids, BaseUser createby);

	Set<String> findBatchNum();

}
