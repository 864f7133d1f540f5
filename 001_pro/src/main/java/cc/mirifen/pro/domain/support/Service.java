/*
 * Callback pair for reading a row's difference value and adding into one quantity.
 */
package cc.mirifen.pro.domain.support;

import cc.mirifen.pro.entity.support.vo.SupportStoreVO;

import java.math.BigDecimal;

public interface Service {
    BigDecimal diffStore(SupportStoreVO storeLsit);

    void setNum(SupportStoreVO m, BigDecimal v);


}
