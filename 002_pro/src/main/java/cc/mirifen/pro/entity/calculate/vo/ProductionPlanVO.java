package cc.mirifen.pro.entity.calculate.vo;

import java.io.Serializable;

public class ProductionPlanVO implements Serializable {


}
