/*
 * Aspect binding the log pointcut to methods annotated with cc.mirifen.pro.aop.LogAop, so doLog is
 * invoked ahead of each such call on a Spring-managed bean.
 */
package cc.mirifen.pro.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LogAopImpl{

    //定义注解切入点
    @Pointcut("@annotation(cc.mirifen.pro.aop.LogAop)")
    public void log() {

    }
    //之前进行操作
    @Before("log()")
    public void doLog(JoinPoint joinPoint){


    }
}
