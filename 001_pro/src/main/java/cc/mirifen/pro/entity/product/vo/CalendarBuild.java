/*
 * Holds a store id with a start day and an end day as plain properties.
 */
package cc.mirifen.pro.entity.product.vo;

import java.io.Serializable;

public class CalendarBuild implements Serializable {
    private String storeId;
    /**
     * startDay and endDay are primitive ints, so they default to 0 rather than null, and nothing
     * checks that startDay is not after endDay.
     */
    private int startDay;
    private int endDay;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }
}
