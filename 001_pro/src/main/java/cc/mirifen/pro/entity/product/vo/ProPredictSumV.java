/*
 * Extends the predict sum entity with six string fields for codes and display names, stored as
 * given next to the inherited entity properties.
 */
package cc.mirifen.pro.entity.product.vo;

import cc.mirifen.pro.entity.product.ProPredictSumEntity;
import java.io.Serializable;

public class ProPredictSumV extends ProPredictSumEntity implements Serializable {

    /**
     * These fields are plain strings; nothing here fills them from the inherited ids, so they stay
     * null until a caller sets them.
     */
    private String matCode;
    private String matName;
    /**
     * podMatClassId is an id kept apart from the name fields; nothing checks it against matCode or
     * matName.
     */
    private String podMatClassId;
    private String storeName;
    private String ipurchasename;
    private String planningtypename;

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

    public String getPodMatClassId() {
        return podMatClassId;
    }

    public void setPodMatClassId(String podMatClassId) {
        this.podMatClassId = podMatClassId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getIpurchasename() {
        return ipurchasename;
    }

    public void setIpurchasename(String ipurchasename) {
        this.ipurchasename = ipurchasename;
    }

    public String getPlanningtypename() {
        return planningtypename;
    }

    public void setPlanningtypename(String planningtypename) {
        this.planningtypename = planningtypename;
    }
}
