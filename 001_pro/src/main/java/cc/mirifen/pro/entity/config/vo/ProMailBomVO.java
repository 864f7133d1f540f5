/*
 * Extends the material pairing entity with parent and child material names for display;
 * ProMailBomExcel.copyVO fills both by property name.
 */
package cc.mirifen.pro.entity.config.vo;

import cc.mirifen.pro.entity.config.ProMailBomEntity;
import java.io.Serializable;
import java.util.Date;

public class ProMailBomVO extends ProMailBomEntity implements Serializable {

    private String matParentName;
    private String matName;

    public String getMatParentName() {
        return matParentName;
    }

    public void setMatParentName(String matParentName) {
        this.matParentName = matParentName;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

}
