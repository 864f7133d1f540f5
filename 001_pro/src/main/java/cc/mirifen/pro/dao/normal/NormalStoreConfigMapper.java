/*
 * MyBatis mapper for NormalStoreConfigEntity that adds one map-driven query returning
 * NormalStoreConfigVO views beside the inherited BaseDao operations.
 */
package cc.mirifen.pro.dao.normal;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.normal.NormalStoreConfigEntity;
import cc.mirifen.pro.entity.normal.vo.NormalStoreConfigVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NormalStoreConfigMapper extends BaseDao<NormalStoreConfigEntity,String>{

    List<NormalStoreConfigVO> findList(Map<String,Object> param);
}
