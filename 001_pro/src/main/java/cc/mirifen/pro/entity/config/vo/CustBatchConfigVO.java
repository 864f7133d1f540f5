/*
 * Adds no members to CustBatchConfigEntity; it inherits the fields and the shallow clone
 * unchanged.
 */
package cc.mirifen.pro.entity.config.vo;

import cc.mirifen.pro.entity.config.CustBatchConfigEntity;
import java.io.Serializable;
import java.util.Date;

public class CustBatchConfigVO extends CustBatchConfigEntity implements Serializable {

}
