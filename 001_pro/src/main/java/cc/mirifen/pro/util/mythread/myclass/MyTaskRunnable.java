package cc.mirifen.pro.util.mythread.myclass;

/**
 * A named task, as the pool's rejection handler reports it.
 */
public abstract class MyTaskRunnable implements Runnable {
    private final String taskName;

    protected MyTaskRunnable(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
