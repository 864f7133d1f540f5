/*
 * MyBatis mapper for NormalStoreEntity whose map-parameter queries return either NormalStoreVO
 * views or entities.
 */
package cc.mirifen.pro.dao.normal;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.normal.NormalStoreEntity;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NormalStoreMapper extends BaseDao<NormalStoreEntity, String> {
    List<NormalStoreVO> findList(Map<String,Object> param);

    List<NormalStoreVO> productStores(Map<String,Object> param);

    /**
     * Takes no filter, so nothing the caller passes can narrow what the statement deletes.
     */
    void deleteAll();

    List<NormalStoreEntity> inStoreList(Map<String,Object> param);
}
