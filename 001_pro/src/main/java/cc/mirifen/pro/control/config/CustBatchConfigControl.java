/*
 * Serves customer batch configuration over HTTP: list, save, delete, bulk creation from customer
 * ids and product class ids, setting one batch number on many rows, and listing the known batch
 * numbers. The write endpoints look up the current user through JedisUtils but only print a lookup
 * failure, so the service may receive a null user. Listing uses the same PageHelper pattern as the
 * other controllers, where startPage applies to the query that follows it.
 */
package cc.mirifen.pro.control.config;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.entity.config.vo.CustBatchConfigVO;
import cc.mirifen.pro.service.config.CustBatchConfigService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
public class CustBatchConfigControl {
    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private CustBatchConfigService custBatchConfigService;

    @RequestMapping("/CustBatchConfig/findList")
    public Object findList(HttpServletRequest request, Integer page, Integer rows) {
        int pageNo = 0;
        int pageSize = 0;
        if (page != null ) {pageNo =  page;}
        if (rows != null) { pageSize = rows;}
        if (pageNo > 0 && pageSize>0) {
            // Must come directly before the service query, because PageHelper pages the next query
            // run on this thread.
            PageHelper.startPage(pageNo, pageSize);
            List<CalendarProdVO>  list = custBatchConfigService.findList(buildParam(request));
            JqGridData<CalendarProdVO> jqGridData = new JqGridData<CalendarProdVO>();
            jqGridData.setRows(list);
            return jqGridData;
        } else {
            return custBatchConfigService.findList(buildParam(request));
        }
    }

    @RequestMapping("/CustBatchConfig/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request, @RequestBody List<CustBatchConfigVO> custBatchConfigVOs) {
        BaseUser user = null;
        // If the lookup throws, the stack trace is printed and user stays null; the save still
        // goes ahead with null.
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return custBatchConfigService.saveOrUpdate(custBatchConfigVOs,user);
    }

    @RequestMapping("/CustBatchConfig/deletes")
    public BaseJsonVo deletes(@RequestBody List<String> ids) {
        return custBatchConfigService.deletes(ids);
    }

    @RequestMapping("/CustBatchConfig/saveByCustIdsAndProClassIds")
    public BaseJsonVo saveByCustIdsAndProClassIds(HttpServletRequest request, @RequestBody Map<String, Object> param) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> custIds = null;
        List<String> podMatClassIds  = null;
        if (null != param.get("custIds")) { custIds = (ArrayList<String>) param.get("custIds"); }
        if (null != param.get("podMatClassIds")) { podMatClassIds = (ArrayList<String>) param.get("podMatClassIds"); }
        return custBatchConfigService.saveByCustIdsAndProClassIds(custIds,podMatClassIds,user);
    }

    @RequestMapping("/CustBatchConfig/updatebatchNum")
    public BaseJsonVo updatebatchNum(HttpServletRequest request, @RequestParam Integer batchNum,@RequestBody List<String> ids) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return custBatchConfigService.updatebatchNum(batchNum,ids,user);
    }

    @RequestMapping("/CustBatchConfig/findBatchNum")
    public Set<String> findBatchNum () {
        return custBatchConfigService.findBatchNum();
    }

    /**
     * customerClassId stays a single string. The other three filters are split on commas into
     * arrays, e.g. "3,5" gives {"3","5"}.
     */
    private Map<String, Object> buildParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<>();
        String podMatClassIds = request.getParameter("podMatClassIds");
        if (StringUtils.isNotBlank(podMatClassIds)) param.put("podMatClassIds", podMatClassIds.split(","));
        String custIds  = request.getParameter("custIds");
        if (StringUtils.isNotBlank(custIds)) param.put("custIds", custIds.split(","));
        String batchNums  = request.getParameter("batchNums");
        if (StringUtils.isNotBlank(batchNums)) param.put("batchNums", batchNums.split(","));
        String customerClassId  = request.getParameter("customerClassId");
        if (StringUtils.isNotBlank(customerClassId)) param.put("customerClassId", customerClassId);
        return  param;
    }
}
