/*
 * MyBatis mapper for ProSalesMaintainHistoryEntity whose operations all come from BaseDao.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProSalesMaintainHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProSalesMaintainHistoryMapper extends BaseDao<ProSalesMaintainHistoryEntity, String> {
}
