/*
 * Serializable bean of three text ids, papid, papsid and ppsid, stored and returned unchanged. The
 * same papid and papsid names appear in ProAllocationPredictStoreMaterialEntity, where they are
 * also Strings.
 */
package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProAllocationPredictEntity implements Serializable {
    private String papid;
    private String papsid;
    private String ppsid;

    public String getPapid() {
        return papid;
    }

    public void setPapid(String papid) {
        this.papid = papid;
    }

    public String getPapsid() {
        return papsid;
    }

    public void setPapsid(String papsid) {
        this.papsid = papsid;
    }

    public String getPpsid() {
        return ppsid;
    }

    public void setPpsid(String ppsid) {
        this.ppsid = ppsid;
    }
}
