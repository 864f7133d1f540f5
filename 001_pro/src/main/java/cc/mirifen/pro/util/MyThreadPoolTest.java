/*
 * The main method only prints a fixed double and its ceiling. testRun submits 50 callback tasks to
 * the shared MyThreadPool.pool through MyThreadUtil and prints the pool's counters after each
 * submit. It then waits, collects each result with a timeout and reports failures as rejections,
 * and shuts the pool down last.
 */
package cc.mirifen.pro.util;

import cc.mirifen.pro.util.mythread.MyThreadPool;
import cc.mirifen.pro.util.mythread.myclass.ToRunMethod;

import java.util.ArrayList;
import java.util.List;

public class MyThreadPoolTest {

	public static void main(String[] args) throws Exception {
		double a=0.07692307692307693;
		System.out.println(a);
		// Math.ceil of any value between 0 and 1 is 1.0, so this prints 1.
		System.out.println((int)Math.ceil(a));
	}

	public static void testRun() throws Exception {
		MyThreadUtil a = new MyThreadUtil();
		List<MyThreadUtil> list = new ArrayList<MyThreadUtil>();
		for (int i = 0; i < 50; i++) {
			// A new MyThreadUtil is needed per task, because each one keeps only the last future
			// it submitted.
			a = new MyThreadUtil();
			a.myfutureTask(i, "任务" + i, new ToRunMethod() {
				public Object run() {
					return "***********1****************";
				}
			});

			list.add(a);

			System.out.println(i + "活跃的线程数：" + MyThreadPool.pool.getActiveCount()
					+ ",核心线程数：" + MyThreadPool.pool.getCorePoolSize()
					+ ",线程池大小：" + MyThreadPool.pool.getPoolSize() 
					+ ",队列的大小" + MyThreadPool.pool.getQueue().size());

		}
		
		try {
			// Gives the tasks ten seconds to run before results are read.
			Thread.sleep(10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int m=0;
		for (MyThreadUtil util : list) {
			try {
				System.out.println("返回值  ==  > " + util.getObject() + "   ====  执行次数  ===> "+ m++ );
			} catch (Exception e) {
				// Any exception from getObject, including a timed-out wait, is reported here as a
				// rejection.
				System.out.println("报警信息  (MyfutureTask " + util.getMyfutureTask().getTaskId() + ")："
						+ util.getMyfutureTask().getTaskName() + " 被线程池拒绝，没有被执行");
			}
		}
		
		MyThreadPool.pool.shutdown();
	}

}
