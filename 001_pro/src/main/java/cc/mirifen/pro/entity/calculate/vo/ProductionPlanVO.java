/*
 * Extends the production-plan row with display values: factory name, material code and name,
 * receiving store name, and product material class id and name. This lets one object carry both
 * the stored figures and their labels. The added fields are plain strings. Nothing here fills them
 * or checks them against the inherited factoryId, materialId or inStoreId.
 */
package cc.mirifen.pro.entity.calculate.vo;

import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import java.io.Serializable;

public class ProductionPlanVO extends ProductionPlanEntity implements Serializable {
    private String factoryName;
    private String matCode;
    private String matName;
    private String inStoreName;
    /**
     * Declared only here, not on ProductionPlanEntity, so an entity copied into this view by
     * property name leaves it null.
     */
    private String productMatClassId;
    private String productMatClassName;

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getInStoreName() {
        return inStoreName;
    }

    public void setInStoreName(String inStoreName) {
        this.inStoreName = inStoreName;
    }

    public String getProductMatClassId() {
        return productMatClassId;
    }

    public void setProductMatClassId(String productMatClassId) {
        this.productMatClassId = productMatClassId;
    }

    public String getProductMatClassName() {
        return productMatClassName;
    }

    public void setProductMatClassName(String productMatClassName) {
        this.productMatClassName = productMatClassName;
    }
}
