/*
 * Maps one spreadsheet row of a parent and child material pairing for easypoi. The five annotated
 * fields become columns, ordered by orderNum. matId and matParentId carry no @Excel annotation, so
 * they are not sheet columns. copyVO turns a row into a ProMailBomVO.
 */
package cc.mirifen.pro.entity.config.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import java.io.Serializable;
import org.springframework.beans.BeanUtils;

public class ProMailBomExcel implements Serializable {
    /**
     * Not annotated, so these ids are never read from or written to a sheet and must be set by
     * code.
     */
    private String matId;
    private String matParentId;
    /**
     * orderNum puts this column third, after the two parent columns and before the child name and
     * the count.
     */
    @Excel(name = "子件编码", orderNum = "3")
    private String matCode;
    @Excel(name = "父件编码", orderNum = "1")
    private String matParentCode;
    @Excel(name = "单位用量", type = 10, orderNum = "5")
    private Integer num;
    @Excel(name = "子件名称", orderNum = "4")
    private String matName;
    @Excel(name = "父件名称", orderNum = "2")
    private String matParentName;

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

    public String getMatParentName() {
        return matParentName;
    }

    public void setMatParentName(String matParentName) {
        this.matParentName = matParentName;
    }

    /**
     * The row as a view, copied by property name.
     */
    public ProMailBomVO copyVO() {
        // copyProperties matches this row's getters to the target's setters by name and type.
        // matId, matParentId, num, matName and matParentName carry over. matCode and matParentCode
        // have no target property and are dropped. cguid, operator and operatorTime stay null.
        ProMailBomVO vo = new ProMailBomVO();
        BeanUtils.copyProperties(this, vo);
        return vo;
    }
}
