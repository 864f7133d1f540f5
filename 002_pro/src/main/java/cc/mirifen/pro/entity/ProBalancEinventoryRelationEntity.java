package cc.mirifen.pro.entity;

import java.io.Serializable;

public class ProBalancEinventoryRelationEntity implements Serializable {
    private Integer freshness;
    private Integer occupynum;

    public Integer getFreshness() {
        return freshness;
    }

    public void setFreshness(Integer freshness) {
        this.freshness = freshness;
    }

    public Integer getOccupynum() {
        return occupynum;
    }

    public void setOccupynum(Integer occupynum) {
        this.occupynum = occupynum;
    }
}
