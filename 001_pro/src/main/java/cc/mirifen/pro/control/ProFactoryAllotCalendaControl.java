/*
 * Serves the factory allot calendar: a filtered paged query, an Excel import, a delete by ids, a
 * rebuild of the allot plan for one factory, and a batch save or update. All calls go straight to
 * the concrete service implementation. The query, import and delete catch exceptions and turn them
 * into status 500 responses. The rebuild and save have no try, so their exceptions reach the
 * framework.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProFactoryAllotCalendarEntity;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.service.impl.ProFactoryAllotCalendarServiceImpl;
import cc.mirifen.pro.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RefreshScope
public class ProFactoryAllotCalendaControl {
    /**
     * Declared but not used by any method shown here.
     */
    private Logger logger = LoggerFactory.getLogger(ProFactoryAllotCalendaControl.class.getName());

    @Autowired
    private ProFactoryAllotCalendarServiceImpl proFactoryAllotCalendarServiceImpl;

    @RequestMapping(value = "/proFactoryAllotCalenda/findPage")
    public Object findPage(Integer page, Integer rows, HttpServletRequest request){
        // Stays null unless the service answers with status 200.
        JqGridData<ProFactoryAllotCalendarV> gridData=null;
        BaseJsonVo<List<ProFactoryAllotCalendarV>> baseJsonVo=new BaseJsonVo<>();
        try{
            Map<String,Object> param=new HashMap<>();
            // The request parameter deptid is stored under the key factoryid, so the service reads
            // it by that key.
            param.put("factoryid",request.getParameter("deptid"));
            // The day bounds are passed as they arrive, with any dashes kept.
            param.put("proDayS",request.getParameter("proDayS"));
            param.put("proDayE",request.getParameter("proDayE"));
            String storeOutIds = request.getParameter("storeOutIds");
            // A non-blank value is split on commas into a String array, so "a,b" becomes
            // ["a","b"]; a blank or missing value leaves the key out of the map.
            if(StringUtils.isNotBlank(storeOutIds)){
                param.put("storeOutIds",storeOutIds.split(","));
            }
            String storeInIds = request.getParameter("storeInIds");
            if(StringUtils.isNotBlank(storeInIds)){
                param.put("storeInIds",storeInIds.split(","));
            }
            String proMatClassIds = request.getParameter("proMatClassIds");
            if(StringUtils.isNotBlank(proMatClassIds)){
                param.put("proMatClassIds",proMatClassIds.split(","));
            }
            // The service builds its own BaseJsonVo, and it replaces the one created above.
            baseJsonVo=proFactoryAllotCalendarServiceImpl.findList(page,rows,param);
            List<ProFactoryAllotCalendarV> list = null;

            // Only status 200 is unwrapped into grid rows; any other status goes back to the
            // client unchanged, message included.
            if(baseJsonVo.getStatus()==200){
                list=baseJsonVo.getValue();
            }else{
                return baseJsonVo;
            }
            gridData=new JqGridData<>(list);
            return gridData;

        }catch (Exception e){
            // If the exception comes before the service returns, this fills in the fresh
            // BaseJsonVo, and the client sees the exception message.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
    }

    @RequestMapping(value = "/proFactoryAllotCalenda/importExcle")
    public BaseJsonVo importExcle(HttpServletRequest request, @RequestParam("file") MultipartFile file, String userid){
        try{
            // Parses the uploaded sheet into row objects before the user is read, so a file that
            // fails to parse stops the import before any session lookup.
            List<ProFactoryAllotCalendarV> list = FileUtils.importExcel(file, 0, 1, ProFactoryAllotCalendarV.class);
            BaseUser user = JedisUtils.getBaseUser(request);
            // The service decides the import result and its response is returned as is.
            return proFactoryAllotCalendarServiceImpl.importExcle(list,user);
        }catch (Exception e){
            // The exception message is appended after an HTML line break.
            return new BaseJsonVo(500,"导入失败！<br>"+e.getMessage());
        }
    }

    @RequestMapping(value = "/proFactoryAllotCalenda/deleteByIds")
    public BaseJsonVo deleteByIds(@RequestBody List<String> ids){
        try{
            // The service's own response is returned; only an exception produces the 500 answered
            // below.
            return proFactoryAllotCalendarServiceImpl.deleteByIds(ids);
        }catch (Exception e){
            return new BaseJsonVo(500,"导入失败！<br>"+e.getMessage());
        }
    }
    /**
     * 业务逻辑：
     * 根据配置的 产能日历 重新生成 产能分配计划
     * @param factoryid 选中工厂
     */
    @RequestMapping(value = "/proFactoryAllotCalenda/buildAllotCalenda")
    public BaseJsonVo buildAllotCalenda(HttpServletRequest request,
                                        @RequestParam(value = "factoryid") String factoryid,
                                        @RequestParam(value = "daYutoday") String daYutoday){
        // Both parameters are required by the request mapping; when the call returns normally the
        // response is a default BaseJsonVo, with no status or message set here.
        proFactoryAllotCalendarServiceImpl.buildAllotCalenda(factoryid,daYutoday);
        return new BaseJsonVo();
    }
    @RequestMapping(value = "/proFactoryAllotCalenda/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request,@RequestBody List<ProFactoryAllotCalendarEntity> list){
        // The entities are passed as bound from the body, and status 200 is returned whenever the
        // call does not throw.
        proFactoryAllotCalendarServiceImpl.saveOrUpdate(list);
        return new BaseJsonVo(200,"操作成功");
    }

}
