/*
 * Generic holder for one key string and one value string, with optional product class id, shelf
 * life class and freshness end carried alongside. All fields are nullable and set by callers.
 */
package cc.mirifen.pro.entity.common;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private String keyFiled;
    private String valueFiled;

    private String proClassId;

    private String shelfLifeClass;
    private Integer freshnessEnd;


    /**
     * Bean property names follow these accessors as spelled, keyFiled and valueFiled, so any
     * bean-based mapping or JSON binding must use that spelling.
     */
    public String getKeyFiled() {
        return keyFiled;
    }

    public void setKeyFiled(String keyFiled) {
        this.keyFiled = keyFiled;
    }

    public String getValueFiled() {
        return valueFiled;
    }

    public void setValueFiled(String valueFiled) {
        this.valueFiled = valueFiled;
    }

    public String getProClassId() {
        return proClassId;
    }

    public void setProClassId(String proClassId) {
        this.proClassId = proClassId;
    }

    public String getShelfLifeClass() {
        return shelfLifeClass;
    }

    public void setShelfLifeClass(String shelfLifeClass) {
        this.shelfLifeClass = shelfLifeClass;
    }

    public Integer getFreshnessEnd() {
        return freshnessEnd;
    }

    public void setFreshnessEnd(Integer freshnessEnd) {
        this.freshnessEnd = freshnessEnd;
    }
}
