/*
 * Exposes two HTTP endpoints for product allocation records: one lists a tenant's records for a
 * customer as jqGrid data, and the other applies a batch of adds, modifications and deletions.
 * Both resolve the current user from the request through JedisUtils before calling
 * ProductAllocationService. The save path merges the added and modified rows and asks the service
 * to check them. It then rejects the batch if any two rows share material id, inbound store and
 * outbound store. Only when both checks pass are all three lists handed to the service in a single
 * call.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.entity.ProductAllocationEntity;
import cc.mirifen.pro.entity.bo.ProductAllocationEntityBO;
import cc.mirifen.pro.entity.vo.ProductAllocationVO;
import cc.mirifen.pro.service.ProductAllocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class ProductAllocationControl  {

    @Autowired
    private ProductAllocationService productAllocationService;


    /**
     * If the user cannot be resolved, an empty grid for the requested page is returned and no
     * query runs. The cheadId argument is never read; filtering uses only the tenant id and the
     * ccustomerid request parameter.
     */
    @RequestMapping("/productallocation/selectProductAllocation")
    public JqGridData<ProductAllocationEntityBO> selectSalesPrice(HttpServletRequest request, HttpServletResponse response
            , String cheadId) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch(Exception e){
            e.printStackTrace();
            return new JqGridData<ProductAllocationEntityBO>(request.getParameter("page"), new ArrayList<ProductAllocationEntityBO>());
        }
        String page = request.getParameter("page");
        String rows = request.getParameter("rows");

        //第几页
        int pageNo = 0;
        //每页大小
        int pageSize = 0;

        //页码和每页大小都传入时才分页
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            // For example, page=2 and rows=20 give pageNo 2 and pageSize 20. If either value is
            // blank, both stay 0 and are passed to the service as zeros. A non-numeric value makes
            // Integer.valueOf throw.
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The tenant id always comes from the logged-in user, never from the request, so results
        // are limited to that tenant.
        params.put("ctenantid", user.getCtenantid());
        params.put("ccustomerid", request.getParameter("ccustomerid"));
        List<ProductAllocationEntityBO> salesPriceList = productAllocationService.findByParams(pageNo, pageSize, params);
        // The grid echoes the raw page string, which is null when no page parameter was sent.
        JqGridData<ProductAllocationEntityBO> gridData = new JqGridData<ProductAllocationEntityBO>(page, salesPriceList);
        return gridData;
    }

    /**
     * If the user lookup throws, the exception is printed, user stays null, and processing
     * continues with that null user.
     */
    @RequestMapping("/productallocation/saveOrUpdate")
    public Message saveOrUpdate(HttpServletRequest request, HttpServletResponse response, @RequestBody ProductAllocationVO productAllocationVO) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch(Exception e){
            e.printStackTrace();
        }
        Message message = new Message();

        List<ProductAllocationEntity> addList = productAllocationVO.getAdd();
        List<ProductAllocationEntity> modifyList = productAllocationVO.getModify();
        List<String> delList = productAllocationVO.getDel();

        //（增加和修改先校验）
        List<ProductAllocationEntity> sumList = new ArrayList<>();

        // Null or empty lists are skipped, so sumList holds only rows that are actually present;
        // deletions are never validated.
        if (addList != null && addList.size()>0){
            sumList.addAll(addList);
        }
        if (modifyList != null && modifyList.size()>0){
            sumList.addAll(modifyList);
        }

        //重复性判断
        Boolean flag = productAllocationService.checkData(sumList);
        // Every pair is compared once because j starts after i; for example, three rows give pairs
        // (0,1), (0,2) and (1,2). A match on cmatid, storein and storeout sets flag to false even
        // when checkData returned true.
        for (int i = 0; i < sumList.size()-1; i++) {
            for (int j = i + 1; j < sumList.size(); j++) {
                if( sumList.get(i).getCmatid().equals(sumList.get(j).getCmatid()) && sumList.get(i).getStorein().equals(sumList.get(j).getStorein())  && sumList.get(i).getStoreout().equals(sumList.get(j).getStoreout())) {
                    flag = false;
                }
            }
        }


        if (flag){
            // The service receives the original lists, which may be null, together with delList.
            productAllocationService.saveOrUpdateProductAllocation(user,addList,modifyList,delList);
            message.setSuccess(true);
            message.setMsg("保存成功");
            return message;
        }
        message.setSuccess(false);
        message.setMsg("你保存的数据有冲突");
        return message;
    }
}
