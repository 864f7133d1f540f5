/*
 * Aspect that runs doCheck before each Spring bean method carrying CheckAop; the check method only
 * names the pointcut that the @Before advice refers to.
 */
package cc.mirifen.pro.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CheckAopImpl{

    //定义注解切入点
    @Pointcut("@annotation(cc.mirifen.pro.aop.CheckAop)")
    public void check() {

    }
    //之前进行操作
    @Before("check()")
    public void doCheck(JoinPoint joinPoint){

    }
}
