/*
 * Maintains the factory calendar: a save that merges a form's added and modified rows into one
 * list and collects ids to delete, a filtered paged query, generation of calendars from a
 * parameter object, and deletion by ids. Days are stored without dashes, so the save and the query
 * filters both strip them. Each endpoint returns the service's response. Only the query catches
 * exceptions.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProFactoryCalendarMapper;
import cc.mirifen.pro.entity.ProFactoryCalendarEntity;
import cc.mirifen.pro.entity.bo.FactoryCalendarForm;
import cc.mirifen.pro.entity.vo.CreateProCalendarParametersV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarV;
import cc.mirifen.pro.service.ProFactoryCalendarService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProFactoryCalendarControl {
    @Autowired
    private ProFactoryCalendarService proFactoryCalendarService;
    @Autowired
    private ProFactoryCalendarMapper proFactoryCalendarMapper;
    @RequestMapping(value = "/ProFactoryCalendar/saveOrUpdate")
    public BaseJsonVo upDateList(HttpServletRequest request,@RequestBody FactoryCalendarForm mpForm){
        // The helper fills this list in place, so it must exist before the call and is read only
        // after it.
        List<String> deleteIds = new ArrayList<>();
        List<ProFactoryCalendarEntity> proFactoryCalendars = getProFactoryCalendarEntitys(mpForm,deleteIds);
        // Saves and deletes go to the service in one call with two lists.
        return proFactoryCalendarService.saveOrUpDate(proFactoryCalendars,deleteIds);
    }
    @RequestMapping(value = "/ProFactoryCalendar/findPage")
    public Object findPage(Integer page, Integer rows, String podMatClassId, String proDayS, String deptid, String proDayE){
        JqGridData<ProFactoryCalendarV> gridData=null;
        BaseJsonVo<List<ProFactoryCalendarV>> baseJsonVo=new BaseJsonVo<>();
        try{
            Map<String,Object> param=new HashMap<>();
            if(StringUtils.isNotBlank(podMatClassId)){
                param.put("podMatClassId",podMatClassId);
            }
            if(StringUtils.isNotBlank(proDayS)){
                // Dashes are removed so the bound matches the stored day form, for example
                // yyyy-MM-dd becomes yyyyMMdd.
                param.put("proDayS",proDayS.replace("-", ""));
            }
            if(StringUtils.isNotBlank(proDayE)){
                param.put("proDayE",proDayE.replace("-", ""));
            }
            if(StringUtils.isNotBlank(deptid)){
                param.put("deptid",deptid);
            }
            // The service's response replaces the local one; only status 200 is turned into grid
            // rows.
            baseJsonVo=proFactoryCalendarService.findPage(page,rows,param);
            List<ProFactoryCalendarV> list = null;

            if(baseJsonVo.getStatus()==200){
                list=baseJsonVo.getValue();
            }else{
                return baseJsonVo;
            }
            gridData=new JqGridData<>(list);
            return gridData;

        }catch (Exception e){
            // Reached only by an exception; the client gets status 500 and the exception message.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
    }

    @RequestMapping(value = "/ProFactoryCalendar/createProCalendar")
    public BaseJsonVo createProCalendar(@RequestBody CreateProCalendarParametersV createProCalendarParametersV){
        // Called for its effect on the object before getList is read; swapping the two lines would
        // read the list before that call.
        createProCalendarParametersV.toGetProFactoryCalendars();
        return proFactoryCalendarService.createProCalendar(createProCalendarParametersV.getList());
    }

    //获取组装 ProFactoryCalendarEntity 实体类
    private List<ProFactoryCalendarEntity> getProFactoryCalendarEntitys(FactoryCalendarForm mpForm,List<String> deleteIds) {
        List<ProFactoryCalendarEntity> proFactoryCalendarEntitys = new ArrayList<>();
        // A null add list counts as empty; each entity's proDay has its dashes removed in place,
        // so a null proDay throws here.
        for( ProFactoryCalendarEntity proFactoryCalendar: mpForm.getAdd() == null ? new ArrayList<ProFactoryCalendarEntity>() : mpForm.getAdd()){
            proFactoryCalendar.setProDay(proFactoryCalendar.getProDay().replace("-", ""));
            proFactoryCalendarEntitys.add(proFactoryCalendar);
        }
        // Modified rows are handled like added rows and appended after them, so the result holds
        // adds first, then modifications.
        for( ProFactoryCalendarEntity proFactoryCalendar: mpForm.getModify() == null ? new ArrayList<ProFactoryCalendarEntity>() : mpForm.getModify()){
            proFactoryCalendar.setProDay(proFactoryCalendar.getProDay().replace("-", ""));
            proFactoryCalendarEntitys.add(proFactoryCalendar);
        }
        for( String  id: mpForm.getDel() == null ? new ArrayList<String>() : mpForm.getDel()){
            // Blank ids and the text "false" are dropped, so ["a","","false"] yields ["a"].
            if(StringUtils.isNotBlank(id)&&!(id.equals(false)||id.equals("false"))){
                deleteIds.add(id);
            }
        }
        return proFactoryCalendarEntitys;
    }

    @RequestMapping(value = "/ProFactoryCalendar/deleteByIds")
    public BaseJsonVo deleteById(@RequestBody List<String> ids){
        // The ids go to the service unchanged and its response is returned.
        return proFactoryCalendarService.deletes(ids);
    }
}
