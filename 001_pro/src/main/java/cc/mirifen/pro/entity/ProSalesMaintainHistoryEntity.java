/*
 * A serializable class with an empty body; its instances carry no values of their own.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProSalesMaintainHistoryEntity implements Serializable {


}
