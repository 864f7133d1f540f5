package cc.mirifen.bd.entity.vo;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class EdbMaterialRelationEntityV implements Serializable {
    private String cmatid;
    private String cmatcode;
    private String cmatname;
    private String edbmatcode;

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid;
    }

    public String getCmatcode() {
        return cmatcode;
    }

    public void setCmatcode(String cmatcode) {
        this.cmatcode = cmatcode;
    }

    public String getCmatname() {
        return cmatname;
    }

    public void setCmatname(String cmatname) {
        this.cmatname = cmatname;
    }

    public String getEdbmatcode() {
        return edbmatcode;
    }

    public void setEdbmatcode(String edbmatcode) {
        this.edbmatcode = edbmatcode;
    }
}
