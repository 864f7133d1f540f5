/*
 * A serializable record keyed by cguid that holds a pickup date, store, material, freshness,
 * customer class, a BigDecimal amount and operation details. String setters trim their input and
 * keep null as null. equals and hashCode use all nine instance fields, so two records with the
 * same cguid but different amounts are unequal. accessPrimaryKeyName and accessPrimaryKeyValue
 * expose cguid as the key.
 */
package cc.mirifen.pro.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CanSupportRecordEntity implements Serializable {
    private String cguid;

    private Date pickupDate;

    private String storeId;

    private String matId;

    private Integer freshness;

    private String custClassId;

    private BigDecimal supportNum;

    private String operation;

    private Date operationTime;

    /**
     * A fixed value, so Java serialization does not compute one from the class shape, which would
     * change with any edit.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Trims surrounding whitespace, so " A01 " is stored as "A01"; null stays null and a blank
        // string becomes empty. The other string setters work the same way.
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId == null ? null : storeId.trim();
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId == null ? null : matId.trim();
    }

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public String getCustClassId() {
        return custClassId;
    }

    public void setCustClassId(String custClassId) {
        this.custClassId = custClassId == null ? null : custClassId.trim();
    }

    public BigDecimal getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(BigDecimal supportNum) {
        // Stored as given; BigDecimal equality counts scale, so 1.0 and 1.00 make two records
        // unequal even when every other field matches.
        this.supportNum = supportNum;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation == null ? null : operation.trim();
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }


    /**
     * Prints the simple class name, the current hash, each field and the static serialVersionUID;
     * the printed hash changes whenever any field does.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append(this.getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", pickupDate=").append(pickupDate);
        sb.append(", storeId=").append(storeId);
        sb.append(", matId=").append(matId);
        sb.append(", freshness=").append(freshness);
        sb.append(", custClassId=").append(custClassId);
        sb.append(", supportNum=").append(supportNum);
        sb.append(", operation=").append(operation);
        sb.append(", operationTime=").append(operationTime);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }


    /**
     * The exact-class check means an instance of a subclass never equals a plain instance, even
     * with identical fields.
     */
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        CanSupportRecordEntity other = (CanSupportRecordEntity) that;
        // Each field must be null on both sides or equal by its own equals; Date fields compare by
        // milliseconds.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
                && (this.getPickupDate() == null ? other.getPickupDate() == null : this.getPickupDate().equals(other.getPickupDate()))
                && (this.getStoreId() == null ? other.getStoreId() == null : this.getStoreId().equals(other.getStoreId()))
                && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
                && (this.getFreshness() == null ? other.getFreshness() == null : this.getFreshness().equals(other.getFreshness()))
                && (this.getCustClassId() == null ? other.getCustClassId() == null : this.getCustClassId().equals(other.getCustClassId()))
                && (this.getSupportNum() == null ? other.getSupportNum() == null : this.getSupportNum().equals(other.getSupportNum()))
                && (this.getOperation() == null ? other.getOperation() == null : this.getOperation().equals(other.getOperation()))
                && (this.getOperationTime() == null ? other.getOperationTime() == null : this.getOperationTime().equals(other.getOperationTime()));
    }


    /**
     * Mixes the same nine fields as equals with multiplier 31, counting null as 0, so equal
     * records hash alike. Changing a field after the record is put in a hash set or map leaves it
     * in its old bucket.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getPickupDate() == null) ? 0 : getPickupDate().hashCode());
        result = prime * result + ((getStoreId() == null) ? 0 : getStoreId().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getFreshness() == null) ? 0 : getFreshness().hashCode());
        result = prime * result + ((getCustClassId() == null) ? 0 : getCustClassId().hashCode());
        result = prime * result + ((getSupportNum() == null) ? 0 : getSupportNum().hashCode());
        result = prime * result + ((getOperation() == null) ? 0 : getOperation().hashCode());
        result = prime * result + ((getOperationTime() == null) ? 0 : getOperationTime().hashCode());
        return result;
    }

    /**
     * Returns the field name as a literal, paired with accessPrimaryKeyValue.
     */
    public String accessPrimaryKeyName() {
        return "cguid";
    }

    /**
     * Null until setCguid is given a non-null value.
     */
    public String accessPrimaryKeyValue() {
        return cguid;
    }
}
