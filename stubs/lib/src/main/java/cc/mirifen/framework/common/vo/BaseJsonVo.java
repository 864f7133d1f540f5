package cc.mirifen.framework.common.vo;

import java.io.Serializable;

/**
 * Stand-in for the maker's framework class: the JSON envelope every endpoint and Feign call answers with.
 * A bare instance has status 200.
 */
public class BaseJsonVo<T> implements Serializable {
    private int status = 200;
    private String message;
    private String error_msg;
    private T value;
    private Object result;
    private long version;

    public BaseJsonVo() {
    }

    public BaseJsonVo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public BaseJsonVo(int status, String message, T value) {
        this(status, message);
        this.value = value;
    }

    public static <T> BaseJsonVo<T> success(String message) {
        return new BaseJsonVo<T>(200, message);
    }

    @SuppressWarnings("unchecked")
    public static <T> BaseJsonVo<T> success(Object value) {
        return new BaseJsonVo<T>(200, null, (T) value);
    }

    @SuppressWarnings("unchecked")
    public static <T> BaseJsonVo<T> success(String message, Object value) {
        return new BaseJsonVo<T>(200, message, (T) value);
    }

    public static <T> BaseJsonVo<T> success(int version, Object value) {
        BaseJsonVo<T> vo = success(value);
        vo.setVersion(version);
        return vo;
    }

    public static <T> BaseJsonVo<T> error() {
        return new BaseJsonVo<T>(500, null);
    }

    public static <T> BaseJsonVo<T> error(String message) {
        return new BaseJsonVo<T>(500, message);
    }

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        this.value = (T) value;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
