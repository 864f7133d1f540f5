/*
 * Saves, lists and deletes store-level parent–child material rows through a mapper. saveOrUpdate
 * drops rows missing either id, then rejects the whole batch if two rows share a child/parent pair
 * or if the mapper's canSaveCheck reports a conflict for any row. Only after both checks pass are
 * rows written, each stamped with the same time and the operator. Rows without a cguid are
 * inserted with a new id, and the rest are updated by primary key.
 */
package cc.mirifen.pro.domain.config;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.config.StoreMatBomMapper;
import cc.mirifen.pro.domain.calendar.CalendarProdDomain;
import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import cc.mirifen.pro.entity.config.vo.StoreMatBomVO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreMatBomDomain {

	private Logger log = LoggerFactory.getLogger(CalendarProdDomain.class);

	@Autowired
	private StoreMatBomMapper storeMatBomMapper;
	
	public List<StoreMatBomVO> findList(Map<String,Object> param){
		return storeMatBomMapper.findList(param);
	}
	
	public BaseJsonVo deletes(List<String> ids){
		if(null != ids){
			ids.stream().forEach(id->storeMatBomMapper.deleteByPrimaryKey(id));
		}
		return new BaseJsonVo();
	}
	
	public BaseJsonVo saveOrUpdate(List<StoreMatBomEntity> storeMatBoms,BaseUser user){
		// Rows lacking matId or matIdParent are dropped silently, not reported as errors.
		storeMatBoms = storeMatBoms.stream().filter(v->StringUtils.isNotBlank(v.getMatId())&&StringUtils.isNotBlank(v.getMatIdParent())).collect(Collectors.toList());
		// One timestamp is shared by every row in the batch.
		Date date = new Date();
		
		BaseJsonVo baseJsonVo = check(storeMatBoms);
		if(baseJsonVo.getStatus()!=200){
			return baseJsonVo;
		}
		
		// The database check runs after the in-batch check, and both must pass before any write,
		// so a rejected batch writes nothing.
		baseJsonVo = canSaveCheck(storeMatBoms);
		if(baseJsonVo.getStatus()!=200){
			return baseJsonVo;
		}
		
		storeMatBoms.stream().forEach(v->{
			if(null!=user){
				v.setOperationName(user.getEmployeeName());
			}
			v.setOperationTime(date);
			if(StringUtils.isBlank(v.getCguid())){
				v.setCguid(IDGenerate.getUniqueIdStr());
				storeMatBomMapper.insertSelective(v);
			}
			else{
				// Unlike the selective insert above, this uses the non-selective update by primary
				// key.
				storeMatBomMapper.updateByPrimaryKey(v);
			}
		});
		return new BaseJsonVo();
	}

	private BaseJsonVo check(List<StoreMatBomEntity> storeMatBoms){
		// Rows are counted per key, and any count above 1 means the batch repeats a pair. For
		// example, two rows with matId A and matIdParent B both map to "A|B".
		Map<String, Long> chekCount = storeMatBoms.stream().collect(Collectors.groupingBy(v->key(v),Collectors.counting()));
		for(long s:chekCount.values()){
			if(s>1){
				return BaseJsonVo.error("提交的数据维度有重复，请检查数据");
			}
		}
		return new BaseJsonVo();
	}
	
	private BaseJsonVo canSaveCheck(List<StoreMatBomEntity> storeMatBoms){
		for(StoreMatBomEntity s:storeMatBoms){
			Integer check = storeMatBomMapper.canSaveCheck(s);
			// A null result from the mapper counts as no conflict.
			if(null!=check&&check>0){
				return BaseJsonVo.error("提交的数据在数据库中存在重复，请检查数据");
			}
		}
		return new BaseJsonVo();
	}

	private String key(StoreMatBomEntity v) {
		return v.getMatId()+"|"+v.getMatIdParent();
	}

	
}
