/*
 * Uses ProStoreMaterialEntity as its BaseDao entity, while its two raw-Map queries return
 * ProStoreMaterialV rows with unchecked keys and values.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProStoreMaterialTypeBuildDataMapper extends BaseDao<ProStoreMaterialEntity, String> {
    List<ProStoreMaterialV> findAllocationData(Map param);
    List<ProStoreMaterialV> findProData(Map param);

}
