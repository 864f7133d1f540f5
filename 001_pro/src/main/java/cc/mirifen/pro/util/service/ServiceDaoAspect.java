/*
 * After the no-argument addStoreToProStoreDatas method of StoreToProStoreDatasServiceImpl
 * finishes, this aspect passes a ToRunMethod to ThreadUtil.toRun. The callback makes four
 * independent passes through CommonMapper. Three of them fetch a list of keys and, for each key,
 * insert and then delete by that key. The last pass only deletes the ids it fetches.
 */
package cc.mirifen.pro.util.service;

import cc.mirifen.pro.dao.CommonMapper;
import cc.mirifen.pro.util.mythread.ThreadUtil;
import cc.mirifen.pro.util.mythread.myclass.ToRunMethod;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class ServiceDaoAspect {

    private static final Logger logger = LoggerFactory.getLogger(ServiceDaoAspect.class);

    @Autowired
    private CommonMapper commonMapper;

    /**
     * Matches exactly one method: the public, zero-argument addStoreToProStoreDatas of that class,
     * with any return type.
     */
    private final String POINT_CUT_DAO = "execution(public * cc.mirifen.pro.service.impl.StoreToProStoreDatasServiceImpl.addStoreToProStoreDatas())";


    @After(POINT_CUT_DAO)
    public void AfterReturningMethod(JoinPoint jp) {

        // Exceptions thrown while creating ThreadUtil or by toRun are caught and logged here, so
        // they do not reach the caller of the advised method.
        try {
            ThreadUtil threadUtil = new ThreadUtil();
            threadUtil.toRun("归档数据", new ToRunMethod() {
                @Override
                public void run() {
                    logger.error("归档数据开始");


                    // Each step has its own try, so a failure in one does not stop the later ones;
                    // each logs its exception. A null or empty list skips the step.
                    try {
                        List<String> cguids = commonMapper.findProPredictDetai();
                        if (null != cguids && cguids.size() > 0) {
                            // For each key the insert comes before the delete, so if the insert
                            // throws, that key's delete is skipped. Any exception ends the loop,
                            // leaves the remaining keys of this pass unprocessed, and lets the
                            // next pass still start.
                            for (String key : cguids) {
                                commonMapper.insertProPredictDetail(key);
                                commonMapper.deleteProPredictDetail(key);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("归档数据异常", e);
                    }

                    try {
                        List<String> cguids = commonMapper.findProPredictDetaiSum();
                        if (null != cguids && cguids.size() > 0) {
                            for (String key : cguids) {
                                commonMapper.insertProPredictDetailSum(key);
                                commonMapper.deleteProPredictDetailSum(key);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("归档数据异常", e);
                    }

                    try {
                        List<String> ecOrderOccupyDetailCguids = commonMapper.findEcOrderOccupyDetail();
                        if (null != ecOrderOccupyDetailCguids && ecOrderOccupyDetailCguids.size() > 0) {
                            for (String key : ecOrderOccupyDetailCguids) {
                                commonMapper.insertEcOrderOccupyDetail(key);
                                commonMapper.deleteEcOrderOccupyDetail(key);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("归档数据异常", e);
                    }

                    try {
                        // This pass only deletes; nothing is copied before removal.
                        List<String> ids = commonMapper.findCanDeleteMaterialRelation();
                        if (null != ids && ids.size() > 0) {
                            for (String id : ids) {
                                commonMapper.deleteMaterialRelation(id);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("归档数据异常", e);
                    }

                }
            });
        } catch (Exception e) {
            logger.error("============= 异常 {}", e);
        }
    }
}
