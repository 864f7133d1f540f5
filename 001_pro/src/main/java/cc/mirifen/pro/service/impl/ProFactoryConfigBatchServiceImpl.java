/*
 * Removes one batch record by id via the injected DAO, wrapping success or failure in a result
 * object whose status callers check.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.impl.ProFactoryConfigBatchDao;
import cc.mirifen.pro.service.ProFactoryConfigBatchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProFactoryConfigBatchServiceImpl implements ProFactoryConfigBatchService {

	private Logger log = LoggerFactory.getLogger(ProFactoryConfigBatchServiceImpl.class);
	
	@Autowired
	private ProFactoryConfigBatchDao proFactoryConfigBatchDao;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public BaseJsonVo deleteById(String id){
		BaseJsonVo baseJsonVo = new BaseJsonVo();
		// Stays 200 when the DAO call returns normally; the message is then left unset.
		baseJsonVo.setStatus(200);
		try {
			this.proFactoryConfigBatchDao.deleteById(id);
		} catch (Exception e) {
			log.error("异常信息 ： ", e);
			// Any failure is caught and logged here, so the caller gets status 500 plus the
			// exception message, which can be null.
			baseJsonVo.setStatus(500);
			baseJsonVo.setMessage(e.getMessage());
		}
		return baseJsonVo;
	}
}
