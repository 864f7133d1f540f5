/*
 * Feign client for mirifen-wms that pushes plans and allocation lists to the warehouse service and
 * pulls allocation details back. The two save calls pass the id argument as an HTTP header named
 * id and the payload as a JSON body.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.wms.entity.vo.IcAllotDetailPro;
import cc.mirifen.wms.entity.vo.IcAllotVO;
import cc.mirifen.wms.entity.vo.OutPutVO;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(name = "mirifen-wms")
public interface WmsServiceClient{

    /**
     * 方法描述 保存出品计划
     */
    @RequestMapping("/outPut/saveOrUpdateFormMaterialPlan")
    Message saveOrUpdateFormMaterialPlan(@RequestHeader("id") String id, @RequestBody OutPutVO vo);
    
    
    /**
     * The whole list is serialized as one JSON array in the body, and the reply is decoded as a
     * BaseJsonVo wrapping a single IcAllotVO.
     */
    @RequestMapping(value = "/icAllot/saveOrUpdateFromPro", method = RequestMethod.POST)
    BaseJsonVo<IcAllotVO> saveOrUpdateFromPro(@RequestHeader("id") String id, @RequestBody List<IcAllotVO> lstData);
    
    /**
     * A POST with no body: today and the two store ids all go in the query string as today,
     * storeOutId and storeInId.
     */
    @RequestMapping(value = "/icAllot/getProAllotDatas", method = RequestMethod.POST)
    BaseJsonVo<List<IcAllotDetailPro>> getProAllotDatas(@RequestParam("today") String today, @RequestParam("storeOutId") String storoOutId, @RequestParam("storeInId") String storoInd);
    
    /**
     * Takes no arguments, so the request carries neither query parameters nor a body.
     */
    @RequestMapping(value = "/icAllot/getProAllotDatasByFreshess", method = RequestMethod.POST)
    BaseJsonVo<List<IcAllotDetailPro>> getProAllotDatasByFreshess();
}
