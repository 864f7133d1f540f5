/*
 * Carries five values as a mutable JavaBean with no logic; every field starts null. startdate is
 * text while modifytime is a Date, so only modifytime holds a point in time. startdate is returned
 * exactly as set, with no parsing.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;
import java.util.Date;

public class ProStorePredictRangeEntity implements Serializable {
    private String tsprid;
    private String modifier;
    private String startdate;
    private Date modifytime;
    private String storeid;

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(Date modifytime) {
        this.modifytime = modifytime;
    }

    /**
     * The class has no id property; tsprid has its own getter and setter and is not aliased to any
     * other field.
     */
    public String getTsprid() {
        return tsprid;
    }

    public void setTsprid(String tsprid) {
        this.tsprid = tsprid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }
}
