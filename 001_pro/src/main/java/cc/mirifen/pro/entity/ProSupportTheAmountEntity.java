/*
 * Holds one row of store-support quantities for a material: store and material identifiers and
 * names, stock, support, predicted and predicted-surplus counts, and batch, pickup, freshness and
 * prediction text. Most string setters trim their input, while the Integer fields and the four
 * fields declared last are stored exactly as given. Equality, hashing and the text form are built
 * from the first fourteen fields only, so the later pickup, inventory, prediction-store and column
 * values never affect whether two instances match. Instances are plain mutable beans with no
 * validation.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

/**
 * 支援门店计算实体
 */
public class ProSupportTheAmountEntity implements Serializable {
    /**
     * The id is compared like every other field in equals; it is not treated as a sole key.
     */
    private String id;
    private String cbatchname;
    private String storeName;
    private String matCode;
    private String matName;
    /**
     * Counts are boxed Integers, so null is a distinct value that equals and hashCode handle
     * separately from zero.
     */
    private Integer storeNum;
    private Integer storeSupportNum;
    private Integer predictNum;
    private Integer predictSurplusNum;
    private String  steps;
    private String pickupdate;
    private String freshness;
    private String  predictCode;
    private String bctName;
    /**
     * oldPickupdate, einventoryId, predictStoreName and columnRed are absent from equals, hashCode
     * and toString, so two rows differing only here compare equal and hash alike.
     */
    private String oldPickupdate;
    private String einventoryId;
    private String predictStoreName;
    private String columnRed;


