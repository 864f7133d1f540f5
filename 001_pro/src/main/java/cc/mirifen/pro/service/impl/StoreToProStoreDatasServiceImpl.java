/*
 * Rebuilds the store material table from current stock. Real stock quantities are first reduced by
 * dispatched quantities. Stock whose material has BOM entries within a freshness window is
 * converted into component materials, scaled by each entry's num. All rows are then merged by
 * store, material, batch and production day. The merged rows are inserted after the table is
 * cleared, and then updateStoreParam runs. Two other methods hand the in-transit and in-production
 * load to the DAO, turn failures into status 500 with rollback, and log the elapsed milliseconds.
 * All three public methods are synchronized, so on one bean instance they run one at a time.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.config.StoreMatBomMapper;
import cc.mirifen.pro.dao.impl.ProStoreMaterialDao;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import cc.mirifen.pro.service.StoreToProStoreDatasService;
import cc.mirifen.pro.util.MyCopy;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class StoreToProStoreDatasServiceImpl implements StoreToProStoreDatasService {

    @Autowired
    private ProStoreMaterialDao proStoreMaterialDao;
    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;
    @Autowired
    private StoreMatBomMapper storeMatBomMapper;

    private Logger log = LoggerFactory.getLogger(StoreToProStoreDatasServiceImpl.class);

    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseJsonVo addStoreToProStoreDatas() {

        // One timestamp drives both the freshness windows and the create and update times of every
        // inserted row.
        Date date = new Date();

        Map<String, ProStoreMaterialEntity> newNoBomMap = new HashMap<>();

        List<ProStoreMaterialEntity> newBomList = new ArrayList<>();

        List<ProStoreMaterialEntity> storeOldList = proStoreMaterialMapper.findReallyStroreNum();

        List<ProStoreMaterialEntity> dispatchList = proStoreMaterialMapper.findReallyDispatchNum();

        List<ProStoreMaterialEntity> storeList = new ArrayList<>();
        if (null != storeOldList) {
            for (ProStoreMaterialEntity s : storeOldList) {
                // Each stock row subtracts the first dispatch row with an equal key, then zeroes
                // that dispatch row, so a dispatch quantity is used only once. Example: stock 10
                // and dispatch 3 leave 7. A second stock row with the same key then meets the
                // zeroed entry, subtracts 0, and stops there, so it never reaches a later dispatch
                // row with that key.
                if (null != dispatchList && dispatchList.size() > 0) {
                    String key = keyStoreMat(s);
                    // only the first dispatch entry with the same key is deducted
                    for (ProStoreMaterialEntity d : dispatchList) {
                        String keyd = keyStoreMat(d);
                        if (key.equals(keyd)) {
                            Integer num = (Integer) MyCopy.deepCopy(d.getEdbinitialnum());
                            s.setEdbinitialnum(s.getEdbinitialnum() - num);
                            d.setEdbinitialnum(0);
                            break;
                        }
                    }
                }
                // Only rows with stock left above zero go on. A row fully covered or exceeded by
                // dispatch is dropped.
                if (s.getEdbinitialnum() > 0) {
                    storeList.add(s);
                }
            }
        }
        Map<String, List<StoreMatBomEntity>> mapBom = new HashMap<>();

        // In this first pass, rows whose BOM lookup returns null go straight into the output map.
        // The lookup also fills mapBom, so the second pass reuses it.
        for (ProStoreMaterialEntity v : storeList) {

            if (null == getBom(v.getMatid(), mapBom)) {
                newNoBomMap.put(keyStoreMat(v), v);
            }

        }

        for (ProStoreMaterialEntity v : storeList) {

            List<StoreMatBomEntity> bomList = getBom(v.getMatid(), mapBom);

            // Rows with no BOM entries or no production date are kept unchanged.
            if (null != bomList && bomList.size() > 0 && null != v.getProdtime()) {

                // Dates are compared as yyyyMMdd integers, which sort the same way as the calendar
                // days.
                Integer middle = Integer.valueOf(DateUtils.formatDate(v.getProdtime(), "yyyyMMdd"));
                boolean flag = true;
                for (StoreMatBomEntity bom : bomList) {

                    // The window runs from today minus freshEnd days to today minus freshStart
                    // days, inclusive. Example: with freshStart 2 and freshEnd 5, a row made 3
                    // days ago matches and one made 6 days ago does not. Each matching entry
                    // yields its own component row, so one stock row can become several materials.
                    Integer start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(date, -bom.getFreshEnd()), "yyyyMMdd"));

                    Integer end = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(date, -bom.getFreshStart()), "yyyyMMdd"));

                    if (start <= middle && middle <= end) {

                        ProStoreMaterialEntity add = buildStoreMat(bom.getMatId(),
                                v.getStoreid(),
                                new BigDecimal(v.getEdbinitialnum()).multiply(new BigDecimal(bom.getNum())).intValue(),
                                v.getProdtime(),
                                v.getCbatchname());

                        newBomList.add(add);
                        flag = false;
                    }
                }

                // A row with BOM entries but none in its window stays as it is. If any entry
                // matched, the source row is left out and its components replace it.
                if (flag) {
                    newNoBomMap.put(keyStoreMat(v), v);
                }
            } else {
                newNoBomMap.put(keyStoreMat(v), v);
            }
        }

        if (newBomList.size() > 0) {

            // Components merge by key. A new key stores the component with transformNum equal to
            // its quantity. An existing key adds the quantity to both edbinitialnum and
            // transformNum. Example: stock 10 plus components 4 and 6 gives a total of 20 with
            // transformNum 10, the part that came from conversion.
            for (ProStoreMaterialEntity v : newBomList) {

                if (null == newNoBomMap.get(keyStoreMat(v))) {


                    v.setTransformNum(v.getEdbinitialnum());

                    newNoBomMap.put(keyStoreMat(v), v);

                } else {
                    ProStoreMaterialEntity find = newNoBomMap.get(keyStoreMat(v));

                    if (null == find.getTransformNum()) {
                        find.setTransformNum(v.getEdbinitialnum());
                    } else {

                        find.setTransformNum(find.getTransformNum() + v.getEdbinitialnum());
                    }


                    find.setEdbinitialnum(find.getEdbinitialnum() + v.getEdbinitialnum());
                    newNoBomMap.put(keyStoreMat(v), find);

                }
            }
        }

        // The delete and the inserts share one transaction with no catch. Any exception therefore
        // propagates and rolls back the clearing as well.
        proStoreMaterialDao.deleteAll();
        for (Map.Entry<String, ProStoreMaterialEntity> map : newNoBomMap.entrySet()) {
            ProStoreMaterialEntity add = map.getValue();

            // Every written row gets a new id, the run's timestamp for both times, and datatpye 2.
            add.setTpsmid(IDGenerate.getUniqueIdStr());
            add.setCreatetime(date);
            add.setUpdatetime(date);
            add.setDatatpye(2);
            proStoreMaterialMapper.insertSelective(add);
        }

        // Runs only after every merged row has been inserted.
        proStoreMaterialMapper.updateStoreParam();
        return new BaseJsonVo();
    }

    /**
     * The key joins store id, material id, batch name (blank becomes empty) and production day
     * (null becomes empty) with "|". Rows from the same day share a key whatever their time of
     * day. Example: store S1, material M2, no batch and no date give "S1|M2||".
     */
    private String keyStoreMat(ProStoreMaterialEntity v) {

        String key = v.getStoreid() + "|" + v.getMatid() + "|" + (StringUtils.isNotBlank(v.getCbatchname()) ? v.getCbatchname() : "") + "|" + (null != v.getProdtime() ? DateUtils.formatDate(v.getProdtime(), "yyyyMMdd") : "");


        return key;
    }

    private ProStoreMaterialEntity buildStoreMat(String matid,
                                                 String storeId,
                                                 Integer edbinitialnum,
                                                 Date prodTime,
                                                 String cbatchname) {
        ProStoreMaterialEntity v = new ProStoreMaterialEntity();
        v.setMatid(matid);
        v.setStoreid(storeId);
        v.setEdbinitialnum(edbinitialnum);
        v.setProdtime(prodTime);
        v.setCbatchname(cbatchname);
        return v;
    }

    /**
     * Results are cached per material id in the caller's map. Only a non-null cached value counts
     * as a hit, so a null result is queried again on the next call. Each query logs the whole list
     * as JSON.
     */
    public List<StoreMatBomEntity> getBom(String matId, Map<String, List<StoreMatBomEntity>> mapBom) {

        if (null != mapBom.get(matId)) {
            return mapBom.get(matId);
        }

        StoreMatBomEntity findParam = new StoreMatBomEntity();
        findParam.setMatIdParent(matId);
        List<StoreMatBomEntity> find = storeMatBomMapper.getList(findParam);

        log.info("StoreMatBomEntitys ==>> {}", JSONObject.toJSONString(find));

        mapBom.put(matId, find);

        return find;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseJsonVo addAllMatnAndProMat() {
        long time3 = System.currentTimeMillis();

        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {
            proStoreMaterialDao.addAllMatnAndProMat();
        } catch (Exception e) {
            log.error("后台异常 ：", e);
            // The exception is caught here, so without this call the DAO's partial writes would be
            // committed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();

            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("后台异常 ：" + e.getMessage());
        }


        long time4 = System.currentTimeMillis();
        // Elapsed time is logged whether the load succeeded or failed.
        log.info("=====addAllMatnAndProMat====获取在途在产数据并入库  ==》" + (time4 - time3) + "毫秒");
        return baseJsonVo;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseJsonVo addAllMatnAndProMatNew() {
        long time3 = System.currentTimeMillis();

        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {
            proStoreMaterialDao.addAllMatnAndProMatNew();
        } catch (Exception e) {
            log.error("后台异常 ：", e);
            // Same rollback reason as above. The log line below uses the same text as the older
            // method, so the two runs cannot be told apart in the log.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();

            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("后台异常 ：" + e.getMessage());
        }


        long time4 = System.currentTimeMillis();
        log.info("=====addAllMatnAndProMat====获取在途在产数据并入库  ==》" + (time4 - time3) + "毫秒");
        return baseJsonVo;
    }
}
