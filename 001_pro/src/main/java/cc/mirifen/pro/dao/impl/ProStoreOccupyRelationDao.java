/*
 * Replaces the occupy-relation rows for a set of factories. It deletes the rows scoped by the
 * factory ids, then inserts the new records in sublists through BatchAddOrUpdate. It also offers
 * read-only lookups that hand their parameters straight to ProStoreOccupyRelationMapper.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProStoreOccupyRelationMapper;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;
import cc.mirifen.pro.util.BatchAddOrUpdate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreOccupyRelationDao {
    private Logger log = LoggerFactory.getLogger(ProStoreOccupyRelationDao.class);

    @Autowired
    private ProStoreOccupyRelationMapper proStoreOccupyRelationMapper;

    // Replaces the occupy relations of the given factories with the new records
    public void addRecordsBatch(List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails, BaseUser user, List<String> factoryIds) throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("factoryIds", factoryIds);
        // The delete is scoped by the factoryIds list under that map key. It runs before the
        // inserts, so the new rows are not removed by it.
        proStoreOccupyRelationMapper.deleteAll(param);
        // The timer starts after the delete, so the logged duration covers only the batched
        // inserts.
        long startTime = System.currentTimeMillis();
        log.info("proStoreOccupyRelationEntity \u5220\u9664");

        BatchAddOrUpdate<ProStoreOccupyRelationV> sb = new BatchAddOrUpdate<>();
        // Changes the helper's num setting before batch is called, so it applies to every chunk of
        // this insert.
        sb.setNum(38);
        sb.batch(storePredictMaterialOccupyDetails, new BatchAddOrUpdate.ToRunMethod<ProStoreOccupyRelationV>() {
            @Override
            public void run(List<ProStoreOccupyRelationV> list) {
                proStoreOccupyRelationMapper.batchInsertL(list);
            }
        });
        long endTime = System.currentTimeMillis();
        log.info("=====================================>>>> storePredictMaterialOccupyDetails"+storePredictMaterialOccupyDetails.size());
        // The elapsed milliseconds are divided by 1000.0 to log seconds, so 2500 ms is logged as
        // 2.5.
        log.info("\u603b\u5171\u6dfb\u52a0\u6570\u636e\u6761\u6570 " + storePredictMaterialOccupyDetails.size() + " \u8017\u65f6 " + (endTime - startTime) / 1000.0);
    }

    /**
     * The caller's map is handed to the mapper as is, so its keys must match what the query reads.
     */
    public List<ProStoreOccupyRelationV> findAll(Map<String, Object> map) {
        return proStoreOccupyRelationMapper.findAll(map);
    }

    public List<ProMaterialPlanV> findSumPlanToOccupy() {
        return proStoreOccupyRelationMapper.findSumPlanToOccupy();
    }

    public List<ProMaterialPlanV> tofindSumPlan(Map<String, Object> param) {
        return proStoreOccupyRelationMapper.tofindSumPlan(param);
    }

}
