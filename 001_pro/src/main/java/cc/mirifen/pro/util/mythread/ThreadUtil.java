/*
 * Runs caller-supplied work on the inherited pool, either fire-and-forget or as named tasks whose
 * results are fetched later. Tasks that return a value are kept in a concurrent map keyed by name
 * from submission until retrieval. For any given name, the two-argument toRunTask must therefore
 * be called before the one-argument form.
 */
package cc.mirifen.pro.util.mythread;

import cc.mirifen.pro.util.mythread.myclass.MyRunnable;
import cc.mirifen.pro.util.mythread.myclass.MyfutureTask;
import cc.mirifen.pro.util.mythread.myclass.ToRunMethod;
import cc.mirifen.pro.util.mythread.myclass.ToRunTaskMethod;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 功能说明 ：线程操作类
 */
public class ThreadUtil<T> extends MyThreadPool {

    /**
     * Holds submitted tasks until their result is read or they are cancelled; submitting under a
     * name already present replaces the earlier entry.
     */
    private ConcurrentHashMap<String, FutureTask<T>> futureTaskMap = new ConcurrentHashMap<>();

    /**
     * 功能描述 ：异步执行
     *           只负责执行，不返回参数
     */
    public void toRun(String taskName,final ToRunMethod toRunMethod) throws Exception {

        MyRunnable myTaskRunnable = new MyRunnable(taskName, toRunMethod);
        pool.submit(myTaskRunnable);

    }

    /**
     * 功能描述 ：异步执行
     *          有返回值，结果通过 toRunTask(taskName) 获取
     */
    public void toRunTask(String taskName, final ToRunTaskMethod<T> toRunMethod) throws Exception {

        MyfutureTask<T> futureTask = new MyfutureTask<>(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return toRunMethod.run();
            }
        }, taskName);

        futureTaskMap.put(taskName, futureTask);

        pool.submit(futureTask);
    }

    /**
     * 功能描述 ：异步执行，从线程池中取值
     *          如果任务执行超过25秒，则返回空记录
     */
    public T toRunTask(String taskName) {
        T t = null;
        try {
            // Waits at most 25 seconds. An unknown name makes the map lookup return null, and the
            // resulting exception falls to the catch block like a timeout or task failure, so the
            // method returns null.
            t = futureTaskMap.get(taskName).get(25000, TimeUnit.MILLISECONDS);

            FutureTask<T> done = futureTaskMap.remove(taskName);
            if (done != null) {
                done.cancel(true);
            }

        } catch (Exception e) {
            // Stops and discards a task that timed out or failed, so it is no longer tracked.
            FutureTask<T> task = futureTaskMap.get(taskName);
            if (task != null) {
                task.cancel(true);
                futureTaskMap.remove(taskName);
            }
        }
        return t;
    }


}
