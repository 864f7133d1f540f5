package cc.mirifen.wms.entity.vo.OrderMatchTheBatch;

import java.io.Serializable;

/** Stand-in for the warehouse service's shared class: the answer of a batch match (status and message). */
public class OrderMatchTheBatch implements Serializable {
    private int status;
    private String message;

    public OrderMatchTheBatch() {
    }

    public OrderMatchTheBatch(int status, String message) {
        this.status = status;
        this.message = message;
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
}
