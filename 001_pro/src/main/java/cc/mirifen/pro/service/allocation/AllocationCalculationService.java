/*
 * Declares the entry point that computes and saves an allocation plan for one store and date.
 */
package cc.mirifen.pro.service.allocation;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;

import java.util.Date;

public interface AllocationCalculationService {

    BaseJsonVo allocationCalculation(String storeId, Date date, BaseUser user) ;

}
