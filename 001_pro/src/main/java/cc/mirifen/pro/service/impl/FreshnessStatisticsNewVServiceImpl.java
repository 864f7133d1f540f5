/*
 * Guards the v2 freshness statistics call so that only requests carrying a storeid reach
 * FreshnessStatisticsDomain3Service, whose result is returned untouched; rejected requests run no
 * query.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.domain.FreshnessStatisticsDomain3Service;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 新鲜度统计v2
 */
@Service
public class FreshnessStatisticsNewVServiceImpl {

	@Autowired
	private FreshnessStatisticsDomain3Service freshnessStatisticsDomain3Service;

	/**
	 * Returns status 500 when param is null or has no storeid. today is passed through unchanged.
	 */
	public BaseJsonVo<List<FreshnessStatisticsDomainV>> freshnessStatisticsDomain2(Integer page, Integer rows,
			Map<String, Object> param, Date today) {
		// A storeid key mapped to null counts as absent, since get returns null either way; any
		// non-null value, even an empty string, passes.
		if (param != null && param.get("storeid") != null) {
			return freshnessStatisticsDomain3Service.freshnessStatisticsDomain(page, rows, param, today);
		}
		return new BaseJsonVo<>(500, "仓库不能为空");
	}

}
