/*
 * Adds material code and name and parent material code and name to StoreMatBomEntity, as plain
 * display strings.
 */
package cc.mirifen.pro.entity.config.vo;

import cc.mirifen.pro.entity.config.StoreMatBomEntity;
import java.io.Serializable;

public class StoreMatBomVO extends StoreMatBomEntity implements Serializable {
    /**
     * Unlike ProMailBomVO, this view also carries both codes, so it can hold all four text columns
     * of a ProMailBomExcel row.
     */
    private String matCode;
    private String matName;
    private String matParentCode;
    private String matParentName;

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getMatParentCode() {
        return matParentCode;
    }

    public void setMatParentCode(String matParentCode) {
        this.matParentCode = matParentCode;
    }

    public String getMatParentName() {
        return matParentName;
    }

    public void setMatParentName(String matParentName) {
        this.matParentName = matParentName;
    }
}
