/*
 * Declares a mixed set of MyBatis mapper operations: a raw-SQL executor, four key-based delete and
 * insert pairs, single-value name and id lookups, safety stock queries, and whole-table lookup
 * maps keyed by a field. MyBatis supplies the implementation, matching each method to the mapped
 * statement with its name.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.common.KeyValue;
import cc.mirifen.wms.entity.ic.StockSafetyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonMapper extends BaseDao<String, String> {
    /**
     * The whole statement text is bound under the name paramSQL, and the int result is the
     * affected row count.
     */
    public int saveOrUpdateOrDelete(@Param("paramSQL")String paramSQL);

    public List<String> findEcOrderOccupySum();
    public List<String> findEcOrderOccupyDetail();

    public List<String> findProPredictDetai();
    public List<String> findProPredictDetaiSum();



    /**
     * Each delete and insert binds its one argument as key and returns the affected row count, so
     * zero means no row matched.
     */
    int deleteEcOrderOccupySum(@Param(value = "key")String key);
    int deleteEcOrderOccupyDetail(@Param(value = "key")String key);
    int deleteProPredictDetail(@Param(value = "key")String key);
    int deleteProPredictDetailSum(@Param(value = "key")String key);

    int insertEcOrderOccupySum(@Param(value = "key")String key);
    int insertEcOrderOccupyDetail(@Param(value = "key")String key);
    int insertProPredictDetail(@Param(value = "key")String key);
    int insertProPredictDetailSum(@Param(value = "key")String key);



    public List<String> findCanDeleteMaterialRelation();
    public int deleteMaterialRelation(@Param(value = "key")String key);

    /**
     * These single-value lookups return null when no row matches, and MyBatis throws if more than
     * one row comes back.
     */
    public String getStoreId(@Param("cname")String cname);

    public String getMatId(@Param("ccode")String ccode);

    public String getStoreName(@Param("storeId") String storeId);

    public String getMatName(@Param("matId") String matId);

    /**
     * The map's keys are read by the statement as named parameters, and the One variant likewise
     * fails on multiple rows.
     */
    List<StockSafetyEntity> getSafetyStocks(Map<String, Object> params);
    StockSafetyEntity getSafetyStocksOne(Map<String, Object> params);

    @MapKey(value = "keyFiled")
    HashMap<String, KeyValue> storeNameMap();
    @MapKey(value = "keyFiled")
    HashMap<String, KeyValue> matNameMap();
    @MapKey(value = "keyFiled")
    HashMap<String, KeyValue> factoryNameMap();


    @MapKey(value = "keyFiled")
    HashMap<String, KeyValue> storeCguidMap();
    @MapKey(value = "keyFiled")
    HashMap<String, KeyValue> matCguidMap();
    @MapKey(value = "keyFiled")
    HashMap<String, KeyValue> factoryCguidMap();
}
