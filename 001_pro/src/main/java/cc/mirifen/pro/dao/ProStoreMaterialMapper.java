/*
 * Declares MyBatis statements over ProStoreMaterialEntity and its view types. It has list-bound
 * batch writes, Map-filtered reads, freshness-statistics queries, and a group of parameterless
 * statements that take no caller input. Results come back as lists, which MyBatis gives as empty
 * rather than null when nothing matches.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsDomainV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsNewV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProStoreMaterialMapper extends BaseDao<ProStoreMaterialEntity, String> {

    int addRecordsBatch(@Param("addObjects") List<ProStoreMaterialV> objects);

    int updateBatch(@Param("updateObjects") List<ProStoreMaterialV> objects);
    /**
     * Takes the same list type and updateObjects name as updateBatch, so one caller-built list can
     * be passed to either.
     */
    int updateMatchingBatch(@Param("updateObjects") List<ProStoreMaterialV> objects);
    int deleteAll();

    List<ProStoreMaterialV> findAll();

    List<ProStoreMaterialV> findList(Map<String, Object> param);
    List<ProStoreMaterialV> findListByBalanc(Map<String, Object> param);


    /**
     * These parameterless statements receive nothing from the caller, so what they do depends only
     * on their SQL and the current table data.
     */
    int updateStoreIdAndMatId();
    void addAllMatn();
    void addAllMatnNew();
    void addProMat();
    void deleteAllMatn();
    void deleteProMat();
    void  deleteStoreMat();

    List<FreshnessStatisticsV> getFreshnessStatisticsByProStoreMaterial(Map<String, Object> param);
    List<FreshnessStatisticsNewV> getFreshnessStatisticsByProStoreMaterialN(Map<String, Object> param);
    List<FreshnessStatisticsDomainV> getFreshnessStatisticsByProStoreDomainMaterial(Map<String, Object> param);
    List<FreshnessStatisticsDomainV> getFreshnessStatisticsByProStoreDomainMaterial2(Map<String, Object> param);

    /**
     * Returns a List, possibly empty, not one entity, so callers choose which row to use.
     */
    List<ProStoreMaterialEntity> findOne(Map<String, Object> param);

    List<ProStoreMaterialEntity> findReallyStroreNum();
    List<ProStoreMaterialEntity> findReallyDispatchNum();
    int updateStoreParam();
}
