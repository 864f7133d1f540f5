/*
 * Adds sendTimes and parentConfigId to a send row. equals, hashCode and toString are inherited, so
 * these two fields never affect comparison, hashing or the printed text.
 */
package cc.mirifen.pro.entity.normal.vo;

import cc.mirifen.pro.entity.normal.NormalWarningSendEntity;

import java.io.Serializable;

public class NormalWarningSendVO extends NormalWarningSendEntity implements Serializable {
    private Long sendTimes;
    private String parentConfigId;

    public Long getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(Long sendTimes) {
        this.sendTimes = sendTimes;
    }

    public String getParentConfigId() {
        return parentConfigId;
    }

    public void setParentConfigId(String parentConfigId) {
        this.parentConfigId = parentConfigId;
    }
}
