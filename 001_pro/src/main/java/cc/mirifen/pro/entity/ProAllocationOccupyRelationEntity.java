/*
 * Serializable type with no fields or methods, so its instances carry no state.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProAllocationOccupyRelationEntity implements Serializable {


}
