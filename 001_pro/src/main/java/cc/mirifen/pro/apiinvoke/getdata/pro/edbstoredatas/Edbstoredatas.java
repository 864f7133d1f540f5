/*
 * Wraps one Success object in a mutable bean with a plain getter and setter.
 */
package cc.mirifen.pro.apiinvoke.getdata.pro.edbstoredatas;

public class Edbstoredatas {
    private Success Success;
    public Success getSuccess() {
        return Success;
    }

    public void setSuccess(Success success) {
        Success = success;
    }
}
