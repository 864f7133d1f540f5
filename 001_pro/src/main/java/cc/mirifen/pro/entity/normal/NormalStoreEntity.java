/*
 * Carries one quantity of a material at a store for a production date, with the creator and
 * creation date, as a plain mutable bean.
 */
package cc.mirifen.pro.entity.normal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NormalStoreEntity implements Serializable {
    private String storeId;
    private String matId;
    /**
     * proDate and createDate are mutable Date objects stored and returned by reference.
     */
    private Date proDate;
    /**
     * Starts null; no sign or scale is enforced on the quantity.
     */
    private BigDecimal qtity;
    private String cguid;
    private Date createDate;
    private String creater;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Date getProDate() {
        return proDate;
    }

    public void setProDate(Date proDate) {
        this.proDate = proDate;
    }

    public BigDecimal getQtity() {
        return qtity;
    }

    public void setQtity(BigDecimal qtity) {
        this.qtity = qtity;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }
}
