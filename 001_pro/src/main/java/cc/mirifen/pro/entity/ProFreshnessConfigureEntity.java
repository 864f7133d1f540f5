/*
 * Holds a freshness configuration row named by store, material class code and bct class code, with
 * create and update audit fields. Its one method joins those three fields and returns the
 * String.hashCode of the result as text. Two rows with the same three fields therefore give the
 * same text, whatever their guid.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProFreshnessConfigureEntity implements Serializable {
    private String guid;
    private String createUserId;
    private String createUserName;
    /**
     * Date is mutable and the getter returns the stored reference, so changing the returned Date
     * changes this bean's createTime; the same holds for updateTime.
     */
    private Date createTime;
    private String updateUserId;
    private String updateUserName;
    private Date updateTime;
    private String matclasscode;
    private String storeid;
    private String bctclasscode;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getMatclasscode() {
        return matclasscode;
    }

    public void setMatclasscode(String matclasscode) {
        this.matclasscode = matclasscode;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getBctclasscode() {
        return bctclasscode;
    }

    public void setBctclasscode(String bctclasscode) {
        this.bctclasscode = bctclasscode;
    }

    /**
     * An id made from the store, material class and bct class that identify the row.
     */
    public String toHashCode() {
        // A null field joins as the text null, so storeid S1, a null matclasscode and bctclasscode
        // B hash S1|null|B. A field containing the pipe can make two triples join to the same
        // text. The int hash can be negative, and different keys can share it.
        return String.valueOf((storeid + "|" + matclasscode + "|" + bctclasscode).hashCode());
    }
}
