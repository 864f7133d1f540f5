/*
 * Prediction detail service under /ppms that follows the freshness service pattern over
 * ProPredictDetailMapper. Single-entity saves funnel into saveOrUpdateList, id lookups into
 * findList, and id deletes into delete through a "guids" map. It also serves three report queries,
 * details, sum and sumDetails, which share one paging and error-wrapping pattern but read
 * different result types. Saving leaves every field except a missing guid as sent.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.api.ProPredictMatServiceApi;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.ProPredictDetails;
import cc.mirifen.pro.entity.ProPredictSum;
import cc.mirifen.pro.entity.ProPredictSumDetails;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@Service
public class ProPredictMatServiceApiImpl implements ProPredictMatServiceApi {

	@Autowired
	private ProPredictDetailMapper proPredictDetailMapper;
	@RequestMapping(value="/ppms/saveOrUpdateList")
	public BaseJsonVo saveOrUpdateList(@RequestBody List<ProPredictDetailEntity> mtFreshnessEntitys) {
		BaseJsonVo baseJsonVo=new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			List<ProPredictDetailEntity> ListAdd=new ArrayList<ProPredictDetailEntity>();
			List<ProPredictDetailEntity> ListUpdate=new ArrayList<ProPredictDetailEntity>();
			if(mtFreshnessEntitys != null && mtFreshnessEntitys.size()>0){
				for (ProPredictDetailEntity matFreshnessEntity : mtFreshnessEntitys) {
					if(StringUtils.isNotBlank(matFreshnessEntity.getGuid())){
						ListUpdate.add(matFreshnessEntity);
					}else{
						// The id is assigned on the passed object before the insert, so the
						// caller's entity carries the new id even if the batch insert later fails.
						matFreshnessEntity.setGuid(IDGenerate.getUniqueIdStr());
						ListAdd.add(matFreshnessEntity);
					}
				}
				if(ListAdd.size()>0){
					proPredictDetailMapper.addRecordsBatch(ListAdd);
				}
				if(ListUpdate.size()>0){
					proPredictDetailMapper.updateBatch(ListUpdate);
				}

			}
		} catch (Exception e) {
			// A failure in either batch is reported as 500. If the update batch throws, the insert
			// batch call has already been made.
			System.out.println(e);
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * Like save and update below, this only wraps one entity in a list, and the guid alone decides
	 * insert or update.
	 */
	@RequestMapping(value="/ppms/saveOrUpdate")
	public BaseJsonVo saveOrUpdate(@RequestBody ProPredictDetailEntity mtFreshnessEntity){
		List<ProPredictDetailEntity> List1=new ArrayList<ProPredictDetailEntity>();
		List1.add(mtFreshnessEntity);
		return saveOrUpdateList(List1);
	}

	@RequestMapping(value="/ppms/save")
	public BaseJsonVo save(@RequestBody ProPredictDetailEntity mtFreshnessEntity) {
		List<ProPredictDetailEntity> List1=new ArrayList<ProPredictDetailEntity>();
		List1.add(mtFreshnessEntity);
		return saveOrUpdateList(List1);
	}

	@RequestMapping(value="/ppms/update")
	public BaseJsonVo update(@RequestBody ProPredictDetailEntity mtFreshnessEntity) {
		List<ProPredictDetailEntity> List1=new ArrayList<ProPredictDetailEntity>();
		List1.add(mtFreshnessEntity);
		return saveOrUpdateList(List1);
	}

	@RequestMapping(value="/ppms/findList")
	public BaseJsonVo<List<ProPredictDetailEntity>> findList(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
		BaseJsonVo<List<ProPredictDetailEntity>> baseJsonVo=new BaseJsonVo<List<ProPredictDetailEntity>>();
		baseJsonVo.setStatus(200);
		try {
			if(pageNo==null)
			{
				pageNo=0;
			}
			if(pageSize==null)
			{
				pageSize=0;
			}
			// Paging applies only when both numbers are positive; null or zero fetches every row
			// matching param. startPage binds to the thread's next MyBatis query, so nothing may
			// run between it and fhindList.
			if(pageNo>0 && pageSize>0)
			{
				PageHelper.startPage(pageNo, pageSize);
			}
			baseJsonVo.setValue(proPredictDetailMapper.fhindList(param));
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}

	@RequestMapping(value="/ppms/findById")
	public BaseJsonVo<ProPredictDetailEntity> findById(String guid) {
		BaseJsonVo<ProPredictDetailEntity> baseJsonVo=new BaseJsonVo<ProPredictDetailEntity>();
		baseJsonVo.setStatus(200);
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("guid", guid);
		// Looks up by the "guid" key without paging and keeps only the first row. No match gives
		// status 200 with a null value.
		BaseJsonVo<List<ProPredictDetailEntity>> result=findList(null, null, param);
		if(result.getStatus()==200)
		{
			List<ProPredictDetailEntity> list=result.getValue();
			if(list!=null && list.size()>0)
			{
				baseJsonVo.setValue(list.get(0));
			}
		}
		else{
			baseJsonVo.setStatus(result.getStatus());
			baseJsonVo.setMessage(result.getMessage());
			baseJsonVo.setError_msg(result.getError_msg());
		}
		return baseJsonVo;
	}

	@RequestMapping(value="/ppms/findByIds")
	public BaseJsonVo<List<ProPredictDetailEntity>> findByIds(@RequestBody List<String> guids) {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("guids", guids);
		return findList(null, null, param);
	}

	@RequestMapping(value="/ppms/delete")
	public BaseJsonVo delete(@RequestBody Map<String, Object> pacam) {
		BaseJsonVo baseJsonVo=new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			// deleteByParam receives the request map unchanged. Its row count is discarded, so a
			// filter that matches nothing still answers 200.
			proPredictDetailMapper.deleteByParam(pacam);
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}

	@RequestMapping(value="/ppms/deleteById")
	public BaseJsonVo deleteById(String guid) {
		List<String> list=new ArrayList<String>(1);
		list.add(guid);
		return deleteByIds(list);
	}

	@RequestMapping(value="/ppms/deleteByIds")
	public BaseJsonVo deleteByIds(@RequestBody List<String> guids) {
		// Packs the ids under "guids", the key findByIds also uses.
		Map<String,Object> pacam = new HashMap<>();
		pacam.put("guids", guids);
		return delete(pacam);
	}

	/**
	 * Report query that follows the same paging rules as findList. The response is typed as a raw
	 * BaseJsonVo, though its value holds a List of ProPredictDetails.
	 */
	@RequestMapping(value="/ppms/details")
	public BaseJsonVo details(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param){
		BaseJsonVo<List<ProPredictDetails>> baseJsonVo=new BaseJsonVo<List<ProPredictDetails>>();
		baseJsonVo.setStatus(200);
		try {
			if(pageNo==null)
			{
				pageNo=0;
			}
			if(pageSize==null)
			{
				pageSize=0;
			}
			if(pageNo>0 && pageSize>0)
			{
				// As in findList, startPage must come immediately before the mapper call it
				// paginates; pageNo=1 with pageSize=20 limits details to the first 20 rows.
				PageHelper.startPage(pageNo, pageSize);
			}
			baseJsonVo.setValue(proPredictDetailMapper.details(param));
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}


	/**
	 * Same flow as details, reading ProPredictSum rows from the mapper's sum query.
	 */
	@RequestMapping(value="/ppms/sum")
	public BaseJsonVo sum(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param){
		BaseJsonVo<List<ProPredictSum>> baseJsonVo=new BaseJsonVo<List<ProPredictSum>>();
		baseJsonVo.setStatus(200);
		try {
			if(pageNo==null)
			{
				pageNo=0;
			}
			if(pageSize==null)
			{
				pageSize=0;
			}
			if(pageNo>0 && pageSize>0)
			{
				PageHelper.startPage(pageNo, pageSize);
			}
			baseJsonVo.setValue(proPredictDetailMapper.sum(param));
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}
	/**
	 * Same flow as details, reading ProPredictSumDetails rows. An exception leaves value unset and
	 * status at 500.
	 */
	@RequestMapping(value="/ppms/sumDetails")
	public BaseJsonVo sumDetails(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param){
		BaseJsonVo<List<ProPredictSumDetails>> baseJsonVo=new BaseJsonVo<List<ProPredictSumDetails>>();
		baseJsonVo.setStatus(200);
		try {
			if(pageNo==null)
			{
				pageNo=0;
			}
			if(pageSize==null)
			{
				pageSize=0;
			}
			if(pageNo>0 && pageSize>0)
			{
				PageHelper.startPage(pageNo, pageSize);
			}
			baseJsonVo.setValue(proPredictDetailMapper.sumDetails(param));
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}

}
