/*
 * Spring service that delegates ProMailBom reads, writes and Excel import/export to
 * ProMailBomDomain. It adds optional PageHelper paging to the list query. For save-or-update only,
 * it also adds a transaction that is rolled back whenever the domain reports a non-200 status.
 */
package cc.mirifen.pro.service.config.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.domain.config.ProMailBomDomain;
import cc.mirifen.pro.entity.config.vo.ProMailBomExcel;
import cc.mirifen.pro.entity.config.vo.ProMailBomVO;
import cc.mirifen.pro.service.config.ProMailBomService;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ProMailBomServiceImpl implements ProMailBomService {

	@Autowired
	private ProMailBomDomain proMailBomDomain;

	@Override
	public List<ProMailBomVO> findList(int page, int rows, Map<String, Object> findParam) {
		// Paging applies only when both page and rows are positive; for example, page=0 or rows=0
		// returns the full unpaged list.
		if (page > 0 && rows > 0) {
			PageHelper.startPage(page, rows);
		}
		return proMailBomDomain.findList(findParam);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public BaseJsonVo saveOrupdate(List<ProMailBomVO> matBoms, BaseUser user) {
		BaseJsonVo baseJsonVo= proMailBomDomain.saveOrupdate(matBoms, user);

		// The domain reports failure as a status rather than an exception, so rollback has to be
		// requested explicitly; the caller still receives the same failure vo.
		if (baseJsonVo.getStatus() != 200) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}

		return baseJsonVo;
	}

	@Override
	public BaseJsonVo deleteByIds(List<String> ids) {
		return proMailBomDomain.deleteByIds(ids);
	}

	@Override
	public List<ProMailBomExcel> findExcelList(Map<String, Object> findParam) {
		return proMailBomDomain.findExcelList(findParam);
	}

	@Override
	public BaseJsonVo importExcles(List<ProMailBomExcel> list, BaseUser user) {
		return proMailBomDomain.importExcles(list, user);
	}

}
