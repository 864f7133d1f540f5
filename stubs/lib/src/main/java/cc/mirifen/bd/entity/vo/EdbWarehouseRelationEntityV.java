package cc.mirifen.bd.entity.vo;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class EdbWarehouseRelationEntityV implements Serializable {
    private String cwarehouseid;
    private String cwarehousecode;
    private String cwarehousename;
    private String edbwarehousecode;
    private Integer type;

    public String getCwarehouseid() {
        return cwarehouseid;
    }

    public void setCwarehouseid(String cwarehouseid) {
        this.cwarehouseid = cwarehouseid;
    }

    public String getCwarehousecode() {
        return cwarehousecode;
    }

    public void setCwarehousecode(String cwarehousecode) {
        this.cwarehousecode = cwarehousecode;
    }

    public String getCwarehousename() {
        return cwarehousename;
    }

    public void setCwarehousename(String cwarehousename) {
        this.cwarehousename = cwarehousename;
    }

    public String getEdbwarehousecode() {
        return edbwarehousecode;
    }

    public void setEdbwarehousecode(String edbwarehousecode) {
        this.edbwarehousecode = edbwarehousecode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
