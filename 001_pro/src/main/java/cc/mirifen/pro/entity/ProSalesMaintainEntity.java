/*
 * Declares a serializable class with no fields or methods, so an instance holds no state.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProSalesMaintainEntity implements Serializable {


}
