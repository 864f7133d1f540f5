/*
 * Holds a material, store, freshness and support count with a cguid and an operation time, as
 * plain properties.
 */
package cc.mirifen.pro.entity.support;

import java.io.Serializable;
import java.util.Date;

public class ProSupportEntity implements Serializable {

    private String matId;
    private String storeId;
    /**
     * freshness is an Integer here, while ProSupportPredictEntity keeps freshness as a String, so
     * the two types differ for the same property name.
     */
    private Integer freshness;
    private Integer supportNum;
    private String cguid;
    /**
     * operationTime is a mutable Date stored and returned by reference, so changing the returned
     * object changes this entity.
     */
    private Date operationTime;

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public Integer getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(Integer supportNum) {
        this.supportNum = supportNum;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }
}
