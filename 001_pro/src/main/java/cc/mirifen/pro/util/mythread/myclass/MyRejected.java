/*
 * A pool rejection handler that prints an alert naming the rejected task when it is a
 * MyTaskRunnable or a MyfutureTask. Any other Runnable is ignored silently, and in every case the
 * task is dropped without being run.
 */
package cc.mirifen.pro.util.mythread.myclass;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class MyRejected implements RejectedExecutionHandler{
	
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		
		if(r instanceof MyTaskRunnable){
			MyTaskRunnable task=(MyTaskRunnable)r;
			System.out.println("报警信息(MyTaskRunnable)：" + task.getTaskName() + " 被线程池拒绝，没有被执行");
		}
		
		if(r instanceof MyfutureTask){
			MyfutureTask task=(MyfutureTask)r;
			System.out.println("报警信息(MyfutureTask)：" + task.getTaskName() + " 被线程池拒绝，没有被执行");
		}
		
	}

}
