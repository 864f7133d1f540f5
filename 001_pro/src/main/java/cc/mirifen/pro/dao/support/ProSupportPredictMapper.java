package cc.mirifen.pro.dao.support;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.support.ProSupportPredictEntity;
import cc.mirifen.pro.entity.support.vo.ProSupportPredictVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProSupportPredictMapper extends BaseDao<ProSupportPredictEntity, String> {

    /**
     * Filters are passed as map keys, and a missing key reads as null in the statement.
     */
    List<ProSupportPredictVO> findSupportPredict(Map<String, Object> param);
}
