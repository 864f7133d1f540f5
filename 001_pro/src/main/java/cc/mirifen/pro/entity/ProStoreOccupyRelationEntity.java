/*
 * Carries one row of values as a mutable JavaBean with no logic: every field starts null and each
 * setter changes only its own field. The exception is the id property, which has no field of its
 * own. getId and setId read and write sorid, so the two names are always the same value. Several
 * date-like values are kept as text, and the Integer counts are stored independently of one
 * another.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProStoreOccupyRelationEntity implements Serializable {
    private String storeid;
    private String matid;
    private String matcode;
    private String matname;
    /**
     * coverdatetime and prodatetime are Strings, not Dates, so nothing parses or validates them
     * here. Any text a caller sets comes back unchanged. Sorting them as Strings orders them
     * character by character, not by time.
     */
    private String coverdatetime;
    /**
     * The Integer fields here are null until set. Compare them with equals, because == on two
     * Integer objects is only certain to match for cached values from -128 to 127; two separate
     * Integers holding 200 can fail an == test.
     */
    private Integer freshness;
    private String cbatchname;
    private Integer surplusneedsum;
    /**
     * No arithmetic links occupynum, surplusnum, needsum and surplusneedsum. Setting one leaves
     * the others as they were, so whoever fills the row must set each one.
     */
    private Integer occupynum;
    private Integer surplusnum;
    private String prodatetime;
    private Integer needsum;
    private String factoryid;
    private String sorid;
    private String storecode;
    private String storename;
    private String occupyrealname;
    private String occupytheoryname;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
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

    public String getCoverdatetime() {
        return coverdatetime;
    }

    public void setCoverdatetime(String coverdatetime) {
        this.coverdatetime = coverdatetime;
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public Integer getSurplusneedsum() {
        return surplusneedsum;
    }

    public void setSurplusneedsum(Integer surplusneedsum) {
        this.surplusneedsum = surplusneedsum;
    }

    public Integer getOccupynum() {
        return occupynum;
    }

    public void setOccupynum(Integer occupynum) {
        this.occupynum = occupynum;
    }

    public Integer getSurplusnum() {
        return surplusnum;
    }

    public void setSurplusnum(Integer surplusnum) {
        this.surplusnum = surplusnum;
    }

    public String getProdatetime() {
        return prodatetime;
    }

    public void setProdatetime(String prodatetime) {
        this.prodatetime = prodatetime;
    }

    public Integer getNeedsum() {
        return needsum;
    }

    public void setNeedsum(Integer needsum) {
        this.needsum = needsum;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    /**
     * Returns the same field that getId returns.
     */
    public String getSorid() {
        return sorid;
    }

    public void setSorid(String sorid) {
        this.sorid = sorid;
    }

    /** The key BaseDao reads and writes: the same value as sorid. */
    public String getId() {
        return sorid;
    }

    /**
     * Writes sorid, so setSorid and setId overwrite each other and the later call wins. For
     * example, setSorid("a") followed by setId("b") makes both getSorid() and getId() return "b".
     */
    public void setId(String id) {
        this.sorid = id;
    }

    public String getStorecode() {
        return storecode;
    }

    public void setStorecode(String storecode) {
        this.storecode = storecode;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getOccupyrealname() {
        return occupyrealname;
    }

    public void setOccupyrealname(String occupyrealname) {
        this.occupyrealname = occupyrealname;
    }

    public String getOccupytheoryname() {
        return occupytheoryname;
    }

    public void setOccupytheoryname(String occupytheoryname) {
        this.occupytheoryname = occupytheoryname;
    }
}
