package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProAllocationPredictStoreMaterialEntity;

/**
 * 预计排产消耗库存实体
 * 
 */
public class ProAllocationPredictStoreMaterialEntitySun extends ProAllocationPredictStoreMaterialEntity {

}
