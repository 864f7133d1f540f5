/*
 * Value object over the predict sum entity that adds two name fields, ipurchasename and
 * planningtypename, and a clone override.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProPredictSumEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProPredictSumV extends ProPredictSumEntity implements Serializable,Cloneable{
    private Logger log = LoggerFactory.getLogger(ProPredictSumV.class.getName());
    /**
     * Although the throws clause lists CloneNotSupportedException, the exception is caught inside,
     * logged, and null is returned, so callers get null rather than an exception.
     */
    public ProPredictSumV clone() throws CloneNotSupportedException {
        try {
            return (ProPredictSumV) super.clone();
        }catch (CloneNotSupportedException e){
            log.error("实体类克隆异常：", e);
        }
        return null;
    }

    private String ipurchasename;
    private String planningtypename;
    public String getIpurchasename() {
        return ipurchasename;
    }

    public void setIpurchasename(String ipurchasename) {
        this.ipurchasename = ipurchasename;
    }

    public String getPlanningtypename() {
        return planningtypename;
    }

    public void setPlanningtypename(String planningtypename) {
        this.planningtypename = planningtypename;
    }
}
