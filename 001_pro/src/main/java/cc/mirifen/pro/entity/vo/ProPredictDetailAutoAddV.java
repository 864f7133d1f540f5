/*
 * Declares no members of its own, so it behaves exactly like its parent entity.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProPredictDetailAutoAddEntity;
import java.io.Serializable;

public class ProPredictDetailAutoAddV extends ProPredictDetailAutoAddEntity implements Serializable {



}
