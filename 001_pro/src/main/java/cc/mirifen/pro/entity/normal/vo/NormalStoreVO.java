/*
 * Extends the stock entity with qtityOld alongside the inherited quantity. The four-argument
 * constructor fills store, material, production date and quantity through inherited setters and
 * leaves qtityOld null.
 */
package cc.mirifen.pro.entity.normal.vo;

import cc.mirifen.pro.entity.normal.NormalStoreEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NormalStoreVO extends NormalStoreEntity implements Serializable {


    private BigDecimal qtityOld;

    public NormalStoreVO() {
    }
    public NormalStoreVO(String storeId, String matId, Date proDate, BigDecimal qtity) {
        this.setStoreId(storeId);
        this.setMatId(matId);
        this.setProDate(proDate);
        this.setQtity(qtity);
    }

    public BigDecimal getQtityOld() {
        return qtityOld;
    }

    public void setQtityOld(BigDecimal qtityOld) {
        this.qtityOld = qtityOld;
    }
}
