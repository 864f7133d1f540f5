/*
 * Turns one plan row into a demand row. The constructor copies the dates, store, material and
 * freshness window from an AllocationPlanVO, sets any missing quantity to zero, sets each add
 * ratio to 1, and derives the demand quantity before it stamps the creation time and creator. The
 * extra fields hold display values beside the inherited columns, and clone drops them by copying
 * into a plain AllocationPlanNeedEntity.
 */
package cc.mirifen.pro.entity.allot.vo;

import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.allot.AllocationPlanNeedEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.BeanUtils;

public class AllocationPlanNeedVO extends AllocationPlanNeedEntity implements Serializable {
    
    /**
     * These display values sit beside the inherited columns; nothing in this class fills them, so
     * they stay null until a setter is called.
     */
    private String storeName;
    private String matName;
    private String matCode;
    private String planningtype;
    private String className;
    private String shelfLifeClass;
    private String factoryName;
    private Integer iguarantee;

    /**
     * Spring BeanUtils.copyProperties makes a shallow copy that fills only the properties the
     * target entity type can write, so the result is a plain entity and not this VO.
     */
    @Override
    public AllocationPlanNeedEntity clone(){
        AllocationPlanNeedEntity target = new AllocationPlanNeedEntity();
        BeanUtils.copyProperties(this,target);
        return target;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getPlanningtype() {
        return planningtype;
    }

    public void setPlanningtype(String planningtype) {
        this.planningtype = planningtype;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getShelfLifeClass() {
        return shelfLifeClass;
    }

    public void setShelfLifeClass(String shelfLifeClass) {
        this.shelfLifeClass = shelfLifeClass;
    }

    public AllocationPlanNeedVO() {
    }

    /**
     * vo must not be null. The quantities get their defaults before the demand rule runs, because
     * that rule reads them back through the getters and would fail on a null predict, unaudited or
     * untransferred value.
     */
    public AllocationPlanNeedVO(AllocationPlanVO vo, Date date, BaseUser user) {
        super.setAllotDate(vo.getAllotDate());
        super.setStoreId(vo.getStoreId());
        super.setMatId(vo.getMatId());

        super.setPickupDate(vo.getPickupDate());
        super.setFreshnessStart(vo.getFreshnessStart());
        super.setFreshnessEnd(vo.getFreshnessEnd());
        if(null!=vo.getPredictNum()){
            super.setPredictNum(vo.getPredictNum());
        }else{
            super.setPredictNum(new BigDecimal(0));
        }
        // Each add ratio starts at 1, whatever ratios vo carries.
        super.setPredictAdd(new BigDecimal(1));
        if(null!=vo.getNoAuditNum()){
            super.setNoAuditNum(vo.getNoAuditNum());
        }else{
            super.setNoAuditNum(new BigDecimal(0));
        }
        super.setNoAuditAdd(new BigDecimal(1));
        if(null!=vo.getNoTransferNum()){
            super.setNoTransferNum(vo.getNoTransferNum());
        }else{
            super.setNoTransferNum(new BigDecimal(0));
        }
        super.setNoTransferNumAdd(new BigDecimal(1));


        // without a forecast the demand is the unaudited plus untransferred quantity
        if(super.getPredictNum().doubleValue()==0){
            super.setDemandNum(super.getNoAuditNum().add(super.getNoTransferNum()));
        }else {
            // Any nonzero forecast wins, even a negative one. For example, predict 8 with
            // unaudited 3 and untransferred 2 gives demand 8, while predict null or 0.00 gives 3 +
            // 2 = 5.
            super.setDemandNum(vo.getPredictNum());
        }

        // This takes vo's own demand value, not the one just derived, and it may be null.
        super.setFinishDemandNum(vo.getDemandNum());
        super.setDiffNum(new BigDecimal(0));

        super.setCreateTime(date);
        // With no user, the creator name is left unset.
        if(null!=user) {
            super.setCreateName(user.getEmployeeName());
        }

    }

    public Integer getIguarantee() {
        return iguarantee;
    }

    public void setIguarantee(Integer iguarantee) {
        this.iguarantee = iguarantee;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
}
