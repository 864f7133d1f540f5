package cc.mirifen.wms.entity.ic.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the warehouse service's shared class: one row of an allot order (header and detail fields). */
public class AllotOrderExcel implements Serializable {
    private Date allotDate;
    private String storeIdOut;
    private String storeIdIn;
    private String matId;
    private BigDecimal qty;
    private String cbatchname;
    private Date productTime;
    private Integer iguaranteedays;
    private Date doverdate;

    public AllotOrderExcel() {
    }

    public AllotOrderExcel(Date allotDate, String storeIdOut, String storeIdIn, String matId, BigDecimal qty,
                           String cbatchname, Date productTime, Integer iguaranteedays, Date doverdate) {
        this.allotDate = allotDate;
        this.storeIdOut = storeIdOut;
        this.storeIdIn = storeIdIn;
        this.matId = matId;
        this.qty = qty;
        this.cbatchname = cbatchname;
        this.productTime = productTime;
        this.iguaranteedays = iguaranteedays;
        this.doverdate = doverdate;
    }

    /** The order header of this row. */
    public AllotOrderVO copyToAllotOrderVO() {
        AllotOrderVO vo = new AllotOrderVO();
        vo.setAllotDate(allotDate);
        vo.setStoreIdOut(storeIdOut);
        vo.setStoreIdIn(storeIdIn);
        return vo;
    }

    /** The order detail of this row. */
    public AllotOrderDetailVO copyToAllotOrderDetailVO() {
        AllotOrderDetailVO vo = new AllotOrderDetailVO();
        vo.setMatId(matId);
        vo.setQty(qty);
        vo.setCbatchname(cbatchname);
        vo.setProductTime(productTime);
        vo.setIguaranteedays(iguaranteedays);
        vo.setDoverdate(doverdate);
        return vo;
    }

    public Date getAllotDate() {
        return allotDate;
    }

    public String getStoreIdOut() {
        return storeIdOut;
    }

    public String getStoreIdIn() {
        return storeIdIn;
    }

    public String getMatId() {
        return matId;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public String getCbatchname() {
        return cbatchname;
    }

    public Date getProductTime() {
        return productTime;
    }

    public Integer getIguaranteedays() {
        return iguaranteedays;
    }

    public Date getDoverdate() {
        return doverdate;
    }
}
