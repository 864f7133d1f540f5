/*
 * Request body for the weekly sum endpoint: it carries the week date together with the plan rows
 * to sum, and holds no logic beyond plain getters and setters.
 */
package cc.mirifen.pro.control.normal.findfiled;

import cc.mirifen.pro.entity.normal.NormalPlanEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FindParam implements Serializable {

    private Date weekDate ;
    private List<NormalPlanEntity> datas ;

    public Date getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(Date weekDate) {
        this.weekDate = weekDate;
    }

    public List<NormalPlanEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<NormalPlanEntity> datas) {
        this.datas = datas;
    }
}
