/*
 * Adds a set of string, numeric and date fields to MaterialEntity, with annotations for binding
 * from web forms and JSON. String setters trim their input, and modifytime is bound and written as
 * day-only yyyy-MM-dd text. equals, hashCode and toString are all built over the fields declared
 * here, leaving out cunitname and everything inherited from MaterialEntity. Instances are
 * Serializable under a fixed version id.
 */
package cc.mirifen.pro.entity;

import cc.mirifen.bd.entity.MaterialEntity;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * If MaterialEntity is not itself Serializable, its fields are not written when an instance is
 * serialized, and it must offer an accessible no-argument constructor for deserialization to work.
 */
public class MaterialProdEntity extends MaterialEntity implements Serializable {
    /**
     * Stored trimmed by its setter, as are the other String fields here except cunitname; a null
     * argument stays null and is not turned into an empty string.
     */
    private String  bmpid;

    private String  matid;

    private String  unitid;

    private String  matname;

    private String  auxiliaryunit;

    private String  depname;

    private String  depid;

    /**
     * The numeric fields are boxed so that null can mean unset; their setters store values
     * unchanged, with no range checks.
     */
    private Double  fixedchecktime;
    private Double  changeadvance;
    private Integer probatch;
    private Integer insofrotime;
    private Double  effectivetime;
    private Double  maxlongsalecycle;
    private Double  profrequency;

    private String  matpodclassid;

    private String  matpodclass;
    private Integer isafetystock;
    private String  modifier;

    /**
     * Both annotations use day-only text: Spring form binding reads it and Jackson writes and
     * reads it, so any time of day is dropped on output and is zero on input. The JSON side fixes
     * the zone to GMT+8, while form binding uses the formatter's default zone.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern="yyyy-MM-dd", timezone="GMT+8")
    private Date    modifytime;
    
    /**
     * Has no trimming setter and takes no part in equals, hashCode or toString, so two objects
     * that differ only in cunitname compare equal.
     */
    private String  cunitname;

    /**
     * Serialized instances can be read back only by a class with this same value; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getBmpid() {
        return bmpid;
    }

    public void setBmpid(String bmpid) {
        // For example " M01 " is stored as "M01", so equals and hashCode compare the trimmed text.
        this.bmpid = bmpid == null ? null : bmpid.trim();
    }

    public String getMatid() {
        return matid;
    }

    public void setMatid(String matid) {
        this.matid = matid == null ? null : matid.trim();
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid == null ? null : unitid.trim();
    }

    public String getMatname() {
        return matname;
    }

    public void setMatname(String matname) {
        this.matname = matname == null ? null : matname.trim();
    }

    public String getAuxiliaryunit() {
        return auxiliaryunit;
    }

    public void setAuxiliaryunit(String auxiliaryunit) {
        this.auxiliaryunit = auxiliaryunit == null ? null : auxiliaryunit.trim();
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname == null ? null : depname.trim();
    }

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid == null ? null : depid.trim();
    }

    public Double getFixedchecktime() {
        return fixedchecktime;
    }

    public void setFixedchecktime(Double fixedchecktime) {
        this.fixedchecktime = fixedchecktime;
    }

    public Double getChangeadvance() {
        return changeadvance;
    }

    public void setChangeadvance(Double changeadvance) {
        this.changeadvance = changeadvance;
    }

    public Integer getProbatch() {
        return probatch;
    }

    public void setProbatch(Integer probatch) {
        this.probatch = probatch;
    }

    public Integer getInsofrotime() {
        return insofrotime;
    }

    public void setInsofrotime(Integer insofrotime) {
        this.insofrotime = insofrotime;
    }

    public Double getEffectivetime() {
        return effectivetime;
    }

    public void setEffectivetime(Double effectivetime) {
        this.effectivetime = effectivetime;
    }

    public Double getMaxlongsalecycle() {
        return maxlongsalecycle;
    }

    public void setMaxlongsalecycle(Double maxlongsalecycle) {
        this.maxlongsalecycle = maxlongsalecycle;
    }

    public Double getProfrequency() {
        return profrequency;
    }

    public void setProfrequency(Double profrequency) {
        this.profrequency = profrequency;
    }

    public String getMatpodclassid() {
        return matpodclassid;
    }

    public void setMatpodclassid(String matpodclassid) {
        this.matpodclassid = matpodclassid == null ? null : matpodclassid.trim();
    }

    public String getMatpodclass() {
        return matpodclass;
    }

    public void setMatpodclass(String matpodclass) {
        this.matpodclass = matpodclass == null ? null : matpodclass.trim();
    }

    public Integer getIsafetystock() {
        return isafetystock;
    }

    public void setIsafetystock(Integer isafetystock) {
        this.isafetystock = isafetystock;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier == null ? null : modifier.trim();
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this entity, its
     * equality and its hash.
     */
    public Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(Date modifytime) {
        // Keeps the caller's Date reference, so later changes made through that reference show up
        // here.
        this.modifytime = modifytime;
    }

