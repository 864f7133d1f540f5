/*
 * Extends the predicted allocation entity with its predicted-sum record and decides whether a
 * stock entry can serve that prediction. setProPredictSumEntity must be called before
 * matchingStoreMateralNew, because the match dereferences the sum record at once and throws
 * NullPointerException if it is unset. copy hands the same object back typed as the parent entity.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProAllocationPredictEntity;
import cc.mirifen.pro.entity.ProPredictSumEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;

/**
 * 预计排产
 *
 */
public class ProAllocationPredictEntitySun extends ProAllocationPredictEntity {
	
	private ProPredictSumEntity proPredictSumEntity ;

	/**
	 * @return the proPredictSumEntity
	 */
	public ProPredictSumEntity getProPredictSumEntity() {
		return proPredictSumEntity;
	}

	/**
	 * @param proPredictSumEntity the proPredictSumEntity to set
	 */
	public void setProPredictSumEntity(ProPredictSumEntity proPredictSumEntity) {
		this.proPredictSumEntity = proPredictSumEntity;
	}
	
	
	/*
	 * 进行匹配库存与预计排产的匹配
	 *   1：转入库相同
	 *   2：原料相同
	 *   3：提货日期
	 *   4：新鲜度
	 */
	public boolean matchingStoreMateralNew(ProStoreMaterialEntity proStoreMaterialEntity){
		// The production-date window runs from pickup minus freshness days to pickup minus one
		// day, both inclusive. With freshness 3 and pickup on day D, the window is D-3 to D-1, so
		// stock made on D itself is rejected. Dates are turned into yyyyMMdd integers, which order
		// the same way as the dates because year, month and day have fixed widths.
		int feshness=proPredictSumEntity.getFreshness();
		 //生产日期最早时间
		int startDate=Integer.valueOf(DateUtils.formatDate(
				DateUtils.getAddDateByDay(DateUtils.getDateFromString(proPredictSumEntity.getPickupdate(), "yyyyMMdd"), -feshness),
                "yyyyMMdd"));
		//生产日期截止时间
		int endDate=Integer.valueOf(DateUtils.formatDate(
				DateUtils.getAddDateByDay(DateUtils.getDateFromString(proPredictSumEntity.getPickupdate(), "yyyyMMdd"), -1),
                "yyyyMMdd"));
		
		int prodtime=Integer.valueOf(DateUtils.formatDate(proStoreMaterialEntity.getProdtime(), "yyyyMMdd"));
		// All four conditions must hold: the same incoming store, the same material, and a
		// production date inside the window. The store and material ids are compared with equals,
		// so the prediction's ids must be non-null.
		if((proPredictSumEntity.getStoreInid()).equals(proStoreMaterialEntity.getStoreid())
				&&(proPredictSumEntity.getMatid().equals(proStoreMaterialEntity.getMatid()))
				&&prodtime<=endDate
				&&prodtime>=startDate){
			return true;
		}
		return false;	
	}

	/**
	 * 将子类对象转成父类实体
	 * @return
	 */
	public ProAllocationPredictEntity copy(ProAllocationPredictEntitySun s) {
		// The object created here is replaced by the argument, so the method returns s itself, not
		// a separate copy. Changes made through the result also change s.
		ProAllocationPredictEntity pp=new ProAllocationPredictEntity();
		pp=s;
		return pp;
	}

}
