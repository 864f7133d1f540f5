/*
 * Serves the HTTP endpoints for store prediction range rows: saveOrUpdate applies a form of added,
 * modified and deleted rows, and findpage returns a paged grid optionally filtered by store.
 * saveOrUpdate stamps every add and modify row with the caller's name and one shared timestamp. It
 * deletes the del ids first and only then saves the add and modify rows together through
 * ProStorePredictRangeService; a failed delete returns status 500 and nothing is saved.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProStorePredictRangeEntity;
import cc.mirifen.pro.entity.bo.ProStorePredictRangeForm;
import cc.mirifen.pro.service.BuildStoreRangeAndFactoryCalendarService;
import cc.mirifen.pro.service.ProStorePredictRangeService;

import java.util.ArrayList;
import java.util.Date;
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
public class ProStorePredictRangeControl {

    @Autowired
    private ProStorePredictRangeService proStorePredictRangeService;

    @Autowired
    private BuildStoreRangeAndFactoryCalendarService buildStoreRangeAndFactoryCalendarService;

    @RequestMapping("/storerange/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request, @RequestBody ProStorePredictRangeForm mpForm) {
        // A failed lookup leaves user null; rows are then saved without a modifier but still get
        // modifytime.
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo baseJsonVo=new BaseJsonVo();
        baseJsonVo.setStatus(200);
        List<ProStorePredictRangeEntity> materialProds = getProStorePredictRangeEntitys(mpForm, user);
        try {
            // Deletion runs before the save; if it throws, the method returns early and the
            // prepared rows are never saved.
            if (mpForm.getDel() != null && mpForm.getDel().size() > 0) {
                proStorePredictRangeService.deleteByIds(mpForm.getDel());
            }
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
        // The save has no try block, and its result is returned as-is in place of the local
        // baseJsonVo.
        return proStorePredictRangeService.saveOrUpdateList(materialProds);
    }

    @RequestMapping("/storerange/findpage")
    public Object findpage(Integer page, Integer rows,String storeid) {
        JqGridData gridData = null;
        try {
            Map<String, Object> params = new HashMap<>();
            // The literal string "null", as some clients send for an empty value, is treated the
            // same as no store filter.
            if(StringUtils.isNotBlank(storeid)&&!storeid.equals("null")){
                params.put("storeid",storeid);
            }
            BaseJsonVo<List<ProStorePredictRangeEntity>> baseJsonVo = proStorePredictRangeService.findList(page, rows, params);
            List<ProStorePredictRangeEntity> list = null;
            if (baseJsonVo.getStatus() == 200) {
                list = (List<ProStorePredictRangeEntity>) baseJsonVo.getValue();
            }
            gridData = new JqGridData<>(list);
            return gridData;
        } catch (Exception e) {
            // Any exception yields a Message with false and a fixed text instead of a grid.
            Message message=new Message(false,"查询失败");
            return message;
        }
    }

    /**
     * Collects add rows and then modify rows into one list, mutating each row in place. Both kinds
     * are stamped identically with modifier, modifytime and startdate with dashes stripped, so the
     * service tells them apart only by the row data.
     */
    private List<ProStorePredictRangeEntity> getProStorePredictRangeEntitys(ProStorePredictRangeForm materialProdForm, BaseUser user) {
        List<ProStorePredictRangeEntity> list = new ArrayList<>();
        Date date = new Date();
        if (null != materialProdForm.getAdd() && materialProdForm.getAdd().size() > 0) {
            for (ProStorePredictRangeEntity materialProd : materialProdForm.getAdd()) {
                if (user != null) {
                    materialProd.setModifier(user.getEmployeeName());
                }
                // With a single argument, isNoneBlank behaves like isNotBlank; e.g. a yyyy-MM-dd
                // startdate becomes yyyyMMdd.
                if(StringUtils.isNoneBlank(materialProd.getStartdate())){
                    materialProd.setStartdate(materialProd.getStartdate().replace("-",""));
                }
                materialProd.setModifytime(date);
                list.add(materialProd);
            }
        }
        if (null != materialProdForm.getModify() && materialProdForm.getModify().size() > 0) {
            for (ProStorePredictRangeEntity materialProd : materialProdForm.getModify()) {
                if (user != null) {
                    materialProd.setModifier(user.getEmployeeName());
                }
                if(StringUtils.isNoneBlank(materialProd.getStartdate())){
                    materialProd.setStartdate(materialProd.getStartdate().replace("-",""));
                }

                // Every row from both lists carries the same date created at the start of the
                // method.
                materialProd.setModifytime(date);
                list.add(materialProd);
            }
        }
        return list;
    }
}
