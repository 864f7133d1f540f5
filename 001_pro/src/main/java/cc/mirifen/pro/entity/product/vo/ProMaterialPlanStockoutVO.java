/*
 * Extends the stockout entity with extra view fields, among them a list of CalendarBuild ranges,
 * and adds a clone that copies the whole object.
 */
package cc.mirifen.pro.entity.product.vo;

import cc.mirifen.pro.entity.product.ProMaterialPlanStockoutEntity;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProMaterialPlanStockoutVO extends ProMaterialPlanStockoutEntity implements Serializable, Cloneable {

    private String bctId;
    private Integer flagAdd;
    /**
     * calendars is null until set; the list object is stored as given.
     */
    private List<CalendarBuild> calendars;
    private BigDecimal predicNum;
    private Integer pickupDate;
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

    public Integer getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Integer pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getMatproclassId() {
        return matproclassId;
    }

    public void setMatproclassId(String matproclassId) {
        this.matproclassId = matproclassId;
    }

    /**
     * The clone is shallow: super.clone copies field references, so the original and the copy
     * share one calendars list, and adding to it through either is seen by both.
     */
    @Override
    public ProMaterialPlanStockoutVO clone() {
        try {
            return (ProMaterialPlanStockoutVO) super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is checked, so it is wrapped in the unchecked IllegalStateException
            // and clone needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
