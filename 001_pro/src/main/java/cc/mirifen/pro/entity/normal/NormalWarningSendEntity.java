/*
 * Records one send tracking row tied to a configuration through configId, with a finished send
 * count, an ifFinish integer, a data day, a finish day and a department. String setters trim their
 * input, while Integer, Long and Date values are stored as given. equals, hashCode and toString
 * share the same seven fields, and accessPrimaryKeyName and accessPrimaryKeyValue expose cguid as
 * the key.
 */
package cc.mirifen.pro.entity.normal;

import java.io.Serializable;
import java.util.Date;

public class NormalWarningSendEntity implements Serializable {
    private String cguid;

    private String configId;

    private Long finishSendTimes;

    private Integer ifFinish;

    /**
     * Dates are stored by reference, not copied. Mutating a Date passed to setDataDay, or one
     * returned by getDataDay, changes this object and its hash.
     */
    private Date dataDay;

    private Date finishDay;

    private String deptId;

    private static final long serialVersionUID = 1607024355L;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        // Trimmed like every String setter here; null stays null.
        this.cguid = cguid == null ? null : cguid.trim();
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId == null ? null : configId.trim();
    }

    public Long getFinishSendTimes() {
        return finishSendTimes;
    }

    public void setFinishSendTimes(Long finishSendTimes) {
        this.finishSendTimes = finishSendTimes;
    }

    public Integer getIfFinish() {
        return ifFinish;
    }

    public void setIfFinish(Integer ifFinish) {
        this.ifFinish = ifFinish;
    }

    public Date getDataDay() {
        return dataDay;
    }

    public void setDataDay(Date dataDay) {
        this.dataDay = dataDay;
    }

    public Date getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(Date finishDay) {
        this.finishDay = finishDay;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId == null ? null : deptId.trim();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Includes hashCode, which changes whenever a field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", cguid=").append(cguid);
        sb.append(", configId=").append(configId);
        sb.append(", finishSendTimes=").append(finishSendTimes);
        sb.append(", ifFinish=").append(ifFinish);
        sb.append(", dataDay=").append(dataDay);
        sb.append(", finishDay=").append(finishDay);
        sb.append(", deptId=").append(deptId);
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
        // Because of the getClass check, a NormalWarningSendVO never equals a
        // NormalWarningSendEntity. Two VOs are compared only on these seven inherited fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        NormalWarningSendEntity other = (NormalWarningSendEntity) that;
        // Compares each field null-safely. Date equality compares the millisecond instant, so two
        // dates on the same day but at different times are unequal.
        return (this.getCguid() == null ? other.getCguid() == null : this.getCguid().equals(other.getCguid()))
            && (this.getConfigId() == null ? other.getConfigId() == null : this.getConfigId().equals(other.getConfigId()))
            && (this.getFinishSendTimes() == null ? other.getFinishSendTimes() == null : this.getFinishSendTimes().equals(other.getFinishSendTimes()))
            && (this.getIfFinish() == null ? other.getIfFinish() == null : this.getIfFinish().equals(other.getIfFinish()))
            && (this.getDataDay() == null ? other.getDataDay() == null : this.getDataDay().equals(other.getDataDay()))
            && (this.getFinishDay() == null ? other.getFinishDay() == null : this.getFinishDay().equals(other.getFinishDay()))
            && (this.getDeptId() == null ? other.getDeptId() == null : this.getDeptId().equals(other.getDeptId()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same 31-based fold over the same fields as equals, with null as 0, so equal
        // objects get equal hashes.
        result = prime * result + ((getCguid() == null) ? 0 : getCguid().hashCode());
        result = prime * result + ((getConfigId() == null) ? 0 : getConfigId().hashCode());
        result = prime * result + ((getFinishSendTimes() == null) ? 0 : getFinishSendTimes().hashCode());
        result = prime * result + ((getIfFinish() == null) ? 0 : getIfFinish().hashCode());
        result = prime * result + ((getDataDay() == null) ? 0 : getDataDay().hashCode());
        result = prime * result + ((getFinishDay() == null) ? 0 : getFinishDay().hashCode());
        result = prime * result + ((getDeptId() == null) ? 0 : getDeptId().hashCode());
        return result;
    }

    /**
     * Key column name, paired with accessPrimaryKeyValue, which returns cguid.
     */
    public String accessPrimaryKeyName() {
        return "cguid";
    }

    public String accessPrimaryKeyValue() {
        return cguid;
    }
}
