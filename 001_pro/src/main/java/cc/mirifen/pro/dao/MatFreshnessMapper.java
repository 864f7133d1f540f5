package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.MatFreshnessEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MatFreshnessMapper extends BaseDao<MatFreshnessEntity,String> {

	/**
	 * 批量新增
	 * @param matFreshnesss
	 * @return
	 */
	public int addRecordsBatch(@Param("addMatFreshnesss")List<MatFreshnessEntity> matFreshnesss);
	
	/**
	 * 批量更新
	 * @param matFreshnesss
	 * @return
	 */
	public int updateBatch(@Param("updateMatFreshnesss")List<MatFreshnessEntity> matFreshnesss);
	
	/**
	 * 按条件删除
	 * @param params
	 * @return
	 */
	public int deleteByParam(Map<String,Object> params);
	
	/**
	 * 按条件更新
	 * @param matFreshness
	 * @return
	 */
	public int updateByParam(MatFreshnessEntity matFreshness);
	
	/**
	 * 查找
	 * @param params
	 * @return
	 */
	public List<MatFreshnessEntity> fhindList(Map<String,Object> params);
    public int deleteByIds(@Param("ids") List<String> ids) ;

}
