/*
 * Exposes three HTTP endpoints over relation records: a list for a jqGrid table, a batch save or
 * update tagged with the user read from the request, and a delete by a list of ids. Each endpoint
 * catches any exception, logs it and answers with an error response instead of letting it reach
 * the framework.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.vo.ProBctRelationV;
import cc.mirifen.pro.service.ProBctRelationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProBctRelationControl {
    /**
     * Used only in the catch blocks, so only failures are logged here.
     */
    private Logger log = LoggerFactory.getLogger(ProBctRelationControl.class);

    @Autowired
    private ProBctRelationService proBctRelationService;

    @RequestMapping(value = "/ProBctRelation/findList")
    public Object findPage(HttpServletRequest request,Integer pageNo,Integer pageSize) {
        BaseJsonVo<List<ProBctRelationV>> baseJsonVo = new BaseJsonVo<>();
        try{
                // The map stays empty, so findList gets only the paging values and no filters.
                Map<String,Object> param=  new HashMap<>();
                List<ProBctRelationV> list =proBctRelationService.findList(pageNo,pageSize,param);
                return new JqGridData<ProBctRelationV>(list);
        }catch (Exception e) {
            log.error("异常 :",e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
    }

    @RequestMapping(value = "/ProBctRelation/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request,@RequestBody List<ProBctRelationV> proBctRelations){
        BaseUser user = null;
        try{
            // The user lookup sits inside the try, so a failed lookup gives the same save failure
            // response as a failed save.
            user =  JedisUtils.getBaseUser(request);
            proBctRelationService.saveOrUpdate(user, proBctRelations);
        }catch (Exception e){
            log.error("异常 :",e);
            // The client gets only the fixed text; the exception detail goes only to the log.
            return BaseJsonVo.error("保存失败");
        }
        return BaseJsonVo.success("保存成功");
    }

    @RequestMapping(value = "/ProBctRelation/delteByIds")
    public BaseJsonVo delteByIds(@RequestBody List<String> ids){
        try{
            proBctRelationService.delteByIds( ids);
        }catch (Exception e){
            log.error("异常 :",e);
            return BaseJsonVo.error("删除失败");
        }
        return BaseJsonVo.success("删除成功");
    }
}
