/*
 * Carries one logged plan quantity for a factory, production day, material and store, together
 * with a planId string, the creation time and the creating user. Like the other entities in this
 * package, it is a mutable bean whose fields all start null.
 */
package cc.mirifen.pro.entity.calculate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductionPlanLogEntity implements Serializable {
    private String factoryId;
    private Date productDay;

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public Date getProductDay() {
        return productDay;
    }

    public void setProductDay(Date productDay) {
        this.productDay = productDay;
    }

    /**
     * These fields are declared after the first two accessors; field order in a class body has no
     * effect on behaviour, so they work exactly like factoryId and productDay.
     */
    private String cguid;
    private String planId;
    private String materialId;
    private String inStoreId;
    /**
     * Null until set; no scale or sign is enforced on the logged quantity.
     */
    private BigDecimal planQty;
    /**
     * createTime and productDay are mutable Date objects stored and returned by reference, so a
     * caller that later changes its Date also changes this row.
     */
    private Date createTime;
    private String createUser;

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getInStoreId() {
        return inStoreId;
    }

    public void setInStoreId(String inStoreId) {
        this.inStoreId = inStoreId;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
