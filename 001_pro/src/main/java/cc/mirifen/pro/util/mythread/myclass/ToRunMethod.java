/*
 * Callback for work run on the pool that returns no result.
 */
package cc.mirifen.pro.util.mythread.myclass;

public interface ToRunMethod {
    void run();
}
