/*
 * Material freshness service, reachable over HTTP under /ifsa and through ImatFreshnessServiceApi,
 * that reads and writes rows through MatFreshnessMapper. Every save endpoint funnels into
 * saveOrUpdateList, which sorts entities into inserts and updates by guid. Both id lookups funnel
 * into findList, and both id deletes reach delete through a "guids" map. Failures come back as
 * status 500 with the exception message in error_msg instead of being rethrown.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.api.ImatFreshnessServiceApi;
import cc.mirifen.pro.dao.MatFreshnessMapper;
import cc.mirifen.pro.entity.MatFreshnessEntity;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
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
public class ImatFreshnessServiceApiImpl implements ImatFreshnessServiceApi{
	@Autowired
	private MatFreshnessMapper matFreshnessMapper;

	@Override
	@RequestMapping(value="/ifsa/saveOrUpdateList")
	public BaseJsonVo saveOrUpdateList(@RequestBody List<MatFreshnessEntity> mtFreshnessEntitys) {
		BaseJsonVo baseJsonVo=new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			List<MatFreshnessEntity> ListAdd=new ArrayList<MatFreshnessEntity>();
			List<MatFreshnessEntity> ListUpdate=new ArrayList<MatFreshnessEntity>();
			if(mtFreshnessEntitys != null && mtFreshnessEntitys.size()>0){
				for (MatFreshnessEntity matFreshnessEntity : mtFreshnessEntitys) {
					// Overwrites any modifytime sent by the caller, so the stored time is the
					// server's.
					matFreshnessEntity.setModifytime(new Date());
					if(StringUtils.isNotBlank(matFreshnessEntity.getGuid())){
						ListUpdate.add(matFreshnessEntity);
					}else{
						// The id is set on the passed object itself, so anyone holding these
						// entities sees the generated guid afterwards.
						matFreshnessEntity.setGuid(IDGenerate.getUniqueIdStr());
						ListAdd.add(matFreshnessEntity);
					}
				}
				if(ListAdd.size()>0){
					matFreshnessMapper.addRecordsBatch(ListAdd);
				}
				if(ListUpdate.size()>0){
					matFreshnessMapper.updateBatch(ListUpdate);
				}

			}
		} catch (Exception e) {
			System.out.println(e);
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}
		return baseJsonVo;
	}

	/**
	 * This endpoint and the two below behave identically: the row's guid alone decides insert or
	 * update, not the path called.
	 */
	@RequestMapping(value="/ifsa/saveOrUpdate")
	public BaseJsonVo saveOrUpdate(@RequestBody MatFreshnessEntity mtFreshnessEntity){
		List<MatFreshnessEntity> List1=new ArrayList<MatFreshnessEntity>();
		List1.add(mtFreshnessEntity);
        return saveOrUpdateList(List1);
    }

	@RequestMapping(value="/ifsa/saveIFSA")
	public BaseJsonVo save(@RequestBody MatFreshnessEntity mtFreshnessEntity) {
		List<MatFreshnessEntity> List1=new ArrayList<MatFreshnessEntity>();
		List1.add(mtFreshnessEntity);
        return saveOrUpdateList(List1);
    }

	@RequestMapping(value="/ifsa/update")
	public BaseJsonVo update(@RequestBody MatFreshnessEntity mtFreshnessEntity) {
		List<MatFreshnessEntity> List1=new ArrayList<MatFreshnessEntity>();
		List1.add(mtFreshnessEntity);
        return saveOrUpdateList(List1);
    }

	@Override
	@RequestMapping(value="/ifsa/findList")
	public BaseJsonVo<List<MatFreshnessEntity>> findList(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
		BaseJsonVo<List<MatFreshnessEntity>> baseJsonVo=new BaseJsonVo<List<MatFreshnessEntity>>();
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
			// PageHelper.startPage affects the next MyBatis query on the current thread, so it
			// must stay directly before fhindList. pageNo=2 with pageSize=10 returns rows 11 to
			// 20, while a zero or negative value in either returns all matches.
			if(pageNo>0 && pageSize>0)
			{
				PageHelper.startPage(pageNo, pageSize);
			}
			baseJsonVo.setValue(matFreshnessMapper.fhindList(param));
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}

	@RequestMapping(value="/ifsa/findById")
	public BaseJsonVo<MatFreshnessEntity> findById(String guid) {
		BaseJsonVo<MatFreshnessEntity> baseJsonVo=new BaseJsonVo<MatFreshnessEntity>();
		baseJsonVo.setStatus(200);
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("guid", guid);
		// Reuses findList without paging. A missing row leaves value null while the status stays
		// 200.
		BaseJsonVo<List<MatFreshnessEntity>> result=findList(null, null, param);
		if(result.getStatus()==200)
		{
			List<MatFreshnessEntity> list=result.getValue();
			if(list!=null && list.size()>0)
			{
				baseJsonVo.setValue(list.get(0));
			}
		}
		else{
			// On failure the status and both messages are copied, so callers see the original
			// error.
			baseJsonVo.setStatus(result.getStatus());
			baseJsonVo.setMessage(result.getMessage());
			baseJsonVo.setError_msg(result.getError_msg());
		}
		return baseJsonVo;
	}

	@RequestMapping(value="/ifsa/findByIds")
	public BaseJsonVo<List<MatFreshnessEntity>> findByIds(@RequestBody List<String> guids) {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("guids", guids);
		return findList(null, null, param);
	}

	@RequestMapping(value="/ifsa/delete")
	public BaseJsonVo delete(@RequestBody Map<String, Object> pacam) {
		BaseJsonVo baseJsonVo=new BaseJsonVo();
		baseJsonVo.setStatus(200);
		try {
			// The returned row count is ignored, so deleting nothing still reports 200.
			matFreshnessMapper.deleteByParam(pacam);
		} catch (Exception e) {
			baseJsonVo.setStatus(500);
			baseJsonVo.setError_msg(e.getMessage());
		}

		return baseJsonVo;
	}

	@RequestMapping(value="/ifsa/deleteById")
	public BaseJsonVo deleteById(String guid) {
		List<String> list=new ArrayList<String>(1);
		list.add(guid);
		return deleteByIds(list);
	}

	@Override
	@RequestMapping(value="/ifsa/deleteByIds")
	public BaseJsonVo deleteByIds(@RequestBody List<String> guids) {
		// Wraps the ids under the "guids" key, the same key findByIds uses for lookups.
		Map<String,Object> pacam = new HashMap<>();
		pacam.put("guids", guids);
		return delete(pacam);
	}

}
