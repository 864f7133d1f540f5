package cc.mirifen.bd.entity;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class MaterialEntity implements Serializable {
    private String cguid;
    private String numround;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getNumround() {
        return numround;
    }

    public void setNumround(String numround) {
        this.numround = numround;
    }
}
