/*
 * Carries one allocation need row as a mutable JavaBean with no logic. Its BigDecimal values
 * include pairs such as predictNum and predictAdd. It also holds demandNum, finishDemandNum and
 * diffNum, none of which is computed from the others. The row includes a freshness range, three
 * dates for the row's timing, and creation and change details. Every field starts null, and each
 * setter touches only its own field.
 */
package cc.mirifen.pro.entity.allot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AllocationPlanNeedEntity implements Serializable {
    /**
     * Compare these BigDecimal values with compareTo rather than equals, because equals treats 1.0
     * and 1.00 as different due to their scale.
     */
    private BigDecimal predictNum;
    private BigDecimal finishDemandNum;
    private BigDecimal noTransferNum;
    private BigDecimal noAuditNum;
    private String storeId;
    private String matId;
    private Date allotDate;
    /**
     * The freshness range is stored as two unchecked Integers. A start greater than the end, or a
     * null bound, is kept as given.
     */
    private Integer freshnessStart;
    private Integer freshnessEnd;
    private Date pickupDate;
    /**
     * changeTime and changeName, like createTime and createName, are only stored; nothing here
     * fills them in when other fields change.
     */
    private Date changeTime;
    private String changeName;
    /**
     * Unlike ProStoreOccupyRelationEntity, id here is its own field and is not shared with any
     * other property.
     */
    private String id;
    /**
     * predictAdd, noAuditAdd and noTransferNumAdd are independent of predictNum, noAuditNum and
     * noTransferNum. No setter copies or sums between them.
     */
    private BigDecimal predictAdd;
    private BigDecimal noAuditAdd;
    private BigDecimal noTransferNumAdd;
    private BigDecimal demandNum;
    /**
     * diffNum is stored as given. It is not computed from demandNum, finishDemandNum or any other
     * field, so changing those leaves diffNum unchanged until it is set again.
     */
    private BigDecimal diffNum;
    private Date createTime;
    private String createName;

    public BigDecimal getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(BigDecimal predictNum) {
        this.predictNum = predictNum;
    }

    public BigDecimal getFinishDemandNum() {
        return finishDemandNum;
    }

    public void setFinishDemandNum(BigDecimal finishDemandNum) {
        this.finishDemandNum = finishDemandNum;
    }

    public BigDecimal getNoTransferNum() {
        return noTransferNum;
    }

    public void setNoTransferNum(BigDecimal noTransferNum) {
        this.noTransferNum = noTransferNum;
    }

    public BigDecimal getNoAuditNum() {
        return noAuditNum;
    }

    public void setNoAuditNum(BigDecimal noAuditNum) {
        this.noAuditNum = noAuditNum;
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

    public Date getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(Date allotDate) {
        this.allotDate = allotDate;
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

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getPredictAdd() {
        return predictAdd;
    }

    public void setPredictAdd(BigDecimal predictAdd) {
        this.predictAdd = predictAdd;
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

    public BigDecimal getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(BigDecimal demandNum) {
        this.demandNum = demandNum;
    }

    public BigDecimal getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(BigDecimal diffNum) {
        this.diffNum = diffNum;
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
}
