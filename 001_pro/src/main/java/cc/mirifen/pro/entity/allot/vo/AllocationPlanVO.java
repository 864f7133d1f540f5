/*
 * Carries one allocation plan row for Excel import and export through easypoi. The annotated
 * fields become named columns, with format patterns for dates and type 10 for numeric cells, while
 * the customer and shelf-life fields, which have no annotation, stay outside the sheet.
 * sumYuhuonum splits the allotment quantity into zhengchangnum and yuhuonum using the siltGoods
 * ratio, and clone turns the row back into a plain AllocationPlanEntity.
 */
package cc.mirifen.pro.entity.allot.vo;

import cc.mirifen.pro.entity.allot.AllocationPlanEntity;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.BeanUtils;

public class AllocationPlanVO extends AllocationPlanEntity implements Serializable {

    /**
     * The format string is the pattern used to render and parse the Date cell; createTime below
     * also keeps the time of day.
     */
    @Excel(name = "调拨日",format = "yyyy-MM-dd")
    private Date allotDate;
    @Excel(name = "仓库")
    private String storeName;
    @Excel(name = "物品名称")
    private String matName;
    @Excel(name = "物品编码")
    private String matCode;
    /** 规格*/
    @Excel(name = "规格")
    private String specification;
    @Excel(name = "提货日期",format = "yyyy-MM-dd")
    private Date pickupDate;
    @Excel(name = "调拨新鲜度开始")
    private Integer freshnessStart;
    @Excel(name = "调拨新鲜度结束")
    private Integer freshnessEnd;
    @Excel(name = "预测量")
    private BigDecimal predictNum;
    @Excel(name = "未审核量")
    private BigDecimal noAuditNum;
    /**
     * type = 10 makes easypoi treat the cell as a number instead of the default text.
     */
    @Excel(name = "未审增加比列",type = 10)
    private BigDecimal noAuditAdd;
    @Excel(name = "未流转量",type = 10)
    private BigDecimal noTransferNum;
    @Excel(name = "未流转增加比列",type = 10)
    private BigDecimal noTransferNumAdd;
    @Excel(name = "需求量",type = 10)
    private BigDecimal demandNum;
    @Excel(name = "净需求量",type = 10)
    private BigDecimal netDemandNum;
    @Excel(name = "安全库存量",type = 10)
    private BigDecimal stockSafetyNum;
    @Excel(name = "调拨量",type = 10)
    private BigDecimal allotNum;
    @Excel(name = "淤货调拨比列",type = 10)
    private BigDecimal siltGoods;
    @Excel(name = "计划分类")
    private String planningtype;
    @Excel(name = "产品线")
    private String className;
    @Excel(name = "创建时间",format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    @Excel(name = "创建人")
    private String createName;
    @Excel(name = "是否生成调拨单")
    private Integer ifBuildAllot;
    @Excel(name = "是否批次管理")
    private Integer iguarantee;
    /**
     * zhengchangnum and yuhuonum are outputs of sumYuhuonum, which overwrites both each time it
     * runs.
     */
    @Excel(name = "正常",type = 10)
    private BigDecimal zhengchangnum; //正常件数
    @Excel(name = "於货",type = 10)
    private BigDecimal yuhuonum; //於货件数
    private String customerId;
    private String customerName;
    private String shelfLifeClass;
    private Integer iguaranteedays;

    @Excel(name = "生产厂")
    private String factoryName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * getAllotNum() must be non-null whenever siltGoods is set, or the multiplication throws. With
     * no siltGoods, the whole allotment counts as zhengchangnum and yuhuonum is zero.
     */
    public void sumYuhuonum(){
        if(null== this.getSiltGoods()){
            this.setZhengchangnum(this.getAllotNum());
            this.setYuhuonum(new BigDecimal(0));
        }else{
            // The product is truncated toward zero to a whole number, and the remainder goes to
            // zhengchangnum, so the two always add up to the allotment. For example, allot 17 with
            // ratio 0.3 gives 5.1, so yuhuonum is 5 and zhengchangnum is 12.
            this.setYuhuonum(this.getAllotNum().multiply(this.getSiltGoods()).setScale(0,BigDecimal.ROUND_DOWN));
            this.setZhengchangnum(this.getAllotNum().subtract(this.getYuhuonum()));
        }
    }

    /**
     * Makes a shallow copy via Spring BeanUtils into a new base entity. Only the properties the
     * entity can write are filled, so display fields such as storeName do not carry over unless
     * the entity also declares them.
     */
    @Override
    public AllocationPlanEntity clone(){
        AllocationPlanEntity target = new AllocationPlanEntity();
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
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

    public Integer getIguarantee() {
        return iguarantee;
    }

    public void setIguarantee(Integer iguarantee) {
        this.iguarantee = iguarantee;
    }

    public BigDecimal getZhengchangnum() {
        return zhengchangnum;
    }

    public void setZhengchangnum(BigDecimal zhengchangnum) {
        this.zhengchangnum = zhengchangnum;
    }

    public BigDecimal getYuhuonum() {
        return yuhuonum;
    }

    public void setYuhuonum(BigDecimal yuhuonum) {
        this.yuhuonum = yuhuonum;
    }

    public String getShelfLifeClass() {
        return shelfLifeClass;
    }

    public void setShelfLifeClass(String shelfLifeClass) {
        this.shelfLifeClass = shelfLifeClass;
    }

    public Integer getIguaranteedays() {
        return iguaranteedays;
    }

    public void setIguaranteedays(Integer iguaranteedays) {
        this.iguaranteedays = iguaranteedays;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
}
