/*
 * Serializable bean of three text ids and two Integer counts, with plain accessors and no checks.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProAllocationPredictStoreMaterialEntity implements Serializable {
    private String papsid;
    /**
     * occupynum and surplusnum are stored independently; setting occupynum to 4 does not change
     * surplusnum, and either may be null, negative or larger than the other, since nothing here
     * compares them.
     */
    private Integer occupynum;
    private String papid;
    private String tpsmid;
    private Integer surplusnum;

    public Integer getOccupynum() {
        return occupynum;
    }

    public void setOccupynum(Integer occupynum) {
        this.occupynum = occupynum;
    }

    public String getPapsid() {
        return papsid;
    }

    public void setPapsid(String papsid) {
        this.papsid = papsid;
    }

    public String getPapid() {
        return papid;
    }

    public void setPapid(String papid) {
        this.papid = papid;
    }

    public String getTpsmid() {
        return tpsmid;
    }

    public void setTpsmid(String tpsmid) {
        this.tpsmid = tpsmid;
    }

    public Integer getSurplusnum() {
        return surplusnum;
    }

    public void setSurplusnum(Integer surplusnum) {
        this.surplusnum = surplusnum;
    }
}
