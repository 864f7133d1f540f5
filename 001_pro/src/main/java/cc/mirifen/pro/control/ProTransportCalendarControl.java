/*
 * Manages transport calendar entries between a sending and a receiving factory through a paged
 * search, a batch save with deletions, generation of allocation calendars and deletion by id. The
 * save endpoint splits the submitted form into two parts. One is a list of entities to add or
 * update, each with dashes removed from its logistics date and stamped with one shared
 * modification time. The other is a list of ids to delete. Both go to the service in one call,
 * together with the session user. createAllotCalendar prepares its parameter object first, then
 * passes only that object's list and the user on.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;
import cc.mirifen.pro.entity.bo.ProTransportCalendarForm;
import cc.mirifen.pro.entity.vo.CreateAllotCalendarParametersV;
import cc.mirifen.pro.service.ProTransportCalendarService;
import cc.mirifen.pro.service.impl.ProFactoryAllotCalendarServiceImpl;

import java.util.ArrayList;
import java.util.Date;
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
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProTransportCalendarControl {
    @Autowired
    private ProTransportCalendarService proTransportCalendarService;

    @Autowired
    private ProFactoryAllotCalendarServiceImpl proFactoryAllotCalendarServiceImpl;

    private Logger log = LoggerFactory.getLogger(ProTransportCalendarControl.class);

    @RequestMapping(value = "/ProTransportCalendar/saveOrUpdate")
    public BaseJsonVo upDateList(HttpServletRequest request, @RequestBody ProTransportCalendarForm mpForm) {
        BaseUser user = null;
        try {
            // A failed user lookup is only printed. user stays null and is still passed to the
            // service.
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts empty and is filled by getProTransportCalendarEntitys as a side effect while it
        // builds the save list.
        List<String> deleteIds = new ArrayList<>();
        List<ProTransportCalendarEntity> proFactoryCalendars = getProTransportCalendarEntitys(mpForm, deleteIds, user);
        BaseJsonVo baseJsonVo = proTransportCalendarService.saveOrUpdateList(proFactoryCalendars, deleteIds, user);
        return baseJsonVo;
    }

    /**
     * @param page
     * @param rows
     * @param storeoutId   调出工厂
     * @param storeinId    调入工厂
     * @param logisticsCpId 物流供应商
     * @param logisticsDate 运输日
     * @return
     */
    @RequestMapping("/ProTransportCalendar/findPage")
    public Object findPage(Integer page, Integer rows, String storeoutId, String storeinId, String logisticsCpId, String logisticsDate) {
        // Returns a JqGridData on success, but returns the BaseJsonVo itself on a non-200 status
        // or an exception, so callers must accept both shapes.
        JqGridData gridData = null;
        BaseJsonVo<List<ProTransportCalendarEntity>> baseJsonVo = new BaseJsonVo();
        try {
            Map<String, Object> param = new HashMap();
            if (StringUtils.isNotBlank(storeoutId)) {
                param.put("storeoutId", storeoutId);
            }
            if (StringUtils.isNotBlank(storeinId)) {
                param.put("storeinId", storeinId);
            }
            if (StringUtils.isNotBlank(logisticsCpId)) {
                param.put("logisticsCpId", logisticsCpId);
            }
            if (StringUtils.isNotBlank(logisticsDate)) {
                // A yyyy-MM-dd date becomes yyyyMMdd, the same form the save path gives to stored
                // logistics dates.
                param.put("logisticsDate", logisticsDate.replace("-", ""));
            }
            baseJsonVo = proTransportCalendarService.findList(page, rows, param);
            List<ProTransportCalendarEntity> list = null;
            if (baseJsonVo.getStatus() == 200) {
                list = baseJsonVo.getValue();
            }else{
                return baseJsonVo;
            }
            gridData = new JqGridData(list);
            return gridData;
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }

    }

    /**
     * Add rows and modify rows go into one list, in that order, and the form's entity objects are
     * changed in place. Every row gets the same timestamp, taken once before the loops, so one
     * save shares a single modification time.
     */
    private List<ProTransportCalendarEntity> getProTransportCalendarEntitys(ProTransportCalendarForm proTransportCalendarForm, List<String> deleteIs, BaseUser user) {
        List<ProTransportCalendarEntity> list = new ArrayList<>();
        Date date = new Date();
        if (null != proTransportCalendarForm.getAdd() && proTransportCalendarForm.getAdd().size() > 0) {
            for (ProTransportCalendarEntity materialProd : proTransportCalendarForm.getAdd()) {
                if (StringUtils.isNotBlank(materialProd.getLogisticsDate())) {
                    materialProd.setLogisticsDate(materialProd.getLogisticsDate().replace("-", ""));
                }
                materialProd.setModifytime(date);
                list.add(materialProd);
            }
        }
        if (null != proTransportCalendarForm.getModify() && proTransportCalendarForm.getModify().size() > 0) {
            for (ProTransportCalendarEntity proTransportCalendar : proTransportCalendarForm.getModify()) {
                if (StringUtils.isNotBlank(proTransportCalendar.getLogisticsDate())) {
                    proTransportCalendar.setLogisticsDate(proTransportCalendar.getLogisticsDate().replace("-", ""));
                }
                proTransportCalendar.setModifytime(date);
                list.add(proTransportCalendar);
            }
        }
        if (proTransportCalendarForm.getDel() != null && proTransportCalendarForm.getDel().size() > 0) {
            for (String id : proTransportCalendarForm.getDel()) {
                // Ids that are blank or equal to the text "false" are skipped and never reach
                // deleteIs.
                if (!StringUtils.isNotBlank(id) || id.equals(false) || id.equals("false")) {
                    continue;
                }
                deleteIs.add(id);
            }
        }
        return list;
    }

    @RequestMapping("/ProTransportCalendar/createAllotCalendar")
    public Object createAllotCalendar(HttpServletRequest request, @RequestBody CreateAllotCalendarParametersV createAllotCalendarParametersV) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parameter object is prepared before its list is read, so the service receives the
        // list as it stands after this call.
        createAllotCalendarParametersV.toGetAllotFactoryCalendars();


        BaseJsonVo baseJsonVo = proTransportCalendarService.createAllotCalendar(createAllotCalendarParametersV.getList(), user);
        return baseJsonVo;
    }

    @RequestMapping("/ProTransportCalendar/deleteByIds")
    public Object deleteByIds(@RequestBody List<String> ids) {
        // The ids list is passed on unchanged, including any empty or repeated entries.
        return proTransportCalendarService.deleteByIds(ids);
    }
}
