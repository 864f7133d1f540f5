/*
 * Holds one row of per-store, per-item figures as a serializable value object with no behaviour
 * beyond access and comparison. The row has a text key, store, item and factory identifiers, an
 * integer batch, two timestamps and four decimal quantities. String setters trim non-null input
 * before storing it, while numeric and date setters store exactly what they are given. equals,
 * hashCode and toString each read all twelve fields, so two instances match only when every field
 * matches, and changing any field of an instance already held in a hash-based collection changes
 * its hash.
 */
package cc.mirifen.pro.entity.product;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProMaterialPlanStockoutEntity implements Serializable {
    /**
     * Java serialization checks this number per class, so sharing the value with
     * ProPredictSumEntity has no effect on either class.
     */
    private static final long serialVersionUID = 1607024355L;

    private String st_cguid;// 主键

    private String st_storeId;// 仓库ID

    private String st_matId;// 商品ID

    /**
     * Integer rather than int, so an unset batch stays null; equals treats null as matching only
     * null, and hashCode counts it as 0.
     */
    private Integer i_batchName;// 批次

    private Date dt_productTime;// 生产日期

    /**
     * BigDecimal keeps fractional quantities exact, but its equals is scale-sensitive, so 5.0 and
     * 5.00 make two otherwise identical entities unequal and give them different hashes.
     */
    private BigDecimal d_storeNum;// 期初库存

    private BigDecimal d_tobNum;// ToB需求量

    private BigDecimal d_tocNum;// ToC销量

    private BigDecimal d_stockout;// 物料拟合生产数

    private Date dt_createTime;// 创建时间

    private String st_creater;// 创建人

    private String st_factoryId;// 物料生产工厂PK


    /**
     * @return st_cguid, 主键
     */
    public String getCguid() {
        return st_cguid;
    }

    /**
     * @param st_cguid 主键
     */
    public void setCguid(String st_cguid) {
        // Null passes through; anything else is trimmed, so " A1 " and "A1" are stored identically
        // and compare equal, while an all-blank string becomes "" rather than null. Every String
        // setter here follows the same rule.
        this.st_cguid = st_cguid == null ? null : st_cguid.trim();
    }

    /**
     * @return st_storeId, 仓库ID
     */
    public String getStoreId() {
        return st_storeId;
    }

    /**
     * @param st_storeId 仓库ID
     */
    public void setStoreId(String st_storeId) {
        this.st_storeId = st_storeId == null ? null : st_storeId.trim();
    }

    /**
     * @return st_matId, 商品ID
     */
    public String getMatId() {
        return st_matId;
    }

    /**
     * @param st_matId 商品ID
     */
    public void setMatId(String st_matId) {
        this.st_matId = st_matId == null ? null : st_matId.trim();
    }

    /**
     * @return i_batchName, 批次
     */
    public Integer getBatchName() {
        return i_batchName;
    }

    /**
     * @param i_batchName 批次
     */
    public void setBatchName(Integer i_batchName) {
        // Stored as given with no range check, so zero, negatives and null are all accepted.
        this.i_batchName = i_batchName;
    }

    /**
     * @return dt_productTime, 生产日期
     */
    public Date getProductTime() {
        return dt_productTime;
    }

    /**
     * @param dt_productTime 生产日期
     */
    public void setProductTime(Date dt_productTime) {
        // The same Date object is kept, not a copy, so mutating it later through the caller's
        // reference also changes this entity's equals and hashCode results.
        this.dt_productTime = dt_productTime;
    }

    /**
     * @return d_storeNum, 期初库存
     */
    public BigDecimal getStoreNum() {
        return d_storeNum;
    }

    /**
     * @param d_storeNum 期初库存
     */
    public void setStoreNum(BigDecimal d_storeNum) {
        // No rounding or scale adjustment is applied, so the caller's chosen scale decides
        // equality with other rows.
        this.d_storeNum = d_storeNum;
    }

    /**
     * @return d_tobNum, ToB需求量
     */
    public BigDecimal getTobNum() {
        return d_tobNum;
    }

    /**
     * @param d_tobNum ToB需求量
     */
    public void setTobNum(BigDecimal d_tobNum) {
        this.d_tobNum = d_tobNum;
    }

    /**
     * @return d_tocNum, ToC销量
     */
    public BigDecimal getTocNum() {
        return d_tocNum;
    }

    /**
     * @param d_tocNum ToC销量
     */
    public void setTocNum(BigDecimal d_tocNum) {
        this.d_tocNum = d_tocNum;
    }

    /**
     * @return d_stockout, 物料拟合生产数
     */
    public BigDecimal getStockout() {
        return d_stockout;
    }

    /**
     * @param d_stockout 物料拟合生产数
     */
    public void setStockout(BigDecimal d_stockout) {
        this.d_stockout = d_stockout;
    }

    /**
     * @return dt_createTime, 创建时间
     */
    public Date getCreateTime() {
        return dt_createTime;
    }

    /**
     * @param dt_createTime 创建时间
     */
    public void setCreateTime(Date dt_createTime) {
        this.dt_createTime = dt_createTime;
    }

    /**
     * @return st_creater, 创建人
     */
    public String getCreater() {
        return st_creater;
    }

    /**
     * @param st_creater 创建人
     */
    public void setCreater(String st_creater) {
        this.st_creater = st_creater == null ? null : st_creater.trim();
    }

    /**
     * @return st_factoryId, 物料生产工厂PK
     */
    public String getFactoryId() {
        return st_factoryId;
    }

    /**
     * @param st_factoryId 物料生产工厂PK
     */
    public void setFactoryId(String st_factoryId) {
        this.st_factoryId = st_factoryId == null ? null : st_factoryId.trim();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getSimpleName reads the runtime class, so a subclass instance prints its own name here.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode reads every field, so the printed hash changes whenever any field changes,
        // which lets two printouts of the same state be matched.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(st_cguid);
        sb.append(", storeId=").append(st_storeId);
        sb.append(", matId=").append(st_matId);
        sb.append(", batchName=").append(i_batchName);
        sb.append(", productTime=").append(dt_productTime);
        sb.append(", storeNum=").append(d_storeNum);
        sb.append(", tobNum=").append(d_tobNum);
        sb.append(", tocNum=").append(d_tocNum);
        sb.append(", stockout=").append(d_stockout);
        sb.append(", createTime=").append(dt_createTime);
        sb.append(", creater=").append(st_creater);
        sb.append(", factoryId=").append(st_factoryId);
        // The constant is appended as well, so every instance's text ends with the same number.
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
        // Exact class match instead of instanceof, so a subclass instance never equals a base
        // instance even with identical fields, and equals stays symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        ProMaterialPlanStockoutEntity other = (ProMaterialPlanStockoutEntity) that;
        // Each field is compared null-safely: both null counts as equal and exactly one null as
        // unequal; && stops at the first mismatch, starting from the key field.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getStoreId() == null ? other.getStoreId() == null : this.getStoreId().equals(other.getStoreId()))
            && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
            && (this.getBatchName() == null ? other.getBatchName() == null : this.getBatchName().equals(other.getBatchName()))
            && (this.getProductTime() == null ? other.getProductTime() == null : this.getProductTime().equals(other.getProductTime()))
            && (this.getStoreNum() == null ? other.getStoreNum() == null : this.getStoreNum().equals(other.getStoreNum()))
            && (this.getTobNum() == null ? other.getTobNum() == null : this.getTobNum().equals(other.getTobNum()))
            && (this.getTocNum() == null ? other.getTocNum() == null : this.getTocNum().equals(other.getTocNum()))
            && (this.getStockout() == null ? other.getStockout() == null : this.getStockout().equals(other.getStockout()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getCreater() == null ? other.getCreater() == null : this.getCreater().equals(other.getCreater()))
            && (this.getFactoryId() == null ? other.getFactoryId() == null : this.getFactoryId().equals(other.getFactoryId()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null contributes 0, matching the null rule in equals. Starting at 1 and multiplying by
        // 31 before each field makes field order matter: with only cguid set to "a" (hash 97) the
        // first step gives 31*1+97=128, and that is multiplied by 31 eleven more times with int
        // overflow wrapping.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getStoreId() == null) ? 0 : getStoreId().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getBatchName() == null) ? 0 : getBatchName().hashCode());
        result = prime * result + ((getProductTime() == null) ? 0 : getProductTime().hashCode());
        result = prime * result + ((getStoreNum() == null) ? 0 : getStoreNum().hashCode());
        result = prime * result + ((getTobNum() == null) ? 0 : getTobNum().hashCode());
        result = prime * result + ((getTocNum() == null) ? 0 : getTocNum().hashCode());
        result = prime * result + ((getStockout() == null) ? 0 : getStockout().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getCreater() == null) ? 0 : getCreater().hashCode());
        result = prime * result + ((getFactoryId() == null) ? 0 : getFactoryId().hashCode());
        return result;
    }
}
