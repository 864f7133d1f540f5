/*
 * Spring service that keeps allocation sum history occupy rows in step with a list of view
 * objects. saveOrupdate first removes rows through deletes using the same list. Then, for each
 * item, it queries by the parameters built from that item and updates the first match under its
 * existing id, or inserts a row under a generated id. Both paths stamp the update time and pass
 * the mapper the entity from cloneEntity. findTosupportAmount parses a yyyyMMdd string and returns
 * occupy rows for that date onward.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProAllocationSumHistoryOccupyMapper;
import cc.mirifen.pro.entity.ProAllocationSumHistoryOccupyEntity;
import cc.mirifen.pro.entity.vo.ProAllocationSumHistoryOccupyV;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProAllocationSumHistoryOccupyDao {

	@Autowired
	private ProAllocationSumHistoryOccupyMapper proAllocationSumHistoryOccupyMapper;

	/**
	 * 保存或者更新占用量数据
	 * 
	 * @param list
	 */
	public void saveOrupdate(List<ProAllocationSumHistoryOccupyV> list) {
		// 先删除
		deletes(list);
		if (list != null && list.size() > 0) {
			for (ProAllocationSumHistoryOccupyV proAllocationSumHistoryOccupyV : list) {

				// 先查看有没有保存过，如果保存过就更新，否则保存成功
				List<ProAllocationSumHistoryOccupyEntity> listfind = proAllocationSumHistoryOccupyMapper
						.getList(
								proAllocationSumHistoryOccupyV
										.buildFindByOnlyParameters(proAllocationSumHistoryOccupyV));
				// When several rows match, only the first one's id is reused; the other matches
				// are not touched by this method.
				if (listfind.size() > 0) {
					// 更新只设置一些不变的，然后更新
					proAllocationSumHistoryOccupyV.setId(listfind.get(0).getId());
					proAllocationSumHistoryOccupyV.setUpdateTime(new Date());

					proAllocationSumHistoryOccupyMapper
							.updateByPrimaryKey(proAllocationSumHistoryOccupyV.cloneEntity());
				} else {
					// 保存
					proAllocationSumHistoryOccupyV.setId(IDGenerate.getUniqueIdStr());
					proAllocationSumHistoryOccupyV.setUpdateTime(new Date());

					proAllocationSumHistoryOccupyMapper.insertSelective(proAllocationSumHistoryOccupyV.cloneEntity());
				}
			}
		}
	}

	/**
	 * 删除根据只有的条件，渠道id和销售日期以及活力度的大小
	 * 
	 * @param proAllocationSumHistoryOccupyVs
	 */
	public void deletes(List<ProAllocationSumHistoryOccupyV> proAllocationSumHistoryOccupyVs) {
		// A null or empty input does nothing; otherwise the static builder derives the entries to
		// delete from the list, and each is removed through delete.
		if (proAllocationSumHistoryOccupyVs != null && proAllocationSumHistoryOccupyVs.size() > 0) {
			List<ProAllocationSumHistoryOccupyV> list = ProAllocationSumHistoryOccupyV
					.builddeleteByOnlyParameters(proAllocationSumHistoryOccupyVs);
			if (list.size() > 0) {
				for (ProAllocationSumHistoryOccupyV proAllocationSumHistoryOccupyV : list) {
					delete(proAllocationSumHistoryOccupyV);
				}
			}
		}
	}

	/**
	 * 删除根据只有的条件
	 * 
	 * @param proAllocationSumHistoryOccupyV
	 */
	public void delete(ProAllocationSumHistoryOccupyV proAllocationSumHistoryOccupyV) {
		// A null entry is skipped, since calling cloneEntity on it would throw.
		if (proAllocationSumHistoryOccupyV != null) {
			proAllocationSumHistoryOccupyMapper.deleteEntity(proAllocationSumHistoryOccupyV.cloneEntity());
		}
	}
	
	/**
	 * 根据日期查找出日期后面的所有配额占用量数据
	 *
	 * @param today yyyyMMdd
	 * @return List<ProAllocationSumHistoryOccupyV>
	 */
	public List<ProAllocationSumHistoryOccupyV> findTosupportAmount(String today) {

		// The string must be in yyyyMMdd form, eight digits for year, month and day; the parsed
		// Date is passed under the key today.
		Date date = DateUtils.StrToDate(today, "yyyyMMdd");

		Map<String, Object> param = new HashMap<>();
		param.put("today", date);
		List<ProAllocationSumHistoryOccupyV> list = proAllocationSumHistoryOccupyMapper.findTosupportAmount(param);
		return list;
	}

}
