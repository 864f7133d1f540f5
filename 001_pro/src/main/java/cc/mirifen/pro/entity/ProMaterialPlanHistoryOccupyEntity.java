/*
 * Records how much of a material is occupied, released and added by plan for one store, plan date
 * and batch, along with an update time. Its merge key joins matid, prodatetime, storeid and
 * cbatchname with pipes. The id, the counts and the update time take no part in that key.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProMaterialPlanHistoryOccupyEntity implements Serializable {
    private String id;
    private String prodatetime;
    private Date updatetime;
    private String matid;
    private String storeid;
    private Integer occupynum;
    private Integer planaddnum;
    private String cbatchname;
    private Integer occupyreleasenum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdatetime() {
        return prodatetime;
    }

    public void setProdatetime(String prodatetime) {
        this.prodatetime = prodatetime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public Integer getOccupynum() {
        return occupynum;
    }

    public void setOccupynum(Integer occupynum) {
        this.occupynum = occupynum;
    }

    public Integer getPlanaddnum() {
        return planaddnum;
    }

    public void setPlanaddnum(Integer planaddnum) {
        this.planaddnum = planaddnum;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname;
    }

    public Integer getOccupyreleasenum() {
        return occupyreleasenum;
    }

    public void setOccupyreleasenum(Integer occupyreleasenum) {
        this.occupyreleasenum = occupyreleasenum;
    }

    /**
     * The merge key: material, plan date, store and batch.
     */
    public String toOnlyParameters() {
        // With matid M1, prodatetime P, storeid S2 and a null cbatchname, the key is M1|P|S2|null,
        // so a null batch and a batch named null give the same key; prodatetime is used as stored,
        // so two spellings of one date differ.
        return matid + "|" + prodatetime + "|" + storeid + "|" + cbatchname;
    }
}
