/*
 * Adds to the predict entity a static copy that builds a fresh ProSupportPredictEntity from a view
 * with Spring BeanUtils.
 */
package cc.mirifen.pro.entity.support.vo;

import cc.mirifen.pro.entity.support.ProSupportPredictEntity;
import java.io.Serializable;
import org.springframework.beans.BeanUtils;

public class ProSupportPredictVO extends ProSupportPredictEntity implements Serializable {
    /**
     * A plain entity with this view's entity properties.
     */
    public static ProSupportPredictEntity copy(ProSupportPredictVO from) {
        ProSupportPredictEntity to = new ProSupportPredictEntity();
        // copyProperties copies matching properties by reference, so the result is a shallow copy.
        BeanUtils.copyProperties(from, to);
        return to;
    }
}
