/*
 * Aspect that runs doNotification before each Spring-proxied method annotated with
 * NotificationAop; as before-advice it sees the call through the JoinPoint and can stop it only by
 * throwing.
 */
package cc.mirifen.pro.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class NotificationAopImpl {

    //定义注解切入点
    @Pointcut("@annotation(cc.mirifen.pro.aop.NotificationAop)")
    public void notification() {

    }
    //之前进行操作
    @Before("notification()")
    public void doNotification(JoinPoint joinPoint){

    }
}
