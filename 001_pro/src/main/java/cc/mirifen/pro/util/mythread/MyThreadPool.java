/*
 * Holds a cached thread pool, one per instance, that subclasses submit their tasks to.
 */
package cc.mirifen.pro.util.mythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能说明 ：封装了一个通用的线程池
 */
public class MyThreadPool {
    public ExecutorService pool = Executors.newCachedThreadPool();
}
