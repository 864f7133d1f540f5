package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class MatFreshnessEntity implements Serializable {
    private String modifier;
    private Date modifytime;
    private String guid;

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(Date modifytime) {
        this.modifytime = modifytime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
