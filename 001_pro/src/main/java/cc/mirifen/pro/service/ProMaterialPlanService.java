/*
 * Declares the production material plan workflow: paged listing, save-or-update with deletions for
 * the current user, issuing and cancelling by order number, finishing into store, a plan sum
 * check, building mail content, and a paged plan-and-Bom query.
 */
package cc.mirifen.pro.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.ProMaterialPlanV;

import java.util.List;
import java.util.Map;

public interface ProMaterialPlanService {
    BaseJsonVo findList(Integer pageNum, Integer pageSize, Map<String, Object> params);

    BaseJsonVo saveOrUpdate(BaseUser currentUser,List<ProMaterialPlanV> proMaterialPlanV,List<String> deleteIds);
    /**
     * Issuing and its cancel counterpart take only the current user and an order number, not plan
     * rows.
     */
    BaseJsonVo issuedUpdateList(BaseUser currentUser,String order_no);

    BaseJsonVo cancelIssuedUpdateList(BaseUser currentUser,String order_no);


    /**
     * Finishing into store takes explicit plan rows rather than an order number.
     */
    BaseJsonVo finishInToStoreUpdateList(BaseUser currentUser, List<ProMaterialPlanV> proMaterialPlanVS);

    BaseJsonVo<List<ProStoreMaterialEntity>> checkPlanSum();
    BaseJsonVo<String> crateProPlanMailContent();

    //通过分页查询出计划种类信息
    List<ProMaterialPlanV> findPlanAndBomByPage(Integer pageNum, Integer pageSize, Map<String,Object> params);

    //根据生产单id拼装邮件内容
    List<Map<String, Object>> buildMailContent(String storeId, String order_no);
}
