/*
 * Holds one store material BOM link between a material and a parent material. It also carries a
 * count, freshness start and end integers, and the operator name and time of the last change.
 * Setters trim incoming strings and keep null as null, so stored ids carry no surrounding
 * whitespace. equals and hashCode compare the same eight data fields and agree with each other,
 * and toString prints those fields along with that hash.
 */
package cc.mirifen.pro.entity.config;

import java.io.Serializable;
import java.util.Date;

public class StoreMatBomEntity implements Serializable {

    private String cguid;

    private String matId;

    private String matIdParent;

    private Integer num;

    private Integer freshStart;

    private Integer freshEnd;

    private Date operationTime;

    private String operationName;

    /**
     * A fixed serialization id keeps the serialized form readable across compatible edits of this
     * class, instead of depending on a default id computed from the class structure.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Trimming makes ids compare equal regardless of padding: setCguid("  A1 ") stores "A1",
        // which then matches an id set as "A1" in equals and hashCode. Null is passed through
        // untrimmed, so this setter never throws on null.
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId == null ? null : matId.trim();
    }

    public String getMatIdParent() {
        return matIdParent;
    }

    public void setMatIdParent(String matIdParent) {
        this.matIdParent = matIdParent == null ? null : matIdParent.trim();
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getFreshStart() {
        return freshStart;
    }

    public void setFreshStart(Integer freshStart) {
        this.freshStart = freshStart;
    }

    public Integer getFreshEnd() {
        return freshEnd;
    }

    public void setFreshEnd(Integer freshEnd) {
        this.freshEnd = freshEnd;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName == null ? null : operationName.trim();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode() here is the content hash defined below, not an identity hash, so two equal
        // objects print the same Hash value.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", matId=").append(matId);
        sb.append(", matIdParent=").append(matIdParent);
        sb.append(", num=").append(num);
        sb.append(", freshStart=").append(freshStart);
        sb.append(", freshEnd=").append(freshEnd);
        sb.append(", operationTime=").append(operationTime);
        sb.append(", operationName=").append(operationName);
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
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a StoreMatBomEntity, even with identical fields, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        StoreMatBomEntity other = (StoreMatBomEntity) that;
        // Each field is compared null-safely: two nulls match, while a null and a value do not.
        // Integer fields compare by value rather than by reference.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getMatId() == null ? other.getMatId() == null : this.getMatId().equals(other.getMatId()))
            && (this.getMatIdParent() == null ? other.getMatIdParent() == null : this.getMatIdParent().equals(other.getMatIdParent()))
            && (this.getNum() == null ? other.getNum() == null : this.getNum().equals(other.getNum()))
            && (this.getFreshStart() == null ? other.getFreshStart() == null : this.getFreshStart().equals(other.getFreshStart()))
            && (this.getFreshEnd() == null ? other.getFreshEnd() == null : this.getFreshEnd().equals(other.getFreshEnd()))
            && (this.getOperationTime() == null ? other.getOperationTime() == null : this.getOperationTime().equals(other.getOperationTime()))
            && (this.getOperationName() == null ? other.getOperationName() == null : this.getOperationName().equals(other.getOperationName()));
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier accumulation over the same eight fields that equals checks,
        // with null contributing 0, so equal objects always hash equal. Every field is mutable, so
        // changing one after the object is stored in a HashSet or used as a HashMap key leaves it
        // in the wrong bucket.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getMatId() == null) ? 0 : getMatId().hashCode());
        result = prime * result + ((getMatIdParent() == null) ? 0 : getMatIdParent().hashCode());
        result = prime * result + ((getNum() == null) ? 0 : getNum().hashCode());
        result = prime * result + ((getFreshStart() == null) ? 0 : getFreshStart().hashCode());
        result = prime * result + ((getFreshEnd() == null) ? 0 : getFreshEnd().hashCode());
        result = prime * result + ((getOperationTime() == null) ? 0 : getOperationTime().hashCode());
        result = prime * result + ((getOperationName() == null) ? 0 : getOperationName().hashCode());
        return result;
    }

}
