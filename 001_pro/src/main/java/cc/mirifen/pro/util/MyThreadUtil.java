/*
 * Wraps a ToRunMethod callback as a task and hands it to the shared MyThreadPool.pool.
 * myfutureTask keeps the future so that getObject can wait for the result, while myTaskRunnable
 * does not store its task and leaves futureTask unchanged.
 */
package cc.mirifen.pro.util;

import cc.mirifen.pro.util.mythread.MyThreadPool;
import cc.mirifen.pro.util.mythread.myclass.MyTaskRunnable;
import cc.mirifen.pro.util.mythread.myclass.MyfutureTask;
import cc.mirifen.pro.util.mythread.myclass.ToRunMethod;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class MyThreadUtil<T> {

	/**
	 * Holds only the most recent future, and is null until myfutureTask runs, so getObject fails
	 * before that.
	 */
	private MyfutureTask<T>	futureTask;

	public void myTaskRunnable(int tastId, String taskName, ToRunMethod<T> toRunMethod) throws Exception {
		MyTaskRunnable myTaskRunnable = new MyTaskRunnable<T>(tastId, taskName, toRunMethod);
		MyThreadPool.pool.execute(myTaskRunnable);
	}

	public void myfutureTask(int tastId, String taskName, final ToRunMethod<T> toRunMethod) throws Exception {
		futureTask = new MyfutureTask<T>(new Callable<T>() {
			public T call() throws Exception {
				return toRunMethod.run();
			}
		} , tastId, taskName);
		MyThreadPool.pool.execute(futureTask);
	}

	public T getObject() throws Exception {
		// Blocks at most 25000 ms (25 s) for the callback's result.
		return this.futureTask.get(25000, TimeUnit.MILLISECONDS);
	}

	public MyfutureTask<T> getMyfutureTask() throws Exception {
		return this.futureTask;
	}

}
