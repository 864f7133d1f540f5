/*
 * Exposes three long-running synchronisation jobs, each guarded by a Redis key used as a busy
 * flag, so a second request during a run gets a "try later" reply instead of starting another run.
 * Each handler reads its key and, if the key is absent, sets it with a 60 expiry. It then runs its
 * StoreToProStoreDatasService method and removes the key on success or on exception. The keys
 * share the cachKey prefix, and removeEdbDataReidsLock clears all three by hand.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.service.StoreToProStoreDatasService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class GetEdbDataControl {

    /**
     * Base Redis key; the two material sync handlers append their own suffixes to it, so changing
     * it moves all three keys, and the removal endpoint follows automatically.
     */
    protected String cachKey="_getEdbDatas";

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private StoreToProStoreDatasService storeToProStoreDatasService;

    private Logger log = LoggerFactory.getLogger(GetEdbDataControl.class);

    /**
     * 获取e店宝数据
     *
     * 用到了redis分布式锁：同一时间内只允许一个线程进行获取操作，如果在获取期间内再进行获取操作时，用户提示等待
     */
    @RequestMapping(value="/GetEdbData/getEdbData")
    public BaseJsonVo getStoreToProStoreDatas(){
        log.info("获取e店宝数据===================开始");
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        try{
            Object flagRedis;
            // The block makes the get and the set one step for threads calling this controller
            // instance, so two local requests cannot both see the key as missing; the stored value
            // "false" is never read, and only whether the key exists matters.
            synchronized (this) {
                flagRedis = redisCacheUtil.get(cachKey);
                if (flagRedis == null) {
                    redisCacheUtil.set(cachKey,"false",60L);
                }
            }
            // flagRedis holds the value read before this thread's own set, so null means this
            // request raised the flag and may run the job.
            if(flagRedis==null){
                long startTime = System.currentTimeMillis();
                // The service result becomes the response as is, replacing the empty object
                // created above.
                baseJsonVo=storeToProStoreDatasService.addStoreToProStoreDatas();
                redisCacheUtil.remove(cachKey);    //移除分布式锁 key,否则要等60秒过期时间
                log.info("获取实际仓库数据==========（" + (System.currentTimeMillis() - startTime) + " 毫秒）=========结束");
            }else{
                // Another run holds the flag; this branch leaves the key in place, so the running
                // job keeps it until it removes it or it expires.
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("数据正在匹配批次中请稍后再试");
            }
        }catch (Exception e){
            redisCacheUtil.remove(cachKey);    //移除分布式锁 key,否则要等60秒过期时间
            log.error("异常 ：{}",e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： "+e.getMessage());
        }
        log.info("获取e店宝数据===================结束");
        return baseJsonVo;
    }

    /**
     * 材料与物料同步
     *
     * 用到了redis分布式锁：同一时间内只允许一个线程进行同步操作，如果在同步期间内再进行同步操作时，用户提示等待
     */
    @RequestMapping(value="/GetEdbData/getAllMatnAndProMat")
    public BaseJsonVo getAllMatnAndProMat(){
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        try{
            Object flagRedis;
            // Same check-and-set as getStoreToProStoreDatas, but with the key suffixed by
            // getAllMatnAndProMat, so this job and the data fetch can run at the same time.
            synchronized (this) {
                flagRedis = redisCacheUtil.get(cachKey+"getAllMatnAndProMat");
                if (flagRedis == null) {
                    redisCacheUtil.set(cachKey+"getAllMatnAndProMat","false",60L);
                }
            }
            if(flagRedis==null){
                baseJsonVo=storeToProStoreDatasService.addAllMatnAndProMat();
                redisCacheUtil.remove(cachKey+"getAllMatnAndProMat");    //移除分布式锁 key,否则要等60秒过期时间
            }else{
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("数据正在同步中请稍后再试");
            }
        }catch (Exception e){
            redisCacheUtil.remove(cachKey+"getAllMatnAndProMat");    //移除分布式锁 key,否则要等60秒过期时间
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： "+e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * 材料与物料同步（新）
     *
     * 用到了redis分布式锁：同一时间内只允许一个线程进行同步操作，如果在同步期间内再进行同步操作时，用户提示等待
     */
    @RequestMapping(value="/GetEdbData/getAllMatnAndProMatNew")
    public BaseJsonVo getAllMatnAndProMatNew(){
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        try{
            Object flagRedis;
            // Uses its own getAllMatnAndProMatNew suffix, so it runs independently of both the
            // older material sync and the data fetch.
            synchronized (this) {
                flagRedis = redisCacheUtil.get(cachKey+"getAllMatnAndProMatNew");
                if (flagRedis == null) {
                    redisCacheUtil.set(cachKey+"getAllMatnAndProMatNew","false",60L);
                }
            }
            if(flagRedis==null){
                baseJsonVo=storeToProStoreDatasService.addAllMatnAndProMatNew();
                redisCacheUtil.remove(cachKey+"getAllMatnAndProMatNew");    //移除分布式锁 key,否则要等60秒过期时间
            }else{
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("数据正在同步中请稍后再试");
            }
        }catch (Exception e){
            redisCacheUtil.remove(cachKey+"getAllMatnAndProMatNew");    //移除分布式锁 key,否则要等60秒过期时间
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： "+e.getMessage());
        }
        return baseJsonVo;
    }

    /*
     * 移除库存同步的redis分布式锁
     */
    @RequestMapping(value="/GetEdbData/removeEdbDataReidsLock")
    public BaseJsonVo removeEdbDataReidsLock(){
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try{
            // Removes the keys whether or not a job is running; the next request to any of the
            // three handlers is then allowed to start.
            redisCacheUtil.remove(cachKey);    //移除获取数据分布式锁 key
            redisCacheUtil.remove(cachKey+"getAllMatnAndProMat");    //移除材料与物料同步分布式锁 key
            redisCacheUtil.remove(cachKey+"getAllMatnAndProMatNew");    //移除材料与物料同步（新）分布式锁 key
            baseJsonVo.setMessage("易店宝数据获取分布式锁（key:"+cachKey+"，"+cachKey+"getAllMatnAndProMat）清除成功");
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("未知异常 ： "+e.getMessage());
        }
        return baseJsonVo;
    }

}
