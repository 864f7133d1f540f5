package cc.mirifen.pro.entity.product;

import java.io.Serializable;

public class ProMaterialPlanLogEntity implements Serializable {


}
