/*
 * Serializable bean of four text values read and written through plain accessors. Nothing is
 * validated or derived: every field starts null, and cparentid is stored only as text, so no
 * lookup or cycle check happens on it.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class CustomerClassEntity implements Serializable {
    private String cguid;
    private String ccode;
    private String cname;
    private String cparentid;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCparentid() {
        return cparentid;
    }

    public void setCparentid(String cparentid) {
        this.cparentid = cparentid;
    }
}
