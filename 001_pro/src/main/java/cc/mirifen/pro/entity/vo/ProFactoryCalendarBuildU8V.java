/*
 * Calendar build entity extended with one extra Integer total, surplusneedsumAll, which the
 * field's own note marks as U8 occupation.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;

public class ProFactoryCalendarBuildU8V extends ProFactoryCalendarBuildEntity{
    private  Integer surplusneedsumAll;//；U8占用

    public Integer getSurplusneedsumAll() {
        return surplusneedsumAll;
    }

    public void setSurplusneedsumAll(Integer surplusneedsumAll) {
        this.surplusneedsumAll = surplusneedsumAll;
    }
}
