/*
 * Serves allocation summary data: paged lists with optional filters, saving modified rows, running
 * the summary calculation, completing an allocation between an outbound and an inbound store, and
 * listing occupancy relations. Each handler builds parameters or reads the user from the request,
 * then delegates to ProAllocationSumService. findPage and findStoreOccupyNumNew wrap their results
 * in JqGridData for a grid.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProAllocationSumEntity;
import cc.mirifen.pro.entity.bo.ProAllocationSumForm;
import cc.mirifen.pro.entity.vo.ProAllocationOccupyRelationV;
import cc.mirifen.pro.service.ProAllocationSumService;

import com.alibaba.fastjson.JSONObject;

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
public class ProAllocationSumControl {

    @Autowired
    private ProAllocationSumService proAllocationSumService;

    @RequestMapping("/ProAllocationSum/findPage")
    public Object findPage(Integer page, Integer rows, String matNameSearch, String storeoutId,String storeinId,String planStartTime,String factoryid){
        JqGridData gridData = null;
        BaseJsonVo<List<ProAllocationSumEntity>> baseJsonVo = new BaseJsonVo<>();
        try {
            // Only non-blank filters are put in the map, so the service sees no key at all for an
            // empty field.
            Map<String,Object> param = new HashMap<String,Object>();
            if (StringUtils.isNotBlank(storeoutId)){
                param.put("storeoutId",storeoutId);
            }
            if (StringUtils.isNotBlank(storeinId)){
                param.put("storeinId",storeinId);
            }
            if (StringUtils.isNotBlank(matNameSearch)){
                param.put("matNameSearch",matNameSearch);
            }
            if (StringUtils.isNotBlank(planStartTime)){
                // Hyphens are stripped, so a date sent as YYYY-MM-DD is passed on as YYYYMMDD.
                param.put("planStartTime",planStartTime.replace("-",""));
            }
            if (StringUtils.isNotBlank(factoryid)) {
                param.put("factoryid", factoryid);
            }
            baseJsonVo = proAllocationSumService.findList(page,rows,param);
            List<ProAllocationSumEntity> list = null;
            if (baseJsonVo.getStatus()==200){
                list = baseJsonVo.getValue();
            }else{
                // A non-200 result is returned as the BaseJsonVo itself, so callers get either a
                // JqGridData or a BaseJsonVo depending on status.
                return baseJsonVo;
            }
            gridData = new JqGridData(list);
            return gridData;
        }catch (Exception e){
            // An exception produces status 500 carrying the exception's own message.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
        }
        return baseJsonVo;
    }

    @RequestMapping(value = "/ProAllocationSum/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request , @RequestBody ProAllocationSumForm mpForm){
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProAllocationSumEntity> proAllocationSumEntity = getAllocationSums(mpForm,user);

        // Only the form's modify list is turned into entities; the second argument is passed as
        // null.
        return proAllocationSumService.saveOrUpdateList(proAllocationSumEntity,null);
    }

    private List<ProAllocationSumEntity> getAllocationSums(ProAllocationSumForm mpForm, BaseUser user) {
        List<ProAllocationSumEntity> proPredictDetails = new ArrayList<ProAllocationSumEntity>();
        // A form without a modify list yields an empty list rather than null.
        if (mpForm.getModify() == null) {
            return proPredictDetails;
        }
        for (ProAllocationSumEntity proPredictDetail : mpForm.getModify()) {
            // The modifier is overwritten only when there is a user with a non-blank employee
            // name; otherwise the value sent in the form is kept.
            if (user != null && StringUtils.isNotBlank(user.getEmployeeName())) {
                proPredictDetail.setModifier(user.getEmployeeName());
            }
            proPredictDetails.add(proPredictDetail);
        }
        return proPredictDetails;
    }

    @RequestMapping(value = "/ProAllocationSum/sumNew")
    public BaseJsonVo<List<ProAllocationSumEntity>> proAllocationSumNew(HttpServletRequest request){
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed user lookup leaves user null, and null is passed to the service unchanged.
        return proAllocationSumService.countProMaterialAllocationPlanNew(user);
    }

    @RequestMapping(value = "/ProAllocationSum/completeProAllocation")
    public BaseJsonVo<List<ProAllocationSumEntity>> completeProAllocation(HttpServletRequest request,String storeoutid,String storeinid){
        BaseJsonVo<List<ProAllocationSumEntity>> baseJsonVo = new BaseJsonVo<>();
        BaseUser user = null;
        // The lookup and the service call share one try, so an exception from either one gives
        // status 500 with the user-info message.
        try {
            user = JedisUtils.getBaseUser(request);
            baseJsonVo = proAllocationSumService.completeProAllocation(user,storeoutid,storeinid);
        } catch (Exception e) {
            e.printStackTrace();
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage("用户信息获取异常");
        }
        return baseJsonVo;
    }

    @RequestMapping(value = "/ProAllocationSum/findAllocationOccupyNumNew")
    public JqGridData findStoreOccupyNumNew(HttpServletRequest request,String param){
        // param is a JSON object string parsed into a map of filters. Page and rows come from
        // request parameters, and Integer.valueOf throws if either is missing or not a number;
        // that exception is not caught here.
        Map<String, Object> paramMap = JSONObject.parseObject(param,Map.class);

        JqGridData jqGridData = new JqGridData();
        BaseJsonVo<List<ProAllocationOccupyRelationV>> findListrelation = proAllocationSumService.findListrelationNew(Integer.valueOf(request.getParameter("page")),Integer.valueOf(request.getParameter("rows")), paramMap);
        // Only the rows are set; on a non-200 status an empty JqGridData is returned with no error
        // message.
        if (findListrelation.getStatus() == 200 ){
            jqGridData.setRows(findListrelation.getValue());
        }
        return jqGridData;
    }

}
