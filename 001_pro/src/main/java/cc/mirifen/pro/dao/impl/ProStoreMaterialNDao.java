/*
 * Manages the stored stock material records. addRecordsBatch replaces the whole table with the
 * given list, and findList reads records and fills the derived dates on each.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProStoreMaterialNMapper;
import cc.mirifen.pro.entity.vo.ProStoreMaterialNV;
import cc.mirifen.pro.util.BatchAddOrUpdate;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreMaterialNDao {

	private Logger log = LoggerFactory.getLogger(ProStoreMaterialNDao.class);

	@Autowired
	private ProStoreMaterialNMapper proStoreMaterialNMapper;
	
	/**
	 * 清空后批量添加库存物品
	 * @param addObjects 待添加物品
	 * @return 有数据添加时返回1，否则返回0
	 */
	public int addRecordsBatch(List<ProStoreMaterialNV> addObjects) throws Exception{
		// One timestamp is shared by every record in the batch.
		Date date  = new Date();
		if(addObjects != null && addObjects.size() > 0) {
			// The table is cleared only when there is data, so a null or empty list leaves the
			// existing rows in place.
			proStoreMaterialNMapper.deleteAll();
			for(ProStoreMaterialNV ProStoreMaterialNEntity: addObjects){
				// Each record gets a fresh id, set on the caller's objects.
				ProStoreMaterialNEntity.setId(IDGenerate.getUniqueIdStr());
				ProStoreMaterialNEntity.setCreateTime(date);
			}
			// Inserts are done by the mapper in the run callback, which BatchAddOrUpdate calls
			// with the records.
			new BatchAddOrUpdate<ProStoreMaterialNV>().batch(addObjects, new BatchAddOrUpdate.ToRunMethod<ProStoreMaterialNV>() {
				@Override
				public void run(List<ProStoreMaterialNV> list) {
					proStoreMaterialNMapper.addRecordsBatch(list);
				}
			});
			return 1;
		}
		return 0;
	}

	/**
	 * 根据request的参数查询数据列表
	 * @param paramMap 查询参数
	 * @return 查询结果列表
	 */
	public List<ProStoreMaterialNV> findList(Map<String, Object> paramMap) throws Exception{
		List<ProStoreMaterialNV> list = proStoreMaterialNMapper.findList(paramMap);
		if(list.size() > 0) {
			// The derived dates are filled on each record before the list is returned, so callers
			// receive records with them already set.
			for (ProStoreMaterialNV proStoreMaterialNV : list) {
				proStoreMaterialNV.buildFailureDateSaleEndDate();//计算失效日期和销售截止日期
			}
		}
		return list;
	}
}
