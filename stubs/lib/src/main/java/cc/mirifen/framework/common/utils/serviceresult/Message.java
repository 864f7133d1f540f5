package cc.mirifen.framework.common.utils.serviceresult;

import java.io.Serializable;

/** Stand-in for the maker's framework class: a success flag and a message. */
public class Message implements Serializable {
    private boolean success;
    private String msg;

    public Message() {
    }

    public Message(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
