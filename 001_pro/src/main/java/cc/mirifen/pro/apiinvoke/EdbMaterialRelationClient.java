/*
 * Feign client to mirifen-bd for the mapping between materials and EDB codes: from an EDB code to
 * a material, from a cmatid to an EDB code, and the full relation list. There is no fallback, so
 * remote failures reach the caller.
 */
package cc.mirifen.pro.apiinvoke;

import cc.mirifen.bd.entity.MaterialEntity;
import cc.mirifen.bd.entity.vo.EdbMaterialRelationEntityV;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * EDB物料关联接口
 */
@Component
@FeignClient(name = "mirifen-bd")
public interface EdbMaterialRelationClient {


    /**
     * Sends the EDB code as the materialCode query parameter and returns the matching material
     * inside BaseJsonVo.
     */
    @RequestMapping(value = "/edb/getMaterial",method = RequestMethod.GET)
    BaseJsonVo<MaterialEntity> getMaterialByEdbCode(@RequestParam("materialCode") String materialCode);

    /**
     * Reverse lookup: sends the cmatid value and gets the EDB code back as a BaseJsonVo String
     * payload.
     */
    @RequestMapping(value = "/edb/getEdbMaterialCode",method = RequestMethod.GET)
    BaseJsonVo<String> getEdbMaterialCode(@RequestParam("cmatid") String cmatid);

    /**
     * 获取全部物料与EDB的对应关系
     */
    @RequestMapping(value = "/edb/materialRelation/findAll",method = RequestMethod.GET)
    BaseJsonVo<List<EdbMaterialRelationEntityV>> findAll();

}
