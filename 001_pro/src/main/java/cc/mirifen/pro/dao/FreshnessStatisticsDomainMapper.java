/*
 * MyBatis mapper that reads IcAllotDetailPro rows through two queries taking a filter map of named
 * parameters, and returns customer ids as a Set, so duplicates collapse.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FreshnessStatisticsDomainMapper extends BaseDao<String, String> {
    List<IcAllotDetailPro> getProAllotDatasByFreshess(Map<String, Object> params);
    List<IcAllotDetailPro> getProAllotDatasByEinventory(Map<String, Object> params);
    Set<String> getCustIds();
}
