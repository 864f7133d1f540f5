/*
 * Writes lists of ProFactoryConfigBatchV records through the injected mapper, inserting or
 * updating each one, and deletes a record by key.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProFactoryConfigBatchMapper;
import cc.mirifen.pro.entity.vo.ProFactoryConfigBatchV;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryConfigBatchDao {
	private Logger log = LoggerFactory.getLogger(ProFactoryConfigBatchDao.class);
	@Autowired
	private ProFactoryConfigBatchMapper proFactoryConfigBatchMapper;

	public void saveOrUpdate(List<ProFactoryConfigBatchV> proFactoryConfigBatchVs) throws Exception {
		// A null or empty list does nothing.
		if (proFactoryConfigBatchVs != null && proFactoryConfigBatchVs.size() > 0) {
			for (ProFactoryConfigBatchV proFactoryConfigBatchV : proFactoryConfigBatchVs) {
				// A blank id marks a new row. It is given a generated id, which the caller's
				// object keeps, and then inserted. A non-blank id is updated by primary key.
				if (StringUtils.isBlank(proFactoryConfigBatchV.getId())) {
					proFactoryConfigBatchV.setId(IDGenerate.getUniqueIdStr());
					proFactoryConfigBatchMapper.insert(proFactoryConfigBatchV);
				} else {
					proFactoryConfigBatchMapper.updateByPrimaryKey(proFactoryConfigBatchV);
				}
			}
		}

	}

	/**
	 * Deletes by primary key and does not check that the id is present.
	 */
	public void deleteById(String id) throws Exception {
		proFactoryConfigBatchMapper.deleteByPrimaryKey(id);
	}

}
