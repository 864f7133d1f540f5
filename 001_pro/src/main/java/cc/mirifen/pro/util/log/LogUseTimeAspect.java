/*
 * Measures how long intercepted calls take and logs a JSON record of the target class and method
 * when a call runs over ten seconds. The four public wrappers each hand off to doAroundAdvice,
 * which does the timing, and add error logging around it. The pointcut strings are AspectJ
 * execution expressions, each matching every public method of the classes directly in one package.
 */
package cc.mirifen.pro.util.log;

import cc.mirifen.pro.util.log.entity.BaseUseTimeEntity;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spring-Aop实现耗时日志记录
 */
public class LogUseTimeAspect {

    private static final Logger logger = LoggerFactory.getLogger("");

    /**
     * Matches public methods with any return type and any arguments; the single .* after the
     * package name does not reach classes in subpackages.
     */
    private final String POINT_CUT_CONTROL = "execution(public * cc.mirifen.pro.control.*.*(..))";
    private final String POINT_CUT_DAO = "execution(public * cc.mirifen.pro.dao.impl.*.*(..))";
    private final String POINT_CUT_SERVICE = "execution(public * cc.mirifen.pro.service.impl.*.*(..))";
    private final String POINT_CUT_CLIENT = "execution(public * cc.mirifen.pro.apiinvoke.*.*(..))";


    /**
     * Any throwable from the target is logged here and thrown on, so callers see the failure. The
     * other three wrappers behave the same way.
     */
    public Object doAroundAdviceCONTROL(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object proceed = null;
        try {
            proceed = doAroundAdvice(proceedingJoinPoint);
        } catch (Throwable throwable) {
            logger.error("异常", throwable);
            throw throwable;
        }
        return proceed;
    }

    public Object doAroundAdviceDAO(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object proceed = null;
        try {
            proceed = doAroundAdvice(proceedingJoinPoint);
        } catch (Throwable throwable) {
            logger.error("异常", throwable);
            throw throwable;
        }
        return proceed;
    }

    public Object doAroundAdviceSERVICE(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object proceed = null;
        try {
            proceed = doAroundAdvice(proceedingJoinPoint);
        } catch (Throwable throwable) {
            logger.error("异常", throwable);
            throw throwable;
        }
        return proceed;
    }

    public Object doAroundAdviceCLIENT(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object proceed = null;
        try {
            proceed = doAroundAdvice(proceedingJoinPoint);
        } catch (Throwable throwable) {
            logger.error("异常", throwable);
            throw throwable;
        }
        return proceed;
    }

    /**
     * The clock starts before proceed and stops after the path is built, so the measured time
     * includes the signature lookup as well as the target call. If proceed throws, nothing is
     * logged here and the throwable goes up to the calling wrapper.
     */
    public Object doAroundAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {

        Long startTime = System.currentTimeMillis();

        BaseUseTimeEntity baseUseTimeEntity = new BaseUseTimeEntity();

        // The target's return value is passed back unchanged.
        Object obj = proceedingJoinPoint.proceed();

        // The cast holds because execution join points carry a method signature.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();

        Method targetMethod = signature.getMethod();

        // Uses the runtime class of the target object and only the method name, so overloaded
        // methods share one path, such as com.example.FooImpl.save.
        baseUseTimeEntity.setPath(proceedingJoinPoint.getTarget().getClass().getName() + "." + targetMethod.getName());

        Long endTime = System.currentTimeMillis();

        long useTime = endTime - startTime;
        baseUseTimeEntity.setUseTime(useTime);
        // The check is strictly greater than 10000 ms: a 12000 ms call is logged at info, a call
        // of exactly 10000 ms is not.
        if (useTime > 10000) {
            logger.info("===============耗时====================" + JSONObject.toJSONString(baseUseTimeEntity));
        }
        return obj;
    }
}
