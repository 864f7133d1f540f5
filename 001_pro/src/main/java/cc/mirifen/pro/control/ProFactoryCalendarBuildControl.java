/*
 * Offers a filtered, paged view of built factory calendar rows, a rebuild driven by a raw
 * parameter map, and a GET lookup of one U8 record by material class, day and store. The query and
 * rebuild use one service and the U8 lookup uses another. Only the query catches exceptions.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildU8V;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.service.BalancEinventoryService;
import cc.mirifen.pro.service.BuildStoreRangeAndFactoryCalendarService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProFactoryCalendarBuildControl {

    @Autowired
    private BuildStoreRangeAndFactoryCalendarService buildStoreRangeAndFactoryCalendarService;

    @Autowired
    private BalancEinventoryService balancEinventoryService;

    @RequestMapping(value = "/ProFactoryCalendarBuild/findPage")
    public Object findPage(Integer page, Integer rows, String podMatClassId, String startDay, String endDay, String deptid, String storeid){
        JqGridData<ProFactoryCalendarBuildV> gridData=null;
        BaseJsonVo<List<ProFactoryCalendarBuildV>> baseJsonVo=new BaseJsonVo<>();
        try{
            Map<String,Object> param=new HashMap<>();
            // Each filter goes into the map only when non-blank, so the service sees a missing key
            // rather than an empty string.
            if(StringUtils.isNotBlank(podMatClassId)){
                param.put("podMatClassId",podMatClassId);
            }
            if(StringUtils.isNotBlank(startDay)){
                // Dashes are stripped so the day matches a compact form, for example yyyy-MM-dd
                // becomes yyyyMMdd.
                param.put("startDay",startDay.replace("-", ""));
            }
            if(StringUtils.isNotBlank(endDay)){
                param.put("endDay",endDay.replace("-", ""));
            }
            if(StringUtils.isNotBlank(deptid)){
                param.put("deptid",deptid);
            }
            if(StringUtils.isNotBlank(storeid)){
                param.put("storeid",storeid);
            }
            // The service's response replaces the local one, so its status decides the branch
            // below.
            baseJsonVo=buildStoreRangeAndFactoryCalendarService.findPage(page,rows,param);
            List<ProFactoryCalendarBuildV> list = null;

            // Status 200 is unwrapped into grid rows; any other status is returned to the client
            // unchanged.
            if(baseJsonVo.getStatus()==200){
                list=baseJsonVo.getValue();
            }else{
                return baseJsonVo;
            }
            gridData=new JqGridData<>(list);
            return gridData;

        }catch (Exception e){
            // Reached only by an exception; its message goes to the client with status 500.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
    }

    @RequestMapping(value = "/ProFactoryCalendarBuild/update")
    public BaseJsonVo update(HttpServletRequest request,@RequestBody Map<String,Object> param){
        // The body map goes to the service unchanged and its response is returned with no
        // exception handling.
        return buildStoreRangeAndFactoryCalendarService.BuildStoreRangeAndFactoryCalendar(param);
    }
    //获取 U8数据
    @RequestMapping(value = "/ProFactoryCalendarBuild/getProFactoryCalendarBuildU8V", method = RequestMethod.GET)
    public ProFactoryCalendarBuildU8V getProFactoryCalendarBuildU8V(String podMatClassId,String proDay,String storeid){
        // The record is returned directly as the response body, not wrapped in a BaseJsonVo, so an
        // error shows up only as an exception.
        ProFactoryCalendarBuildU8V proFactoryCalendarBuildU8V = balancEinventoryService.getProFactoryCalendarBuildU8V(podMatClassId,proDay,storeid);
        return proFactoryCalendarBuildU8V;
    }

}
