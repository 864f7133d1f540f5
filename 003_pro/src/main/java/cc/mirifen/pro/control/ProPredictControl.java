/*
 * Exposes three /predict endpoints that each bind a JSON body to a raw Map and reply with a newly
 * constructed BaseJsonVo whose fields keep their defaults.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.api.ProPredictMatServiceApi;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProPredictControl {

	@Autowired
	private ProPredictMatServiceApi proPredictMatServiceApi;

	@RequestMapping(value="/predict/details")
	public BaseJsonVo details(@RequestBody Map mpForm) {
		BaseJsonVo  baseJsonVo=new BaseJsonVo();

		return baseJsonVo;
	}
	@RequestMapping(value="/predict/sum")
	public BaseJsonVo sum(@RequestBody Map mpForm) {
		BaseJsonVo  baseJsonVo=new BaseJsonVo();

		return baseJsonVo;
	}
	@RequestMapping(value="/predict/sumDetails")
	public BaseJsonVo sumDetails(@RequestBody Map mpForm) {
		BaseJsonVo  baseJsonVo=new BaseJsonVo();

		return baseJsonVo;
	}
}
