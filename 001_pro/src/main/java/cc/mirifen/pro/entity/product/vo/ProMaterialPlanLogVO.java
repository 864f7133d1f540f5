/*
 * Extends the plan log entity with four BigDecimal amounts, inheriting all entity properties and
 * adding only getters and setters.
 */
package cc.mirifen.pro.entity.product.vo;

import cc.mirifen.pro.entity.product.ProMaterialPlanLogEntity;
import java.io.Serializable;
import java.math.BigDecimal;

public class ProMaterialPlanLogVO extends ProMaterialPlanLogEntity implements Serializable {

    private BigDecimal thisTunnage;
    private BigDecimal lastTunnage;
    /**
     * diffTunnage and diffBox are set on their own; nothing here derives diffTunnage from
     * thisTunnage and lastTunnage, so each holds whatever a caller last set.
     */
    private BigDecimal diffTunnage;
    private BigDecimal diffBox;

    public BigDecimal getThisTunnage() {
        return thisTunnage;
    }

    public void setThisTunnage(BigDecimal thisTunnage) {
        this.thisTunnage = thisTunnage;
    }

    public BigDecimal getLastTunnage() {
        return lastTunnage;
    }

    public void setLastTunnage(BigDecimal lastTunnage) {
        this.lastTunnage = lastTunnage;
    }

    public BigDecimal getDiffTunnage() {
        return diffTunnage;
    }

    public void setDiffTunnage(BigDecimal diffTunnage) {
        this.diffTunnage = diffTunnage;
    }

    public BigDecimal getDiffBox() {
        return diffBox;
    }

    public void setDiffBox(BigDecimal diffBox) {
        this.diffBox = diffBox;
    }

}
