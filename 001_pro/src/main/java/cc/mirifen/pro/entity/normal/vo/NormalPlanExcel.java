/*
 * Extends NormalPlanEntity with display fields for spreadsheet import or export through easypoi.
 * Each @Excel field becomes a column headed by its name, date columns use the yyyy-MM-dd pattern
 * and type 10 marks a numeric cell. flagMessage and proClassname carry no annotation, so they stay
 * out of the sheet and are reached only through their accessors.
 */
package cc.mirifen.pro.entity.normal.vo;

import cc.mirifen.pro.entity.normal.NormalPlanEntity;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NormalPlanExcel extends NormalPlanEntity implements Serializable {
    /**
     * Written and read with the yyyy-MM-dd pattern, so the cell holds no time of day.
     */
    @Excel(name = "日期", format = "yyyy-MM-dd")
    private Date weekDate;


    @Excel(name = "生产厂")
    private String factoryName;


    @Excel(name = "仓库")
    private String storeName;

    @Excel(name = "物品名称")
    private String matName;

    @Excel(name = "物品编码")
    private String matCode;

    @Excel(name = "提货日期", format = "yyyy-MM-dd")
    private Date pickupDate;


    @Excel(name = "新鲜度开始", type = 10)
    private Integer freshnessStart;

    @Excel(name = "新鲜度结束", type = 10)
    private Integer freshnessEnd;


    @Excel(name = "调拨量", type = 10)
    private BigDecimal allotNum;

    private String flagMessage;//执行情况
    private String proClassname;//生产分类名称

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

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }


    public String getFlagMessage() {
        return flagMessage;
    }

    public void setFlagMessage(String flagMessage) {
        this.flagMessage = flagMessage;
    }


    public String getProClassname() {
        return proClassname;
    }

    public void setProClassname(String proClassname) {
        this.proClassname = proClassname;
    }
}
