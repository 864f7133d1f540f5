/*
 * Adds a list of dates to a calendar entry; the inherited clone is shallow, so an original and its
 * clone share one list.
 */
package cc.mirifen.pro.entity.calendar.vo;

import cc.mirifen.pro.entity.calendar.CalendarProdEntity;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CalendarProdVO extends CalendarProdEntity implements Serializable {

    private List<Date> dates;

    public List<Date> getDates() {
        return dates;
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
    }

}
