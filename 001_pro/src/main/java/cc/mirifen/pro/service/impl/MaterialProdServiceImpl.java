/*
 * Saves MaterialProd records and reads them back. Save splits the incoming list by bmpid: records
 * without one get a bmpid and matid and are inserted in one batch, and records with one are
 * updated one at a time. All of this runs in a transaction that is marked rollback-only on any
 * exception. The list read pages only when both paging values are positive, and the single lookup
 * goes straight to MaterialProdMapper.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.MaterialProdMapper;
import cc.mirifen.pro.entity.MaterialProdEntity;
import cc.mirifen.pro.service.MaterialProdService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

@Service
public class MaterialProdServiceImpl implements MaterialProdService{

    @Autowired
    private MaterialProdMapper  materialProdMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo<List<MaterialProdEntity>> saveOrUpdateMaterialProd(@RequestBody List<MaterialProdEntity> materialProds) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try{
            List<MaterialProdEntity> listAdd = new ArrayList<>();
            List<MaterialProdEntity> listUpdate = new ArrayList<>();
            // A null or empty list writes nothing and still returns status 200; the returned vo
            // never carries a value, only status and error_msg.
            if(null!=materialProds && materialProds.size()>0){
                for (MaterialProdEntity materialProd : materialProds) {
                    // isNotBlank treats a null, empty or whitespace-only bmpid as missing; for
                    // example, a bmpid of "  " sends the record down the insert branch, where it
                    // is overwritten with a new id.
                    if (StringUtils.isNotBlank(materialProd.getBmpid())) {
                        listUpdate.add(materialProd);
                    } else {
                        // matid is copied from cguid only for new records; updated records keep
                        // whatever matid they were sent with.
                        materialProd.setMatid(materialProd.getCguid());
                        materialProd.setBmpid(IDGenerate.getUniqueIdStr());
                        listAdd.add(materialProd);
                    }
                }
            }
            // Inserts run before updates, and both lists are created empty above, so these size
            // checks cannot fail even when the input was null.
            if (listAdd.size() > 0) {
                materialProdMapper.addRecordsBatch(listAdd);
            }
            if (listUpdate.size() > 0) {
                for (MaterialProdEntity materialProd : listUpdate) {
                    materialProdMapper.updateByParam(materialProd);
                }
            }
        }catch (Exception e){
            // The exception is caught inside the method, so rollbackFor never sees it. The
            // transaction is marked rollback-only instead, and the failure shows as status 500 with
            // error_msg.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            System.out.println(e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo<List<MaterialProdEntity>> findPage(@RequestHeader("pageNo") Integer pageNo,
                                                         @RequestHeader("pageSize") Integer pageSize,
                                                         @RequestBody Map<String, Object> map) {
        BaseJsonVo<List<MaterialProdEntity>> baseJsonVo = new BaseJsonVo<>();
        baseJsonVo.setStatus(200);
        // Null paging headers become 0, so a call without them returns every row loaded for map.
        if(pageNo == null){
            pageNo = 0;
        }
        if(pageSize == null){
            pageSize = 0;
        }
        try{
            if(pageNo > 0 && pageSize > 0){
                PageHelper.startPage(pageNo, pageSize);
            }
            baseJsonVo.setValue(materialProdMapper.loadList(map));
        }catch (Exception e){
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    @Override
    public MaterialProdEntity findMaterialProdByMatid(String matid) {
        return materialProdMapper.findMaterialProdByMatid(matid);
    }


}