    @Override
    public String toString() {
        // Prints the value-based hash from the hashCode override below, then each field declared
        // here except cunitname, plus the constant serialVersionUID; inherited fields do not
        // appear.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", bmpid=").append(bmpid);
        sb.append(", matid=").append(matid);
        sb.append(", unitid=").append(unitid);
        sb.append(", matname=").append(matname);
        sb.append(", auxiliaryunit=").append(auxiliaryunit);
        sb.append(", depname=").append(depname);
        sb.append(", depid=").append(depid);
        sb.append(", fixedchecktime=").append(fixedchecktime);
        sb.append(", changeadvance=").append(changeadvance);
        sb.append(", probatch=").append(probatch);
        sb.append(", insofrotime=").append(insofrotime);
        sb.append(", effectivetime=").append(effectivetime);
        sb.append(", maxlongsalecycle=").append(maxlongsalecycle);
        sb.append(", profrequency=").append(profrequency);
        sb.append(", matpodclassid=").append(matpodclassid);
        sb.append(", matpodclass=").append(matpodclass);
        sb.append(", isafetystock=").append(isafetystock);
        sb.append(", modifier=").append(modifier);
        sb.append(", modifytime=").append(modifytime);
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
        // Requires the exact same class rather than using instanceof, so a subclass instance never
        // equals a MaterialProdEntity even with identical fields, and equals stays symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        MaterialProdEntity other = (MaterialProdEntity) that;
        // Compares each field declared here except cunitname, treating two nulls as equal;
        // inherited MaterialEntity fields are not compared because super.equals is never called.
        // Double.equals counts NaN as equal to NaN but 0.0 as different from -0.0, and Dates match
        // only on identical milliseconds.
        return (this.getBmpid() == null ? other.getBmpid() == null
            : this.getBmpid().equals(other.getBmpid()))
            && (this.getMatid() == null ? other.getMatid() == null : this.getMatid()
                .equals(other.getMatid()))
            && (this.getUnitid() == null ? other.getUnitid() == null : this.getUnitid().equals(
                other.getUnitid()))
            && (this.getMatname() == null ? other.getMatname() == null : this.getMatname().equals(
                other.getMatname()))
            && (this.getAuxiliaryunit() == null ? other.getAuxiliaryunit() == null
                : this.getAuxiliaryunit().equals(other.getAuxiliaryunit()))
            && (this.getDepname() == null ? other.getDepname() == null : this.getDepname().equals(
                other.getDepname()))
            && (this.getDepid() == null ? other.getDepid() == null : this.getDepid().equals(
                other.getDepid()))
            && (this.getFixedchecktime() == null ? other.getFixedchecktime() == null : this
                .getFixedchecktime().equals(other.getFixedchecktime()))
            && (this.getChangeadvance() == null ? other.getChangeadvance() == null : this
                .getChangeadvance().equals(other.getChangeadvance()))
            && (this.getProbatch() == null ? other.getProbatch() == null : this.getProbatch()
                .equals(other.getProbatch()))
            && (this.getInsofrotime() == null ? other.getInsofrotime() == null : this
                .getInsofrotime().equals(other.getInsofrotime()))
            && (this.getEffectivetime() == null ? other.getEffectivetime() == null : this
                .getEffectivetime().equals(other.getEffectivetime()))
            && (this.getMaxlongsalecycle() == null ? other.getMaxlongsalecycle() == null : this
                .getMaxlongsalecycle().equals(other.getMaxlongsalecycle()))
            && (this.getProfrequency() == null ? other.getProfrequency() == null : this
                .getProfrequency().equals(other.getProfrequency()))
            && (this.getMatpodclassid() == null ? other.getMatpodclassid() == null : this
                .getMatpodclassid().equals(other.getMatpodclassid()))
            && (this.getMatpodclass() == null ? other.getMatpodclass() == null : this
                .getMatpodclass().equals(other.getMatpodclass()))
            && (this.getIsafetystock() == null ? other.getIsafetystock() == null : this
                .getIsafetystock().equals(other.getIsafetystock()))
            && (this.getModifier() == null ? other.getModifier() == null : this.getModifier()
                .equals(other.getModifier()))
            && (this.getModifytime() == null ? other.getModifytime() == null : this.getModifytime()
                .equals(other.getModifytime()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Folds in the same 19 fields that equals compares, so equal objects get equal hashes; a
        // null field contributes 0. With every field null the result is 1 multiplied by 31
        // nineteen times, wrapping on int overflow, and every such object gets that same value.
        // All fields are mutable, so changing one after the object is placed in a hash-based
        // collection leaves it stored under its old hash.
        int result = 1;
        result = prime * result + ((getBmpid() == null) ? 0 : getBmpid().hashCode());
        result = prime * result + ((getMatid() == null) ? 0 : getMatid().hashCode());
        result = prime * result + ((getUnitid() == null) ? 0 : getUnitid().hashCode());
        result = prime * result + ((getMatname() == null) ? 0 : getMatname().hashCode());
        result = prime * result + ((getAuxiliaryunit() == null) ? 0 : getAuxiliaryunit().hashCode());
        result = prime * result + ((getDepname() == null) ? 0 : getDepname().hashCode());
        result = prime * result + ((getDepid() == null) ? 0 : getDepid().hashCode());
        result = prime * result + ((getFixedchecktime() == null) ? 0 : getFixedchecktime().hashCode());
        result = prime * result + ((getChangeadvance() == null) ? 0 : getChangeadvance().hashCode());
        result = prime * result + ((getProbatch() == null) ? 0 : getProbatch().hashCode());
        result = prime * result + ((getInsofrotime() == null) ? 0 : getInsofrotime().hashCode());
        result = prime * result + ((getEffectivetime() == null) ? 0 : getEffectivetime().hashCode());
        result = prime * result
            + ((getMaxlongsalecycle() == null) ? 0 : getMaxlongsalecycle().hashCode());
        result = prime * result + ((getProfrequency() == null) ? 0 : getProfrequency().hashCode());
        result = prime * result + ((getMatpodclassid() == null) ? 0 : getMatpodclassid().hashCode());
        result = prime * result + ((getMatpodclass() == null) ? 0 : getMatpodclass().hashCode());
        result = prime * result + ((getIsafetystock() == null) ? 0 : getIsafetystock().hashCode());
        result = prime * result + ((getModifier() == null) ? 0 : getModifier().hashCode());
        result = prime * result + ((getModifytime() == null) ? 0 : getModifytime().hashCode());
        return result;
    }

	public String getCunitname() {
		return cunitname;
	}

	public void setCunitname(String cunitname) {
		// Stored exactly as given, without the trimming the other String setters apply.
		this.cunitname = cunitname;
	}
   
}
