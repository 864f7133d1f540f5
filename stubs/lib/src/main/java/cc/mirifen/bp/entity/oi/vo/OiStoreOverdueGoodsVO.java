package cc.mirifen.bp.entity.oi.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class OiStoreOverdueGoodsVO implements Serializable {
    private BigDecimal matNum;
    private String matProperty;
    private String className;
    private Integer ifCountFlg;
    private Integer goodsType;
    private String remark;
    private String matId;
    private String matCode;
    private String matName;
    private String storeId;
    private String storeCode;
    private String storeName;
    private Date prodTime;
    private Date dexpireTime;
    private Date predictStartDate;
    private Date predictEndDate;

    public BigDecimal getMatNum() {
        return matNum;
    }

    public void setMatNum(BigDecimal matNum) {
        this.matNum = matNum;
    }

    public String getMatProperty() {
        return matProperty;
    }

    public void setMatProperty(String matProperty) {
        this.matProperty = matProperty;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getIfCountFlg() {
        return ifCountFlg;
    }

    public void setIfCountFlg(Integer ifCountFlg) {
        this.ifCountFlg = ifCountFlg;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Date getProdTime() {
        return prodTime;
    }

    public void setProdTime(Date prodTime) {
        this.prodTime = prodTime;
    }

    public Date getDexpireTime() {
        return dexpireTime;
    }

    public void setDexpireTime(Date dexpireTime) {
        this.dexpireTime = dexpireTime;
    }

    public Date getPredictStartDate() {
        return predictStartDate;
    }

    public void setPredictStartDate(Date predictStartDate) {
        this.predictStartDate = predictStartDate;
    }

    public Date getPredictEndDate() {
        return predictEndDate;
    }

    public void setPredictEndDate(Date predictEndDate) {
        this.predictEndDate = predictEndDate;
    }
}
