package cc.mirifen.pro.entity.config.vo;

import java.io.Serializable;

public class StoreMatBomVO implements Serializable {
    private String matIdParent;
    private String matId;
    private Integer freshEnd;
    private Integer freshStart;
    private Integer num;

    public String getMatIdParent() {
        return matIdParent;
    }

    public void setMatIdParent(String matIdParent) {
        this.matIdParent = matIdParent;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Integer getFreshEnd() {
        return freshEnd;
    }

    public void setFreshEnd(Integer freshEnd) {
        this.freshEnd = freshEnd;
    }

    public Integer getFreshStart() {
        return freshStart;
    }

    public void setFreshStart(Integer freshStart) {
        this.freshStart = freshStart;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
