package cc.mirifen.pro.entity.product.vo;

import cc.mirifen.pro.entity.product.ProMaterialPlanStockoutEntity;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ProMaterialPlanStockoutVO extends ProMaterialPlanStockoutEntity implements Serializable {

    private String bctId;
    private Integer flagAdd;
    private List<CalendarBuild> calendars;
    private BigDecimal predicNum;
    private Date pickupDate;
    private String matproclassId;

    public String getBctId() {
        return bctId;
    }

    public void setBctId(String bctId) {
        this.bctId = bctId;
    }

    public Integer getFlagAdd() {
        return flagAdd;
    }

    public void setFlagAdd(Integer flagAdd) {
        this.flagAdd = flagAdd;
    }

    public List<CalendarBuild> getCalendars() {
        return calendars;
    }

    public void setCalendars(List<CalendarBuild> calendars) {
        this.calendars = calendars;
    }

    public BigDecimal getPredicNum() {
        return predicNum;
    }

    public void setPredicNum(BigDecimal predicNum) {
        this.predicNum = predicNum;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getMatproclassId() {
        return matproclassId;
    }

    public void setMatproclassId(String matproclassId) {
        this.matproclassId = matproclassId;
    }
}
