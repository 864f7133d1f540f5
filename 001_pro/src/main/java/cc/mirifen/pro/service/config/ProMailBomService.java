/*
 * Service contract for ProMailBom records: a paged list query, save-or-update and delete that
 * return a BaseJsonVo, plus Excel export and import over ProMailBomExcel rows, with import also
 * taking the acting user.
 */
package cc.mirifen.pro.service.config;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.config.vo.ProMailBomExcel;
import cc.mirifen.pro.entity.config.vo.ProMailBomVO;

import java.util.List;
import java.util.Map;

public interface ProMailBomService {
	
	List<ProMailBomVO> findList(int page, int rows, Map<String, Object> findParam);

	BaseJsonVo saveOrupdate(List<ProMailBomVO> matBoms, BaseUser user);

	BaseJsonVo deleteByIds(List<String> ids);

	List<ProMailBomExcel> findExcelList(Map<String, Object> findParam);

	BaseJsonVo importExcles(List<ProMailBomExcel> list, BaseUser user);

}
