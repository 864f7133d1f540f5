/*
 * Stores forecast demand detail rows pushed from the external order system and serves queries and
 * deletions over them. Each of the two push endpoints runs in one transaction per call. Pushes are
 * serialized by the synchronized monitor and by a lock held until that transaction finishes. Each
 * push matches pushed rows to stored ones, inserts or updates them, and evicts the matching
 * per-row cache entries only after commit. Query methods share one pattern: default null paging to
 * 0, start PageHelper only for positive values, then run the mapper query. saveOrUpdateDatas
 * inserts rows without a guid and sends quantity changes to the order service, storing only the
 * updates it accepts.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.ec.entity.PredictOperateHistoryEntity;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.apiinvoke.OmsServiceClient;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.product.ProPredictSumMapper;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.service.ProPredictMatService;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@Service
public class ProPredictMatServiceImpl implements ProPredictMatService {
    /**
     * Prefix of every cache key removed here; redisRemoveDetailNum appends the key built by
     * getReidsKey.
     */
    protected String cachKeyPredictDetail = "_setCachepredictDetail";
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;
    @Autowired
    private ProPredictSumMapper proPredictSumMapper;
    @Autowired
    private OmsServiceClient omsServiceClient;

    /**
     * Acquired at the start of each push and released only when the surrounding transaction
     * completes, so a second push waits for the first one's commit or rollback.
     */
    private final ReentrantLock pushLock = new ReentrantLock();

    private Logger log = LoggerFactory.getLogger(ProPredictMatServiceImpl.class.getName());

    @RequestMapping(value="/ppms/saveOrUpdateList", method = RequestMethod.POST)
    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseJsonVo saveOrUpdateList(@RequestBody List<ProPredictDetailEntity> proPredictDetailEntitys) {
        // Must come first so the lock covers every read and write below. The unlock is tied to
        // transaction completion because the synchronized monitor is released when the method
        // returns, which can be before the transaction commits.
        holdPushLockUntilCompletion();
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        long startUseTime = System.currentTimeMillis();
        log.info("获取外部oms 物品推送数据 开始 ：" + startUseTime);

        // Only null takes the else branch; an empty list passes, since a size is never negative,
        // and returns status 200 without changing anything.
        if (proPredictDetailEntitys != null && proPredictDetailEntitys.size()>=0) {
            log.info("获取外部oms 物品推送数据 大小 ：" + proPredictDetailEntitys.size());

            Date today = new Date();
            String nowDate = DateUtils.formatDate(today,"yyyyMMdd");
            try{

                // Runs before any lookup so that history parsing and cache keys see pickup dates
                // in yyyyMMdd form.
                changeProPredictDetailEntity(proPredictDetailEntitys, nowDate);


                //操作历史
                List<PredictOperateHistoryEntity> predictOperateHistorys = new ArrayList<>();
                long time1=System.currentTimeMillis();
                //获取推送单据号下已有的订单数据
                Set<String> set = new HashSet<String>();
                List<ProPredictDetailEntity> proPredictDetailsOld = new ArrayList<>();
                for (ProPredictDetailEntity proPredictDetail : proPredictDetailEntitys) {
                    if (!set.contains(proPredictDetail.getPreordercode())) {
                        List<ProPredictDetailEntity> list = this.proPredictDetailMapper.findListBypreordercode(proPredictDetail.getPreordercode());
                        if (list.size() > 0) {
                            proPredictDetailsOld.addAll(list);
                        }
                        set.add(proPredictDetail.getPreordercode());
                    }
                }
                //删除订单数据处理
                if (proPredictDetailsOld.size() > 0) {
                    // The push replaces the whole order. A stored row under any pushed order code
                    // is deleted when no pushed row has its detailToCode. For example, stored A,
                    // B, C and pushed A, C deletes B. A pushed row with a null detailToCode throws
                    // here, and the catch rolls the push back.
                    for (ProPredictDetailEntity proPredictOld : proPredictDetailsOld) {
                        boolean flagIFExist = false;
                        for (ProPredictDetailEntity proPredictDetail : proPredictDetailEntitys) {
                            if (proPredictDetail.getDetailToCode().equals(proPredictOld.getDetailToCode())) {
                                flagIFExist = true;
                            }
                        }
                        if (!flagIFExist) {//不存在，则进行删除
                            this.proPredictDetailMapper.deleteByPrimaryKey(proPredictOld.getGuid());
                        }
                    }
                }

                //更新逻辑处理
                for (ProPredictDetailEntity proPredictDetail : proPredictDetailEntitys) {
                    // A matched row keeps its stored guid so the update overwrites it in place; an
                    // unmatched row gets a fresh guid and is inserted.
                    ProPredictDetailEntity proPredictDetailOld = proPredictDetailMapper.findByList(proPredictDetail);
                    if (proPredictDetailOld != null) {
                        // History is kept only for updates, comparing pushed shipments with stored
                        // ones.
                        changeOperateHistory(proPredictDetail, proPredictDetailOld, predictOperateHistorys);
                        proPredictDetail.setGuid(proPredictDetailOld.getGuid());
                        this.proPredictDetailMapper.updateByPrimaryKey(proPredictDetail);
                    } else {
                        proPredictDetail.setGuid(IDGenerate.getUniqueIdStr());
                        this.proPredictDetailMapper.insertSelective(proPredictDetail);
                    }
                }
                // Skipped when every pushed row was new.
                if (predictOperateHistorys.size() > 0) {
                    proPredictDetailMapper.addRecordsHistoryBatch(predictOperateHistorys);
                }
                // Runs after the transaction commits, so a reload cannot pick up pre-push values. Keys
                // come from the pushed rows with normalized dates.
                removeCacheAfterCommit(proPredictDetailEntitys);
                long time2 = System.currentTimeMillis();
                log.info("==========获取外部oms存库数据入库耗时======" + (time2-time1) + "毫秒 大小 " + proPredictDetailEntitys.size());


            }catch (Exception e){
                // The exception is swallowed so that a 500 body can be returned, so the
                // transaction would otherwise commit partial work. Marking it rollback-only undoes
                // every delete, insert and update of this push, and because afterCommit never
                // runs, no cache key is evicted.
                markRollbackOnly();
                e.printStackTrace();
                log.error("获取外部oms生成 异常数据为:" + JSONObject.toJSONString(proPredictDetailEntitys));
                baseJsonVo.setStatus(500);
                baseJsonVo.setError_msg(e.getMessage());
                log.error("获取外部oms 物品推送数据 入库异常 e：" + e);
            }
        }else{
            log.info("获取外部oms 物品推送数据 大小 ：为空");
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg("传输数据为空");
            return baseJsonVo;
        }



        long endUseTime = System.currentTimeMillis();
        log.info("获取外部oms 物品推送数据 结束 ：" + endUseTime + "--（" + (endUseTime - startUseTime)*1.0/100 +"）");

        return baseJsonVo;
    }

    /**
     * A simpler push with no pickup date normalization, no initialShipments copy, no deletion of
     * missing rows and no history. Rows are matched by customer, factory, material and pickup
     * date.
     */
    @RequestMapping(value="/ppms/saveOrUpdateListNew", method = RequestMethod.POST)
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseJsonVo saveOrUpdateListNew(@RequestBody List<ProPredictDetailEntity> proPredictDetailEntitys) {
        holdPushLockUntilCompletion();
        long time1=System.currentTimeMillis();
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        long startUseTime = System.currentTimeMillis();
        log.info("获取外部oms 物品推送数据 开始 ：" + startUseTime);

        if (proPredictDetailEntitys != null && proPredictDetailEntitys.size()>=0) {
            log.info("获取外部oms 物品推送数据 大小 ：" + proPredictDetailEntitys.size());
            try{

                Date date = new Date();
                String dateStr=DateUtils.formatDate(date,"yyyyMMdd");
                for (ProPredictDetailEntity v : proPredictDetailEntitys) {
                    // Stamps today's yyyyMMdd as the summary date on every pushed row.
                    v.setSumdatetime(dateStr);
                    // 根据客户、工厂、料号、到货日获取数据
                    ProPredictDetailEntity param=new ProPredictDetailEntity();
                    param.setBctid(v.getBctid());
                    param.setStoreid(v.getStoreid());
                    param.setMatid(v.getMatid());
                    param.setPickupdate(v.getPickupdate());
                    // 根据参数获得数据
                    ProPredictDetailEntity find= proPredictDetailMapper.getSingle(param);
                    // 如果没有找到值
                    if(null==find){
                        // 新增预测需求表
                        v.setGuid(IDGenerate.getUniqueIdStr());
                        proPredictDetailMapper.insertSelective(v);
                    }
                    else{
                        // 更改预测需求表
                        v.setGuid(find.getGuid());
                        proPredictDetailMapper.updateByPrimaryKey(v);
                    }
                }
                // Keys use the pickup dates exactly as pushed, since this path does not normalize
                // them.
                removeCacheAfterCommit(proPredictDetailEntitys);
                long time2 = System.currentTimeMillis();
                log.info("==========获取外部oms存库数据入库耗时======" + (time2-time1) + "毫秒 大小 " + proPredictDetailEntitys.size());
            }catch (Exception e){
                markRollbackOnly();
                e.printStackTrace();
                log.error("获取外部oms生成 异常数据为:" + JSONObject.toJSONString(proPredictDetailEntitys));
                baseJsonVo.setStatus(500);
                baseJsonVo.setError_msg(e.getMessage());
                log.error("获取外部oms 物品推送数据 入库异常 e：" + e);
            }
        }else{
            log.info("获取外部oms 物品推送数据 大小 ：为空");
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg("传输数据为空");
            return baseJsonVo;
        }
        long endUseTime = System.currentTimeMillis();
        log.info("获取外部oms 物品推送数据 结束 ：" + endUseTime + "--（" + (endUseTime - startUseTime)*1.0/100 +"）");

        return baseJsonVo;
    }

    @RequestMapping("/ppms/deleteByPreordercode")
    public BaseJsonVo deleteByPreordercode(@RequestBody List<String> preordercodes) {
        if(null!=preordercodes&&preordercodes.size()>0){
            for (String preordercode:preordercodes) {
                // Read before deleting because these rows' fields are needed to build the cache
                // keys.
                List<ProPredictDetailEntity> list = this.proPredictDetailMapper.findListBypreordercode(preordercode);
                this.proPredictDetailMapper.deleteByList(preordercode);
                redisRemoveDetailNum(list);
            }
        }
        return new BaseJsonVo();
    }

    /**
     * Grouping by key removes duplicates, so three rows sharing material, factory, customer and
     * date cause a single removal. Null or empty input does nothing.
     */
    public void redisRemoveDetailNum(List<ProPredictDetailEntity> proPredictDetailEntitys) {
        if(null!=proPredictDetailEntitys&&proPredictDetailEntitys.size()>0){
            Map<String, List<ProPredictDetailEntity>> param = proPredictDetailEntitys.stream().collect(Collectors.groupingBy(item->getReidsKey(item)));
            for (Map.Entry<String, List<ProPredictDetailEntity>> obj : param.entrySet()) {
                String key1 = cachKeyPredictDetail + obj.getKey();
                this.redisCacheUtil.remove(key1);
            }
        }
    }

    /**
     * With matid M1, storeid S1, bctid C1 and pickupdate D this gives "M1|S1|C1|D"; a null field
     * appears as the text "null".
     */
    public String getReidsKey(ProPredictDetailEntity f) {
        //物料编码-工厂-客户代码-需求日期
        return  f.getMatid()+"|"+f.getStoreid()+"|"+f.getBctid()+"|"+f.getPickupdate();
    }

    /**
     * On rollback afterCommit never runs, so nothing is evicted. Without an active synchronization
     * the keys are evicted at once.
     */
    private void removeCacheAfterCommit(final List<ProPredictDetailEntity> entitys) {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    redisRemoveDetailNum(entitys);
                }
            });
        } else {
            redisRemoveDetailNum(entitys);
        }
    }

    /**
     * afterCompletion fires on commit and on rollback alike, so a transactional push releases the
     * lock either way. Without an active synchronization the lock is released immediately, leaving
     * only the synchronized monitor to serialize calls.
     */
    private void holdPushLockUntilCompletion() {
        pushLock.lock();
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCompletion(int status) {
                    pushLock.unlock();
                }
            });
        } else {
            pushLock.unlock();
        }
    }

    /**
     * The guard is needed because currentTransactionStatus throws when no transaction is bound to
     * the thread.
     */
    private void markRollbackOnly() {
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
    }

    /**
     * Builds one history entry with both quantities turned to long through intValue. The operator
     * text marks a system change and carries the order code. Pickup date parsing expects the
     * yyyyMMdd form produced by changeProPredictDetailEntity.
     */
    private void changeOperateHistory(ProPredictDetailEntity proPredictDetail, ProPredictDetailEntity proPredictDetailOld, List<PredictOperateHistoryEntity> predictOperateHistorys) {
        if(proPredictDetailOld!= null){
            PredictOperateHistoryEntity p = new PredictOperateHistoryEntity();
            p.setCguid(IDGenerate.getUniqueIdStr());
            p.setCustomerid(proPredictDetail.getBctid());
            p.setStoreid(proPredictDetail.getStoreid());
            p.setMatid(proPredictDetail.getMatid());
            p.setPickupdate(DateUtils.getDateFromString(proPredictDetail.getPickupdate(),"yyyyMMdd"));
            p.setNewpredict(proPredictDetail.getShipments().intValue() + 0L);
            p.setOldpredict(proPredictDetailOld.getShipments().intValue() + 0L);
            p.setOperator("修改-SYS(" + proPredictDetail.getPreordercode() + ")");
            p.setUpdatetime(new Date());
            predictOperateHistorys.add(p);
        }
    }

    /**
     * A dashed pickup date keeps its first ten characters with the dashes removed, so yyyy-MM-dd
     * HH:mm:ss becomes yyyyMMdd; a date without a dash is left as is. A null date, or a dashed one
     * shorter than ten characters, throws, and the caller rolls back. Shipments are copied into
     * initialShipments to keep the pushed quantity.
     */
    private void changeProPredictDetailEntity(List<ProPredictDetailEntity> proPredictDetailEntitys, String nowDate) {
        for (ProPredictDetailEntity proPredictDetailEntity : proPredictDetailEntitys) {
            if(proPredictDetailEntity.getPickupdate().contains("-")){
                String date = proPredictDetailEntity.getPickupdate().substring(0,10);
                proPredictDetailEntity.setPickupdate(date.replace("-",""));
            }
            proPredictDetailEntity.setInitialShipments(proPredictDetailEntity.getShipments());

            proPredictDetailEntity.setSumdatetime(nowDate);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpdate(@RequestBody ProPredictDetailEntity proPredictDetailEntity) {
        // Going through the full list push means that any other stored row under the same order
        // code is deleted unless its detailToCode matches this row.
        List<ProPredictDetailEntity> detailList = new ArrayList<>();
        detailList.add(proPredictDetailEntity);
        return saveOrUpdateList(detailList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo save(@RequestBody ProPredictDetailEntity proPredictDetailEntity) {
        // Same path as saveOrUpdate, with the same order-level replacement.
        List<ProPredictDetailEntity> detailList = new ArrayList<>();
        detailList.add(proPredictDetailEntity);
        return saveOrUpdateList(detailList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo update(@RequestBody ProPredictDetailEntity proPredictDetailEntity) {
        // Same path as saveOrUpdate, with the same order-level replacement.
        List<ProPredictDetailEntity> detailList = new ArrayList<>();
        detailList.add(proPredictDetailEntity);
        return saveOrUpdateList(detailList);
    }

    @Override
    public BaseJsonVo<List<ProPredictDetailV>> findList(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
        BaseJsonVo<List<ProPredictDetailV>> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        // Null paging becomes 0, so the query runs unpaged unless both values are positive.
        // PageHelper's setting is bound to the thread and applies to the next mapper query.
        if(pageNo == null){
            pageNo = 0;
        }
        if(pageSize == null){
            pageSize = 0;
        }
        try {
            if( pageNo > 0 && pageSize > 0){

                PageHelper.startPage(pageNo, pageSize);
            }

            baseJsonVo.setValue(proPredictDetailMapper.findList(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    public BaseJsonVo<ProPredictDetailEntity> findById(String guid) {
        BaseJsonVo<ProPredictDetailEntity> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        Map<String, Object> param = new HashMap<>();
        param.put("guid", guid);
        // Queries unpaged with only the guid filter and returns the first row; the value stays
        // null when nothing matches.
        BaseJsonVo<List<ProPredictDetailV>> result = findList(null, null, param);
        if(result.getStatus() == 200){
            List<ProPredictDetailV> list = result.getValue();
            if(list != null && list.size() > 0){
                baseJsonVo.setValue(list.get(0));
            }
        }else{
            baseJsonVo.setStatus(result.getStatus());
            baseJsonVo.setMessage(result.getMessage());
            baseJsonVo.setError_msg(result.getError_msg());
        }
        return baseJsonVo;
    }

    public BaseJsonVo<List<ProPredictDetailV>> findByIds(@RequestBody List<String> guids) {
        Map<String, Object> param = new HashMap<>();
        // The mapper receives the ids under the "guids" key.
        param.put("guids", guids);
        return findList(null, null, param);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo delete(@RequestBody Map<String, Object> param) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {
            // Any exception is caught here, so the method returns normally with status 500 instead
            // of throwing.
            proPredictDetailMapper.deleteByParam(param);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }

        return baseJsonVo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo deleteById(String guid) {
        // Routes through deleteByIds and delete, which builds the "guids" parameter map.
        List<String> list = new ArrayList<>(1);
        list.add(guid);
        return deleteByIds(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo deleteByIds(@RequestBody List<String> guids) {
        Map<String, Object> param = new HashMap<>();
        param.put("guids", guids);
        return delete(param);
    }

    @Override
    public BaseJsonVo details(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
        BaseJsonVo<List<ProPredictDetailV>> baseJsonVo= new BaseJsonVo<>();
        baseJsonVo.setStatus(200);

        try {
            if(pageNo == null){
                pageNo = 0;
            }
            if(pageSize == null){
                pageSize = 0;
            }
            if( pageNo > 0 && pageSize > 0){
                PageHelper.startPage(pageNo, pageSize);
            }

            log.info("请求参数 ： {}", JSONObject.toJSONString(param));

            List<ProPredictDetailV> list = proPredictDetailMapper.findList(param);
            if(list != null){
                Date date = new Date();
                String today=DateUtils.formatDate(date,"yyyyMMdd");
                // Stamps today's yyyyMMdd on every returned row; the loop treats the view rows as
                // detail entities.
                for (ProPredictDetailEntity proPredictDetail : list) {
                    proPredictDetail.setToday(today);
                }
            }

            baseJsonVo.setValue(list);
        } catch (Exception e) {
            log.info("请求异常信息 ： {}", e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }

        return baseJsonVo;
    }

    @Override
    public BaseJsonVo sumDetails(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
        BaseJsonVo<List<ProPredictDetailEntity>> baseJsonVo= new BaseJsonVo<>();
        baseJsonVo.setStatus(200);

        try {
            if(pageNo == null){
                pageNo = 0;
            }
            if(pageSize == null){
                pageSize = 0;
            }
            if( pageNo > 0 && pageSize > 0){
                PageHelper.startPage(pageNo, pageSize);
            }

            // Uses the findListdetail query with the same paging rule as findList.
            baseJsonVo.setValue(proPredictDetailMapper.findListdetail(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }

        return baseJsonVo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveOrUpdateDatas(List<ProPredictDetailEntity> proPredictDetails, BaseUser user) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);

        try {
            List<ProPredictDetailEntity> listAdd = new ArrayList<>();
            List<ProPredictDetailEntity> listUpdate = new ArrayList<>();

            if (null != proPredictDetails && proPredictDetails.size() > 0) {
                for (ProPredictDetailEntity proPredictDetail : proPredictDetails) {
                    // A row with a non-blank guid is an update; a blank one gets a fresh guid and
                    // is queued for insert.
                    if (StringUtils.isNotBlank(proPredictDetail.getGuid())) {
                        listUpdate.add(proPredictDetail);
                    } else {
                        proPredictDetail.setGuid(IDGenerate.getUniqueIdStr());
                        listAdd.add(proPredictDetail);
                    }
                }
            }
            // 新建订单所有
            List<ProPredictDetailEntity> listAddNew = new ArrayList<>();
            Boolean flag = false;
            StringBuffer b= new StringBuffer();
            if(listAdd.size()>0){
                // New rows are batch-inserted directly, without calling the order service.
                proPredictDetailMapper.addRecordsBatch(listAdd);
            }

            // 更改订单所有
            List<ProPredictDetailEntity> listUpdateNew = new ArrayList<>();
            if(listUpdate.size()>0){
                for (ProPredictDetailEntity proPredictDetail:listUpdate) {
                    // Each update goes to the order service first, with a reason naming the user.
                    // Only rows it answers with 200 are updated locally. Rejections add their
                    // messages, separated by "\n<br>", and set status 500, while accepted rows are
                    // still saved. For example, with three updates and one rejection, two are
                    // stored and one message is returned.
                    BaseJsonVo baseJson =omsServiceClient.updateByProPredict(proPredictDetail.getPickupdate(),proPredictDetail.getStoreid(),proPredictDetail.getBctid(),proPredictDetail.getMatid(),proPredictDetail.getShipments(),"由预测需求明细进行数量更改(更改人:"+user.getEmployeeName()+")");
                    if(baseJson.getStatus()==200){
                        listUpdateNew.add(proPredictDetail);
                    }else{
                        flag = true;
                        b.append(baseJson.getMessage()+"\n<br>");
                    }
                }

                if(flag){
                    baseJsonVo.setStatus(500);
                    baseJsonVo.setMessage(b.toString());
                }
                proPredictDetailMapper.updateBatch(listUpdateNew);
                // Evicts only the accepted updates, after commit.
                removeCacheAfterCommit(listUpdateNew);
            }
        } catch (Exception e) {
            // The local rollback cannot undo calls the order service has already accepted.
            markRollbackOnly();
            System.out.println(e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }

        return baseJsonVo;
    }
}
