/*
 * Callback that adds a summed forecast amount into one quantity field of a row.
 */
package cc.mirifen.pro.domain.support;

import cc.mirifen.pro.entity.support.vo.SupportStoreVO;

import java.math.BigDecimal;

public interface StoreAndPreDict {

    void setSupportStore(SupportStoreVO storeLsit, BigDecimal electrN);

}
