/*
 * Serves calendar production entries over HTTP: a list with optional paging, bulk save, delete by
 * ids, and creation from a factory setting. Listing builds a filter map from comma-separated id
 * lists and a date range. Paging goes through PageHelper, which applies to the next query run on
 * the same thread.
 */
package cc.mirifen.pro.control.calendar;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.service.calendar.CalendaProdService;

import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class CalendarProdControl {

    @Autowired
    private CalendaProdService calendaProdService;

    @RequestMapping("/CalendarProd/findList")
    public Object findList(HttpServletRequest request, Integer page, Integer rows) {

        int pageNo = 0;
        int pageSize = 0;
        if (page != null ) {pageNo = page;}
        if (rows != null) { pageSize = rows;}
        if (pageNo > 0 && pageSize>0) {
            // startPage binds to the next query on this thread, so the service call must follow
            // directly with no other query in between.
            PageHelper.startPage(pageNo, pageSize);
            List<CalendarProdVO>  list = calendaProdService.findList(buildParam(request));
            JqGridData<CalendarProdVO> jqGridData = new JqGridData<CalendarProdVO>();
            jqGridData.setRows(list);
            return jqGridData;
        } else {
            return calendaProdService.findList(buildParam(request));
        }
    }

    @RequestMapping(value = "/CalendarProd/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(@RequestBody List<CalendarProdVO> calendarProds) {
        return calendaProdService.saveOrUpdate(calendarProds);
    }

    @RequestMapping(value = "/CalendarProd/deletes")
    public BaseJsonVo deletes(@RequestBody List<String> ids) {
        return calendaProdService.deletes(ids);
    }

    @RequestMapping(value = "/CalendarProd/saveByFactoryConfig")
    public BaseJsonVo saveByFactoryConfig(@RequestParam("facoryId") String facoryId,
                                          @RequestParam("daYutoday") String daYutoday) {
        return calendaProdService.saveByFactoryConfig(facoryId, daYutoday);
    }

    /**
     * Id lists are split on commas into arrays. startDate and endDate are passed on as the raw
     * strings, unparsed.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        String factoryIds = request.getParameter("factoryIds");
        if (StringUtils.isNotBlank(factoryIds)) param.put("factoryIds", factoryIds.split(","));
        String storeIds  = request.getParameter("storeIds");
        if (StringUtils.isNotBlank(storeIds)) param.put("storeIds", storeIds.split(","));
        String podMatClassIds = request.getParameter("podMatClassIds");
        if (StringUtils.isNotBlank(podMatClassIds)) param.put("podMatClassIds", podMatClassIds.split(","));
        String startDate = request.getParameter("startDate");
        if (StringUtils.isNotBlank(startDate)) param.put("startDate", startDate);
        String endDate = request.getParameter("endDate");
        if (StringUtils.isNotBlank(endDate)) param.put("endDate", endDate);
        return  param;
    }

}
