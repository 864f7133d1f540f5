package cc.mirifen.pro.entity;

import java.io.Serializable;

/**
 * Serializable bean of ten values, seven Strings and three Integers, with plain accessors and two
 * constructors. The no-argument constructor leaves every field null; the nine-argument constructor
 * fills all but freshness.
 */
public class ProBalancEinventoryRelationEntity implements Serializable {
    private Integer freshness;
    private Integer occupynum;
    private String id;
    private String einventoryid;
    private String foreignkey;
    private String relationtype;
    /**
     * type and relationtype are separate fields of different kinds, Integer and String, and
     * neither is checked against the other.
     */
    private Integer type;
    private String balancStoreid;
    private String flag;
    private String bctid;

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public Integer getOccupynum() {
        return occupynum;
    }

    public void setOccupynum(Integer occupynum) {
        this.occupynum = occupynum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEinventoryid() {
        return einventoryid;
    }

    public void setEinventoryid(String einventoryid) {
        this.einventoryid = einventoryid;
    }

    public String getForeignkey() {
        return foreignkey;
    }

    public void setForeignkey(String foreignkey) {
        this.foreignkey = foreignkey;
    }

    public String getRelationtype() {
        return relationtype;
    }

    public void setRelationtype(String relationtype) {
        this.relationtype = relationtype;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBalancStoreid() {
        return balancStoreid;
    }

    public void setBalancStoreid(String balancStoreid) {
        this.balancStoreid = balancStoreid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBctid() {
        return bctid;
    }

    public void setBctid(String bctid) {
        this.bctid = bctid;
    }

    /**
     * Needed alongside the nine-argument constructor, because declaring that one removes the
     * implicit default constructor; it sets nothing, so every field starts null.
     */
    public ProBalancEinventoryRelationEntity() {
    }

    /**
     * Parameters come in a different order from the field declarations: occupynum follows
     * relationtype and comes before type. freshness has no parameter, so it stays null until
     * setFreshness runs; calling this with occupynum 5 and type 1, for example, still gives
     * getFreshness() null.
     */
    public ProBalancEinventoryRelationEntity(String id, String einventoryid, String foreignkey, String relationtype,
                                             Integer occupynum, Integer type, String balancStoreid, String flag, String bctid) {
        this.id = id;
        this.einventoryid = einventoryid;
        this.foreignkey = foreignkey;
        this.relationtype = relationtype;
        this.occupynum = occupynum;
        this.type = type;
        this.balancStoreid = balancStoreid;
        this.flag = flag;
        this.bctid = bctid;
    }
}
