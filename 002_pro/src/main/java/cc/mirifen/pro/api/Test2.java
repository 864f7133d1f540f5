package cc.mirifen.pro.api;

import java.io.Serializable;
import java.math.BigDecimal;

public class Test2 implements Serializable {
    private Integer id;
    private BigDecimal suns;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getSuns() {
        return suns;
    }

    public void setSuns(BigDecimal suns) {
        this.suns = suns;
    }
}
