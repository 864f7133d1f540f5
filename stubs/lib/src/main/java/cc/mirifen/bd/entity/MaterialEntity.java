package cc.mirifen.bd.entity;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class MaterialEntity implements Serializable {
    private String cguid;
    private Integer numround;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getNumround() {
        return numround;
    }

    public void setNumround(Integer numround) {
        this.numround = numround;
    }
}
