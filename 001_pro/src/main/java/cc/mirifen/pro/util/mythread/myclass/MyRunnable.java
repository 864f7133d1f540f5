/*
 * Gives a ToRunMethod a name that can be read through getTaskName. run hands straight to that
 * method, on whatever thread executes the task.
 */
package cc.mirifen.pro.util.mythread.myclass;

/**
 * A named task that runs a ToRunMethod.
 */
public class MyRunnable implements Runnable {
    private final String taskName;
    private final ToRunMethod toRunMethod;

    public MyRunnable(String taskName, ToRunMethod toRunMethod) {
        this.taskName = taskName;
        this.toRunMethod = toRunMethod;
    }

    public String getTaskName() {
        return taskName;
    }

    @Override
    public void run() {
        toRunMethod.run();
    }
}
