/*
 * Writes lists of ProFactoryConfigAllotV records through the injected mapper, inserting or
 * updating each one, and deletes a record by key.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProFactoryConfigAllotMapper;
import cc.mirifen.pro.entity.vo.ProFactoryConfigAllotV;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryConfigAllotDao {
	private Logger log = LoggerFactory.getLogger(ProFactoryConfigAllotDao.class);
	@Autowired
	private ProFactoryConfigAllotMapper proFactoryConfigAllotMapper;

	public void saveOrUpdate(List<ProFactoryConfigAllotV> proFactoryConfigAllotVs) throws Exception {
		// A null or empty list does nothing.
		if (proFactoryConfigAllotVs != null && proFactoryConfigAllotVs.size() > 0) {
			for (ProFactoryConfigAllotV proFactoryConfigAllotV : proFactoryConfigAllotVs) {
				// A blank id (null, empty or whitespace) marks a new record. It gets a generated
				// id before insert, so the caller's object holds that id afterwards. Any other id
				// is updated by primary key.
				if (StringUtils.isBlank(proFactoryConfigAllotV.getId())) {
					proFactoryConfigAllotV.setId(IDGenerate.getUniqueIdStr());
					proFactoryConfigAllotMapper.insert(proFactoryConfigAllotV);
				} else {
					proFactoryConfigAllotMapper.updateByPrimaryKey(proFactoryConfigAllotV);
				}
			}
		}

	}

	/**
	 * Passes the id straight to the mapper's delete by primary key.
	 */
	public void deleteById(String id) throws Exception {
		proFactoryConfigAllotMapper.deleteByPrimaryKey(id);
	}

}
