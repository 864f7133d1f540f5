/*
 * Maintains customer freshness category records: paged queries, export by row window, and saving
 * rows from a spreadsheet import or a direct edit. The import validates every row first against
 * store and customer lookups and the freshness dictionary, and writes nothing if any row fails;
 * otherwise it updates rows whose cguid is found and inserts the rest under a new id.
 */
package cc.mirifen.pro.domain.allot;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.apiinvoke.SystemDicClient;
import cc.mirifen.pro.dao.allot.CustFreshessMapper;
import cc.mirifen.pro.entity.allot.CustFreshessEntity;
import cc.mirifen.sys.entity.SystemDicDataEntity;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustFreshessServiceDomain {
	
	@Autowired
	private CustFreshessMapper custFreshessMapper;
	@Autowired
	private SystemDicClient systemDicClient;
	
	public List<CustFreshessEntity> findList(int pageNo, int pageSize, Map<String, Object> params) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return custFreshessMapper.findList(params);
	}
	
	public List<CustFreshessEntity> exportExcel(Map<String, Object> params,Integer start,Integer rows) {
		// start and rows are written into the caller's map, so reusing that map later keeps them.
		params.put("start", start);
		params.put("rows", rows);
		return custFreshessMapper.findList(params);
	}

	/**
	 * 批量上传客户保质期分类
	 * @param list  客户保质期分类集合
	 * @param user  用户信息
	 * @return
	 */
	public BaseJsonVo updateimportCustFreshess(List<CustFreshessEntity> list, BaseUser user) {
		// Valid category names come from the CUSTOMER_PICKUP_FRESHNESS dictionary; a name outside
		// that set fails the row.
		List<SystemDicDataEntity> sysDics = systemDicClient.queryByDicTypeNo("CUSTOMER_PICKUP_FRESHNESS");
		Set<String> sets = sysDics.stream().map(SystemDicDataEntity::getDicName).collect(Collectors.toSet());
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<list.size();i++){
			StringBuffer rowsb = new StringBuffer();
			CustFreshessEntity v = list.get(i);
			// A found store or customer id is copied onto the row, which the write pass and cguid
			// lookup then use.
			String storeId = custFreshessMapper.getDataStoreId(v);
			if(StringUtils.isBlank(storeId)){
				rowsb.append("仓库不存在").append("。");
			}else{
				v.setStoreId(storeId);
			}
			String custId = custFreshessMapper.getDataCustId(v);
			if(StringUtils.isBlank(custId)){
				rowsb.append("客户不存在").append("。");
			}else{
				v.setCustomerId(custId);
			}

			if(!sets.contains(v.getClassName())){
				rowsb.append("保质期分类不存在").append("。");
			}

			if(! rowsb.toString().equals("")){
				// Rows are reported as index plus two, so list index 0 appears as row (2); all row
				// errors are joined into one message.
				sb.append("第（"+(i+2)+"）行错误：").append(rowsb.toString());
			}
		}

		if(! sb.toString().equals("")){
			return new BaseJsonVo(500,sb.toString());
		}


		Date date = new Date();
		for(int i=0;i<list.size();i++){
			CustFreshessEntity v = list.get(i);
			if(user !=null)
				v.setUpdateName(user.getEmployeeName());
			// Rows with a blank customer name pass validation but are skipped here, so nothing is
			// written for them.
			if(!StringUtils.isBlank(v.getCustomerName())){
				v.setUpdateTime(date);
				// A cguid found for the row selects update; otherwise a fresh id is generated and
				// the row inserted.
				String cguid = custFreshessMapper.getDataCguid(v);
				if(StringUtils.isNotBlank(cguid)){
					v.setCguid(cguid);
					custFreshessMapper.updateByCguids(v);
				}else{
					v.setCguid(IDGenerate.getUniqueIdStr());
					custFreshessMapper.insertVo(v);
				}
			}
		}
		return new BaseJsonVo();
	}

	/**
	 * 更新客户保质期分类集合
	 * @param list 客户保质期分类集合
	 * @param user 用户信息
	 * @return
	 */
	public BaseJsonVo update(List<CustFreshessEntity> list, BaseUser user) {
		Date date = new Date();
		for(CustFreshessEntity v:list){
			if(user !=null)
				v.setUpdateName(user.getEmployeeName());
			v.setUpdateTime(date);
			// Unlike the import, no lookup is done here: a row without a cguid is always inserted
			// as a new record.
			if(StringUtils.isNotBlank(v.getCguid())){
				custFreshessMapper.updateByCguids(v);
			}else{
				v.setCguid(IDGenerate.getUniqueIdStr());
				custFreshessMapper.insertVo(v);
			}
		}
		return new BaseJsonVo();
	}

	public CustFreshessMapper getCustFreshessMapper() {
		return custFreshessMapper;
	}

	public void setCustFreshessMapper(CustFreshessMapper custFreshessMapper) {
		this.custFreshessMapper = custFreshessMapper;
	}
}
