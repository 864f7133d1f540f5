/*
 * MyBatis mapper for mail BOM configuration rows keyed by String ids, with list and Excel-export
 * queries plus a lookup of a material entity by code.
 */
package cc.mirifen.pro.dao.config;

import cc.mirifen.bd.entity.MaterialEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.config.ProMailBomEntity;
import cc.mirifen.pro.entity.config.vo.ProMailBomExcel;
import cc.mirifen.pro.entity.config.vo.ProMailBomVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProMailBomMapper extends BaseDao<ProMailBomEntity,String> {
    /**
     * findList
     * @param map
     * @return
     */
    List<ProMailBomVO> findList(Map<String, Object> map);

    List<ProMailBomExcel> findExcelList(Map<String, Object> map);

    MaterialEntity findMatByCode(@Param("code") String materialCode);
}
