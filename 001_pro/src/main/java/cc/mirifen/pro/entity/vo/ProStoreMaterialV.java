/*
 * Extends the store material entity with display names, dates and stock counts, many of them
 * marked as easypoi Excel columns, and adds three helpers. toOnlyconditions joins the hash codes
 * of material, store and production time into a key string. changeDataToProStoreMaterialV copies
 * five values into a new ProStoreMaterialNV. The clone is shallow and returns null instead of
 * throwing if copying fails.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProStoreMaterialEntity;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelTarget;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * See: 产能查看
 * 
 */
@ExcelTarget("ProStoreMaterialV")
public class ProStoreMaterialV extends ProStoreMaterialEntity implements Serializable, Cloneable {
    /**
     * See:仓库名称
     */
    @Excel(name = "仓库名称")
    private String storename;

    /**
     * See:数据类型:0在途/1在产/2库存
     */
    @Excel(name = "数据类型", replace = { "在途_0", "在产_1", "库存_2" })
    private Integer datatpye;

    /**
     * See:物料编码
     */
    @Excel(name = "物品编码")
    private String matcode;

    /**
     * See:物料名称
     */
    @Excel(name = "物品名称")
    private String matname;
    /**
     * See:产品线
     */
    @Excel(name = "产品线")
    private String className;

    /**
     * See:物品型号规格
     */
    @Excel(name = "型号规格")
    private String cproperty;

    /**
     * See:生产日期
     */
    @Excel(name = "生产日期", format = "yyyy-MM-dd")
    private Date prodtime;
    /**
     * See:到期日期
     */
    @Excel(name = "到期日期", format = "yyyy-MM-dd")
    private Date expiretime;
    /**
     * See:保质期类型
     */
    @Excel(name = "类型")
    private String goodsType;

    /**
     * See:保质期天数
     */
    @Excel(name = "保质期天数",type = 10)
    private BigDecimal iexpirydays;

    /**
     * See:最长售卖期
     */
    @Excel(name = "最长售卖期",type = 10)
    private Integer maxlongSalecycle;

    /**
     * Public, so it can be read or written without going through getDiffDays or setDiffDays.
     */
    @Excel(name = "间隔天数",type = 10)
    public BigDecimal diffDays;

    /**
     * 初始量
     */
    @Excel(name = "初始量",type = 10)
    private Integer edbinitialnum;


    /**
     * See:库存预留占用量
     */
    @Excel(name = "库存预留占用量",type = 10)
    private Integer matchingoccupynum;

    /**
     * See:潜在淤货量
     */
    @Excel(name = "潜在淤货量",type = 10)
    private Integer siltcargonum;


    /**
     * 有效可用库存
     */
    @Excel(name = "有效可用库存",type = 10)
    private Integer initialnum;

    /**
     * See:计划占用量
     */
    @Excel(name = "计划占用量",type = 10)
    private Integer occupynum;


    /**
     * 剩余可用量
     */
    @Excel(name = "剩余可用量",type = 10)
    private Integer surplusnum;

    /**
     * allotpredictnum is a boxed Integer exported like the other counts; nothing here computes it
     * from surplusnum or occupynum, and it stays null until set.
     */
    @Excel(name = "调拨预测量",type = 10)
    private Integer allotpredictnum;

    /**
     * See:库存同步时间
     */
    @Excel(name = "库存同步时间",format = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date updatetime;

    /**
     * Used only by clone to log a failed copy; as an instance field each object, and each clone,
     * holds this reference.
     */
    private Logger log = LoggerFactory.getLogger(ProStoreMaterialV.class.getName());

    /**
     * Returns null instead of throwing when cloning fails.
     */
    @Override
    public ProStoreMaterialV clone() throws CloneNotSupportedException {
        try {
            // super.clone copies every field by reference, so prodtime, expiretime and updatetime
            // are the same Date objects in the original and the copy, and mutating one shows in
            // both.
            return (ProStoreMaterialV) super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：", e);
            // A caller must check the result for null before use; the declared
            // CloneNotSupportedException is never thrown by this body, since it is caught here.
            return null;
        }
    }

    /**
     * See:物品品类id
     */
    private String podMatClassId;
    /**
     * See:物品品类id
     */
    private String cclassId;
    /**
     * See:物品品类名称
     */
    private String cclassName;
    /**
     * See:物品描述属性
     */
    private String matProperty;

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    /**
     * Joins the hash codes of matid, storeid and prodtime, and a null part adds nothing. For
     * example, hashes 12 and 34 with a null prodtime give "1234".
     */
    public String toOnlyconditions() {
        // Starting from an empty string makes each + append text, so the hash codes are joined as
        // decimal digits rather than added.
        String result = "";
        // Hash codes can be negative, so a part may bring a minus sign: hashes -5 and 7 with a
        // null prodtime give "-57".
        result = result + (this.getMatid() == null ? "" : this.getMatid().hashCode());
        result = result + (this.getStoreid() == null ? "" : this.getStoreid().hashCode());
        // Date.hashCode depends on the full millisecond time, so two prodtime values on the same
        // day but at different times give different keys.
        result = result + (this.getProdtime() == null ? "" : this.getProdtime().hashCode());
        return result;
    }

    /**
     * Carries only store, material, initial quantity, production time and batch name. Names,
     * counts and dates held by this view are not copied.
     */
    public ProStoreMaterialNV changeDataToProStoreMaterialV() {
        // A new object is built on each call, so later changes to it do not touch this view.
        ProStoreMaterialNV proStoreMaterialNV = new ProStoreMaterialNV();
        proStoreMaterialNV.setStoreId(this.getStoreid());
        proStoreMaterialNV.setMatId(this.getMatid());
        // The value copied is edbinitialnum, not initialnum or surplusnum.
        proStoreMaterialNV.setEdbinitialnum(this.getEdbinitialnum());
        // The same Date reference is passed on, so this view and the new object share one
        // prodtime.
        proStoreMaterialNV.setProdTime(this.getProdtime());
        proStoreMaterialNV.setCbatchname(this.getCbatchname());
        return proStoreMaterialNV;
    }

    public BigDecimal getIexpirydays() {
        return iexpirydays;
    }

    public void setIexpirydays(BigDecimal iexpirydays) {
        this.iexpirydays = iexpirydays;
    }

    public Integer getMaxlongSalecycle() {
        return maxlongSalecycle;
    }

    public void setMaxlongSalecycle(Integer maxlongSalecycle) {
        this.maxlongSalecycle = maxlongSalecycle;
    }

    public String getCproperty() {
        return cproperty;
    }

    public void setCproperty(String cproperty) {
        this.cproperty = cproperty;
    }

    public String getCclassId() {
        return cclassId;
    }

    public void setCclassId(String cclassId) {
        this.cclassId = cclassId;
    }

    public String getCclassName() {
        return cclassName;
    }

    public void setCclassName(String cclassName) {
        this.cclassName = cclassName;
    }

    public String getMatProperty() {
        return matProperty;
    }

    public void setMatProperty(String matProperty) {
        this.matProperty = matProperty;
    }

    /**
     * diffDays is a public field, so reads and writes through the field and through these
     * accessors see the same value.
     */
    public BigDecimal getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(BigDecimal diffDays) {
        this.diffDays = diffDays;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public Date getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(Date expiretime) {
        this.expiretime = expiretime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
