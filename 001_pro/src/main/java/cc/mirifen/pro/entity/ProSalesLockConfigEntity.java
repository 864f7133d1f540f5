/*
 * An empty serializable class: it declares no fields or methods, so instances carry no data.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProSalesLockConfigEntity implements Serializable {


}
