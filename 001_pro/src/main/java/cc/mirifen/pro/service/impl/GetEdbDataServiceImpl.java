/*
 * Turns raw EDB stock rows into local store-material records. saveEdbAndloclStoreData loads the
 * raw rows, the warehouse mappings and the material mappings, and stops with status 500 when any
 * of them is null or empty. Otherwise it passes all three to updateDatas. updateDatas hands the
 * raw-row insert to ThreadUtil, then groups and sums the raw rows, maps them through both relation
 * lists, and batch-inserts the result. All public methods are synchronized on the bean instance,
 * so concurrent calls run one at a time.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.bd.entity.vo.EdbMaterialRelationEntityV;
import cc.mirifen.bd.entity.vo.EdbWarehouseRelationEntityV;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.impl.GetEdbDatasDao;
import cc.mirifen.pro.dao.impl.ProStoreMaterialDao;
import cc.mirifen.pro.entity.FormEdianBaoGetStoreMateral;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.service.GetEdbDataService;
import cc.mirifen.pro.util.mythread.ThreadUtil;
import cc.mirifen.pro.util.mythread.myclass.ToRunMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GetEdbDataServiceImpl implements GetEdbDataService {

    @Autowired
    private GetEdbDatasDao getEdbDatasDao;

    @Autowired
    private ProStoreMaterialDao proStoreMaterialDao;

    private Logger log = LoggerFactory.getLogger(GetEdbDataServiceImpl.class);
/**
 * 易店宝原始库存数据按仓库、物品映射转换为本地库存数据并入库
 * @return
 */

    @Override
    public synchronized BaseJsonVo saveEdbAndloclStoreData() {
        // The start time feeds the duration logged at the end, which covers loading, mapping and
        // inserting.
        long time3=System.currentTimeMillis();
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        baseJsonVo.setStatus(200);
        List<FormEdianBaoGetStoreMateral> edBstoreDatas=getEdbDatasDao.getEDBstoreDatas();

        // Each lookup returns early on failure, so the later lookups never run once an earlier one
        // comes back empty.
        if(edBstoreDatas==null||edBstoreDatas.size()<1){
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未获取到易店宝的数据");
            return baseJsonVo;
        }

        List<EdbWarehouseRelationEntityV> warehouseRelations=getEdbDatasDao.getWarehouseRelations();
        if(warehouseRelations==null||warehouseRelations.size()<1){
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("为获取到仓库映射数据");
            return baseJsonVo;
        }

        List<EdbMaterialRelationEntityV> materialRelations=getEdbDatasDao.getMaterialRelations();
        if(materialRelations==null||materialRelations.size()<1){
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未获取到物品映射数据");
            return baseJsonVo;
        }
       // Any exception from conversion or insert is caught here. The response becomes status 500
       // with the message prefixed, and the duration is still logged.
       try {
           updateDatas(edBstoreDatas,warehouseRelations,materialRelations);
        }catch (Exception e){
           log.error("后台异常 ：",e);
           baseJsonVo.setStatus(500);
           baseJsonVo.setMessage("后台异常 ："+e.getMessage());
       }


        long time4=System.currentTimeMillis();
        log.info("=====saveEdbAndloclStoreData=====edb数据转换为本地数据并入库  ==》"
                +((time4-time3))+"毫秒");
        return baseJsonVo;
    }

    /**
     * Runs the two writes in a fixed order: the raw-row insert is handed off first, then the
     * summed and mapped rows are inserted.
     */
    @Transactional(rollbackFor = Exception.class)
    public synchronized void  updateDatas(List<FormEdianBaoGetStoreMateral> edBstoreDatas
            ,List<EdbWarehouseRelationEntityV> warehouseRelations
            ,List<EdbMaterialRelationEntityV> materialRelations) throws Exception{
        // This guard wraps only the raw-row insert; grouping, mapping and the local insert below
        // run whatever the input holds.
        if(edBstoreDatas!=null&&edBstoreDatas.size()>0) {
            long time3 = System.currentTimeMillis();
            ThreadUtil t = new ThreadUtil();
            // 原始库存数据异步入库
            t.toRun("插入EDB原始库存数据", new ToRunMethod() {
                @Override
                public void run() {
                    try {
                        getEdbDatasDao.addRecordsBatch(edBstoreDatas);
                    } catch (Exception e) {
                        log.error("插入EDB原始库存数据异常 :", e);
                    }
                }
            });
            // The elapsed time covers only the toRun call, not the insert itself.
            log.error("异步执行插入EDB原始库存数据耗时:"+(System.currentTimeMillis()-time3));
        }


            /*数据汇总*/
            List<FormEdianBaoGetStoreMateral> list = getEdbDatasDao.gropSumEdbDatas(edBstoreDatas);
            // The grouped rows are translated into local ProStoreMaterialV records using the
            // warehouse and material relations loaded by the caller.
            List<ProStoreMaterialV> proStoreMaterialsmerge = getEdbDatasDao.edbToloclDatas(list, warehouseRelations, materialRelations);
            // Nothing is written when the mapping yields null or an empty list.
            if (proStoreMaterialsmerge != null && proStoreMaterialsmerge.size() > 0) {
                long time3 = System.currentTimeMillis();
                proStoreMaterialDao.addRecordsBatch(proStoreMaterialsmerge);
                long time4 = System.currentTimeMillis();
                log.info("edb数据转换为本地数据并入库("+proStoreMaterialsmerge.size()+") proStoreMaterialDao.addRecordsBatch ======》"
                        + ((time4 - time3)) + "毫秒");
            }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseJsonVo addAllMatnAndProMat() {
        long time3=System.currentTimeMillis();
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try{
            proStoreMaterialDao.addAllMatnAndProMat();
        }catch (Exception e){
            log.error("后台异常 ：",e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("后台异常 ："+e.getMessage());
        }
        long time4=System.currentTimeMillis();
        log.info("=====addAllMatnAndProMat====获取在途在产数据并入库  ==》"
                +((time4-time3))+"毫秒");
        return baseJsonVo;
    }

    /**
     * 按唯一条件合并数据，累加易店宝初始数量
     * @param proStoreMaterials
     * @return
     * @throws Exception
     */
        public synchronized List<ProStoreMaterialV> mergeErpStoreDatas (List < ProStoreMaterialV > proStoreMaterials) throws Exception {
            // Merges rows that share the same toOnlyconditions key. The first row seen for a key
            // is kept, with its other fields unchanged, and later rows only add their
            // edbinitialnum to it. Example: rows with the same key and values 5, null and 3 yield
            // one row holding 8. A null total is replaced by the first non-null value. The kept
            // row is the caller's own object, mutated in place.
            List<ProStoreMaterialV> list = new ArrayList<>();
            Map<String, ProStoreMaterialV> map = new HashMap<>();

            // A null or empty input skips the loop and yields an empty list.
            if (proStoreMaterials != null && proStoreMaterials.size() > 0) {
                for (ProStoreMaterialV proStoreMaterial : proStoreMaterials) {
                    if (map.containsKey(proStoreMaterial.toOnlyconditions())) {
                        if (map.get(proStoreMaterial.toOnlyconditions()).getEdbinitialnum() != null) {
                            if (proStoreMaterial.getEdbinitialnum() != null) {
                                map.get(proStoreMaterial.toOnlyconditions()).setEdbinitialnum(map.get(proStoreMaterial.toOnlyconditions()).getEdbinitialnum() + proStoreMaterial.getEdbinitialnum());

                            }
                        } else {
                            if (proStoreMaterial.getEdbinitialnum() != null) {
                                map.get(proStoreMaterial.toOnlyconditions()).setEdbinitialnum(proStoreMaterial.getEdbinitialnum());
                            }

                        }
                    } else {
                        map.put(proStoreMaterial.toOnlyconditions(), proStoreMaterial);
                    }
                }
            }

            // The output follows HashMap iteration order, not the input order.
            for (Map.Entry<String, ProStoreMaterialV> value : map.entrySet()) {
                list.add(value.getValue());
            }
            return list;
        }

}
