/*
 * Holds one mutable set of integer pick-up dates; the constructor and setter store the given set,
 * and the getter hands back that same reference.
 */
package cc.mirifen.pro.domain.support.vo;

import java.util.Set;

public class AllotCalendarV {
    private Set<Integer> pickUpDates;

    public Set<Integer> getPickUpDates() {
        return pickUpDates;
    }

    public void setPickUpDates(Set<Integer> pickUpDates) {
        this.pickUpDates = pickUpDates;
    }

    public AllotCalendarV(Set<Integer> pickUpDates) {
        this.pickUpDates = pickUpDates;
    }
}
