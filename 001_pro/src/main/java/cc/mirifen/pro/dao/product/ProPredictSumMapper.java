/*
 * MyBatis mapper for ProPredictSumEntity. Most reads return ProPredictSumV views, several of them
 * without parameters. It also has an update driven by an UpdateNoAuditNum object and a delete with
 * no arguments.
 */
package cc.mirifen.pro.dao.product;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.control.product.param.UpdateNoAuditNum;
import cc.mirifen.pro.entity.product.ProPredictSumEntity;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProPredictSumMapper extends BaseDao<ProPredictSumEntity, String> {

    List<ProPredictSumV> findList(Map<String, Object> param);

    List<ProPredictSumV> findListNew(Map<String, Object> param);

    List<ProPredictSumV> findListToMaterialPlan(Map<String, Object> param);

    List<ProPredictSumV> findListToMaterial(Map<String, Object> param);

    List<ProPredictSumV> findGroupByStorePickupdateSkuSum();

    List<ProPredictSumV> findGroupByMaterial();

    /**
     * Declared as a Set, so duplicate strings in the result collapse into one entry.
     */
    Set<String> checkFreshness();

    /**
     * The statement reads its values from the properties of the UpdateNoAuditNum argument, not
     * from a map.
     */
    void updateNoAuditNum(UpdateNoAuditNum updateNoAuditNum);

    List<ProPredictSumV> findDetailSum();

    List<ProPredictSumV> findNoAuditProcesSum();

    List<ProPredictSumV> findOccupySum();

    /**
     * Returns the affected-row count.
     */
    int deleteAllDate();

}
