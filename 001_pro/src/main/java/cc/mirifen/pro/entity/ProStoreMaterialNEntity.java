/*
 * Carries one row of values as a mutable JavaBean with no checks, defaults or derived values, so
 * every field starts null and each getter returns what its setter last stored. Because it
 * implements Serializable, any field type added here must also be serializable for instances to be
 * written out.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProStoreMaterialNEntity implements Serializable {
    private Date prodTime;
    private String id;
    private Date createTime;
    private String storeId;
    private String matId;
    /**
     * Held as an Integer rather than an int, so an unset count is null; unboxing it into an int
     * throws NullPointerException.
     */
    private Integer edbinitialnum;
    private String cbatchname;

    /**
     * Returns the stored Date object itself, so calling setTime on the result also changes this
     * entity.
     */
    public Date getProdTime() {
        return prodTime;
    }

    public void setProdTime(Date prodTime) {
        this.prodTime = prodTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Integer getEdbinitialnum() {
        return edbinitialnum;
    }

    public void setEdbinitialnum(Integer edbinitialnum) {
        this.edbinitialnum = edbinitialnum;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }
}
