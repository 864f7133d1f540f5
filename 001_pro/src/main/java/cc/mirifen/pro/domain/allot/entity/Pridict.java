/*
 * Plain data holder for a predicted component quantity, keyed by cmatid, bctid and warehouse id,
 * with a pickup date, a freshness window and a guarantee period; it has only getters and setters
 * and no logic.
 */
package cc.mirifen.pro.domain.allot.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 组份预测量
 */
public class Pridict {

    private String cmatid;

    private String bctid;

    /**
     * 仓库id
     */
    private String cwarehouseid;

    /**
     * BigDecimal keeps decimal quantities exact; no default is set, so the field stays null until
     * a caller sets it.
     */
    private BigDecimal iqty;


    /**
     * 提货日期
     */
    private Date pickupDate;

    /**
     * 保鲜起始
     */
    private Date freshnessStart;

    /**
     * 保鲜结束
     */
    private Date freshnessEnd;

    /**
     * 保证期
     */
    private Integer iguarantee;

    public String getCmatid() {
        return cmatid;
    }

    public void setCmatid(String cmatid) {
        this.cmatid = cmatid;
    }

    public String getBctid() {
        return bctid;
    }

    public void setBctid(String bctid) {
        this.bctid = bctid;
    }

    public String getCwarehouseid() {
        return cwarehouseid;
    }

    public void setCwarehouseid(String cwarehouseid) {
        this.cwarehouseid = cwarehouseid;
    }

    public BigDecimal getIqty() {
        return iqty;
    }

    public void setIqty(BigDecimal iqty) {
        this.iqty = iqty;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Date getFreshnessStart() {
        return freshnessStart;
    }

    /**
     * Nothing here checks that freshnessStart comes before freshnessEnd, or how either relates to
     * pickupDate; any such order is up to the code that fills this object.
     */
    public void setFreshnessStart(Date freshnessStart) {
        this.freshnessStart = freshnessStart;
    }

    public Date getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Date freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }

    public Integer getIguarantee() {
        return iguarantee;
    }

    /**
     * Stored as a nullable Integer and set independently of the freshness dates, so no value is
     * derived from another field here.
     */
    public void setIguarantee(Integer iguarantee) {
        this.iguarantee = iguarantee;
    }
}
