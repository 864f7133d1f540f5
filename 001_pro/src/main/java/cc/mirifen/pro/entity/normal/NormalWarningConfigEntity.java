/*
 * Holds one warning configuration row: a cguid key, a department, a userIds string, a send count,
 * a parent id and the ilevel, ileaf, iexpend and iloaded values. String setters trim their input.
 * equals, hashCode and toString all work from the same nine fields, so two rows with equal field
 * values behave as the same key in maps and sets. accessPrimaryKeyName and accessPrimaryKeyValue
 * report cguid as the key column and give its current value.
 */
package cc.mirifen.pro.entity.normal;

import java.io.Serializable;

public class NormalWarningConfigEntity implements Serializable {
    /**
     * Named by accessPrimaryKeyName and returned by accessPrimaryKeyValue, so those two stay
     * paired only while this field keeps its name.
     */
    private String cguid;

    private String deptId;

    private String userIds;

    private Long sendTimes;

    private String parentId;

    private Integer ilevel;

    private Boolean ileaf;

    private Boolean iexpend;

    private Boolean iloaded;

    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Trims leading and trailing whitespace, so " A1 " is stored as "A1". A null stays null,
        // and a blank string becomes empty rather than null. The other String setters here behave
        // the same way.
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId == null ? null : deptId.trim();
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds == null ? null : userIds.trim();
    }

    public Long getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(Long sendTimes) {
        this.sendTimes = sendTimes;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId == null ? null : parentId.trim();
    }

    public Integer getIlevel() {
        return ilevel;
    }

    public void setIlevel(Integer ilevel) {
        this.ilevel = ilevel;
    }

    public Boolean getIleaf() {
        return ileaf;
    }

    public void setIleaf(Boolean ileaf) {
        this.ileaf = ileaf;
    }

    public Boolean getIexpend() {
        return iexpend;
    }

    public void setIexpend(Boolean iexpend) {
        this.iexpend = iexpend;
    }

    public Boolean getIloaded() {
        return iloaded;
    }

    public void setIloaded(Boolean iloaded) {
        this.iloaded = iloaded;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The printed hash comes from the current field values, so the same object prints a
        // different Hash after any setter changes a field.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", deptId=").append(deptId);
        sb.append(", userIds=").append(userIds);
        sb.append(", sendTimes=").append(sendTimes);
        sb.append(", parentId=").append(parentId);
        sb.append(", ilevel=").append(ilevel);
        sb.append(", ileaf=").append(ileaf);
        sb.append(", iexpend=").append(iexpend);
        sb.append(", iloaded=").append(iloaded);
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
        // Compares exact classes rather than using instanceof. A subclass instance therefore never
        // equals a plain instance, even with identical fields, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        NormalWarningConfigEntity other = (NormalWarningConfigEntity) that;
        // Each field is compared null-safely: two nulls count as equal, and a single null does
        // not. Because setters trim, passing "A1" and " A1 " to setDeptId gives equal objects.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getDeptId() == null ? other.getDeptId() == null : this.getDeptId().equals(other.getDeptId()))
            && (this.getUserIds() == null ? other.getUserIds() == null : this.getUserIds().equals(other.getUserIds()))
            && (this.getSendTimes() == null ? other.getSendTimes() == null : this.getSendTimes().equals(other.getSendTimes()))
            && (this.getParentId() == null ? other.getParentId() == null : this.getParentId().equals(other.getParentId()))
            && (this.getIlevel() == null ? other.getIlevel() == null : this.getIlevel().equals(other.getIlevel()))
            && (this.getIleaf() == null ? other.getIleaf() == null : this.getIleaf().equals(other.getIleaf()))
            && (this.getIexpend() == null ? other.getIexpend() == null : this.getIexpend().equals(other.getIexpend()))
            && (this.getIloaded() == null ? other.getIloaded() == null : this.getIloaded().equals(other.getIloaded()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starts at 1 and folds in each field as 31 * result + fieldHash, with null counting as 0.
        // It covers the same fields that equals compares, so equal objects always hash alike.
        // Overflow simply wraps around.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getDeptId() == null) ? 0 : getDeptId().hashCode());
        result = prime * result + ((getUserIds() == null) ? 0 : getUserIds().hashCode());
        result = prime * result + ((getSendTimes() == null) ? 0 : getSendTimes().hashCode());
        result = prime * result + ((getParentId() == null) ? 0 : getParentId().hashCode());
        result = prime * result + ((getIlevel() == null) ? 0 : getIlevel().hashCode());
        result = prime * result + ((getIleaf() == null) ? 0 : getIleaf().hashCode());
        result = prime * result + ((getIexpend() == null) ? 0 : getIexpend().hashCode());
        result = prime * result + ((getIloaded() == null) ? 0 : getIloaded().hashCode());
        return result;
    }

    /**
     * Returns a fixed column name that matches the cguid field. accessPrimaryKeyValue returns that
     * field's value.
     */
    public String accessPrimaryKeyName() {
        return "cguid";
    }

    public String accessPrimaryKeyValue() {
        return cguid;
    }
}
