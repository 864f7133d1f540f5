/*
 * MyBatis mapper for ProSupportBatchEntity that adds one map-filtered query returning
 * ProSupportBatchVO views beside the BaseDao operations.
 */
package cc.mirifen.pro.dao.support;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.support.ProSupportBatchEntity;
import cc.mirifen.pro.entity.support.vo.ProSupportBatchVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProSupportBatchMapper extends BaseDao<ProSupportBatchEntity, String> {

    List<ProSupportBatchVO> findSupportBatch(Map<String, Object> param);
}
