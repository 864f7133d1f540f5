/*
 * Exposes material freshness records over HTTP for a grid page. findpage turns optional search
 * strings into a filter map for ImatFreshnessService.findList and wraps the returned rows in
 * JqGridData. saveOrUpdate expands a form of added, modified and deleted rows: getMaterialProds
 * stamps the added and modified entities and deletes the listed ids right away. Only after that
 * are the remaining entities passed to saveOrUpdateList, so deletions take effect even if the
 * later save fails.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.api.ImatFreshnessService;
import cc.mirifen.pro.entity.MatFreshnessEntity;
import cc.mirifen.pro.entity.bo.MatFreshnessForm;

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
public class MatFreshnessControl {
    @Autowired
    private ImatFreshnessService imatFreshnessService;

    @RequestMapping(value = "/pmf/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(HttpServletRequest request, @RequestBody MatFreshnessForm mpForm) {
        BaseUser user = null;
        // If reading the user from the request fails, the error is only printed. user then stays
        // null and the entities are saved without a modifier name.
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        // Deleting the ids in the form's del list happens inside this call, before and
        // independently of the save below.
        List<MatFreshnessEntity> materialFreshnesss = getMaterialProds(mpForm, user);
        try {
            baseJsonVo = imatFreshnessService.saveOrUpdateList(materialFreshnesss);
        } catch (Exception e) {
            // Any exception from the save is reported as status 500 with the exception message,
            // set on the object created above.
            baseJsonVo.setStatus(500);
            baseJsonVo.setMessage(e.getMessage());
            return baseJsonVo;
        }
        return baseJsonVo;
    }

    @RequestMapping("/pmf/findpage")
    public Object findpage(Integer page, Integer rows, String bctSearch, String matSearch) {
        JqGridData gridData = null;
        try {
            // A null page or rows value becomes 0, which the service interface documents as
            // querying all records.
            if (null == page)
                page = 0;

            if (null == rows)
                rows = 0;

            Map<String, Object> params = new HashMap<>();
            if (StringUtils.isNotBlank(bctSearch) && !bctSearch.equals("null"))//前台传来字符串"null"时不作为查询条件
                params.put("bctSearch", bctSearch);

            if (StringUtils.isNotBlank(matSearch) && !matSearch.equals("null"))
                params.put("matSearch", matSearch);

            BaseJsonVo<List<MatFreshnessEntity>> baseJsonVo = imatFreshnessService.findList(page, rows, params);
            List<MatFreshnessEntity> list = null;

            // A non-200 status leaves list null, and the grid is then built from null.
            if (baseJsonVo.getStatus() == 200) {
                list = baseJsonVo.getValue();
            }

            gridData = new JqGridData(list);
        } catch (Exception e) {
            // Any exception, including one from the service call, returns a Message with status
            // false instead of grid data, so the response type depends on the outcome.
            Message message = new Message(false, "查询失败");
            return message;
        }

        return gridData;

    }

    private List<MatFreshnessEntity> getMaterialProds(MatFreshnessForm matFreshnessForm, BaseUser user) {
        List<MatFreshnessEntity> list = new ArrayList<>();
        List<String> guidDeleteList = new ArrayList<>();
        // Added and modified entities are treated alike. Each gets modifytime set to the current
        // time and, when a user is known, the modifier name. In the returned list, added entities
        // come first, then modified ones.
        if (null != matFreshnessForm.getAdd() && matFreshnessForm.getAdd().size() > 0) {
            for (MatFreshnessEntity matFreshness : matFreshnessForm.getAdd()) {
                if (user != null) {
                    matFreshness.setModifier(user.getUserName());
                }
                matFreshness.setModifytime(new Date());
                list.add(matFreshness);
            }
        }
        if (null != matFreshnessForm.getModify() && matFreshnessForm.getModify().size() > 0) {
            for (MatFreshnessEntity matFreshness : matFreshnessForm.getModify()) {
                matFreshness.setModifytime(new Date());
                if (user != null) {
                    matFreshness.setModifier(user.getUserName());
                }
                list.add(matFreshness);
            }
        }
        if (null != matFreshnessForm.getDel() && matFreshnessForm.getDel().size() > 0) {
            for (String guid : matFreshnessForm.getDel()) {
                // Only entries whose text is exactly "false" are skipped. A String never equals
                // the Boolean false, so the first test excludes nothing. For example,
                // ["a","false"] deletes only "a".
                if (!guid.equals(false) && !guid.equals("false")) {
                    guidDeleteList.add(guid);
                }
            }

            // This call runs only when del is non-empty, and its returned BaseJsonVo is not
            // checked. It can receive an empty list if every entry was "false".
            imatFreshnessService.deleteByIds(guidDeleteList);
        }

        return list;
    }
}
