package cc.mirifen.pro.entity.allot.vo;

import cc.mirifen.pro.entity.allot.AllocationPlanDetailEntity;
import java.io.Serializable;

public class AllocationPlanDetailVO extends AllocationPlanDetailEntity implements Serializable {



}
