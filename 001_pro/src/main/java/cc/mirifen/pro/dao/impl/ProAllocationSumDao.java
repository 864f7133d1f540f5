/*
 * Spring service that rewrites allocation sum rows and lists them. saveOrUpdate calls
 * deleteByParam with null, then inserts each entity with a new id, status 1 and the current time;
 * findlist adds status 1 to the caller's filter before loading.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProAllocationSumMapper;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.vo.ProAllocationSumEntityVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProAllocationSumDao {
	private Logger log = LoggerFactory.getLogger(ProAllocationSumDao.class);

	@Autowired
	private ProAllocationSumMapper proAllocationSumMapper;
	/**
	 * 保存占用关系
	 */
	public void saveOrUpdate(List<ProAllocationSumEntity> addObjects) throws Exception {

		// 先删除掉以前的
		proAllocationSumMapper.deleteByParam(null);
		if (addObjects != null && addObjects.size() > 0) {
			for (ProAllocationSumEntity proAllocationSumEntity : addObjects) {
				proAllocationSumEntity.setId(IDGenerate.getUniqueIdStr());
				proAllocationSumEntity.setStatus(1);// 生效
				// Each entity gets its own new Date, so creation times within one batch can differ
				// slightly.
				proAllocationSumEntity.setCreatetime(new Date());
				proAllocationSumMapper.insert(proAllocationSumEntity);
			}
		}

	}
	
	public List<ProAllocationSumEntityVo> findlist(Map<String,Object> map){
		// This writes into the caller's map, so a null map throws, and any status the caller set
		// is replaced by 1.
		map.put("status",1);//生效
		return proAllocationSumMapper.loadList(map);
	}
	
}
