package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean of four text values and one Date, with plain accessors and no checks;
 * predictBctId and sendBctId are stored independently, so nothing prevents both being equal or
 * null.
 */
public class ProBctRelationEntity implements Serializable {
    private String predictBctId;
    private String sendBctId;
    /**
     * The setter keeps the caller's Date object, so later changes to it show through
     * getUpdateTime.
     */
    private Date updateTime;
    private String userName;
    private String id;

    public String getPredictBctId() {
        return predictBctId;
    }

    public void setPredictBctId(String predictBctId) {
        this.predictBctId = predictBctId;
    }

    public String getSendBctId() {
        return sendBctId;
    }

    public void setSendBctId(String sendBctId) {
        this.sendBctId = sendBctId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
