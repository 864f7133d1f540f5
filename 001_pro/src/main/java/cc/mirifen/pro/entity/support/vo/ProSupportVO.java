/*
 * Adds to the support entity a static copy that builds a fresh ProSupportEntity from a view with
 * Spring BeanUtils.
 */
package cc.mirifen.pro.entity.support.vo;

import cc.mirifen.pro.entity.support.ProSupportEntity;
import java.io.Serializable;
import org.springframework.beans.BeanUtils;

public class ProSupportVO extends ProSupportEntity implements Serializable {
    /**
     * A plain entity with this view's entity properties.
     */
    public static ProSupportEntity copy(ProSupportVO from) {
        ProSupportEntity to = new ProSupportEntity();
        // copyProperties copies matching properties by reference, a shallow copy.
        BeanUtils.copyProperties(from, to);
        return to;
    }
}
