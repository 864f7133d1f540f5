package cc.mirifen.pro.entity.normal.vo;

import cc.mirifen.pro.entity.normal.NormalPlanEntity;

import java.io.Serializable;

/**
 * 存放 常规计划 视图
 */
public class NormalPlanVO extends NormalPlanEntity implements Serializable {

}
