/*
 * Tracks one store's stock of a material for a production time and batch, with the counts
 * initialnum, occupynum, surplusnum, matchingoccupynum, siltcargonum, edbinitialnum,
 * allotpredictnum and transformNum. It also holds codes, names, the two occupy names and create
 * and update times. tpsmid is the row key, and getId and setId alias it. No count is derived from
 * another, so they must be kept consistent wherever they are set.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProStoreMaterialEntity implements Serializable {
    /**
     * prodtime, createtime and updatetime are mutable Dates whose references the getters hand out,
     * so editing a returned Date edits this bean.
     */
    private Date prodtime;
    /**
     * datatpye is an Integer with no allowed values listed here, so any int or null is accepted.
     */
    private Integer datatpye;
    private String storeid;
    private String matid;
    private Integer occupynum;
    /**
     * surplusnum is stored, not computed from initialnum and occupynum; setting either leaves it
     * as it was, so this class keeps no relation between them.
     */
    private Integer surplusnum;
    private Integer initialnum;
    private String tpsmid;
    private Integer matchingoccupynum;
    /**
     * Every count is a boxed Integer that starts as null; a caller adding counts must treat null
     * explicitly.
     */
    private Integer siltcargonum;
    private String matcode;
    private String matname;
    private String cbatchname;
    private Date createtime;
    private String storecode;
    private String storename;
    private Integer edbinitialnum;
    /**
     * occupyrealname and occupytheoryname are two separate strings; nothing here fills one from
     * the other.
     */
    private String occupyrealname;
    private String occupytheoryname;
    private Integer allotpredictnum;
    /**
     * transformNum is camelCase while the other counts are all lowercase, so bean property names
     * differ in style, as transformNum does from allotpredictnum.
     */
    private Integer transformNum;
    private Date updatetime;

    public Date getProdtime() {
        return prodtime;
    }

    public void setProdtime(Date prodtime) {
        this.prodtime = prodtime;
    }

    public Integer getDatatpye() {
        return datatpye;
    }

    public void setDatatpye(Integer datatpye) {
        this.datatpye = datatpye;
    }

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

    public Integer getInitialnum() {
        return initialnum;
    }

    public void setInitialnum(Integer initialnum) {
        this.initialnum = initialnum;
    }

    public String getTpsmid() {
        return tpsmid;
    }

    public void setTpsmid(String tpsmid) {
        this.tpsmid = tpsmid;
    }

    /** The key BaseDao reads and writes: the same value as tpsmid. */
    public String getId() {
        // setId(x) followed by getTpsmid() returns x, and setting tpsmid to null makes getId
        // return null as well.
        return tpsmid;
    }

    public void setId(String id) {
        this.tpsmid = id;
    }

    public Integer getMatchingoccupynum() {
        return matchingoccupynum;
    }

    public void setMatchingoccupynum(Integer matchingoccupynum) {
        this.matchingoccupynum = matchingoccupynum;
    }

    public Integer getSiltcargonum() {
        return siltcargonum;
    }

    public void setSiltcargonum(Integer siltcargonum) {
        this.siltcargonum = siltcargonum;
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

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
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

    public Integer getEdbinitialnum() {
        return edbinitialnum;
    }

    public void setEdbinitialnum(Integer edbinitialnum) {
        this.edbinitialnum = edbinitialnum;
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

    public Integer getAllotpredictnum() {
        return allotpredictnum;
    }

    public void setAllotpredictnum(Integer allotpredictnum) {
        this.allotpredictnum = allotpredictnum;
    }

    public Integer getTransformNum() {
        return transformNum;
    }

    public void setTransformNum(Integer transformNum) {
        this.transformNum = transformNum;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
