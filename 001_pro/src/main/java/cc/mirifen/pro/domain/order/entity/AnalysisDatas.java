/*
 * Holds one analysis row for a pick-up date, store and material, carrying forecast, order, audit
 * and supply quantities plus three remainder figures used while comparing forecast with orders.
 * Apart from plain accessors, the only logic is toKey, which joins date, store and material into
 * one string so rows can be grouped or looked up by that triple. Instances are mutable and
 * Serializable. Nothing here checks or derives one quantity from another, so callers fill and read
 * every value themselves.
 */
package cc.mirifen.pro.domain.order.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AnalysisDatas implements Serializable {
    private String custClassId;         //客户类别ID
    /**
     * Being a primitive int, it reads 0 when never set, and that 0 then appears as the first part
     * of the key built by toKey.
     */
    private int pickUpDate;             //取货日期
    private String storeId;             //仓库ID
    private String storeName;           //仓库名称
    private String matId;               //物料ID
    private String matCode;             //物料编码
    private String matName;             //物料名称
    private int freshness;              //分割 之 物料保质期
    /**
     * The BigDecimal quantities start as null and are never defaulted to zero here, so callers
     * doing arithmetic on them must set them first.
     */
    private BigDecimal predictNum;      //预测量
    private BigDecimal orderNum;        //订单数量
    private BigDecimal auditNum;        //审核完成数量
    private BigDecimal noAuditNum;      //未审核数量
    private BigDecimal diffNum;         //预测数量-订单数量
    /**
     * Held as an Integer, so it can be null as well as any flag value a caller chooses; the class
     * gives no meaning to particular values.
     */
    private Integer ifExceedPredict;      //是否超过预测
    private BigDecimal canSupportNum;      //可供数量
    private BigDecimal hasBeenSupportNum;  //已供数量
    private BigDecimal thisAddNum;          //本次剩余数，可指定增加到哪些订单取货日期的物料

    //---------------------------------------------------------
    public BigDecimal predictDiifNum;            //订单数量 大于 预测数量 之差
    public BigDecimal expendRemainNum;           //扣除订单数量 之剩余数量（有正负两种，正值时，表示预测量 大于 订单量，负值时，表示预测量 小于 订单量）
    public BigDecimal addSumRemainNum;           //增加订单数量 之剩余数量（有正负两种，正值时，表示预测量 大于 订单量，负值时，表示预测量 小于 订单量）

    public int getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(int pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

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

    public int getFreshness() {
        return freshness;
    }

    public void setFreshness(int freshness) {
        this.freshness = freshness;
    }

    public BigDecimal getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(BigDecimal predictNum) {
        this.predictNum = predictNum;
    }

    public BigDecimal getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(BigDecimal orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getAuditNum() {
        return auditNum;
    }

    public void setAuditNum(BigDecimal auditNum) {
        this.auditNum = auditNum;
    }

    public BigDecimal getNoAuditNum() {
        return noAuditNum;
    }

    public void setNoAuditNum(BigDecimal noAuditNum) {
        this.noAuditNum = noAuditNum;
    }

    public BigDecimal getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(BigDecimal diffNum) {
        this.diffNum = diffNum;
    }

    public Integer getIfExceedPredict() {
        return ifExceedPredict;
    }

    public void setIfExceedPredict(Integer ifExceedPredict) {
        this.ifExceedPredict = ifExceedPredict;
    }

    public BigDecimal getCanSupportNum() {
        return canSupportNum;
    }

    public void setCanSupportNum(BigDecimal canSupportNum) {
        this.canSupportNum = canSupportNum;
    }

    public BigDecimal getHasBeenSupportNum() {
        return hasBeenSupportNum;
    }

    public void setHasBeenSupportNum(BigDecimal hasBeenSupportNum) {
        this.hasBeenSupportNum = hasBeenSupportNum;
    }

    public BigDecimal getThisAddNum() {
        return thisAddNum;
    }

    public void setThisAddNum(BigDecimal thisAddNum) {
        this.thisAddNum = thisAddNum;
    }

    public BigDecimal getPredictDiifNum() {
        return predictDiifNum;
    }

    public void setPredictDiifNum(BigDecimal predictDiifNum) {
        this.predictDiifNum = predictDiifNum;
    }

    public BigDecimal getExpendRemainNum() {
        return expendRemainNum;
    }

    public void setExpendRemainNum(BigDecimal expendRemainNum) {
        this.expendRemainNum = expendRemainNum;
    }

    public BigDecimal getAddSumRemainNum() {
        return addSumRemainNum;
    }

    public void setAddSumRemainNum(BigDecimal addSumRemainNum) {
        this.addSumRemainNum = addSumRemainNum;
    }

    /**
     * Builds the key as pickUpDate#storeId#matId, e.g. date 5, store S1 and material M2 give
     * 5#S1#M2. Customer class, names, code, freshness and all quantities are left out, so rows
     * that differ only there share a key; a null storeId or matId shows up as the text null.
     */
    public String toKey() {
        return pickUpDate + "#" + storeId + "#" + matId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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


    public String getCustClassId() {
        return custClassId;
    }

    public void setCustClassId(String custClassId) {
        this.custClassId = custClassId;
    }
}
