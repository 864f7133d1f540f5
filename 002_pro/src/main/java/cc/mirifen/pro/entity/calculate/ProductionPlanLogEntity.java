package cc.mirifen.pro.entity.calculate;

import java.io.Serializable;
import java.util.Date;

public class ProductionPlanLogEntity implements Serializable {
    private String factoryId;
    private Date productDay;

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public Date getProductDay() {
        return productDay;
    }

    public void setProductDay(Date productDay) {
        this.productDay = productDay;
    }
}
