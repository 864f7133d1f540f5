/*
 * Spring service that forwards each support operation to the injected support domain object
 * without adding logic. Results, exceptions and any checks on the parameters come from that domain
 * layer, and the service keeps no state beyond the injected reference.
 */
package cc.mirifen.pro.service.support.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.domain.support.SupportDoMain;
import cc.mirifen.pro.service.support.SupportService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 类名: SupportServiceImpl</br>
 * 描述:综管预测实现类</br>
 * 功能:综管预测实现类</br>
 * 使用:综管预测实现类</br>
 */
@Service
public class SupportServiceImpl implements SupportService {

	@Autowired
    private SupportDoMain supportDoMain;

	@Override
	public BaseJsonVo sumSupport() {
		// No parameters are taken, so the scope of the summary is decided entirely inside the
		// domain object.
		return this.supportDoMain.sumSupport();
	}
	/**
	 * 查询商品(商品编号/商品名称/菜包类型) 	批次 	可配送店
	 * @param findParam
	 * @return
	 */
	@Override
	public List findSupport(Map<String, Object> findParam) {
		return supportDoMain.findSupport(findParam);
	}
	/**
	 * 查询商品下的批次
	 * @param findParam
	 * @return
	 */
	@Override
	public List findSupportBatch(Map<String, Object> findParam) {
		return supportDoMain.findSupportBatch(findParam);
	}
	/**
	 * 更新批次下商品的配送店
	 * @param param
	 */
	@Override
	public void updateRatioByIds(Map<String, Object> param) {
		// Nothing is returned, so a caller learns of a failed update only through an exception
		// raised by the domain layer.
		supportDoMain.updateRatioByIds(param);
	}
	/**
	 * 查询商品(商品编号/商品名称/菜包类型) 	批次 	可配送店
	 * @param findParam
	 * @return
	 */
	@Override
	public List findSupportPredict(Map<String, Object> findParam) {
		return supportDoMain.findSupportPredict(findParam);
	}

}
