/*
 * Row model for an easypoi Excel sheet of weekly quantities. Each field annotated with @Excel maps
 * to one column by its header name: 自然周, 客户编码, 物品编码 and 数量. The @ExcelTarget id is
 * "ProSalesMaintainTOBExcelVo", which differs from the class name.
 */
package cc.mirifen.pro.entity.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelTarget;

import java.io.Serializable;
import java.util.Date;

/**
 * 维护TOC导出excel模板
 */
@ExcelTarget("ProSalesMaintainTOBExcelVo")
public class ProSalesMaintainTOCExcelVo implements Serializable{

    /**
     * The column uses the yyyy-MM-dd date pattern for this Date field.
     */
    @Excel(name = "自然周",format="yyyy-MM-dd")
    private Date pickupDate;

    @Excel(name = "客户编码")
    private String customerCode;

    @Excel(name = "物品编码")
    private String materialCode;

    /**
     * Integer, so an instance whose quantity was never set returns null from getQuantity.
     */
    @Excel(name = "数量")
    private Integer quantity;

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
