/*
 * Serializable bean of seven text values passed in and out through plain accessors with no checks.
 * Each field starts null, and null, empty or repeated values are kept exactly as set.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class CustomerEntity implements Serializable {
    private String cguid;
    private String ccode;
    private String cname;
    private String cclassid;
    /**
     * Held as a String, so any value the caller sets, including an unexpected one, is stored and
     * returned unchanged.
     */
    private String ccheckstatus;
    private String ctype;
    private String apply;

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

    public String getCclassid() {
        return cclassid;
    }

    public void setCclassid(String cclassid) {
        this.cclassid = cclassid;
    }

    public String getCcheckstatus() {
        return ccheckstatus;
    }

    public void setCcheckstatus(String ccheckstatus) {
        this.ccheckstatus = ccheckstatus;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }
}
