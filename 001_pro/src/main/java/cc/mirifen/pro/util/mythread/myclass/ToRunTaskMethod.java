/*
 * Callback for pool work that produces a result of type T.
 */
package cc.mirifen.pro.util.mythread.myclass;

public interface ToRunTaskMethod<T> {
    T run();
}
