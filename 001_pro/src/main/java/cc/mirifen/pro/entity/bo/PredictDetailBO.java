/*
 * Extends the predict detail entity with a lower and an upper Integer freshness bound; both are
 * plain nullable properties, and no check ties one to the other.
 */
package cc.mirifen.pro.entity.bo;

import cc.mirifen.pro.entity.ProPredictDetailEntity;

public class PredictDetailBO extends ProPredictDetailEntity{

    private Integer freshnessLower;

    private Integer freshnessUpper;

    public Integer getFreshnessLower() {
        return freshnessLower;
    }

    public void setFreshnessLower(Integer freshnessLower) {
        this.freshnessLower = freshnessLower;
    }

    public Integer getFreshnessUpper() {
        return freshnessUpper;
    }

    public void setFreshnessUpper(Integer freshnessUpper) {
        this.freshnessUpper = freshnessUpper;
    }
}
