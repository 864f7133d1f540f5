/*
 * Carries one allocation plan row as a mutable JavaBean with no logic. Most of its values are
 * BigDecimal quantities. Several of them, such as noAuditNum and noAuditAdd, come in pairs of
 * separate fields with no link between them. Derived-looking values like netDemandNum are stored,
 * not computed, so each must be set explicitly. Creation and change details and an error text ride
 * along with the quantities, and every field starts null.
 */
package cc.mirifen.pro.entity.allot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AllocationPlanEntity implements Serializable {
    private Date allotDate;
    private String storeId;
    private String matId;
    private Date pickupDate;
    private Integer freshnessStart;
    private Integer freshnessEnd;
    /**
     * None of these BigDecimal fields has a default. Passing a null one to BigDecimal.add throws
     * NullPointerException, so callers summing them must set or null-check each operand.
     */
    private BigDecimal predictNum;
    private BigDecimal noAuditNum;
    private BigDecimal noTransferNum;
    private BigDecimal demandNum;
    /**
     * ifBuildAllot is an Integer, not a boolean, and any value, including null, is accepted.
     * Comparing it to an int literal unboxes it and throws NullPointerException when it is unset.
     */
    private Integer ifBuildAllot;
    private BigDecimal allotNum;
    /**
     * netDemandNum is never derived here. Changing demandNum, allotNum or stockSafetyNum leaves it
     * unchanged.
     */
    private BigDecimal netDemandNum;
    private BigDecimal stockSafetyNum;
    private String id;
    private String changeName;
    /**
     * changeTime and createTime are not stamped automatically; both stay null until a caller sets
     * them.
     */
    private Date changeTime;
    private Date createTime;
    private String createName;
    /**
     * The bean property derived from getErroMessage is erroMessage, spelled as in the field, so
     * any name-based mapping must use that exact spelling.
     */
    private String erroMessage;
    /**
     * Each ...Add field is separate from the field of the same stem. Setting noAuditAdd,
     * noTransferNumAdd or netDemandNumAdd does not update noAuditNum, noTransferNum or
     * netDemandNum, and the reverse holds too.
     */
    private BigDecimal noAuditAdd;
    private BigDecimal noTransferNumAdd;
    private BigDecimal netDemandNumAdd;
    private BigDecimal siltGoods;
    private String factoryId;

    public Date getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(Date allotDate) {
        this.allotDate = allotDate;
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

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Integer getFreshnessStart() {
        return freshnessStart;
    }

    public void setFreshnessStart(Integer freshnessStart) {
        this.freshnessStart = freshnessStart;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }

    public BigDecimal getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(BigDecimal predictNum) {
        this.predictNum = predictNum;
    }

    public BigDecimal getNoAuditNum() {
        return noAuditNum;
    }

    public void setNoAuditNum(BigDecimal noAuditNum) {
        this.noAuditNum = noAuditNum;
    }

    public BigDecimal getNoTransferNum() {
        return noTransferNum;
    }

    public void setNoTransferNum(BigDecimal noTransferNum) {
        this.noTransferNum = noTransferNum;
    }

    public BigDecimal getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(BigDecimal demandNum) {
        this.demandNum = demandNum;
    }

    public Integer getIfBuildAllot() {
        return ifBuildAllot;
    }

    public void setIfBuildAllot(Integer ifBuildAllot) {
        this.ifBuildAllot = ifBuildAllot;
    }

    public BigDecimal getAllotNum() {
        return allotNum;
    }

    public void setAllotNum(BigDecimal allotNum) {
        this.allotNum = allotNum;
    }

    public BigDecimal getNetDemandNum() {
        return netDemandNum;
    }

    public void setNetDemandNum(BigDecimal netDemandNum) {
        this.netDemandNum = netDemandNum;
    }

    public BigDecimal getStockSafetyNum() {
        return stockSafetyNum;
    }

    public void setStockSafetyNum(BigDecimal stockSafetyNum) {
        this.stockSafetyNum = stockSafetyNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getErroMessage() {
        return erroMessage;
    }

    public void setErroMessage(String erroMessage) {
        this.erroMessage = erroMessage;
    }

    public BigDecimal getNoAuditAdd() {
        return noAuditAdd;
    }

    public void setNoAuditAdd(BigDecimal noAuditAdd) {
        this.noAuditAdd = noAuditAdd;
    }

    public BigDecimal getNoTransferNumAdd() {
        return noTransferNumAdd;
    }

    public void setNoTransferNumAdd(BigDecimal noTransferNumAdd) {
        this.noTransferNumAdd = noTransferNumAdd;
    }

    public BigDecimal getNetDemandNumAdd() {
        return netDemandNumAdd;
    }

    public void setNetDemandNumAdd(BigDecimal netDemandNumAdd) {
        this.netDemandNumAdd = netDemandNumAdd;
    }

    public BigDecimal getSiltGoods() {
        return siltGoods;
    }

    public void setSiltGoods(BigDecimal siltGoods) {
        this.siltGoods = siltGoods;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }
}
