package cc.mirifen.bd.entity.bo;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class MaterialEntityBO implements Serializable {
    private String cguid;
    private String cunitid;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getCunitid() {
        return cunitid;
    }

    public void setCunitid(String cunitid) {
        this.cunitid = cunitid;
    }
}