    /**
     * Fixes the serialized form's version; changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Null stays null; otherwise the value is trimmed, so " A1 " is stored as "A1" and a blank
        // string becomes empty rather than null. The same pattern applies to every trimming setter
        // below.
        this.id = id == null ? null : id.trim();
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public void setCbatchname(String cbatchname) {
        this.cbatchname = cbatchname == null ? null : cbatchname.trim();
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName == null ? null : storeName.trim();
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode == null ? null : matCode.trim();
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName == null ? null : matName.trim();
    }

    public Integer getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(Integer storeNum) {
        // Stored unchanged; null is allowed and no range is checked.
        this.storeNum = storeNum;
    }

    public Integer getStoreSupportNum() {
        return storeSupportNum;
    }

    public void setStoreSupportNum(Integer storeSupportNum) {
        this.storeSupportNum = storeSupportNum;
    }

    public Integer getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(Integer predictNum) {
        this.predictNum = predictNum;
    }

    public Integer getPredictSurplusNum() {
        return predictSurplusNum;
    }

    public void setPredictSurplusNum(Integer predictSurplusNum) {
        this.predictSurplusNum = predictSurplusNum;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps == null ? null : steps.trim();
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate == null ? null : pickupdate.trim();
    }

    public String getFreshness() {
        return freshness;
    }

    public void setFreshness(String freshness) {
        this.freshness = freshness == null ? null : freshness.trim();
    }

    public String getPredictCode() {
        return predictCode;
    }

    public void setPredictCode(String predictCode) {
        this.predictCode = predictCode == null ? null : predictCode.trim();
    }

    public String getBctName() {
        return bctName;
    }

    public void setBctName(String bctName) {
        this.bctName = bctName == null ? null : bctName.trim();
    }

    @Override
    public String toString() {
        // Builds a bracketed list of the class name, the hash code and the fourteen compared
        // fields, in declaration order.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Because hashCode is content-based, two equal entities print the same hash value here.
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", cbatchname=").append(cbatchname);
        sb.append(", storeName=").append(storeName);
        sb.append(", matCode=").append(matCode);
        sb.append(", matName=").append(matName);
        sb.append(", storeNum=").append(storeNum);
        sb.append(", storeSupportNum=").append(storeSupportNum);
        sb.append(", predictNum=").append(predictNum);
        sb.append(", predictSurplusNum=").append(predictSurplusNum);
        sb.append(", steps=").append(steps);
        sb.append(", pickupdate=").append(pickupdate);
        sb.append(", freshness=").append(freshness);
        sb.append(", predictCode=").append(predictCode);
        sb.append(", bctName=").append(bctName);
        // The static version constant is appended too, so every output ends with the same
        // serialVersionUID entry.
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
        // Requires the exact runtime class, so an instance of a subclass never equals a plain
        // instance even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        ProSupportTheAmountEntity other = (ProSupportTheAmountEntity) that;
        // Each of the fourteen fields must match, with two nulls counting as equal and a null
        // against a non-null counting as different.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
                && (this.getCbatchname() == null ? other.getCbatchname() == null : this.getCbatchname().equals(other.getCbatchname()))
                && (this.getStoreName() == null ? other.getStoreName() == null : this.getStoreName().equals(other.getStoreName()))
                && (this.getMatCode() == null ? other.getMatCode() == null : this.getMatCode().equals(other.getMatCode()))
                && (this.getMatName() == null ? other.getMatName() == null : this.getMatName().equals(other.getMatName()))
                && (this.getStoreNum() == null ? other.getStoreNum() == null : this.getStoreNum().equals(other.getStoreNum()))
                && (this.getStoreSupportNum() == null ? other.getStoreSupportNum() == null : this.getStoreSupportNum().equals(other.getStoreSupportNum()))
                && (this.getPredictNum() == null ? other.getPredictNum() == null : this.getPredictNum().equals(other.getPredictNum()))
                && (this.getPredictSurplusNum() == null ? other.getPredictSurplusNum() == null : this.getPredictSurplusNum().equals(other.getPredictSurplusNum()))
                && (this.getSteps() == null ? other.getSteps() == null : this.getSteps().equals(other.getSteps()))
                && (this.getPickupdate() == null ? other.getPickupdate() == null : this.getPickupdate().equals(other.getPickupdate()))
                && (this.getFreshness() == null ? other.getFreshness() == null : this.getFreshness().equals(other.getFreshness()))
                && (this.getPredictCode() == null ? other.getPredictCode() == null : this.getPredictCode().equals(other.getPredictCode()))
                && (this.getBctName() == null ? other.getBctName() == null : this.getBctName().equals(other.getBctName()));
    }

    @Override
    public int hashCode() {
        // Uses a multiply-by-31 fold over the same fourteen fields that equals compares, keeping
        // equal objects' hashes identical.
        final int prime = 31;
        int result = 1;
        // A null field contributes 0; for example, if only id is set and its hash is h, the fold
        // gives 31 + h, which is then multiplied by 31 thirteen more times as the remaining fields
        // add 0, wrapping in int arithmetic.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getCbatchname() == null) ? 0 : getCbatchname().hashCode());
        result = prime * result + ((getStoreName() == null) ? 0 : getStoreName().hashCode());
        result = prime * result + ((getMatCode() == null) ? 0 : getMatCode().hashCode());
        result = prime * result + ((getMatName() == null) ? 0 : getMatName().hashCode());
        result = prime * result + ((getStoreNum() == null) ? 0 : getStoreNum().hashCode());
        result = prime * result + ((getStoreSupportNum() == null) ? 0 : getStoreSupportNum().hashCode());
        result = prime * result + ((getPredictNum() == null) ? 0 : getPredictNum().hashCode());
        result = prime * result + ((getPredictSurplusNum() == null) ? 0 : getPredictSurplusNum().hashCode());
        result = prime * result + ((getSteps() == null) ? 0 : getSteps().hashCode());
        result = prime * result + ((getPickupdate() == null) ? 0 : getPickupdate().hashCode());
        result = prime * result + ((getFreshness() == null) ? 0 : getFreshness().hashCode());
        result = prime * result + ((getPredictCode() == null) ? 0 : getPredictCode().hashCode());
        result = prime * result + ((getBctName() == null) ? 0 : getBctName().hashCode());
        return result;
    }

    public String getOldPickupdate() {
        return oldPickupdate;
    }

    public void setOldPickupdate(String oldPickupdate) {
        // Unlike the earlier string setters, this one and the three below store the value without
        // trimming, so surrounding whitespace is kept.
        this.oldPickupdate = oldPickupdate;
    }

    public String getEinventoryId() {
        return einventoryId;
    }

    public void setEinventoryId(String einventoryId) {
        this.einventoryId = einventoryId;
    }

    public String getPredictStoreName() {
        return predictStoreName;
    }

    public void setPredictStoreName(String predictStoreName) {
        this.predictStoreName = predictStoreName;
    }

    public String getColumnRed() {
        return columnRed;
    }

    public void setColumnRed(String columnRed) {
        this.columnRed = columnRed;
    }
}
