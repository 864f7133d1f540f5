/*
 * Callback that receives a list of items to process in one run.
 */
package cc.mirifen.pro.util.mythread.myclass;

import java.util.List;

public interface BatchRunMethod <T>{

	public  <T>void run(List<T> list);

}
