/*
 * Serializable bean of ten values: eight strings, one Integer and one Date. Accessors move values
 * in and out with no checks, and no field is derived from another, so matid and matcode, or bctid
 * and bctcode, can disagree unless the caller keeps them in step.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class MatFreshnessEntity implements Serializable {
    private String modifier;
    /**
     * The setter keeps the caller's Date object itself, so changing that object later also changes
     * what getModifytime returns.
     */
    private Date modifytime;
    private String guid;
    private String bctid;
    private String matid;
    /**
     * Boxed Integer that starts null; unboxing it to an int before it is set throws
     * NullPointerException.
     */
    private Integer freshness;
    private String bctcode;
    private String bctname;
    private String matcode;
    private String matname;

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(Date modifytime) {
        this.modifytime = modifytime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getBctid() {
        return bctid;
    }

    public void setBctid(String bctid) {
        this.bctid = bctid;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public String getBctcode() {
        return bctcode;
    }

    public void setBctcode(String bctcode) {
        this.bctcode = bctcode;
    }

    public String getBctname() {
        return bctname;
    }

    public void setBctname(String bctname) {
        this.bctname = bctname;
    }

    public String getMatcode() {
        return matcode;
    }

    public void setMatcode(String matcode) {
        this.matcode = matcode;
    }

    public String getMatname() {
        return matname;
    }

    public void setMatname(String matname) {
        this.matname = matname;
    }
}
