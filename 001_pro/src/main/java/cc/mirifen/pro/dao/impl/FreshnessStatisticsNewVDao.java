/*
 * Spring service that runs freshness statistics queries through the store material mapper, with
 * optional paging. Each method turns null page arguments into zero and starts a PageHelper page
 * only when both values are positive, so the next mapper query on the thread is cut to that page;
 * otherwise the full result list comes back.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsNewV;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FreshnessStatisticsNewVDao {
	@Autowired
	private ProStoreMaterialMapper proStoreMaterialMapper;
	
	/**
	 * Example: pageNo 2 with pageSize 20 gives the second block of 20 rows, while a null pageNo or
	 * a pageSize of 0 gives every matching row.
	 */
	public List<FreshnessStatisticsNewV> getFreshnessStatisticsByProStoreMaterial(
			Integer pageNo, Integer pageSize, Map<String, Object> param) throws Exception {

		if(null == pageNo){
			pageNo = 0;
		}
		if(null == pageSize){
			pageSize = 0;
		}
		if(pageNo > 0 && pageSize > 0){
			PageHelper.startPage(pageNo, pageSize);
		}
		// The query must come directly after startPage, because PageHelper applies the page to the
		// next query issued on the same thread.
		return proStoreMaterialMapper.getFreshnessStatisticsByProStoreMaterialN(param);
	}
	
    public List<FreshnessStatisticsDomainV> getFreshnessStatisticsByProStoreDomainMaterial(
			Integer pageNo, Integer pageSize, Map<String, Object> param) throws Exception {

		if(null == pageNo){
			pageNo = 0;
		}
		if(null == pageSize){
			pageSize = 0;
		}
		if(pageNo > 0 && pageSize > 0){
			PageHelper.startPage(pageNo, pageSize);
		}
		return proStoreMaterialMapper.getFreshnessStatisticsByProStoreDomainMaterial(param);
	}
	
    public List<FreshnessStatisticsDomainV> getFreshnessStatisticsByProStoreDomainMaterial2(
			Integer pageNo, Integer pageSize, Map<String, Object> param) {
		if(null == pageNo){
			pageNo = 0;
		}
		if(null == pageSize){
			pageSize = 0;
		}
		if(pageNo > 0 && pageSize > 0){
			PageHelper.startPage(pageNo, pageSize);
		}
		return proStoreMaterialMapper.getFreshnessStatisticsByProStoreDomainMaterial2(param);
	}

}
