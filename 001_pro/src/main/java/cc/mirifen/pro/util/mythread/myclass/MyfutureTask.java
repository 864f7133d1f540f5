/*
 * Attaches a name to a FutureTask built from a Callable, so code holding the task can tell which
 * job it is.
 */
package cc.mirifen.pro.util.mythread.myclass;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A named FutureTask.
 */
public class MyfutureTask<T> extends FutureTask<T> {
    private final String taskName;

    public MyfutureTask(Callable<T> callable, String taskName) {
        super(callable);
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
