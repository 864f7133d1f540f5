/*
 * Exposes MatFreshnessEntity persistence as REST endpoints under /ifsa, backed by
 * MatFreshnessMapper. Every write path funnels into saveOrUpdateList. It splits records by whether
 * they already carry a guid, stamps the modify time, and runs the batch insert and batch update in
 * one programmatic transaction. Every read funnels into findList, which pages through PageHelper
 * only when both page values are positive. Every delete funnels into delete with a guids parameter
 * map. Outcomes come back as a BaseJsonVo holding status 200, or 500 with the exception message;
 * only the batch save rethrows, after rolling back.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.api.ImatFreshnessService;
import cc.mirifen.pro.dao.MatFreshnessMapper;
import cc.mirifen.pro.entity.MatFreshnessEntity;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@Service
public class ImatFreshnessServiceImpl implements ImatFreshnessService {
    @Autowired
    private MatFreshnessMapper matFreshnessMapper;
    /**
     * Used to open, commit and roll back the batch-save transaction by hand.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * 批量新增或者更新
     *
     * @param mtFreshnessEntitys
     * @return
     */
    @Override
    @RequestMapping("/ifsa/saveOrUpdateList")
    public BaseJsonVo saveOrUpdateList(@RequestBody List<MatFreshnessEntity> mtFreshnessEntitys) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        // Status stays 200 for null or empty input, since no work is done and no transaction is
        // opened.
        baseJsonVo.setStatus(200);
        TransactionStatus txStatus = null;
        try {
            List<MatFreshnessEntity> ListAdd = new ArrayList<>();//批量新增
            List<MatFreshnessEntity> ListUpdate = new ArrayList<>();//批量更新
            if (mtFreshnessEntitys != null && mtFreshnessEntitys.size() > 0) {
                for (MatFreshnessEntity matFreshnessEntity : mtFreshnessEntitys) {
                    //设置更新时间统一为数据操作的时间
                    matFreshnessEntity.setModifytime(new Date());
                    //判断是否为新增
                    if (StringUtils.isNotBlank(matFreshnessEntity.getGuid())) {
                        ListUpdate.add(matFreshnessEntity);
                    } else {
                        matFreshnessEntity.setGuid(IDGenerate.getUniqueIdStr());
                        ListAdd.add(matFreshnessEntity);
                    }
                }
                // The transaction opens only after every record is classified, so both batches
                // below commit or roll back together. For example, two new records and one
                // existing record give an insert batch of two and an update batch of one in a
                // single transaction.
                txStatus = transactionManager.getTransaction(new DefaultTransactionDefinition());
                //批量新增
                if (ListAdd.size() > 0) {
                    matFreshnessMapper.addRecordsBatch(ListAdd);
                }
                //批量更新
                if (ListUpdate.size() > 0) {
                    matFreshnessMapper.updateBatch(ListUpdate);
                }
                transactionManager.commit(txStatus);
            }
        } catch (Exception e) {
            // Skips rollback when the failure came before the transaction opened (txStatus still
            // null) or when the transaction has already completed.
            if (txStatus != null && !txStatus.isCompleted()) {
                transactionManager.rollback(txStatus);
            }
            System.out.println(e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
            // Only unchecked exceptions can reach this catch, so the rethrow needs no throws
            // clause; the caller receives the exception instead of a return value.
            throw e;
        }
        return baseJsonVo;
    }

    /**
     * 新增或者修改
     *
     * @param mtFreshnessEntity
     * @return
     */
    @Override
    @RequestMapping("/ifsa/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(@RequestBody MatFreshnessEntity mtFreshnessEntity) {
        // Wraps the single record so it takes the same classify, timestamp and transactional path
        // as a batch.
        List<MatFreshnessEntity> List1 = new ArrayList<>();
        List1.add(mtFreshnessEntity);
        return saveOrUpdateList(List1);
    }

    /**
     * 新增
     *
     * @param mtFreshnessEntity
     * @return
     */
    @Override
    @RequestMapping("/ifsa/saveIFSA")
    public BaseJsonVo save(@RequestBody MatFreshnessEntity mtFreshnessEntity) {
        // Inserts only when the record's guid is blank; a record that already has a guid is
        // updated instead.
        List<MatFreshnessEntity> List1 = new ArrayList<>();
        List1.add(mtFreshnessEntity);
        return saveOrUpdateList(List1);
    }

    /**
     * 更新
     *
     * @param mtFreshnessEntity
     * @return
     */
    @Override
    @RequestMapping("/ifsa/update")
    public BaseJsonVo update(@RequestBody MatFreshnessEntity mtFreshnessEntity) {
        // Updates only when the record's guid is non-blank; with a blank guid the record is
        // inserted under a new id.
        List<MatFreshnessEntity> List1 = new ArrayList<>();
        List1.add(mtFreshnessEntity);
        return saveOrUpdateList(List1);
    }

    /**
     * 根据条件查询数据
     *
     * @param pageNo
     * @param pageSize
     * @param param
     * @return
     */
    @Override
    @RequestMapping("/ifsa/findList")
    public BaseJsonVo<List<MatFreshnessEntity>> findList(Integer pageNo, Integer pageSize, @RequestBody Map<String, Object> param) {
        BaseJsonVo<List<MatFreshnessEntity>> baseJsonVo = new BaseJsonVo<List<MatFreshnessEntity>>();
        baseJsonVo.setStatus(200);
        try {
            // Null page values become 0 so the positive-value check below can unbox them.
            if (pageNo == null) pageNo = 0;
            if (pageSize == null) pageSize = 0;
            // For example, pageNo 2 with pageSize 10 returns rows 11 to 20, while any value of 0
            // or less returns every match.
            if (pageNo > 0 && pageSize > 0)
                PageHelper.startPage(pageNo, pageSize);
            baseJsonVo.setValue(matFreshnessMapper.fhindList(param));
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * 根据主键查询
     *
     * @param guid
     * @return
     */
    @Override
    @RequestMapping("/ifsa/findById")
    public BaseJsonVo<MatFreshnessEntity> findById(String guid) {
        BaseJsonVo<MatFreshnessEntity> baseJsonVo = new BaseJsonVo<MatFreshnessEntity>();
        baseJsonVo.setStatus(200);
        Map<String, Object> param = new HashMap<>();
        param.put("guid", guid);
        // Null page values turn paging off, so all rows matching the guid come back and only the
        // first is kept.
        BaseJsonVo<List<MatFreshnessEntity>> result = findList(null, null, param);
        if (result.getStatus() == 200) {
            List<MatFreshnessEntity> list = result.getValue();
            // When nothing matches, the value stays unset while the status remains 200.
            if (list != null && list.size() > 0) {
                baseJsonVo.setValue(list.get(0));
            }
        } else {
            // Passes on findList's 500 status and message.
            baseJsonVo.setStatus(result.getStatus());
            baseJsonVo.setError_msg(result.getError_msg());
        }
        return baseJsonVo;
    }

    /**
     * 查询一组数据
     *
     * @param guids
     * @return
     */
    @Override
    @RequestMapping("/ifsa/findByIds")
    public BaseJsonVo<List<MatFreshnessEntity>> findByIds(@RequestBody List<String> guids) {
        // The mapper filter receives the id list under the key guids, with no paging.
        Map<String, Object> param = new HashMap<>();
        param.put("guids", guids);
        return findList(null, null, param);
    }

    /**
     * 删除
     *
     * @param pacam
     * @return
     */
    @Override
    @RequestMapping("/ifsa/delete")
    public BaseJsonVo delete(@RequestBody Map<String, Object> pacam) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            // Failures are reported as status 500 with the exception message rather than thrown,
            // and no explicit transaction is opened here.
            matFreshnessMapper.deleteByParam(pacam);
        } catch (Exception e) {
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * 根据主键删除
     *
     * @param guid
     * @return
     */
    @Override
    @RequestMapping("/ifsa/deleteById")
    public BaseJsonVo deleteById(String guid) {
        // Wraps the single id so deletion goes through the guids filter path.
        List<String> list = new ArrayList<>(1);
        list.add(guid);
        return deleteByIds(list);
    }

    /**
     * 删除一组数据
     *
     * @param guids
     * @return
     */
    @Override
    @RequestMapping("/ifsa/deleteByIds")
    public BaseJsonVo deleteByIds(@RequestBody List<String> guids) {
        // Builds the guids filter that delete hands to deleteByParam.
        Map<String, Object> pacam = new HashMap<>();
        pacam.put("guids", guids);
        return delete(pacam);
    }
}
