/*
 * Serializable holder for three BigDecimal increments and a list of string cguids, with plain
 * getters and setters and no validation or defaults, so any field left unset stays null.
 */
package cc.mirifen.pro.control.product.param;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 增减待审核数
 *
 */
public class UpdateNoAuditNum implements java.io.Serializable {

    private BigDecimal noAuditAdd;//待审核增加数
    private BigDecimal predictAdd;//导入的预估量增加数
    private BigDecimal noOccupyAdd;//未匹配量增加数
    /**
     * The list has no default, so getCguids returns null until setCguids is called.
     */
    private List<String> cguids;
    public BigDecimal getNoAuditAdd() {
        return noAuditAdd;
    }

    public void setNoAuditAdd(BigDecimal noAuditAdd) {
        this.noAuditAdd = noAuditAdd;
    }

    public List<String> getCguids() {
        return cguids;
    }

    public void setCguids(List<String> cguids) {
        this.cguids = cguids;
    }

    public BigDecimal getPredictAdd() {
        return predictAdd;
    }

    public void setPredictAdd(BigDecimal predictAdd) {
        this.predictAdd = predictAdd;
    }

    public BigDecimal getNoOccupyAdd() {
        return noOccupyAdd;
    }

    public void setNoOccupyAdd(BigDecimal noOccupyAdd) {
        this.noOccupyAdd = noOccupyAdd;
    }
}
