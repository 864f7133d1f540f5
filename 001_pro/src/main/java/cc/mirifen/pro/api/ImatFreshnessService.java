package cc.mirifen.pro.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.MatFreshnessEntity;

import java.util.List;
import java.util.Map;

/**
 * mat_freshness Service 接口
 */
public interface ImatFreshnessService {
	/**
	 * 批量保存<br/>保存成功the Message.status=true，否则the Message.status=false，并有相应提示信息the Message.msg
	 *
	 * @param matFreshnessList
	 */
	BaseJsonVo saveOrUpdateList(List<MatFreshnessEntity> matFreshnessList);

	/**
	 * 修改 <br/>保存成功the Message.status=true，否则the Message.status=false，并有相应提示信息the Message.msg
	 *
	 * @param matFreshness
	 */
	BaseJsonVo saveOrUpdate(MatFreshnessEntity matFreshness);

	/**
	 * 修改 <br/>保存成功the Message.status=true，否则the Message.status=false，并有相应提示信息the Message.msg
	 *
	 * @param matFreshness
	 */
	BaseJsonVo save(MatFreshnessEntity matFreshness);

	/**
	 * 修改 <br/>保存成功the Message.status=true，否则the Message.status=false，并有相应提示信息the Message.msg
	 *
	 * @param matFreshness
	 */
	BaseJsonVo update(MatFreshnessEntity matFreshness);

	/**
	 * 根据参数查询
	 *
	 * @param page   <=0时查询所有
	 * @param rows   <=0时查询所有
	 * @param params 为指定字段名和字段值时,查询所有
	 * @return
	 */
	BaseJsonVo<List<MatFreshnessEntity>> findList(Integer page, Integer rows, Map<String, Object> params);

	/**
	 * 绝对查询<br/>主键查询<br/>成功:Message.status=true，并将查询结果放入Message.extraData中,否则the Message.status
	 * =false
	 *
	 * @param id
	 */
	BaseJsonVo<MatFreshnessEntity> findById(String id);

	/**
	 * 绝对查询<br/>主键查询<br/>
	 *
	 * @param ids
	 */
	BaseJsonVo<List<MatFreshnessEntity>> findByIds(List<String> ids);

	/**
	 * 模糊查询 <br/>根据参数删除<br/>
	 *
	 * @param params
	 */
	BaseJsonVo delete(Map<String, Object> params);

	/**
	 * 绝对删除 <br/>根据主键删除<br/>
	 *
	 * @param id
	 */
	BaseJsonVo deleteById(String id);

	/**
	 * 绝对删除<br/>根据主键删除<br/>
	 *
	 * @param ids
	 */
	BaseJsonVo deleteByIds(List<String> ids);
}
