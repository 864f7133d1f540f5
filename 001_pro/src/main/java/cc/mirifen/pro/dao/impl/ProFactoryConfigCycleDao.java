/*
 * Writes lists of ProFactoryConfigCycleV records through the injected mapper, inserting or
 * updating each one, and deletes a record by key.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProFactoryConfigCycleMapper;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCycleV;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryConfigCycleDao {
	private Logger log = LoggerFactory.getLogger(ProFactoryConfigAllotDao.class);
	@Autowired
	private ProFactoryConfigCycleMapper proFactoryConfigCycleMapper;

	public void saveOrUpdate(List<ProFactoryConfigCycleV> proFactoryConfigCycleVs) throws Exception {
		// A null or empty list is ignored.
		if (proFactoryConfigCycleVs != null && proFactoryConfigCycleVs.size() > 0) {
			for (ProFactoryConfigCycleV proFactoryConfigBatchV : proFactoryConfigCycleVs) {
				// A blank id means insert, after a generated id is set on the caller's object. A
				// non-blank id means update by primary key.
				if (StringUtils.isBlank(proFactoryConfigBatchV.getId())) {
					proFactoryConfigBatchV.setId(IDGenerate.getUniqueIdStr());
					proFactoryConfigCycleMapper.insert(proFactoryConfigBatchV);
				} else {
					proFactoryConfigCycleMapper.updateByPrimaryKey(proFactoryConfigBatchV);
				}
			}
		}

	}

	/**
	 * Removes one row by the given primary key.
	 */
	public void deleteById(String id) throws Exception {
		proFactoryConfigCycleMapper.deleteByPrimaryKey(id);
	}

}
