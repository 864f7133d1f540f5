package cc.mirifen.pro.entity.allot.vo;

import java.io.Serializable;

public class AllocationPlanDetailVO implements Serializable {


}
