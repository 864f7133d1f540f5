/*
 * Carries one predicted demand line: factory, predict store, receiving store, material,
 * freshiness, pickup date, quantity and production class. Its qty is working state. The
 * NormalMiddlePredictStoreVO constructors read it and then overwrite it with the quantity still
 * unmatched, so after matching it no longer holds the original prediction.
 */
package cc.mirifen.pro.entity.normal.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NormalSPredictVO implements Serializable {
    private String factoryId;

    private String predictStoreId;//预置仓

    private String inStoreId;//接收仓

    private String matId;

    private Integer freshiness;

    private Date pickupDate;

    /**
     * Stored by reference. NormalMiddlePredictStoreVO replaces it with a new BigDecimal rather
     * than changing it, so a value read before matching keeps its old amount.
     */
    private BigDecimal qty;
    private String proClassId;


    public NormalSPredictVO() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order, with proClassId last.
     */
    public NormalSPredictVO(String factoryId, String predictStoreId, String inStoreId, String matId, Integer freshiness, Date pickupDate, BigDecimal qty, String proClassId) {
        this.factoryId = factoryId;

        this.predictStoreId = predictStoreId;
        this.inStoreId = inStoreId;
        this.matId = matId;
        this.freshiness = freshiness;
        this.pickupDate = pickupDate;
        this.qty = qty;
        this.proClassId = proClassId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getPredictStoreId() {
        return predictStoreId;
    }

    public void setPredictStoreId(String predictStoreId) {
        this.predictStoreId = predictStoreId;
    }

    public String getInStoreId() {
        return inStoreId;
    }

    public void setInStoreId(String inStoreId) {
        this.inStoreId = inStoreId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Integer getFreshiness() {
        return freshiness;
    }

    public void setFreshiness(Integer freshiness) {
        this.freshiness = freshiness;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }


    public String getProClassId() {
        return proClassId;
    }

    public void setProClassId(String proClassId) {
        this.proClassId = proClassId;
    }
}
