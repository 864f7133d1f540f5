/*
 * MyBatis mapper for ProSupportEntity. Its queries return several view types: ProSupportVO,
 * ProNeedDispatchOrderDataNew, ProPredictDetailV and FreshnessStatisticsDomainV. It also has a
 * no-argument delete and a map-driven update.
 */
package cc.mirifen.pro.dao.support;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProNeedDispatchOrderDataNew;
import cc.mirifen.pro.entity.support.ProSupportEntity;
import cc.mirifen.pro.entity.support.vo.ProSupportVO;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProSupportMapper extends BaseDao<ProSupportEntity, String> {

    List<ProSupportVO> findSupport(Map<String, Object> param);

    List<ProNeedDispatchOrderDataNew> proDispatchOrder(Map<String, Object> param);

    List<ProPredictDetailV> proPredictDetails(Map<String,Object> param);

    List<FreshnessStatisticsDomainV> getStoreDatas();

    /**
     * Declared as a Set, so duplicate ids collapse into one entry.
     */
    Set<String> getCustIds();

    void deleteAll();

    List<ProSupportVO> getFreshnessByProStore(Map<String,Object> map);

    void updateRatioByIds(Map<String,Object> map);

    /**
     * The Java parameter is named mat, but the statement sees it as matId. The single String
     * result means MyBatis throws if the query yields more than one row.
     */
    String getProClassIdByMatId(@Param("matId") String mat);

}
