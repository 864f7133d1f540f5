/*
 * Holds one summarized row as a serializable value object. The row has four text identifiers, a
 * pickup date and a summary time kept as plain strings, a summarizing user name, Integer totals,
 * freshness and status, two Long counts and three BigDecimal increments. String setters trim
 * non-null input, and all other setters store their argument unchanged without checks. equals,
 * hashCode and toString cover all sixteen fields, so equality means the whole state matches rather
 * than just the key. Mutating any field of an instance used as a HashMap key or held in a HashSet
 * leaves it filed under its old hash.
 */
package cc.mirifen.pro.entity.product;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProPredictSumEntity implements Serializable {
    /**
     * Serialization version is checked per class, so reusing ProMaterialPlanStockoutEntity's
     * number causes no conflict.
     */
    private static final long serialVersionUID = 1607024355L;

    private String st_guid;// 主键

    private String st_bctid;// 批次ID

    private String st_storeid;// 仓库ID

    private String st_matid;// 货品ID

    /**
     * Kept as a String with no parsing or validation, so equality is textual: two spellings of the
     * same day compare unequal, and any sorting on this field is lexical.
     */
    private String st_pickupdate;// 收货日期

    /**
     * Nullable Integer: a null and a 0 here are unequal in equals, yet both add 0 in hashCode, so
     * such rows collide without matching.
     */
    private Integer i_needsum;// 前端展示下单需求总数

    private Integer i_predictsum;// 汇总数

    /**
     * BigDecimal equality depends on scale, so an increment of 3 and one of 3.0 make rows unequal
     * and also change the hash.
     */
    private BigDecimal d_predictAdd;// 端展示增加的数量

    private String st_sumusername;// 汇总人

    /**
     * Timestamp held as text, compared character by character like the pickup date; setSumdatetime
     * trims it, so surrounding spaces never survive.
     */
    private String st_sumdatetime;// 汇总时间

    private Integer i_freshness;// 保鲜期

    /**
     * Any int value is accepted; nothing restricts it to a two-state flag.
     */
    private Integer i_sumstatus;// 是否已汇总

    /**
     * Long, unlike the Integer totals: Long.equals returns false for an Integer argument, so
     * comparing this count with needsum or predictsum needs an explicit numeric conversion first.
     */
    private Long l_noAuditNum;// 门店预留需求数

    private BigDecimal d_noAuditAdd;// 门店预留端展示增加的数量

    private Long l_noOccupyNum;// 门店未预留需求数

    private BigDecimal d_noOccupyAdd;// 门店未预留端展示增加的数量


    /**
     * @return st_guid, 主键
     */
    public String getGuid() {
        return st_guid;
    }

    /**
     * @param st_guid PK, 主键
     */
    public void setGuid(String st_guid) {
        // Null is kept; other input is trimmed, so whitespace-padded identifiers from callers
        // still match unpadded ones, while a blank string becomes "" rather than null. All String
        // setters below do the same.
        this.st_guid = st_guid == null ? null : st_guid.trim();
    }

    /**
     * @return st_bctid, 批次ID
     */
    public String getBctid() {
        return st_bctid;
    }

    /**
     * @param st_bctid 批次ID
     */
    public void setBctid(String st_bctid) {
        this.st_bctid = st_bctid == null ? null : st_bctid.trim();
    }

    /**
     * @return st_storeid, 仓库ID
     */
    public String getStoreid() {
        return st_storeid;
    }

    /**
     * @param st_storeid 仓库ID
     */
    public void setStoreid(String st_storeid) {
        this.st_storeid = st_storeid == null ? null : st_storeid.trim();
    }

    /**
     * @return st_matid, 货品ID
     */
    public String getMatid() {
        return st_matid;
    }

    /**
     * @param st_matid 货品ID
     */
    public void setMatid(String st_matid) {
        this.st_matid = st_matid == null ? null : st_matid.trim();
    }

    /**
     * @return st_pickupdate, 收货日期
     */
    public String getPickupdate() {
        return st_pickupdate;
    }

    /**
     * @param st_pickupdate 收货日期
     */
    public void setPickupdate(String st_pickupdate) {
        this.st_pickupdate = st_pickupdate == null ? null : st_pickupdate.trim();
    }

    /**
     * @return i_needsum, 前端展示下单需求总数
     */
    public Integer getNeedsum() {
        return i_needsum;
    }

    /**
     * @param i_needsum 前端展示下单需求总数
     */
    public void setNeedsum(Integer i_needsum) {
        // Stored without range checks, so zero, negatives and null are accepted as they come.
        this.i_needsum = i_needsum;
    }

    /**
     * @return i_predictsum, 汇总数
     */
    public Integer getPredictsum() {
        return i_predictsum;
    }

    /**
     * @param i_predictsum 汇总数
     */
    public void setPredictsum(Integer i_predictsum) {
        this.i_predictsum = i_predictsum;
    }

    /**
     * @return d_predictAdd, 端展示增加的数量
     */
    public BigDecimal getPredictAdd() {
        return d_predictAdd;
    }

    /**
     * @param d_predictAdd 端展示增加的数量
     */
    public void setPredictAdd(BigDecimal d_predictAdd) {
        // No rounding or scale normalization, so the scale the caller passes is what equals and
        // hashCode later see.
        this.d_predictAdd = d_predictAdd;
    }

    /**
     * @return st_sumusername, 汇总人
     */
    public String getSumusername() {
        return st_sumusername;
    }

    /**
     * @param st_sumusername 汇总人
     */
    public void setSumusername(String st_sumusername) {
        this.st_sumusername = st_sumusername == null ? null : st_sumusername.trim();
    }

    /**
     * @return st_sumdatetime, 汇总时间
     */
    public String getSumdatetime() {
        return st_sumdatetime;
    }

    /**
     * @param st_sumdatetime 汇总时间
     */
    public void setSumdatetime(String st_sumdatetime) {
        this.st_sumdatetime = st_sumdatetime == null ? null : st_sumdatetime.trim();
    }

    /**
     * @return i_freshness, 保鲜期
     */
    public Integer getFreshness() {
        return i_freshness;
    }

    /**
     * @param i_freshness 保鲜期
     */
    public void setFreshness(Integer i_freshness) {
        this.i_freshness = i_freshness;
    }

    /**
     * @return i_sumstatus, 是否已汇总
     */
    public Integer getSumstatus() {
        return i_sumstatus;
    }

    /**
     * @param i_sumstatus 是否已汇总
     */
    public void setSumstatus(Integer i_sumstatus) {
        this.i_sumstatus = i_sumstatus;
    }

    /**
     * @return l_noAuditNum, 门店预留需求数
     */
    public Long getNoAuditNum() {
        return l_noAuditNum;
    }

    /**
     * @param l_noAuditNum 门店预留需求数
     */
    public void setNoAuditNum(Long l_noAuditNum) {
        // Stored unchanged; a null count differs from 0L in equals but hashes the same.
        this.l_noAuditNum = l_noAuditNum;
    }

    /**
     * @return d_noAuditAdd, 门店预留端展示增加的数量
     */
    public BigDecimal getNoAuditAdd() {
        return d_noAuditAdd;
    }

    /**
     * @param d_noAuditAdd 门店预留端展示增加的数量
     */
    public void setNoAuditAdd(BigDecimal d_noAuditAdd) {
        this.d_noAuditAdd = d_noAuditAdd;
    }

    /**
     * @return l_noOccupyNum, 门店未预留需求数
     */
    public Long getNoOccupyNum() {
        return l_noOccupyNum;
    }

    /**
     * @param l_noOccupyNum 门店未预留需求数
     */
    public void setNoOccupyNum(Long l_noOccupyNum) {
        this.l_noOccupyNum = l_noOccupyNum;
    }

    /**
     * @return d_noOccupyAdd, 门店未预留端展示增加的数量
     */
    public BigDecimal getNoOccupyAdd() {
        return d_noOccupyAdd;
    }

    /**
     * @param d_noOccupyAdd 门店未预留端展示增加的数量
     */
    public void setNoOccupyAdd(BigDecimal d_noOccupyAdd) {
        this.d_noOccupyAdd = d_noOccupyAdd;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses the runtime class name, so a subclass prints under its own name.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode, which walks all sixteen fields, so the printed hash reflects the current
        // state and changes whenever any field does.
        sb.append("Hash = ").append(hashCode());
        sb.append(", guid=").append(st_guid);
        sb.append(", bctid=").append(st_bctid);
        sb.append(", storeid=").append(st_storeid);
        sb.append(", matid=").append(st_matid);
        sb.append(", pickupdate=").append(st_pickupdate);
        sb.append(", needsum=").append(i_needsum);
        sb.append(", predictsum=").append(i_predictsum);
        sb.append(", predictAdd=").append(d_predictAdd);
        sb.append(", sumusername=").append(st_sumusername);
        sb.append(", sumdatetime=").append(st_sumdatetime);
        sb.append(", freshness=").append(i_freshness);
        sb.append(", sumstatus=").append(i_sumstatus);
        sb.append(", noAuditNum=").append(l_noAuditNum);
        sb.append(", noAuditAdd=").append(d_noAuditAdd);
        sb.append(", noOccupyNum=").append(l_noOccupyNum);
        sb.append(", noOccupyAdd=").append(d_noOccupyAdd);
        // The constant is appended last, so this part of the output is the same for every
        // instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // getClass comparison rather than instanceof keeps equals symmetric: a subclass instance
        // is never equal to a base instance.
        if (getClass() != that.getClass()) {
            return false;
        }
        ProPredictSumEntity other = (ProPredictSumEntity) that;
        // Every field is compared null-safely, both null being equal and exactly one null unequal,
        // and && stops at the first difference, starting with guid.
        return (this.getGuid() == null ? other.getGuid() == null : this.getGuid().equals(other.getGuid()))
            && (this.getBctid() == null ? other.getBctid() == null : this.getBctid().equals(other.getBctid()))
            && (this.getStoreid() == null ? other.getStoreid() == null : this.getStoreid().equals(other.getStoreid()))
            && (this.getMatid() == null ? other.getMatid() == null : this.getMatid().equals(other.getMatid()))
            && (this.getPickupdate() == null ? other.getPickupdate() == null : this.getPickupdate().equals(other.getPickupdate()))
            && (this.getNeedsum() == null ? other.getNeedsum() == null : this.getNeedsum().equals(other.getNeedsum()))
            && (this.getPredictsum() == null ? other.getPredictsum() == null : this.getPredictsum().equals(other.getPredictsum()))
            && (this.getPredictAdd() == null ? other.getPredictAdd() == null : this.getPredictAdd().equals(other.getPredictAdd()))
            && (this.getSumusername() == null ? other.getSumusername() == null : this.getSumusername().equals(other.getSumusername()))
            && (this.getSumdatetime() == null ? other.getSumdatetime() == null : this.getSumdatetime().equals(other.getSumdatetime()))
            && (this.getFreshness() == null ? other.getFreshness() == null : this.getFreshness().equals(other.getFreshness()))
            && (this.getSumstatus() == null ? other.getSumstatus() == null : this.getSumstatus().equals(other.getSumstatus()))
            && (this.getNoAuditNum() == null ? other.getNoAuditNum() == null : this.getNoAuditNum().equals(other.getNoAuditNum()))
            && (this.getNoAuditAdd() == null ? other.getNoAuditAdd() == null : this.getNoAuditAdd().equals(other.getNoAuditAdd()))
            && (this.getNoOccupyNum() == null ? other.getNoOccupyNum() == null : this.getNoOccupyNum().equals(other.getNoOccupyNum()))
            && (this.getNoOccupyAdd() == null ? other.getNoOccupyAdd() == null : this.getNoOccupyAdd().equals(other.getNoOccupyAdd()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each field is folded in as 31*result plus its hash, or 0 for null, so field order
        // affects the result; with every field null the value is 31 raised to the sixteenth power,
        // wrapped into int range.
        result = prime * result + ((getGuid() == null) ? 0 : getGuid().hashCode());
        result = prime * result + ((getBctid() == null) ? 0 : getBctid().hashCode());
        result = prime * result + ((getStoreid() == null) ? 0 : getStoreid().hashCode());
        result = prime * result + ((getMatid() == null) ? 0 : getMatid().hashCode());
        result = prime * result + ((getPickupdate() == null) ? 0 : getPickupdate().hashCode());
        result = prime * result + ((getNeedsum() == null) ? 0 : getNeedsum().hashCode());
        result = prime * result + ((getPredictsum() == null) ? 0 : getPredictsum().hashCode());
        result = prime * result + ((getPredictAdd() == null) ? 0 : getPredictAdd().hashCode());
        result = prime * result + ((getSumusername() == null) ? 0 : getSumusername().hashCode());
        result = prime * result + ((getSumdatetime() == null) ? 0 : getSumdatetime().hashCode());
        result = prime * result + ((getFreshness() == null) ? 0 : getFreshness().hashCode());
        result = prime * result + ((getSumstatus() == null) ? 0 : getSumstatus().hashCode());
        result = prime * result + ((getNoAuditNum() == null) ? 0 : getNoAuditNum().hashCode());
        result = prime * result + ((getNoAuditAdd() == null) ? 0 : getNoAuditAdd().hashCode());
        result = prime * result + ((getNoOccupyNum() == null) ? 0 : getNoOccupyNum().hashCode());
        result = prime * result + ((getNoOccupyAdd() == null) ? 0 : getNoOccupyAdd().hashCode());
        return result;
    }
}
