package cc.mirifen.pro.entity.config.vo;

import java.io.Serializable;
import org.springframework.beans.BeanUtils;

public class ProMailBomExcel implements Serializable {
    private String matId;
    private String matParentId;
    private String matCode;
    private String matParentCode;
    private Integer num;
    private String matName;

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public String getMatParentId() {
        return matParentId;
    }

    public void setMatParentId(String matParentId) {
        this.matParentId = matParentId;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatParentCode() {
        return matParentCode;
    }

    public void setMatParentCode(String matParentCode) {
        this.matParentCode = matParentCode;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    /**
     * The row as a view, copied by property name.
     */
    public ProMailBomVO copyVO() {
        ProMailBomVO vo = new ProMailBomVO();
        BeanUtils.copyProperties(this, vo);
        return vo;
    }
}
