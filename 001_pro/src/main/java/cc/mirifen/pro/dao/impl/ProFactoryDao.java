/*
 * Manages factory records and their child configurations. saveOrUpdate inserts or updates the
 * factory, giving new ones a generated id and a code not yet in use. It then stamps the factory id
 * as parent on the capacity, allot and cycle lists and hands each list to its own DAO. Queries
 * wrap the mapper, adding paging where requested. importCycleExcel resolves names in spreadsheet
 * rows to ids. It rejects the whole import with all collected errors, and otherwise replaces each
 * factory's cycle rows.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pro.dao.ProFactoryConfigCycleMapper;
import cc.mirifen.pro.dao.ProFactoryMapper;
import cc.mirifen.pro.entity.ProFactoryEntity;
import cc.mirifen.pro.entity.bo.ProFactoryConfigCycleExcel;
import cc.mirifen.pro.entity.vo.ProFactoryConfigAllotV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCapacityMoqV;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCycleV;
import cc.mirifen.pro.entity.vo.ProFactoryV;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryDao {
    private Logger log= LoggerFactory.getLogger(ProFactoryDao.class);
    @Autowired
    private ProFactoryMapper proFactoryMapper;
    @Autowired
    private CodingSchemeServiceClient codingSchemeServiceClient;
    @Autowired
    private ProFactoryConfigAllotDao proFactoryConfigAllotDao;
    @Autowired
    private ProFactoryConfigBatchDao proFactoryConfigBatchDao;
    @Autowired
    private ProFactoryConfigCycleDao proFactoryConfigCycleDao;
    @Autowired
    private ProFactoryConfigCapacityMoqDao proFactoryConfigCapacityMoqDao;
    @Autowired
    private ProFactoryConfigCycleMapper proFactoryConfigCycleMapper;

    /**
     * 验证编码
     * @return
     */
    private String checkCodeExit(){
        // Takes the next code from the coding-scheme service; when a factory already holds it, the
        // counter is advanced and a new code is tried recursively until a free one is found.
        String code= codingSchemeServiceClient.generateCode("016","");
        ProFactoryEntity proFactoryEntity= new ProFactoryEntity();
        proFactoryEntity.setCode(code);
        if(proFactoryMapper.getSingle(proFactoryEntity)!=null) {
            codingSchemeServiceClient.updategenerateCode("016","");
            code=checkCodeExit();
        }
        // Advances the counter once the returned code is settled, so the next call receives a
        // different code.
        codingSchemeServiceClient.updategenerateCode("016","");
        return code;
    }

    /**
     * 保存工厂信息
     * @param proFactoryV
     * @throws Exception
     */
    public void saveOrUpdate(ProFactoryV proFactoryV) throws Exception {
        if(StringUtils.isBlank(proFactoryV.getId())){
            // Only inserts get a new id and code; updates keep the existing code.
            proFactoryV.setId(IDGenerate.getUniqueIdStr());
            proFactoryV.setCode(checkCodeExit());
            proFactoryMapper.insert(proFactoryV);
        }else {
            proFactoryMapper.updateByPrimaryKey(proFactoryV);
        }
        //工厂对应的排产约束更新
        if(proFactoryV.getProFactoryConfigCapacityMoqs()!=null){
            if(proFactoryV.getProFactoryConfigCapacityMoqs().size()>0){
                for (ProFactoryConfigCapacityMoqV proFactoryConfigCapacityMoqV : proFactoryV.getProFactoryConfigCapacityMoqs()) {
                    proFactoryConfigCapacityMoqV.setParentid(proFactoryV.getId());
                }
                proFactoryConfigCapacityMoqDao.saveOrUpdate(proFactoryV.getProFactoryConfigCapacityMoqs());
            }
        }
        //工厂对应的调拨信息
        if(proFactoryV.getProFactoryConfigAllots()!=null){
            if(proFactoryV.getProFactoryConfigAllots().size()>0){
                for (ProFactoryConfigAllotV proFactoryConfigAllotV : proFactoryV.getProFactoryConfigAllots()) {
                    proFactoryConfigAllotV.setParentid(proFactoryV.getId());
                }
                proFactoryConfigAllotDao.saveOrUpdate(proFactoryV.getProFactoryConfigAllots());
            }
        }
        //工厂对应的生产周期
        if(proFactoryV.getProFactoryConfigCycles()!=null){
            if(proFactoryV.getProFactoryConfigCycles().size()>0){
                for (ProFactoryConfigCycleV proFactoryConfigCycleV : proFactoryV.getProFactoryConfigCycles()) {
                    proFactoryConfigCycleV.setParentid(proFactoryV.getId());
                }
                proFactoryConfigCycleDao.saveOrUpdate(proFactoryV.getProFactoryConfigCycles());
            }
        }
    }

    /**
     * 查询工厂信息。
     * @param paramMap
     * @return
     * @throws Exception
     */
    public List<ProFactoryV> findProFactoryVS(Map<String,Object> paramMap) throws Exception {
        // page and rows are parsed from their string form; paging starts only when both are
        // positive, otherwise the full result is returned. startPage applies to the next query on
        // this thread, so it must come right before findfacory.
        Integer pageNo = 0;
        if (paramMap.get("page") != null)
            pageNo = Integer.valueOf(paramMap.get("page").toString());
        Integer pageSize = 0;
        if (paramMap.get("rows") != null)
            pageSize = Integer.valueOf(paramMap.get("rows").toString());
        //分页
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        return proFactoryMapper.findfacory(paramMap);
    }

    /**
     * 查询工厂信息。
     * @param paramMap
     * @return
     * @throws Exception
     */
    public List<ProFactoryV> findfacoryAndSuns(Map<String,Object> paramMap) throws Exception {
        return proFactoryMapper.findfacoryAndSuns(paramMap) ;
    }

    /**
     * 查询工厂信息。
     * @return
     * @throws Exception
     */
    public List<ProFactoryV> findfacoryAndSuns(Integer flag) throws Exception {
        // Queries by flag alone, with no factory ids.
        Map<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("flag",flag);
        return proFactoryMapper.findfacoryAndSuns(paramMap) ;
    }

    /**
     * 查询工厂信息。
     * @param paramMap
     * @return
     * @throws Exception
     */
    public ProFactoryV findfacoryAndSun(Map<String,Object> paramMap) throws Exception {
        // Returns the first matching factory, or null when the list is null or empty.
        List<ProFactoryV> list=findfacoryAndSuns(paramMap);
        if(list!=null&&!list.isEmpty()){
            return list.get(0);
        }else {
            return null;
        }
    }


    /**
     * 删除工厂
     * @param id
     * @throws Exception
     */
    public void deleteById(String id) throws Exception {
        proFactoryMapper.deleteById(id);
    }

    /**
     * 批量删除工厂
     * @param ids
     * @throws Exception
     */
    public void deleteByIds(List<String> ids) throws Exception {
        if(ids!=null){
            if(ids.size()>0){
                for (String id : ids) {
                    // Each id is loaded first and deleted only when found with flag 2; ids that
                    // are missing or have another flag are skipped without error.
                    ProFactoryEntity proFactoryEntity= (ProFactoryEntity) proFactoryMapper.selectByPrimaryKey(id);
                    if(proFactoryEntity!=null&&proFactoryEntity.getFlag()==2){
                        proFactoryMapper.deleteById(id);
                    }
                }
            }
        }
    }

    /**
     * Runs in two passes: every row is validated first and nothing is written unless all rows
     * pass, so one bad row aborts the whole import.
     */
    public BaseJsonVo importCycleExcel(List<ProFactoryConfigCycleExcel> list) {
        log.info("=================("+list.size()+")===>>>>>>>> "+ JSONObject.toJSONString(list));
        StringBuilder rows = new StringBuilder("");

        for (int index =0; index<list.size();index++) {
            ProFactoryConfigCycleExcel v = list.get(index);
            StringBuilder row = new StringBuilder("");

            //过滤空数据
            if (StringUtils.isBlank(v.getParentName())){ continue; }

            // A blank name leaves the id null, which is then reported as an error, so the class,
            // store and target-store names are all required.
            String classId = StringUtils.isBlank(v.getMatclassName()) ? null : proFactoryMapper.getClassId(v.getMatclassName().trim());
            String stroreId = StringUtils.isBlank(v.getStoreName()) ? null : proFactoryMapper.getStroreId(v.getStoreName().trim());
            String toStoreId = StringUtils.isBlank(v.getToStoreName()) ? null : proFactoryMapper.getStroreId(v.getToStoreName().trim());
            String factoryId = proFactoryMapper.getFactoryId(v.getParentName().trim());

            log.info("====================>>>>>>>> "+index+"   "+classId);

            if(StringUtils.isNotBlank(classId)){
                v.setMatclassid(classId);
            }else{
                row.append("物品分类（"+v.getMatclassName()+"）不存在");
            }

            if(StringUtils.isNotBlank(stroreId)){
                v.setStoreid(stroreId);
            }else{
                row.append("仓库（"+v.getStoreName()+"）不存在");
            }

            if(StringUtils.isNotBlank(toStoreId)){
                v.setToStoreId(toStoreId);
            }else{
                row.append("预计入库仓（"+v.getToStoreName()+"）不存在");
            }

            if(StringUtils.isNotBlank(factoryId)){
                v.setParentid(factoryId);
            }else{
                row.append("工厂（"+v.getParentName()+"）不存在");
            }

            // Every imported row gets the same fixed cycle type.
            v.setCycletype("1135851614048227328");

            if(!row.toString().equals("")){
                // The reported row is index+2, so the first list entry (index 0) is reported as
                // row 2.
                rows.append("第"+(index+2)+"行数据错误").append(row.toString());
            }
        }

        if(!rows.toString().equals("")){
            // All row errors are returned together with code 500, and nothing has been written.
            return new BaseJsonVo(500,rows.toString());
        }

        //空行没有工厂，不参与分组保存
        Map<String,List<ProFactoryConfigCycleExcel>> maps = list.stream()
                .filter(e->StringUtils.isNotBlank(e.getParentName()))
                .collect(Collectors.groupingBy(e->e.getParentid()));
        // Grouped by the parent id set during validation; each factory's existing cycles are
        // deleted before the imported ones are inserted, so an import replaces those cycles
        // instead of merging with them.
        for (Map.Entry<String, List<ProFactoryConfigCycleExcel>> param : maps.entrySet()) {
            proFactoryConfigCycleMapper.deleteByParentId(param.getKey());
            for(ProFactoryConfigCycleExcel ec: param.getValue()){
                // Every imported row gets a fresh id before its copy is inserted.
                ec.setId(IDGenerate.getUniqueIdStr());
                proFactoryConfigCycleMapper.insert(ec.copy());
            }
        }

        return new BaseJsonVo();
    }

    /**
     * Resolves a store name to its id with the same lookup the import uses.
     */
    public String getByName(String name) {
        return proFactoryMapper.getStroreId(name);
    }
}
