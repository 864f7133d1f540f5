package cc.mirifen.pro.entity.normal;

import java.io.Serializable;

public class NormalStoreConfigEntity implements Serializable {
    private String createDate;
    private String creater;
    private String cguid;
    private Integer freshnessEnd;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }
}
