/*
 * Spring service that replaces the stored allocation-to-sales relations and reads allocation
 * totals and relations back. saveOrUpdate first calls the mapper delete with a null parameter,
 * then inserts each incoming relation under a freshly generated unique id. The two read methods
 * pass straight through to the mapper, the second with the caller's parameter map.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProAllocationOccupyRelationNewMapper;
import cc.mirifen.pro.dao.ProFactoryMapper;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.vo.ProAllocationOccupyRelationV;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProAllocationOccupyRelationNewDao {
	private Logger log = LoggerFactory.getLogger(ProAllocationOccupyRelationNewDao.class);

	@Autowired
	private ProFactoryMapper proFactoryMapper;
	@Autowired
	private ProAllocationOccupyRelationNewMapper proAllocationOccupyRelationNewMapper;
	/**
	 * 保存新日历量和销售关系
	 * 
	 * @param proAllocationOccupyRelationVs
	 * @throws Exception
	 */
	public void saveOrUpdate(List<ProAllocationOccupyRelationV> proAllocationOccupyRelationVs) throws Exception {
		// 先删除掉以前的
		proAllocationOccupyRelationNewMapper.deleteAllotRelation(null);
		// The delete above runs before this check, so a null or empty list still triggers it and
		// then inserts nothing.
		if (proAllocationOccupyRelationVs != null && proAllocationOccupyRelationVs.size() > 0) {
			for (ProAllocationOccupyRelationV proAllocationOccupyRelationV : proAllocationOccupyRelationVs) {
				// Any id already set on the incoming object is overwritten, so each call inserts
				// new rows rather than updating existing ones.
				proAllocationOccupyRelationV.setId(IDGenerate.getUniqueIdStr());
				proAllocationOccupyRelationNewMapper.addAllotRelation(proAllocationOccupyRelationV);

			}
		}
	}
	/**
	 * 得到新日历里面总量
	 * @return
	 */
	public List<ProAllocationSumEntity> findproAllocationSums() {
		 return proAllocationOccupyRelationNewMapper.findproAllocationSums();
	}
	/**
	 * 得到分配关系
	 * @param param
	 * @return
	 */
	public List<ProAllocationOccupyRelationV> findProAllocationOccupyRelations(Map<String, Object> param) {
		return proAllocationOccupyRelationNewMapper.findProAllocationOccupyRelations(param);
	}
}
