package cc.mirifen.pro.entity.calculate.vo;

import cc.mirifen.pro.entity.calculate.ProductionPlanEntity;
import java.io.Serializable;

public class ProductionPlanVO extends ProductionPlanEntity implements Serializable {



}
