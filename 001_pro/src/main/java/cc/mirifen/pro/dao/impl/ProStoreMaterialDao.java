/*
 * Keeps the store-material data in sync through two mappers. It can clear both tables, or rebuild
 * the material tables by deleting and then re-adding them. It also inserts or updates lists of
 * store materials through BatchAddOrUpdate, which calls back with sublists of the input. Each
 * callback hands its sublist to a single batch mapper call.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.pro.dao.ProBalancEinventoryRelationMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.util.BatchAddOrUpdate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreMaterialDao {
    private Logger log = LoggerFactory.getLogger(ProStoreMaterialDao.class);
    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;
    @Autowired
    private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;

    /**
     * The two mapper deletes run one after the other. The logged value is their combined
     * wall-clock time in milliseconds, for example 120 when time2 - time1 is 120.
     */
    public void deleteAll() {
        long time1 = System.currentTimeMillis();
        proStoreMaterialMapper.deleteAll();
        proBalancEinventoryRelationMapper.deleteAll();
        long time2 = System.currentTimeMillis();
        log.info("==========\u5e93\u5b58\u4fe1\u606f\u5168\u90e8\u5220\u9664\u8017\u65f6======" + (time2 - time1) + "\u6beb\u79d2");
    }

    /**
     * Clears and rebuilds the material tables using addAllMatnNew.
     */
    public void addAllMatnAndProMatNew() {
        // Both deletes run before either add, so the rebuilt tables start empty. The material rows
        // are added before addProMat runs.
        proStoreMaterialMapper.deleteAllMatn();
        proStoreMaterialMapper.deleteProMat();
        proStoreMaterialMapper.addAllMatnNew();
        proStoreMaterialMapper.addProMat();
    }

    /**
     * This is the same sequence as addAllMatnAndProMatNew except that addAllMatn replaces
     * addAllMatnNew.
     */
    public void addAllMatnAndProMat() {
        proStoreMaterialMapper.deleteAllMatn();
        proStoreMaterialMapper.deleteProMat();
        proStoreMaterialMapper.addAllMatn();
        proStoreMaterialMapper.addProMat();
    }

    /**
     * Adds the given store materials in batches.
     */
    public void addRecordsBatch(List<ProStoreMaterialV> proStoreMaterialEntitys) throws Exception {
        // A new helper is created on each call, so no batching state is shared between calls.
        // Chunk sizing is left to the helper.
        BatchAddOrUpdate<ProStoreMaterialV> sb = new BatchAddOrUpdate<>();
        sb.batch(proStoreMaterialEntitys, new BatchAddOrUpdate.ToRunMethod<ProStoreMaterialV>() {
            @Override
            public void run(List<ProStoreMaterialV> list) {
                proStoreMaterialMapper.addRecordsBatch(list);
            }
        });
    }

    /**
     * Updates the given store materials in batches.
     */
    public void update(List<ProStoreMaterialV> proStoreMaterialEntitys) throws Exception {
        log.info("proStoreMaterialEntitys update \u66f4\u65b0");
        // An empty list skips batching entirely. A null list throws NullPointerException here,
        // before any mapper call.
        if (proStoreMaterialEntitys.size() > 0) {
            BatchAddOrUpdate<ProStoreMaterialV> sb = new BatchAddOrUpdate<>();
            sb.batch(proStoreMaterialEntitys, new BatchAddOrUpdate.ToRunMethod<ProStoreMaterialV>() {
                @Override
                public void run(List<ProStoreMaterialV> list) {
                    // Each sublist is written with one updateBatch call, and its size is logged.
                    proStoreMaterialMapper.updateBatch(list);
                    log.info("proStoreOccupyRelationEntity \u6dfb\u52a0 " + list.size());
                }
            });

        }
    }



}
