/*
 * Spring service that forwards every CustBatchConfigService call unchanged to the injected
 * CustBatchConfigDoMain and returns its result as-is. It adds no validation, paging or transaction
 * boundary of its own, so any rule or failure behaviour lives in that domain class.
 */
package cc.mirifen.pro.service.config.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.config.CustBatchConfigDoMain;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.entity.config.vo.CustBatchConfigVO;
import cc.mirifen.pro.service.config.CustBatchConfigService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustBatchConfigServiceImpl implements CustBatchConfigService {

	@Autowired
	private CustBatchConfigDoMain custBatchConfigDoMain;

	@Override
	public List<CalendarProdVO> findList(Map<String, Object> param) {
		// No PageHelper call is made before this query, so this layer applies no paging to the
		// list.
		return custBatchConfigDoMain.findList(param);
	}

	@Override
	public BaseJsonVo deletes(List<String> ids) {
		return custBatchConfigDoMain.deletes(ids);
	}

	@Override
	public BaseJsonVo saveOrUpdate(List<CustBatchConfigVO> custBatchConfigs, BaseUser user) {
		return custBatchConfigDoMain.saveOrUpdate(custBatchConfigs, user);
	}

	@Override
	public BaseJsonVo saveByCustIdsAndProClassIds(List<String> custIds, List<String> podMatClassIds, BaseUser user) {
		return custBatchConfigDoMain.saveByCustIdsAndProClassIds(custIds, podMatClassIds, user);
	}

	@Override
	public BaseJsonVo updatebatchNum(Integer batchNum, List<String> ids, BaseUser createby ) {
		return custBatchConfigDoMain.updatebatchNum(batchNum,ids,createby);
	}

	@Override
	public Set<String> findBatchNum() {
		return custBatchConfigDoMain.findBatchNum();
	}

}
